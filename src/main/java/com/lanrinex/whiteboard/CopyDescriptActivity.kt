/*
 * Hosts a drawing board layered over a picture, which comes from the "pic" resource extra or from
 * an image chosen in SelectPictureActivity. onCreate first binds the WhiteboardTextureView to its
 * TouchView and to a status callback that swaps the undo and redo icons, then wires the toolbar
 * and the brush dialogs. Every brush change goes through one mutable currBrushConfig, and
 * ShaderNative receives the new texture, width, mode and colour. Saving asks ShaderNative to write
 * a PNG, then returns to the UI thread to drop the loading dialog and refresh the gallery.
 */
package com.lanrinex.whiteboard

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.SeekBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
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
import com.lanrinex.whiteboard.widget.WhiteboardTextureView
import com.lanrinex.whiteboard.widget.dialog.ColorDialogFragment
import com.lanrinex.whiteboard.widget.dialog.LoadingDialogFragment
import java.io.File

class CopyDescriptActivity : AppCompatActivity() {
    /**
     * Request code passed with the storage permission request in openAblumWithPermissionsCheck.
     */
    val REQUEST_PERMISSON_SORAGE = 1
    val REQUEST_PERMISSON_CAMERA = 2
    /**
     * Request code for SelectPictureActivity; onActivityResult checks only the result code, not
     * this value.
     */
    val SELECT_GALLERY_IMAGE_CODE = 7

    /**
     * Drawable id currently shown on iv_cx; replaceUndoRes compares against it, so a callback that
     * reports the same id as ic_undo_no does nothing.
     */
    private var currUndoRes = R.drawable.ic_undo_no

    private var currRedoRes = R.drawable.ic_redo_no

    /**
     * Shared brush state that the seekbar, the iv_xpc button, the brush picker and the colour
     * picker all mutate in place; later texture calls read whatever the last of them wrote.
     */
    private var currBrushConfig = BrushManager.getDefaultBrushInfoConfig()

    var filepath: String? = null
    var params: WindowManager.LayoutParams? = null

    /**
     * Reuses a fragment already registered under this tag, for example after the activity is
     * recreated, and builds a new one otherwise; the tag matches the one passed to show.
     */
    private val colorDialogFragment: ColorDialogFragment by lazy {
        supportFragmentManager.findFragmentByTag("colorDialogFragment") as? ColorDialogFragment
            ?: ColorDialogFragment()
    }

    private val loadingDialogFragment: LoadingDialogFragment by lazy {
        supportFragmentManager.findFragmentByTag("loadingDialogFragment") as? LoadingDialogFragment
            ?: LoadingDialogFragment()
    }

    private val paintDialogFragment: PaintDialogFragment by lazy {
        supportFragmentManager.findFragmentByTag("paintDialogFragment") as? PaintDialogFragment
            ?: PaintDialogFragment()
    }

    private val xpcFragment: XpcFragment by lazy {
        supportFragmentManager.findFragmentByTag("xpcFragment") as? XpcFragment
            ?: XpcFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_copy_descript)
        // init receives currBrushConfig itself, not a copy made here. In hasPen, a true
        // undoDisable selects ic_undo and false selects ic_undo_no, and likewise for redo.
        findViewById<WhiteboardTextureView>(R.id.board_view).init(findViewById<TouchView>(R.id.touch_two_view), object : WhiteboardTextureView.IWhiteboardStatus {
            override fun hasPen(undoDisable: Boolean, redoDisable: Boolean) {
                replaceUndoRes(if (undoDisable) R.drawable.ic_undo else R.drawable.ic_undo_no)
                replaceRedoRes(if (redoDisable) R.drawable.ic_redo else R.drawable.ic_redo_no)
            }
        }, currBrushConfig)
        // Draws the board at 80% opacity.
        findViewById<WhiteboardTextureView>(R.id.board_view).setAlpha(0.8f)

