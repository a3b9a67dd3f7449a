/*
 * Runs a drawing screen in which a WhiteboardTextureView, paired with a TouchView, holds the
 * strokes. Toolbar buttons and a PaintDialogFragment change the brush, colour and history through
 * ShaderNative calls and the view's undo, redo and glClearAll. One BrushInfoConfig,
 * currBrushConfig, is handed to the view's init and is then changed in place by the seek bar, the
 * iv_xpc button and the brush picker. Saving writes a PNG through ShaderNative.glSave and finishes
 * its UI work on the main thread. For non-debug builds and non-members a banner ad is loaded
 * through AdBannerManager, with native ads turned into banner views by inflating a layout per
 * image mode and binding it in bindData.
 */
package com.lanrinex.whiteboard

import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.DrawableRes
import androidx.appcompat.app.AppCompatActivity
import com.bumptech.glide.Glide
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.TToast
import com.bytedance.msdk.api.nativeAd.TTNativeAdAppInfo
import com.bytedance.msdk.api.nativeAd.TTViewBinder
import com.bytedance.msdk.api.v2.GMDislikeCallback
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdListener
import com.bytedance.msdk.api.v2.ad.banner.GMBannerAdLoadCallback
import com.bytedance.msdk.api.v2.ad.banner.GMNativeAdInfo
import com.bytedance.msdk.api.v2.ad.banner.GMNativeToBannerListener
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAdAppInfo
import com.bytedance.msdk.api.v2.ad.nativeAd.GMViewBinder
import com.lanrinex.whiteboard.fragment.PaintDialogFragment
import com.lanrinex.whiteboard.fragment.XpcFragment
import com.lanrinex.whiteboard.manager.AdBannerManager
import com.lanrinex.whiteboard.model.MemberChoose
import com.lanrinex.whiteboard.pen.page.BrushInfoConfig
import com.lanrinex.whiteboard.pen.page.BrushManager
import com.lanrinex.whiteboard.util.DialogUtils
import com.lanrinex.whiteboard.util.PhotosHelper
import com.lanrinex.whiteboard.util.RequestPermission
import com.lanrinex.whiteboard.util.StorageHelper
import com.lanrinex.whiteboard.widget.ColorPickerView
import com.lanrinex.whiteboard.widget.TouchView
import com.lanrinex.whiteboard.widget.WhiteboardTextureView
import com.lanrinex.whiteboard.widget.dialog.LoadingDialogFragment
import java.io.File
import java.util.ArrayList

class PaintActivity : AppCompatActivity() {

    var params: WindowManager.LayoutParams? = null
    /**
     * These hold the last icons put on iv_cx and iv_rh; replaceUndoRes and replaceRedoRes compare
     * against them to skip redundant setImageResource calls. Both start as the _no variants, so a
     * first hasPen(false, false) changes nothing on screen.
     */
    private var currUndoRes = R.drawable.ic_undo_no
    private var currRedoRes = R.drawable.ic_redo_no
    //把默认配置都放到这里来
    private var currBrushConfig: BrushInfoConfig = BrushManager.getDefaultBrushInfoConfig()
    /**
     * Each lazy fragment first looks for one already registered under its tag, so after the
     * activity is recreated the restored instance is reused and gets the listeners set in
     * initView; the tag strings here must match the ones passed to show().
     */
    private val xpcFragment: XpcFragment by lazy {
        val frg = supportFragmentManager.findFragmentByTag("xpcFragment") as? XpcFragment
        frg?: XpcFragment()
    }

    /**
     * Its brush and colour listeners are attached in initView, before it can first be shown from
     * iv_show_paint.
     */
    private val paintDialogFragment: PaintDialogFragment by lazy {
        val frg = supportFragmentManager.findFragmentByTag("paintDialogFragment") as? PaintDialogFragment
        frg?: PaintDialogFragment()
    }

