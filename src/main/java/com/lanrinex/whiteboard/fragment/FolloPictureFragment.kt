/*
 * Builds a screen with a blank-paper entry that opens PaintActivity and a two-column grid of
 * thirty sample pictures that open FollowPicPaintActivity. Non-members can open only the picture
 * at position 0 directly. Any other picture shows a dialog tied to a rewarded video, and the
 * clicked picture is kept in mydata. The rewarded listener sets AdIsfinish when the video
 * completes or the reward is verified. When the ad closes, it opens the stored picture only if
 * that flag is set. When Application.isDebug is false, initAdLoader creates the ad manager before
 * showGMRewardAd builds the listeners and calls show.
 */
package com.lanrinex.whiteboard.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.msdk.api.AdError
import com.bytedance.msdk.api.reward.RewardItem
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback
import com.lanrinex.whiteboard.Application
import com.lanrinex.whiteboard.FollowPicPaintActivity
import com.lanrinex.whiteboard.PaintActivity
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.adapter.CommentAdapter
import com.lanrinex.whiteboard.manager.GMAdManagerHolder
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager
import com.lanrinex.whiteboard.model.MemberChoose
import com.lanrinex.whiteboard.view.AlertJsDialog

class FolloPictureFragment : Fragment() {
    var convertView: View? = null
    var rv_list: RecyclerView? = null
    var gridmanager:GridLayoutManager? = null
    /**
     * Created only by initAdLoader, so it stays null when Application.isDebug is true.
     */
    internal var mPreLoadRewardManager: PreLoadRewardManager? = null
    /**
     * Built in showGMRewardAd and handed to the dialog on each locked click; it is null until that
     * method runs.
     */
    internal var gmRewardedAdListener: GMRewardedAdListener? = null
    /**
     * Set true by onVideoComplete or onRewardVerify; read and cleared when the ad closes to decide
     * whether to open the picture.
     */
    internal var AdIsfinish:Boolean = false
    /**
     * Drawable resource id of the picture to open after an ad. onRewardedAdClosed casts it to Int,
     * so it must hold an Int by then.
     */
    internal var mydata:Any? = null

    var TAG :String = "FolloPictureFragment"

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Passes false for attaching because the fragment adds the returned view to the container
        // itself.
        convertView = inflater.inflate(R.layout.fragment_follow_picture, container, false)
        initView()

