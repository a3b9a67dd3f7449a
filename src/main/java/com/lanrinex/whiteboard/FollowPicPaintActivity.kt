/*
 * Hosts a screen for painting over a picture: a WhiteboardOneTextureView draws strokes fed by a
 * TouchView, and an ImageView shows the picture, first from a drawable id in the intent and later
 * from a file picked in SelectPictureActivity. Brush, colour and clear, undo or redo choices come
 * back from PaintDialogFragment through callbacks and are sent to the native renderer through
 * ShaderNative. currBrushConfig is kept in step with those choices so that later brush changes can
 * be compared against it. Saving asks ShaderNative to write a PNG, then hides the loading dialog
 * and registers the file with the gallery when its callback fires. The undo and redo icons follow
 * the whiteboard's hasPen status, and going back asks for confirmation first.
 */
package com.lanrinex.whiteboard

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.lanrinex.whiteboard.fragment.PaintDialogFragment
import com.lanrinex.whiteboard.fragment.XpcFragment
import com.lanrinex.whiteboard.pen.page.BrushInfoConfig
import com.lanrinex.whiteboard.pen.page.BrushManager
import com.lanrinex.whiteboard.util.DialogUtils
import com.lanrinex.whiteboard.util.PhotosHelper
import com.lanrinex.whiteboard.util.RequestPermission
import com.lanrinex.whiteboard.util.StorageHelper
import com.lanrinex.whiteboard.widget.ColorPickerView
import com.lanrinex.whiteboard.widget.TouchView
import com.lanrinex.whiteboard.widget.WhiteboardOneTextureView
import com.lanrinex.whiteboard.widget.dialog.ColorDialogFragment
import com.lanrinex.whiteboard.widget.dialog.LoadingDialogFragment
import java.io.File

class FollowPicPaintActivity : AppCompatActivity() {

    /**
     * These hold the drawables currently shown on the undo and redo buttons. They start as the
     * disabled icons, so a first hasPen report of false changes nothing.
     */
    private var currUndoRes = R.drawable.ic_undo_no
    private var currRedoRes = R.drawable.ic_redo_no
    val REQUEST_PERMISSON_SORAGE = 1
    val REQUEST_PERMISSON_CAMERA = 2
    val SELECT_GALLERY_IMAGE_CODE = 7

    private val xpcFragment by lazy { supportFragmentManager.findFragmentByTag("xpcFragment") as? XpcFragment ?: XpcFragment() }


    /**
     * Each lazy fragment reuses one already registered under its tag, such as one restored after
     * recreation, and only creates a new instance when none is found, so show() never stacks a
     * duplicate.
     */
    private val paintDialogFragment by lazy {
        supportFragmentManager.findFragmentByTag("paintDialogFragment") as? PaintDialogFragment ?: PaintDialogFragment()
    }

    private val colorDialogFragment by lazy {
        supportFragmentManager.findFragmentByTag("colorDialogFragment") as? ColorDialogFragment ?: ColorDialogFragment()
    }

    val loadingDialogFragment by lazy {
        supportFragmentManager.findFragmentByTag("loadingDialogFragment") as? LoadingDialogFragment ?: LoadingDialogFragment()
    }