    /**
     * Internal rather than private, so other code in the module can reach it; in this class it is
     * shown before glSave and dismissed from the save callback.
     */
    internal val loadingDialogFragment: LoadingDialogFragment by lazy {
        val frg = supportFragmentManager.findFragmentByTag("loadingDialogFragment") as? LoadingDialogFragment
        frg?: LoadingDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_paint)
        // The container is looked up here, before initView starts any ad loading, because the
        // load, close and failure callbacks add views to it or empty it.
        mBannerContainer = findViewById(R.id.banner_container);
        val iv_xpc = findViewById<ImageView>(R.id.iv_xpc)
        val seekbar_xpc = findViewById<SeekBar>(R.id.seekbar_xpc)
        val iv_cx = findViewById<ImageView>(R.id.iv_cx)
        val iv_rh = findViewById<ImageView>(R.id.iv_rh)
        val iv_clear_all = findViewById<ImageView>(R.id.iv_clear_all)
        // Each handler looks the whiteboard view up again by id instead of capturing the
        // whiteboardTextureView value, which is only found further down.
        iv_cx.setOnClickListener {
            findViewById<WhiteboardTextureView>(R.id.paint_white_view).undo()
        }
        iv_rh.setOnClickListener {
            findViewById<WhiteboardTextureView>(R.id.paint_white_view).redo()
        }
        iv_clear_all.setOnClickListener {
            // glClearAll runs inside the callback given to showTip, not directly on the click.
            DialogUtils.showTip(this, "是否清空内容？") { _, _ ->
                findViewById<WhiteboardTextureView>(R.id.paint_white_view).glClearAll()
            }
        }
        seekbar_xpc.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Every progress step, user-driven or not, writes the width into the shared
                // config, forces outType to 1 and re-uploads the brush texture, so dragging from
                // 10 to 20 can make ten glSetPaintTexture calls. The rotate flag here is always
                // true, unlike selectBrush, which reads it from the brush resource.
                currBrushConfig.brushWidth = progress
                currBrushConfig.outType = 1
                ShaderNative.glSetPaintTexture(BrushManager.getBrushBitmap(resources, BrushManager.isAgainSetTexture(currBrushConfig.res?.id,currBrushConfig)), true, currBrushConfig.brushWidth, currBrushConfig.outType)
            }
            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {

            }
        })
        // Sets outType to 1 and re-uploads the texture with the current width without touching
        // brushWidth, so the seek bar's last value is kept.
        iv_xpc.setOnClickListener {
            currBrushConfig.outType = 1
            ShaderNative.glSetPaintTexture(BrushManager.getBrushBitmap(resources, BrushManager.isAgainSetTexture(currBrushConfig.res?.id,currBrushConfig)), true, currBrushConfig.brushWidth, currBrushConfig.outType)
        }
        val whiteboardTextureView = findViewById<WhiteboardTextureView>(R.id.paint_white_view)
        val touchView = findViewById<TouchView>(R.id.paint_touch_view)
        // The same currBrushConfig instance passed here is later changed in place by the seek bar,
        // iv_xpc and selectBrush.
        whiteboardTextureView.init(touchView, object : WhiteboardTextureView.IWhiteboardStatus {
            //这是撤销和恢复的回调
            override fun hasPen(undoDisable: Boolean, redoDisable: Boolean) {
                // A true flag selects the plain icon and false the _no icon; for example,
                // hasPen(true, false) puts ic_undo on iv_cx and ic_redo_no on iv_rh.
                val undoRes = if (undoDisable) R.drawable.ic_undo else R.drawable.ic_undo_no
                replaceUndoRes(undoRes)
                val redoRes = if (redoDisable) R.drawable.ic_redo else R.drawable.ic_redo_no
                replaceRedoRes(redoRes)
            }

        }, currBrushConfig)

        initView()
    }

    private fun initView() {

        //展示画笔
        val iv_show_paint = findViewById<ImageView>(R.id.iv_show_paint)
        iv_show_paint.setOnClickListener(View.OnClickListener {
            paintDialogFragment.show(supportFragmentManager, "paintDialogFragment")
        })

        // The on-screen back arrow goes through onBackPressed, so it gets the same discard
        // confirmation as the system back key.
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }

        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // Without the permission nothing is written and only a toast is shown.
            if (RequestPermission.checkPermission(this)){
                val cameraPath = StorageHelper.getCameraPath(this)
                // The file name is the click-time epoch milliseconds, giving <camera
                // path>/<millis>.png, so the path is fixed before the user confirms.
                val fPath = cameraPath + File.separator + System.currentTimeMillis() + ".png"
                DialogUtils.showTip(this, "是否保存？") { dialog, _ ->
                    loadingDialogFragment.show(supportFragmentManager, "loadingDialogFragment")
                    // The loading dialog is shown before the native save starts and is dismissed
                    // only inside voidCallBack, so it stays up until that callback arrives.
                    ShaderNative.glSave(fPath, object : ShaderNative.ICallBack{
                        override fun voidCallBack() {
                            // The dismiss, the media refresh for the new file and the toast are
                            // posted with runOnUiThread so they run on the main thread whichever
                            // thread invokes voidCallBack.
                            runOnUiThread {
                                loadingDialogFragment.dismiss()
                                val file = File(fPath)
                                PhotosHelper.refreshSystemPhoto(this@PaintActivity,file)
                                Toast.makeText(this@PaintActivity,"已保存到相册",Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    // The confirmation dialog closes right away while the save goes on behind the
                    // loading dialog.
                    dialog.dismiss()
                }
            }else{
                Toast.makeText(this,"请先打开权限",Toast.LENGTH_SHORT).show()
            }
        }
        //选择画笔
        paintDialogFragment.setSelect(object : PaintDialogFragment.IBrushSelect {
            override fun selectBrush(info: BrushInfoConfig) {
                // A brush with no resource is treated as rotatable; otherwise the resource's own
                // isRotate flag is used.
                val isRotate = info.res?.isRotate ?: true
                // The texture is chosen from the old currBrushConfig.res id and the new info
                // before the fields are copied below; doing the copy first would pass the new id
                // on both sides of isAgainSetTexture.
                ShaderNative.glSetPaintTexture(BrushManager.getBrushBitmap(resources, BrushManager.isAgainSetTexture(currBrushConfig.res?.id,info)), isRotate, info.brushWidth, info.outType)
                // Only res, brushWidth and outType are copied; currColorInt and any other fields
                // of currBrushConfig keep their values.
                currBrushConfig.res = info.res
                currBrushConfig.brushWidth = info.brushWidth
                currBrushConfig.outType = info.outType
                //cleartype 1清空，2上一步，3下一步
                when {
                    // The when takes the first matching branch, so a cleartype of 1 to 3 wins over
                    // outType: 1 and 3 close the dialog, while 2 leaves it open for further undo
                    // steps. With no cleartype match, outType 0 closes it, and any other outType,
                    // e.g. cleartype 0 with outType 1, keeps it open.
                    info.cleartype == 1 -> {
                        findViewById<WhiteboardTextureView>(R.id.paint_white_view).glClearAll()
                        paintDialogFragment.dismiss()
                    }
                    info.cleartype == 2 -> {
                        findViewById<WhiteboardTextureView>(R.id.paint_white_view).undo()
                    }
                    info.cleartype == 3 -> {
                        findViewById<WhiteboardTextureView>(R.id.paint_white_view).redo()
                        paintDialogFragment.dismiss()
                    }
                    info.outType == 0 -> {
                        paintDialogFragment.dismiss()
                    }
                }
            }
        })
        //选择颜色
        paintDialogFragment.setMColorSelect(ColorPickerView.ColorSelect { color ->
            currBrushConfig.currColorInt = color
            // glPaintColor takes the channels as floats from 0 to 1 in ARGB order: 0xFF3366CC
            // gives 1.0, 0.2, 0.4 and 0.8, that is 255, 51, 102 and 204 divided by 255. The colour
            // is stored in currBrushConfig before the native call.
            ShaderNative.glPaintColor(Color.alpha(color) * 1f / 255f, Color.red(color) * 1f / 255f, Color.green(color) * 1f / 255f, Color.blue(color) * 1f / 255f)
            paintDialogFragment.dismiss()
        })

        //开通广告
        if (!Application.isDebug && !MemberChoose.isMember(this)) {
            // initListener must run before initBannerAdLoader, because the AdBannerManager
            // constructor receives the current values of mAdBannerListener and
            // mNativeToBannerListener, which would otherwise still be null. The load starts at
            // once, and its callbacks drive showBannerAd.
            initListener();
            initBannerAdLoader()
            mAdBannerManager!!.loadAdWithCallback("YOUR_BANNER_AD_UNIT_ID")
        }
    }

    /**
     * Created only on the ad path of initView, so it stays null for debug builds and members.
     */
    private var mAdBannerManager: AdBannerManager? = null
    /**
     * showBannerAd empties this container and adds the banner view; load failure and ad close
     * empty it.
     */
    private var mBannerContainer: FrameLayout? = null
    private var TAG = "PaintActivity"
    //banner的点击监听回调
    private var mAdBannerListener: GMBannerAdListener? = null
    //原生广告转banner的监听
    private var mNativeToBannerListener: GMNativeToBannerListener? = null

    //广告加载成功标志
    private var mIsLoaded = false

    //广告是否已经展示
    private var mIsLoadedAndShow = false

    //初始化广告加载器
    fun initBannerAdLoader(){
        // The load callback and both listeners are captured here at construction; the listeners
        // are whatever initListener stored beforehand.
        mAdBannerManager = AdBannerManager(this@PaintActivity,
                //广告加载回调
                object : GMBannerAdLoadCallback {
                    override fun onAdLoaded() {
                        Log.e(TAG, "banner load success ")
                        // mIsLoaded must be true before showBannerAd runs, since that method
                        // refuses to show anything and toasts otherwise.
                        mIsLoaded = true;
                        //加载完成后. 开始展示广告.
                        showBannerAd()
                        //检测mAdBannerManager与广告的填充状态
                        if (mAdBannerManager != null) {
                            mAdBannerManager!!.printLoadAdInfo()
                        }
                    }

                    override fun onAdFailedToLoad(adError: AdError) {
                        mIsLoaded = false;
                        Log.e(TAG, "load banner ad error : " + adError.code + ", " + adError.message)
                        // Removes any banner left from an earlier load, so a failed reload leaves
                        // the container empty.
                        mBannerContainer!!.removeAllViews()
                        mAdBannerManager!!.printLoadFailAdnInfo()
                    }
                },
                mAdBannerListener,
                mNativeToBannerListener)
    }

    //banner的点击监听回调
    fun initListener() {
        // Most of these callbacks only log; onAdClosed, onAdShow and onAdShowFail also change
        // state.
        mAdBannerListener = object : GMBannerAdListener {
            override fun onAdOpened() {
                Log.d(TAG, "onAdOpened")
            }

            override fun onAdLeftApplication() {
                Log.d(TAG, "onAdLeftApplication")
            }

            override fun onAdClosed() {
                Log.d(TAG, "onAdClosed")
                // Both steps are null-guarded, so a close that arrives before the manager or its
                // ad exists does nothing.
                if (mBannerContainer != null) {
                    mBannerContainer!!.removeAllViews()
                }
                if (mAdBannerManager != null && mAdBannerManager!!.bannerAd != null) {
                    //销毁广告
                    mAdBannerManager!!.bannerAd.destroy()
                }
            }

            override fun onAdClicked() {
                Log.d(TAG, "onAdClicked")
            }

            override fun onAdShow() {
                Log.d(TAG, "onAdShow")
                // Showing consumes the load: mIsLoaded goes back to false, so a later showBannerAd
                // without a new onAdLoaded only shows the 请先加载广告 toast.
                mIsLoaded = false
                //拿到广告信息回调
                if (mAdBannerManager != null) {
                    mAdBannerManager!!.printShowAdInfo()
                }
            }

            override fun onAdShowFail(adError: AdError) {
                Log.d(TAG, "onAdShowFail")
                mIsLoaded = false
            }
        }

        //原生广告转banner的回调
        mNativeToBannerListener = object : GMNativeToBannerListener {
            override fun getGMBannerViewFromNativeAd(ad: GMNativeAdInfo): View? {
                // A null result from getBannerViewFromNativeAd, such as for an unsupported image
                // mode, is returned unchanged.
                return getBannerViewFromNativeAd(ad)
            }
        }
    }

    //展示广告
    private fun showBannerAd() {
        // Three cases toast: not loaded, ad no longer ready, and no banner view; a null bannerAd
        // is skipped silently. In every loaded case the container is emptied first, even when the
        // ad then turns out not to be ready.
        if (mIsLoaded && mAdBannerManager != null) {
            if (mBannerContainer != null) {
                mBannerContainer!!.removeAllViews()
            }
            if (mAdBannerManager!!.bannerAd != null) {
                if (!mAdBannerManager!!.bannerAd.isReady) { //当前的展示的广告已经无效
                    //通知用户广告已经无效，建议重新请求
                    TToast.show(this, "广告已经无效，建议重新请求")
                    return
                }
                val view = mAdBannerManager!!.bannerAd.bannerView
                if (view != null) {
                    if (mBannerContainer != null) {
                        mBannerContainer!!.addView(view)
                    }
                } else {
                    TToast.show(this, "请重新加载广告")
                }
            }
        } else {
            TToast.show(this, "请先加载广告")
        }
    }

    //完成NativeAd到banner的转换
    private fun getBannerViewFromNativeAd(mGMNativeAd: GMNativeAdInfo): View? {
        // Picks a layout from adImageMode; modes 5 and 15 both use the large video layout. Any
        // mode outside 2, 3, 4, 5, 15 and 16, for example 1, toasts and returns null.
        Log.e(TAG, "mGMNativeAd.adImageMode==" + mGMNativeAd.adImageMode)
        var adView: View? = null
        if (mGMNativeAd.adImageMode == 2) { //小图
            adView = getSmallAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.adImageMode == 3) { //大图
            adView = getLargeAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.adImageMode == 4) { //组图
            adView = getGroupAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.adImageMode == 5) { //视频
            adView = getVideoView(null, mGMNativeAd)
        } else if (mGMNativeAd.adImageMode == 16) { //竖图
            adView = getVerticalAdView(null, mGMNativeAd)
        } else if (mGMNativeAd.adImageMode == 15) { //竖版视频
            adView = getVideoView(null, mGMNativeAd)
        } else {
            TToast.show(this, "图片展示样式错误")
        }
        return adView
    }

    /**
     * This records the icon id and shows it on iv_cx. It returns early when the id is unchanged.
     */
    fun replaceUndoRes(@DrawableRes res: Int) {
        if (res == currUndoRes) {
            return
        }
        currUndoRes = res
        findViewById<ImageView>(R.id.iv_cx).setImageResource(res)
    }

    /**
     * Follows the same rule as replaceUndoRes, using currRedoRes and iv_rh.
     */
    fun replaceRedoRes(@DrawableRes res: Int) {
        if (res == currRedoRes) {
            return
        }
        currRedoRes = res
        findViewById<ImageView>(R.id.iv_rh).setImageResource(res)
    }

    /**
     * Back never leaves directly: super.onBackPressed runs only inside the confirmation callback,
     * after the dialog is dismissed.
     */
    override fun onBackPressed() {
        DialogUtils.showTip(this,"是否放弃？") { dialog, which ->
            dialog?.dismiss()
            super.onBackPressed()
        }
    }


    /*================================================================================================*/
    /*======================================================广告交互部分开始==========================*/
    /*================================================================================================*/
    protected open class AdViewHolder {
        /**
         * Holds the views found in one inflated ad layout. bindData and setDownLoadAppInfo unwrap
         * most of them with !!, so each layout must contain the title, description, source, icon,
         * creative button and app_info views, plus the dislike view when the ad has one and the
         * app detail text views when the ad carries app info.
         */
        var mSource: TextView? = null
        var mTitle: TextView? = null
        var mDescription: TextView? = null
        var mIcon: ImageView? = null
        var mCreativeButton: Button? = null
        var mDislike: ImageView? = null
        var mLogo: RelativeLayout? = null
        var viewBinder: GMViewBinder? = null
        var app_info: LinearLayout? = null
        var app_name: TextView? = null
        var author_name: TextView? = null
        var package_size: TextView? = null
        var permissions_url: TextView? = null
        var permissions_content: TextView? = null
        var privacy_agreement: TextView? = null
        var version_name: TextView? = null
    }

    private fun getVerticalAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        // Inflates with a null parent and attachToRoot false, so the caller decides where the view
        // goes.
        val convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_vertical_pic, parent,
                false)
        val adViewHolder = VerticalAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title)
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source)
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc)
        adViewHolder.mVerticalImage = convertView.findViewById(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon)
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike)
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative)
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)
        // The binder ids must match the ids looked up above.
        adViewHolder.viewBinder = GMViewBinder.Builder(R.layout.listitem_ad_vertical_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .iconImageId(R.id.iv_listitem_icon)
            .callToActionId(R.id.btn_listitem_creative)
            .sourceId(R.id.tv_listitem_ad_source)
            .logoLayoutId(R.id.tt_ad_logo)
            .build()

        bindData(convertView, adViewHolder, ad, adViewHolder.viewBinder!!)
        // The main image is loaded with Glide only when imageUrl is set, and only after bindData
        // has registered the views.
        if (ad.imageUrl != null) {
            Glide.with(this).load(ad.imageUrl).into(adViewHolder.mVerticalImage!!)
        }
        return convertView
    }

    private fun getVideoView(parent: ViewGroup?, ad: GMNativeAdInfo): View? {
        var convertView: View? = null
        // Unlike the picture variants, any exception here is caught and printed. The result is
        // null if inflation failed, or the inflated view, possibly only partly bound, if a later
        // step threw.
        try {
            convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_large_video, parent,
                    false)
            val adViewHolder = VideoAdViewHolder()
            adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title)
            adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc)
            adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source)
            // This FrameLayout's id is the one passed to mediaViewIdId below; nothing is loaded
            // into it in this method.
            adViewHolder.videoView = convertView.findViewById(R.id.iv_listitem_video)
            adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon)
            adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike)
            adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative)
            adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
            adViewHolder.app_info = convertView.findViewById(R.id.app_info)
            adViewHolder.app_name = convertView.findViewById(R.id.app_name)
            adViewHolder.author_name = convertView.findViewById(R.id.author_name)
            adViewHolder.package_size = convertView.findViewById(R.id.package_size)
            adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
            adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
            adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
            adViewHolder.version_name = convertView.findViewById(R.id.version_name)
            adViewHolder.viewBinder = GMViewBinder.Builder(R.layout.listitem_ad_large_video)
                .titleId(R.id.tv_listitem_ad_title)
                .sourceId(R.id.tv_listitem_ad_source)
                .descriptionTextId(R.id.tv_listitem_ad_desc)
                .mediaViewIdId(R.id.iv_listitem_video)
                .callToActionId(R.id.btn_listitem_creative)
                .logoLayoutId(R.id.tt_ad_logo)
                .iconImageId(R.id.iv_listitem_icon)
                .build()

            bindData(convertView, adViewHolder, ad, adViewHolder.viewBinder!!)
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return convertView
    }

    private fun getLargeAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        // Follows the same steps as getVerticalAdView, with the main image put into mLargeImage.
        val convertView = LayoutInflater.from(this).inflate(R.layout.listitem_ad_large_pic, parent, false)
        val adViewHolder = LargeAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title)
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc)
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source)
        adViewHolder.mLargeImage = convertView.findViewById(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon)
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike)
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative)
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)
        adViewHolder.viewBinder = GMViewBinder.Builder(R.layout.listitem_ad_large_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image)
            .callToActionId(R.id.btn_listitem_creative)
            .logoLayoutId(R.id.tt_ad_logo)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        bindData(convertView, adViewHolder, ad, adViewHolder.viewBinder!!)
        if (ad.imageUrl != null) {
            Glide.with(this).load(ad.imageUrl).into(adViewHolder.mLargeImage!!)
        }

        return convertView
    }

    private fun getGroupAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        val convertView: View = LayoutInflater.from(this).inflate(R.layout.listitem_ad_group_pic, parent,
                false)
        val adViewHolder = GroupAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title)
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source)
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc)
        adViewHolder.mGroupImage1 = convertView.findViewById(R.id.iv_listitem_image1)
        adViewHolder.mGroupImage2 = convertView.findViewById(R.id.iv_listitem_image2)
        adViewHolder.mGroupImage3 = convertView.findViewById(R.id.iv_listitem_image3)
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon)
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike)
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative)
        adViewHolder.mLogo = convertView.findViewById(R.id.tt_ad_logo)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)

        // The binder names all three group image ids and also uses the first one as the main
        // image.
        adViewHolder.viewBinder = TTViewBinder.Builder(R.layout.listitem_ad_group_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .sourceId(R.id.tv_listitem_ad_source)
            .mainImageId(R.id.iv_listitem_image1)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .groupImage1Id(R.id.iv_listitem_image1)
            .groupImage2Id(R.id.iv_listitem_image2)
            .groupImage3Id(R.id.iv_listitem_image3)
            .build() as GMViewBinder
        bindData(convertView, adViewHolder, ad, adViewHolder.viewBinder!!)
        if (ad.imageList != null) {
            // Images are loaded only when the list has at least three entries, and any null entry
            // is skipped; with two URLs this code loads neither.
            if (ad.imageList.size >= 3) {
                val img1 = ad.imageList[0]
                val img2 = ad.imageList[1]
                val img3 = ad.imageList[2]
                if (img1 != null) {
                    Glide.with(this).load(img1).into(adViewHolder.mGroupImage1!!)
                }
                if (img2 != null) {
                    Glide.with(this).load(img2).into(adViewHolder.mGroupImage2!!)
                }
                if (img3 != null) {
                    Glide.with(this).load(img3).into(adViewHolder.mGroupImage3!!)
                }
            }
        }
        return convertView
    }

    private fun getSmallAdView(parent: ViewGroup?, ad: GMNativeAdInfo): View {
        val convertView: View = LayoutInflater.from(this).inflate(R.layout.listitem_ad_small_pic, parent,
                false)
        val adViewHolder = SmallAdViewHolder()
        adViewHolder.mTitle = convertView.findViewById(R.id.tv_listitem_ad_title)
        adViewHolder.mSource = convertView.findViewById(R.id.tv_listitem_ad_source)
        adViewHolder.mDescription = convertView.findViewById(R.id.tv_listitem_ad_desc)
        adViewHolder.mSmallImage = convertView.findViewById(R.id.iv_listitem_image)
        adViewHolder.mIcon = convertView.findViewById(R.id.iv_listitem_icon)
        adViewHolder.mDislike = convertView.findViewById(R.id.iv_listitem_dislike)
        adViewHolder.mCreativeButton = convertView.findViewById(R.id.btn_listitem_creative)
        adViewHolder.app_info = convertView.findViewById(R.id.app_info)
        adViewHolder.app_name = convertView.findViewById(R.id.app_name)
        adViewHolder.author_name = convertView.findViewById(R.id.author_name)
        adViewHolder.package_size = convertView.findViewById(R.id.package_size)
        adViewHolder.permissions_url = convertView.findViewById(R.id.permissions_url)
        adViewHolder.permissions_content = convertView.findViewById(R.id.permissions_content)
        adViewHolder.privacy_agreement = convertView.findViewById(R.id.privacy_agreement)
        adViewHolder.version_name = convertView.findViewById(R.id.version_name)
        // The small layout's holder gets no mLogo, while the binder still names tt_ad_logo.
        adViewHolder.viewBinder = GMViewBinder.Builder(R.layout.listitem_ad_small_pic)
            .titleId(R.id.tv_listitem_ad_title)
            .sourceId(R.id.tv_listitem_ad_source)
            .descriptionTextId(R.id.tv_listitem_ad_desc)
            .mainImageId(R.id.iv_listitem_image)
            .logoLayoutId(R.id.tt_ad_logo)
            .callToActionId(R.id.btn_listitem_creative)
            .iconImageId(R.id.iv_listitem_icon)
            .build()
        bindData(convertView, adViewHolder, ad, adViewHolder.viewBinder!!)
        if (ad.imageUrl != null) {
            Glide.with(this).load(ad.imageUrl).into(adViewHolder.mSmallImage!!)
        }
        return convertView
    }

    /**
     * Shared by every layout: it wires the dislike control, fills the app info, registers the
     * click targets with the ad, then writes the texts and sets up the call-to-action button.
     */
    private fun bindData(convertView: View, adViewHolder: AdViewHolder, ad: GMNativeAdInfo, viewBinder: GMViewBinder) {
        if (ad.hasDislike()) {
            // The dislike dialog is fetched once per bind; its callback is set on each click,
            // after showDislikeDialog, and every callback method is empty.
            val dislikeDialog = ad.getDislikeDialog(this)
            adViewHolder.mDislike!!.visibility = View.VISIBLE
            adViewHolder.mDislike!!.setOnClickListener {
                dislikeDialog!!.showDislikeDialog()
                dislikeDialog.setDislikeCallback(object : GMDislikeCallback {
                    override fun onShow() {}
                    override fun onSelected(position: Int, value: String) {}

                    override fun onCancel() {}
                    override fun onRefuse() {}
                })
            }
        } else {
            if (adViewHolder.mDislike != null) {
                adViewHolder.mDislike!!.visibility = View.GONE
            }
        }

        setDownLoadAppInfo(ad, adViewHolder)

        // The root view and the text and icon views are registered as ordinary click areas, and
        // views missing from a layout go in as null entries; only the small holder adds its image
        // as well.
        val clickViewList: MutableList<View?> = ArrayList()
        clickViewList.add(convertView)
        clickViewList.add(adViewHolder.mSource)
        clickViewList.add(adViewHolder.mTitle)
        clickViewList.add(adViewHolder.mDescription)
        clickViewList.add(adViewHolder.mIcon)
        if (adViewHolder is SmallAdViewHolder) {
            clickViewList.add(adViewHolder.mSmallImage)
        }
        //处理广告的交互性按钮
        val creativeViewList: MutableList<View?> = ArrayList()
        // The creative button is registered in its own list, separate from the plain click areas.
        // convertView is cast to ViewGroup in the next call, so each ad layout root must be a
        // ViewGroup.
        creativeViewList.add(adViewHolder.mCreativeButton)
        //注册可交互的View
        ad.registerView(this, convertView as ViewGroup,  clickViewList, creativeViewList, viewBinder)
        adViewHolder.mTitle!!.text = ad.title
        adViewHolder.mDescription!!.text = ad.description
        // An empty or null source falls back to the fixed label 广告来源.
        adViewHolder.mSource!!.text = if (TextUtils.isEmpty(ad.source)) "广告来源" else ad.source
        val iconUrl = ad.iconUrl
        if (iconUrl != null) {
            Glide.with(this).load(iconUrl).into(adViewHolder.mIcon!!)
        }
        // Interaction type 4 defaults the button text to 立即下载, type 5 always shows 立即拨打, and types
        // 2 and 3 default to 查看详情; a non-empty actionText replaces the default for 4, 2 and 3. Any
        // other type, for example 1, hides the button and shows a toast.
        when (ad.interactionType) {
            4 -> {
                adViewHolder.mCreativeButton!!.visibility = View.VISIBLE
                adViewHolder.mCreativeButton!!.text = if (TextUtils.isEmpty(ad.actionText)) "立即下载" else ad.actionText
            }
            5 -> {
                adViewHolder.mCreativeButton!!.visibility = View.VISIBLE
                adViewHolder.mCreativeButton!!.text = "立即拨打"
            }
            2, 3 -> {
                adViewHolder.mCreativeButton!!.visibility = View.VISIBLE
                adViewHolder.mCreativeButton!!.text = if (TextUtils.isEmpty(ad.actionText)) "查看详情" else ad.actionText
            }
            else -> {
                adViewHolder.mCreativeButton!!.visibility = View.GONE
                TToast.show(this, "交互类型异常")
            }
        }
    }

    /**
     * Shows the app_info block when the ad carries app info and hides it otherwise. The info is
     * cast to TTNativeAdAppInfo, and each label is a fixed prefix plus the raw value, so
     * packageSizeBytes 1048576 shows as 包大小：1048576 with no unit conversion.
     */
    private fun setDownLoadAppInfo(ttNativeAd: GMNativeAdInfo, adViewHolder: AdViewHolder?) {
        if (adViewHolder == null) {
            return
        }
        if (ttNativeAd.nativeAdAppInfo != null) {
            adViewHolder.app_info!!.visibility = View.VISIBLE
            val appInfo: GMNativeAdAppInfo = ttNativeAd.nativeAdAppInfo
            val info = appInfo as TTNativeAdAppInfo
            adViewHolder.app_name!!.text = "应用名称：" + info.appName
            adViewHolder.author_name!!.text = "开发者：" + info.authorName
            adViewHolder.package_size!!.text = "包大小：" + info.packageSizeBytes
            adViewHolder.permissions_url!!.text = "权限url:" + info.permissionsUrl
            adViewHolder.privacy_agreement!!.text = "隐私url：" + info.privacyAgreement
            adViewHolder.version_name!!.text = "版本号：" + info.versionName
        } else {
            adViewHolder.app_info!!.visibility = View.GONE
        }
    }

    /**
     * Each subclass adds the one image slot its layout has, and the get…AdView method that creates
     * it fills that slot.
     */
    private class LargeAdViewHolder : AdViewHolder() {
        var mLargeImage: ImageView? = null
    }

    private class VerticalAdViewHolder : AdViewHolder() {
        var mVerticalImage: ImageView? = null
    }

    private class GroupAdViewHolder : AdViewHolder() {
        var mGroupImage1: ImageView? = null
        var mGroupImage2: ImageView? = null
        var mGroupImage3: ImageView? = null
    }

    private class SmallAdViewHolder : AdViewHolder() {
        var mSmallImage: ImageView? = null
    }

    private class VideoAdViewHolder : AdViewHolder() {
        var videoView: FrameLayout? = null
    }

}


/*================================================================================================*/
/*======================================================广告交互部分结束==========================*/
/*================================================================================================*/