        return convertView
    }

    private fun initView() {
        // Reward ads are only loaded outside debug mode
        if(!Application.isDebug){
            initAdLoader()
        }

        //中间部分展示
        convertView!!.findViewById<View>(R.id.iv_paper_top_bg).let {
            it.setOnClickListener{
                val intent = Intent(activity, PaintActivity::class.java)
                startActivity(intent)
            }
        }

        //底部图片展示
        rv_list = convertView?.findViewById(R.id.rv_pic)
        // Two columns, so the thirty pictures fill fifteen rows.
        gridmanager =  GridLayoutManager(context, 2)
        rv_list?.layoutManager = gridmanager
        // Elements are drawable ids stored as Any, matching the Any? data that onBindView receives
        // and casts back to Int.
        var picList: ArrayList<Any> = ArrayList  ();
        picList.add(R.drawable.pic_1)
        picList.add(R.drawable.pic_2)
        picList.add(R.drawable.pic_3)
        picList.add(R.drawable.pic_4)
        picList.add(R.drawable.pic_5)
        picList.add(R.drawable.pic_6)
        picList.add(R.drawable.pic_7)
        picList.add(R.drawable.pic_8)
        picList.add(R.drawable.pic_9)
        picList.add(R.drawable.pic_10)
        picList.add(R.drawable.pic_11)
        picList.add(R.drawable.pic_12)
        picList.add(R.drawable.pic_13)
        picList.add(R.drawable.pic_14)
        picList.add(R.drawable.pic_15)
        picList.add(R.drawable.pic_16)
        picList.add(R.drawable.pic_17)
        picList.add(R.drawable.pic_18)
        picList.add(R.drawable.pic_19)
        picList.add(R.drawable.pic_20)
        picList.add(R.drawable.pic_21)
        picList.add(R.drawable.pic_22)
        picList.add(R.drawable.pic_23)
        picList.add(R.drawable.pic_24)
        picList.add(R.drawable.pic_25)
        picList.add(R.drawable.pic_26)
        picList.add(R.drawable.pic_27)
        picList.add(R.drawable.pic_28)
        picList.add(R.drawable.pic_29)
        picList.add(R.drawable.pic_30)

        rv_list?.adapter =  CommentAdapter.Builder()
                .setDatas(picList)
                .setLayoutId(R.layout.item_pic)
                .bindView(object :CommentAdapter.BindView{
                    override fun onBindView(viewHolder: CommentAdapter.MyViewHolder, data: Any?,position: Int?) {
                        // Runs on every bind, so mydata holds the last bound item until a locked
                        // click sets it again.
                        mydata = data
                        Log.e(TAG,"data"+data);
                        // The cast assumes every element of picList is a drawable id.
                        viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageResource(data as Int)
                        viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg).setOnClickListener{
                            Log.e(TAG,"position"+data)
                            //随机访问第0个或者是会员，都可以访问，否则就去看广告
                            if (MemberChoose.isMember(context) == false) {
                                // Position 0 falls through to the launch below, so the first
                                // picture is free. A null position takes the ad path.
                                if (position != null && position == 0) {

                                }else{
                                    // The picture opened after the ad is the one clicked
                                    mydata = data
                                    // Returns without launching; the picture opens later from
                                    // onRewardedAdClosed if the video was finished.
                                    AlertJsDialog.showJSDialog(context,gmRewardedAdListener,mPreLoadRewardManager)
                                    return@setOnClickListener
                                }
                            }

                            if(data != null){
                                val intent = Intent(context, FollowPicPaintActivity::class.java)
                                // The drawable id travels to FollowPicPaintActivity under the key
                                // "pic".
                                intent.putExtra("pic", data)
                                startActivity(intent)
                            }
                        }
                    }

                })
                .create()


    }

    /**
     * Creates the preload manager with the configured reward ad id; the load callback only logs
     * results. The ad is then shown at once through showGMRewardAd.
     */
    fun initAdLoader(): Unit {
        mPreLoadRewardManager = PreLoadRewardManager(
            activity,
            GMAdManagerHolder.adManagerData.rewardId,
            2,
            object : GMRewardedAdLoadCallback {
                override fun onRewardVideoAdLoad() {
                    Log.e(TAG, "load RewardVideo ad success !")
                }

                override fun onRewardVideoLoadFail(adError: AdError) {
                    Log.e(TAG, "load RewardVideo ad error : " + adError.code + ", " + adError.message)
                }

                override fun onRewardVideoCached() {
                    Log.d(TAG, "onRewardVideoCached....缓存成功")
                }
            }
        )
        // Runs after the manager is assigned, so the !! in showGMRewardAd finds it non-null on
        // this path.
        showGMRewardAd()
    }
    fun showGMRewardAd(): Unit{
        gmRewardedAdListener = object : GMRewardedAdListener{
            override fun onRewardedAdShow() {
                Log.e(TAG,"onRewardedAdShow==");
                // 下一次加载
                if (mPreLoadRewardManager != null) {
                    mPreLoadRewardManager!!.loadAd()
                }
            }

            override fun onRewardedAdShowFail(adError: AdError) {
                Log.e(TAG,"onRewardedAdShowFail==");
            }

            override fun onRewardClick() {
                Log.e(TAG,"onRewardClick==");
            }

            override fun onRewardedAdClosed() {
                Log.e(TAG,"onRewardedAdClosed==");
                // A skipped or failed video never sets AdIsfinish, and a finished one clears it
                // here, so closing a skipped ad does not open the picture.
                if(AdIsfinish){
                    AdIsfinish = false
                    val intent = Intent(context, FollowPicPaintActivity::class.java)
                    // mydata here is the picture stored by the most recent locked click.
                    intent.putExtra("pic", mydata as Int)

                    startActivity(intent)
                }
            }

            override fun onVideoComplete() {
                Log.e(TAG,"onVideoComplete==");
                AdIsfinish = true
            }

            override fun onVideoError() {
                Log.e(TAG,"onVideoError==");
            }

            override fun onRewardVerify(rewardItem: RewardItem) {
                Log.e(TAG,"onRewardVerify==");
                // Either this callback or onVideoComplete is enough to unlock the picture when the
                // ad closes.
                AdIsfinish = true
                //所有有关奖品逻辑，都写在这里
                val settings = context!!.getSharedPreferences("user_play", Context.MODE_PRIVATE)
                val editor = settings.edit()
                editor.putBoolean("followpicture_watchAd", true)
                // Stores followpicture_watchAd as true in the user_play preferences. commit writes
                // synchronously on the calling thread.
                editor.commit()
            }

            override fun onSkippedVideo() {
                Log.e(TAG,"onSkippedVideo==");
            }
        }

        // Every callback here has an empty body; it is only passed as the third argument of show.
        val nextgmRewardedAdListener: GMRewardedAdListener = object : GMRewardedAdListener {
            override fun onRewardedAdShow() {

            }

            override fun onRewardedAdShowFail(adError: AdError) {
            }

            override fun onRewardClick() {
            }

            override fun onRewardedAdClosed() {
            }

            override fun onVideoComplete() {
            }

            override fun onVideoError() {
            }

            override fun onRewardVerify(rewardItem: RewardItem) {
            }

            override fun onSkippedVideo() {
            }
        }

        // Requires mPreLoadRewardManager to exist already; if initAdLoader has not run, the !!
        // throws.
        mPreLoadRewardManager!!.show(activity, gmRewardedAdListener, nextgmRewardedAdListener)
    }
}