    /**
     * This one object is passed to whiteboardView.init and later changed field by field in
     * selectBrush and color, so it is the single record of the active brush.
     */
    private var currBrushConfig = BrushManager.getDefaultBrushInfoConfig()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_followpic_paint)
        val whiteboardView = findViewById<WhiteboardOneTextureView>(R.id.white_two_view)
        val touchView = findViewById<TouchView>(R.id.touch_one_view)
        // hasPen reports whether undo and redo are available, and each flag maps to the enabled or
        // the disabled icon.
        whiteboardView.init(touchView,object :WhiteboardOneTextureView.IWhiteboardStatus{
            override fun hasPen(isShowUndo: Boolean, isShowRedo: Boolean) {
                replaceUndoRes(if (isShowUndo) R.drawable.ic_undo else R.drawable.ic_undo_no)
                replaceRedoRes(if (isShowRedo) R.drawable.ic_redo else R.drawable.ic_redo_no)
            }

        },currBrushConfig)
        initView()
    }

    private fun initView(){
        val ivShowPaint = findViewById<ImageView>(R.id.iv_show_paint)
        findViewById<View>(R.id.iv_select_pic).setOnClickListener {
            openAblumWithPermissionsCheck()
        }
        ivShowPaint.setOnClickListener { paintDialogFragment.show(supportFragmentManager,"paintDialogFragment") }
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            onBackPressed()
        }
        val ivCx = findViewById<ImageView>(R.id.iv_cx)
        val ivRh = findViewById<ImageView>(R.id.iv_rh)
        val ivClearAll = findViewById<ImageView>(R.id.iv_clear_all)
        ivCx.setOnClickListener {
            findViewById<WhiteboardOneTextureView>(R.id.white_two_view).undo()
        }
        ivRh.setOnClickListener {
            findViewById<WhiteboardOneTextureView>(R.id.white_two_view).redo()
        }

        ivClearAll.setOnClickListener {
            // glClearAll runs only from the confirm action of the tip dialog.
            DialogUtils.showTip(this, "是否清空内容？") { dialog, _ ->
                findViewById<WhiteboardOneTextureView>(R.id.white_two_view).glClearAll()
            }
        }
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            // When the check fails, only a toast is shown; no permission request is made from
            // here.
            if (RequestPermission.checkPermission(this)) {
                // The file name is the current time in milliseconds plus .png, so saves made in
                // different milliseconds never overwrite each other.
                val path =
                        StorageHelper.getCameraPath(this) + File.separator + System.currentTimeMillis() + ".png"
                DialogUtils.showTip(this, "是否保存？") { dialog, _ ->
                    loadingDialogFragment.show(supportFragmentManager, "loadingDialogFragment")

                    // The UI work is wrapped in runOnUiThread so that it runs on the main thread
                    // whichever thread calls voidCallBack.
                    ShaderNative.glSave(path, object : ShaderNative.ICallBack {
                        override fun voidCallBack() {
                            runOnUiThread {
                                loadingDialogFragment.dismiss()
                                val file = File(path)
                                // This makes the new PNG visible to the gallery, which the toast
                                // then reports.
                                PhotosHelper.refreshSystemPhoto(this@FollowPicPaintActivity, file)
                                Toast.makeText(this@FollowPicPaintActivity, "已保存到相册", Toast.LENGTH_SHORT).show()
                            }
                        }
                    })
                    // The tip dialog closes right after the save starts and does not wait for it;
                    // the loading dialog covers the wait.
                    dialog.dismiss()

                }
            }
            else{
                Toast.makeText(this,"请先打开权限",Toast.LENGTH_SHORT).show()
            }
        }
        // The "pic" extra is a drawable resource id and reads as 0 when it is absent.
        val intExtra = intent.getIntExtra("pic", 0)
        findViewById<ImageView>(R.id.iv_pic).setImageResource(intExtra)

        paintDialogFragment.setSelect(object :PaintDialogFragment.IBrushSelect{
            override fun selectBrush(info: BrushInfoConfig) {
                // A brush with no res defaults to a rotating texture.
                val isRotate = info.res?.isRotate ?: true
                // isAgainSetTexture gets the previous res id, which only works because
                // currBrushConfig.res is overwritten after this call.
                ShaderNative.glSetPaintTexture(
                                BrushManager.getBrushBitmap(
                                        resources,
                                        BrushManager.isAgainSetTexture(
                                                currBrushConfig.res?.id,
                                                info
                                        )
                                ),isRotate,info.brushWidth,info.outType)
                // Fields are copied into the existing object rather than replacing it, so the
                // instance given to init stays the one being updated.
                currBrushConfig.res = info.res
                currBrushConfig.brushWidth =info.brushWidth
                currBrushConfig.outType =info.outType

                // The cleartype values work as follows: 1 clears and closes the dialog; 2 undoes
                // and keeps the dialog open, so undo can be repeated; 3 redoes and closes the
                // dialog. Any other value is a plain brush change, which closes the dialog only
                // when outType is 0.
                if (info.cleartype == 1){
                    findViewById<WhiteboardOneTextureView>(R.id.white_two_view).glClearAll()
                    paintDialogFragment.dismiss()
                }else if (info.cleartype == 2){
                    findViewById<WhiteboardOneTextureView>(R.id.white_two_view).undo()
                }else if (info.cleartype == 3){
                    findViewById<WhiteboardOneTextureView>(R.id.white_two_view).redo()
                    paintDialogFragment.dismiss()
                }else{
                    if (info.outType == 0)  paintDialogFragment.dismiss()
                }

            }
        })

        paintDialogFragment.setMColorSelect(object : ColorPickerView.ColorSelect{
            override fun color(color: Int) {
                currBrushConfig.currColorInt = color
                // Each 0–255 ARGB channel is scaled to 0–1, alpha first. For example, 0xFF808080
                // gives 1.0 for alpha and 128/255 ≈ 0.502 for each of red, green and blue.
                ShaderNative.glPaintColor(Color.alpha(color) * 1f / 255, Color.red(color) * 1f / 255, Color.green(color) * 1f / 255, Color.blue(color) * 1f / 255)
                paintDialogFragment.dismiss()
            }
        })

    }

    private fun openAblumWithPermissionsCheck(){
        // If the permission is missing, it is requested under REQUEST_PERMISSON_SORAGE instead of
        // opening the picker.
        if (ActivityCompat.checkSelfPermission(this,
                        Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    REQUEST_PERMISSON_SORAGE)
        }else{
            openAblum()
        }
    }
    private fun openAblum() {
        val intent = Intent(this, SelectPictureActivity::class.java)
        // The chosen path comes back in onActivityResult, which checks only resultCode and not
        // this request code.
        startActivityForResult(intent, SELECT_GALLERY_IMAGE_CODE)
    }

    var filepath: String? = null
    var params:WindowManager.LayoutParams?=null


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick, or a path that decodes to no picture, leaves the current picture in place.
        if (resultCode == Activity.RESULT_OK) {
            // path of the picture chosen in SelectPictureActivity
            filepath = data?.getStringExtra("imgPath")

            // filepath keeps the returned string even when decoding fails and the early return
            // leaves the picture unchanged.
            val mBitmap: Bitmap = BitmapFactory.decodeFile(filepath) ?: return

            findViewById<ImageView>(R.id.iv_pic).setImageBitmap(mBitmap)
        }
    }

    /**
     * Returning early when the icon is unchanged avoids resetting the drawable on every hasPen
     * report. replaceRedoRes follows the same rule for the redo button.
     */
    fun replaceUndoRes(res: Int) {
        if (res == currUndoRes) return
        currUndoRes = res
        findViewById<ImageView>(R.id.iv_cx).setImageResource(res)
    }

    fun replaceRedoRes(res: Int) {
        if (res == currRedoRes) return
        currRedoRes = res
        findViewById<ImageView>(R.id.iv_rh).setImageResource(res)
    }
    override fun onBackPressed() {

        // super.onBackPressed is called only from the confirm action, so cancelling the dialog
        // keeps the activity open.
        DialogUtils.showTip(this, "是否放弃？") { dialog, _ ->
            dialog?.dismiss()
            super.onBackPressed()
        }
    }


}