        initView()
    }

    private fun initView() {
        val ivShowPaint = findViewById<ImageView>(R.id.iv_show_paint)
        val ivSelectPic = findViewById<ImageView>(R.id.iv_select_pic)
        val ivCx = findViewById<ImageView>(R.id.iv_cx)
        val ivRh = findViewById<ImageView>(R.id.iv_rh)
        val ivClearAll = findViewById<ImageView>(R.id.iv_clear_all)
        val ivXpc = findViewById<ImageView>(R.id.iv_xpc)
        val seekbarXpc = findViewById<SeekBar>(R.id.seekbar_xpc)
        seekbarXpc.setOnSeekBarChangeListener(
            object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(
                    seekBar: SeekBar, progress: Int,
                    fromUser: Boolean
                ) {
                    // Runs on every progress change, whether or not fromUser is set. The new width
                    // is stored, outType is forced to 1, and the brush texture is re-sent with
                    // rotation on.
                    currBrushConfig.brushWidth = progress
                    currBrushConfig.outType = 1
                    ShaderNative.glSetPaintTexture(
                        BrushManager.getBrushBitmap(
                            resources, BrushManager.isAgainSetTexture(
                                currBrushConfig.res?.id,
                                currBrushConfig
                            )
                        ), true, currBrushConfig.brushWidth,
                        currBrushConfig.outType
                    )
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {}
                override fun onStopTrackingTouch(seekBar: SeekBar) {}
            })
        ivXpc.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Sets outType to 1 and re-sends the current texture and width; unlike the
                // seekbar, this leaves brushWidth as it is.
                currBrushConfig.outType = 1
                ShaderNative.glSetPaintTexture(
                    BrushManager.getBrushBitmap(
                        resources, BrushManager.isAgainSetTexture(
                            currBrushConfig.res?.id,
                            currBrushConfig
                        )
                    ), true, currBrushConfig.brushWidth,
                    currBrushConfig.outType
                )
            }
        })
        ivShowPaint.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                paintDialogFragment.show(
                    supportFragmentManager,
                    "paintDialogFragment"
                )
            }
        })

        val ivBack = findViewById<ImageView>(R.id.iv_back)
        ivBack.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                onBackPressed()
            }
        })
        ivSelectPic.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                openAblumWithPermissionsCheck()
            }
        })
        ivCx.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<WhiteboardTextureView>(R.id.board_view).undo()
            }
        })
        ivRh.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                findViewById<WhiteboardTextureView>(R.id.board_view).redo()
            }
        })
        ivClearAll.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                // Clearing happens only from the confirm button of the tip dialog; dismissing the
                // tip leaves the board untouched.
                DialogUtils.showTip(
                    this@CopyDescriptActivity,
                    "是否清空内容？",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface?, i: Int) {
                            findViewById<WhiteboardTextureView>(R.id.board_view).glClearAll()
                        }
                    })
            }
        })

        val tvSave = findViewById<TextView>(R.id.tv_save)
        tvSave.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                if (RequestPermission.checkPermission(
                        this@CopyDescriptActivity
                    )
                ) {
                    // The name is built before the confirmation, so it holds the millisecond time
                    // of the tap; a tap at 1234 ms gives camera path + separator + "1234.png".
                    val path =
                        StorageHelper.getCameraPath(this@CopyDescriptActivity) + File.separator + System.currentTimeMillis() + ".png"
                    DialogUtils.showTip(
                        this@CopyDescriptActivity,
                        "是否保存？",
                        object : DialogInterface.OnClickListener {
                            override fun onClick(di: DialogInterface, i: Int) {
                                loadingDialogFragment.show(
                                    supportFragmentManager,
                                    "loadingDialogFragment"
                                )
                                ShaderNative.glSave(
                                    path,
                                    object : ShaderNative.ICallBack {
                                        override fun voidCallBack() {
                                            // runOnUiThread moves the dismiss, the gallery refresh
                                            // and the toast onto the main thread, whichever thread
                                            // ShaderNative uses for the callback.
                                            runOnUiThread(object :
                                                Runnable {
                                                override fun run() {
                                                    loadingDialogFragment.dismiss()
                                                    val file = File(path)
                                                    PhotosHelper.refreshSystemPhoto(
                                                        this@CopyDescriptActivity,
                                                        file
                                                    )
                                                    Toast.makeText(
                                                        this@CopyDescriptActivity,
                                                        "已保存到相册",
                                                        Toast.LENGTH_SHORT
                                                    ).show()
                                                }
                                            })
                                        }
                                    })
                                // The tip is closed as soon as glSave is started; the loading
                                // dialog stays up until voidCallBack fires.
                                di.dismiss()
                            }
                        })
                } else {
                    Toast.makeText(this@CopyDescriptActivity, "请先打开权限", Toast.LENGTH_SHORT).show()
                }
            }
        })
        // Falls back to 0 when the launching intent carries no "pic" extra.
        val intExtra = intent.getIntExtra("pic", 0)
        findViewById<ImageView>(R.id.iv_pic).setImageResource(intExtra)

        paintDialogFragment
            .setSelect(object : PaintDialogFragment.IBrushSelect {
                override fun selectBrush(info: BrushInfoConfig) {

                    // A brush without res counts as rotatable.
                    val isRotate = info.res?.isRotate ?: true
                    // The texture is set before info is copied into currBrushConfig, so
                    // isAgainSetTexture compares the previous brush id with the newly selected
                    // brush.
                    ShaderNative.glSetPaintTexture(
                        BrushManager.getBrushBitmap(
                            resources,
                            BrushManager.isAgainSetTexture(currBrushConfig.res?.id, info)
                        ),
                        isRotate,
                        info.brushWidth,
                        info.outType
                    )
                    currBrushConfig.res = info.res
                    currBrushConfig.brushWidth = info.brushWidth
                    currBrushConfig.outType = info.outType
                    // cleartype 1 clears and closes the dialog, 2 undoes and keeps it open, and 3
                    // redoes and closes it. Otherwise the dialog closes only for outType 0, and
                    // any other outType leaves it open.
                    if (info.cleartype == 1) {
                        findViewById<WhiteboardTextureView>(R.id.board_view).glClearAll()
                        paintDialogFragment.dismiss()
                    } else if (info.cleartype == 2) {
                        findViewById<WhiteboardTextureView>(R.id.board_view).undo()
                    } else if (info.cleartype == 3) {
                        findViewById<WhiteboardTextureView>(R.id.board_view).redo()
                        paintDialogFragment.dismiss()
                    } else if (info.outType == 0) {
                        paintDialogFragment.dismiss()
                    }
                }
            })
        paintDialogFragment.setMColorSelect(object : ColorPickerView.ColorSelect {
            override fun color(i: Int) {
                currBrushConfig.currColorInt = i
                // Each ARGB channel is scaled from 0..255 to 0..1 and passed as alpha, red, green,
                // blue; 0x80FF0000 gives about 0.502, 1.0, 0.0, 0.0.
                ShaderNative.glPaintColor(
                    Color.alpha(i) * 1f / 255f,
                    Color.red(i) * 1f / 255f,
                    Color.green(i) * 1f / 255f,
                    Color.blue(i) * 1f / 255f
                )
                paintDialogFragment.dismiss()
            }
        })
    }

    /**
     * 权限检测
     */
    private fun openAblumWithPermissionsCheck() {
        // With READ_EXTERNAL_STORAGE already granted the picker opens at once; otherwise only the
        // permission request is made here, with REQUEST_PERMISSON_SORAGE.
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQUEST_PERMISSON_SORAGE
            )
        } else {
            openAblum()
        }
    }

    /**
     * 打开相册
     */
    private fun openAblum() {
        // The picked image comes back through onActivityResult under the "imgPath" extra.
        startActivityForResult(Intent(this, SelectPictureActivity::class.java), SELECT_GALLERY_IMAGE_CODE)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any RESULT_OK is handled here, and the chosen path is kept in filepath. The decoded
        // bitmap replaces whatever iv_pic showed, including the resource from the "pic" extra.
        if (resultCode == Activity.RESULT_OK) {
            filepath = data?.getStringExtra("imgPath")
            val bitmap = BitmapFactory.decodeFile(filepath)
            findViewById<ImageView>(R.id.iv_pic).setImageBitmap(bitmap)
        }
    }

    /**
     * This records the drawable id, shows it on iv_cx and returns early when it is unchanged.
     */
    fun replaceUndoRes(res: Int) {
        if (res == currUndoRes) {
            return
        }
        currUndoRes = res
        findViewById<ImageView>(R.id.iv_cx).setImageResource(res)
    }

    /**
     * Does for iv_rh and currRedoRes what replaceUndoRes does for the undo icon; the early return
     * skips reloading a drawable that is already shown.
     */
    fun replaceRedoRes(res: Int) {
        if (res == currRedoRes) {
            return
        }
        currRedoRes = res
        findViewById<ImageView>(R.id.iv_rh).setImageResource(res)
    }

    /**
     * Back never closes the activity directly. The default back handling runs only from the
     * confirm button of the tip, after the tip itself is dismissed.
     */
    override fun onBackPressed() {
        DialogUtils.showTip(
            this@CopyDescriptActivity,
            "是否放弃？",
            object : DialogInterface.OnClickListener {
                override fun onClick(di: DialogInterface?, i: Int) {
                    di?.dismiss()
                    super@CopyDescriptActivity.onBackPressed()
                }
            })
    }

    private fun showSettingDialog() {
        // AlertDialog.Builder.show() already displays the dialog, so the size and background below
        // are applied to a dialog that is already on screen; the later show call does not create a
        // second one.
        val clauseDialog: Dialog = AlertDialog
            .Builder(this@CopyDescriptActivity)
            .setView(
                LayoutInflater.from(this@CopyDescriptActivity).inflate(R.layout.dialog_clear, null)
            )
            .show()
        val window = clauseDialog.window
        val attributes = window!!.attributes
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        // The width is four fifths of the screen, with integer division: 1080 px
        // gives 864 px. The height is a fixed 600 px whatever the density.
        attributes.width = width * 4 / 5
        attributes.height = 600
        // Not cancelable, so only the three buttons close the dialog.
        clauseDialog.setCancelable(false)
        clauseDialog.window!!.attributes = attributes
        clauseDialog.window!!.setBackgroundDrawableResource(R.drawable.select_paint_bg)
        clauseDialog.findViewById<TextView>(R.id.tv_cx).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // tv_cx undoes once and closes the dialog.
                findViewById<WhiteboardTextureView>(R.id.board_view).undo()
                clauseDialog.dismiss()
            }
        })
        clauseDialog.findViewById<TextView>(R.id.tv_clear_all).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // Both the confirmation tip and this dialog are closed only after the board is
                // cleared. Declining the tip leaves this dialog open.
                DialogUtils.showTip(
                    this@CopyDescriptActivity,
                    "是否清空内容？",
                    object : DialogInterface.OnClickListener {
                        override fun onClick(di: DialogInterface?, i: Int) {
                            findViewById<WhiteboardTextureView>(R.id.board_view).glClearAll()
                            di?.dismiss()
                            clauseDialog.dismiss()
                        }
                    })
            }
        })
        clauseDialog.findViewById<TextView>(R.id.tv_cancel).setOnClickListener(object :
            View.OnClickListener {
            override fun onClick(v: View?) {
                // tv_cancel runs a redo on the board before closing the dialog.
                findViewById<WhiteboardTextureView>(R.id.board_view).redo()
                clauseDialog.dismiss()
            }
        })
        clauseDialog.show()
    }

    /**
     * Shows the dialog_tint layout with the same four-fifths width and 600 px height as
     * showSettingDialog.
     */
    private fun showTintDialog() {
        val dialog: Dialog = AlertDialog
            .Builder(this@CopyDescriptActivity)
            .setView(LayoutInflater.from(this@CopyDescriptActivity).inflate(R.layout.dialog_tint, null))
            .show()
        val window = dialog.window
        val attributes = window!!.attributes
        val dm = resources.displayMetrics
        val width = dm.widthPixels
        attributes.width = width * 4 / 5
        attributes.height = 600
        // Not cancelable: clause_submit is the only control here that closes it.
        dialog.setCancelable(false)
        dialog.window!!.attributes = attributes
        dialog.findViewById<Button>(R.id.clause_submit).setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View?) {
                dialog.dismiss()
            }
        })
        dialog.show()
    }
}
