/*
 * Shows a dialog for choosing a brush, a dbx mode, stroke width, color and clear actions for a
 * whiteboard, and reports choices to the host through IBrushSelect. initView looks up the views,
 * binds a 4-column brush grid, and wires tab icons so that exactly one of four panels (paint,
 * color, settings, dbx) is visible. Every report passes the same lazily created BrushInfoConfig,
 * changed in place before each selectBrush call, so the receiver also sees fields left over from
 * earlier actions. The host should call setSelect, setRestColor and setMColorSelect before the
 * user acts, because the handlers read these fields when they run.
 */
package com.lanrinex.whiteboard.fragment

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.adapter.BrushAdapter
import com.lanrinex.whiteboard.pen.page.BrushInfoConfig
import com.lanrinex.whiteboard.pen.page.BrushManager
import com.lanrinex.whiteboard.pen.page.BrushRes
import com.lanrinex.whiteboard.util.DialogUtils
import com.lanrinex.whiteboard.widget.ColorPickerView
import com.lanrinex.whiteboard.widget.WhiteboardTextureView
import com.lanrinex.whiteboard.widget.dialog.BaseDialogFragment

class PaintDialogFragment : BaseDialogFragment() {
    private var rvList: RecyclerView? = null
    private var rly_all: RelativeLayout? = null
    private var tvWidth: TextView? = null
    private var tv_xpc_width: TextView? = null
    private var sbWidth: SeekBar? = null
    private var sb_xpc_width: SeekBar? = null
    private var layout_paint: LinearLayout? = null
    private var layout_color: LinearLayout? = null
    private var layout_setting: LinearLayout? = null
    private var layout_dbx: LinearLayout? = null
    private var colorPickerView: ColorPickerView? = null
    private var mColorSelect: ColorPickerView.ColorSelect? = null  //颜色回调
    /**
     * Handed to the picker each time the color tab opens, so changing it later affects only the
     * next opening.
     */
    private var restColor: Int = Color.BLACK //恢复颜色
    /**
     * One instance for the dialog's lifetime, taken from BrushManager on first access; res,
     * outType, cleartype and brushWidth persist between reports, so a width set earlier is sent
     * again with a later brush pick.
     */
    private val selectBrushInfo by lazy { BrushManager.getDefaultBrushInfoConfig() }

    private var paint_white_view: WhiteboardTextureView? = null
    private val adapter = BrushAdapter()
    /**
     * When null, every action still updates the config and dismisses, but nothing is reported.
     */
    private var select: IBrushSelect? = null

    override fun getLayoutId(): Int {
        return R.layout.dialog_show_paint
    }

    override fun isTouchClose(): Boolean {
        return true
    }


    fun getRvList(): RecyclerView? {
        return rvList
    }

    fun setRvList(rvList: RecyclerView?) {
        this.rvList = rvList
    }

    fun getSelect(): IBrushSelect? {
        return select
    }

    fun setSelect(select: IBrushSelect?) {
        this.select = select
    }

    fun getRly_all(): RelativeLayout? {
        return rly_all
    }

    fun setRly_all(rly_all: RelativeLayout?) {
        this.rly_all = rly_all
    }

    fun getTvWidth(): TextView? {
        return tvWidth
    }

    fun setTvWidth(tvWidth: TextView?) {
        this.tvWidth = tvWidth
    }

    fun getTv_xpc_width(): TextView? {
        return tv_xpc_width
    }

    fun setTv_xpc_width(tv_xpc_width: TextView?) {
        this.tv_xpc_width = tv_xpc_width
    }

    fun getSbWidth(): SeekBar? {
        return sbWidth
    }

    fun setSbWidth(sbWidth: SeekBar?) {
        this.sbWidth = sbWidth
    }

    fun getSb_xpc_width(): SeekBar? {
        return sb_xpc_width
    }

    fun setSb_xpc_width(sb_xpc_width: SeekBar?) {
        this.sb_xpc_width = sb_xpc_width
    }

    fun getLayout_paint(): LinearLayout? {
        return layout_paint
    }

    fun setLayout_paint(layout_paint: LinearLayout?) {
        this.layout_paint = layout_paint
    }

    fun getLayout_color(): LinearLayout? {
        return layout_color
    }

    fun setLayout_color(layout_color: LinearLayout?) {
        this.layout_color = layout_color
    }

    fun getLayout_setting(): LinearLayout? {
        return layout_setting
    }

    fun setLayout_setting(layout_setting: LinearLayout?) {
        this.layout_setting = layout_setting
    }

    fun getLayout_dbx(): LinearLayout? {
        return layout_dbx
    }

    fun setLayout_dbx(layout_dbx: LinearLayout?) {
        this.layout_dbx = layout_dbx
    }

    fun getColorPickerView(): ColorPickerView? {
        return colorPickerView
    }

    fun setColorPickerView(colorPickerView: ColorPickerView?) {
        this.colorPickerView = colorPickerView
    }

    fun getMColorSelect(): ColorPickerView.ColorSelect? {
        return mColorSelect
    }

    fun setMColorSelect(mColorSelect: ColorPickerView.ColorSelect?) {
        this.mColorSelect = mColorSelect
    }

    fun getRestColor(): Int {
        return restColor
    }

    fun setRestColor(restColor: Int) {
        this.restColor = restColor
    }

    fun getPaint_white_view(): WhiteboardTextureView? {
        return paint_white_view
    }

    fun setPaint_white_view(paint_white_view: WhiteboardTextureView?) {
        this.paint_white_view = paint_white_view
    }

    interface IBrushSelect {
        fun selectBrush(info: BrushInfoConfig)
    }

    override fun initView(view: View, savedInstanceState: Bundle?) {
        rvList = view.findViewById(R.id.rv_list)
        rly_all = view.findViewById(R.id.rly_all)
        // On a freshly inflated view the adapter is null, so setup runs; on a list that is already
        // bound, the guard prevents a second layout manager and click listener.
        if (rvList?.adapter == null) {
            rvList?.layoutManager = GridLayoutManager(view.context, 4)
            adapter.setOnBrushClickListener { adapters: BaseQuickAdapter<*, *>, _: View, position: Int ->
                val bean: BrushRes = adapters.getItem(position) as BrushRes
                selectBrushInfo.res = bean
                select?.selectBrush(selectBrushInfo)
                dismiss()
            }
            rvList?.adapter = adapter
            rvList?.itemAnimator = null
        }
        //防止穿透
        rly_all?.setOnClickListener {
            dismiss()
        }
        tvWidth = view.findViewById(R.id.tv_width)
        sbWidth = view.findViewById(R.id.sb_width)
        layout_paint = view.findViewById(R.id.layout_paint)
        layout_color = view.findViewById(R.id.layout_color_select)
        layout_setting = view.findViewById(R.id.layout_setting)
        layout_dbx = view.findViewById(R.id.layout_dbx)
        sb_xpc_width = view.findViewById(R.id.sb_xpc_width)
        tv_xpc_width = view.findViewById(R.id.tv_xpc_width)
        // Reset on each view creation so a reopened dialog starts with outType 0 and cleartype 0,
        // even though the config object outlives the view.
        selectBrushInfo.outType = 0
        selectBrushInfo.cleartype = 0
        view.findViewById<ImageView>(R.id.iv_hide_paint).setOnClickListener {
            dismiss()
        }
        view.findViewById<ImageView>(R.id.iv_paint).setOnClickListener {
            layout_paint!!.visibility = View.VISIBLE
            layout_color!!.visibility = View.GONE
            layout_setting!!.visibility = View.GONE
            layout_dbx!!.visibility = View.GONE
            view.findViewById<TextView>(R.id.tv_texture).text = "画笔"
            // The paint tab only sets these values locally; nothing is sent until a brush, width
            // or clear action reports the config.
            selectBrushInfo.outType = 0
            selectBrushInfo.cleartype = 0
        }
        view.findViewById<ImageView>(R.id.iv_dbx).setOnClickListener {
            layout_paint!!.visibility = View.GONE
            layout_color!!.visibility = View.GONE
            layout_setting!!.visibility = View.GONE
            layout_dbx!!.visibility = View.VISIBLE
            // Unlike the paint tab, this sends at once, with outType 1 and cleartype 0, and leaves
            // the dialog open.
            selectBrushInfo.outType = 1
            selectBrushInfo.cleartype = 0
            select?.selectBrush(selectBrushInfo)
        }
        view.findViewById<ImageView>(R.id.iv_clear_all).setOnClickListener {
            // Without a context nothing happens; cleartype becomes 1 only when the tip's button
            // listener runs, so closing the tip another way leaves the config unchanged.
            context?.let { ctx ->
                DialogUtils.showTip(
                    ctx, "是否清空内容？",
                    DialogInterface.OnClickListener { _, _ ->
                        selectBrushInfo.cleartype = 1
                        select?.selectBrush(selectBrushInfo)
                        dismiss()
                    }
                )
            }
        }
        view.findViewById<TextView>(R.id.iv_clear_layer).setOnClickListener {
            // Sets the code, reports it, then closes; the value stays in the config until the
            // paint, dbx or color tab or a new view resets it.
            selectBrushInfo.cleartype = 2
            select?.selectBrush(selectBrushInfo)
            dismiss()
        }

        view.findViewById<TextView>(R.id.iv_recovery_layer).setOnClickListener {
            // Same pattern as the clear-layer action, with code 3.
            selectBrushInfo.cleartype = 3
            select?.selectBrush(selectBrushInfo)
            dismiss()
        }

        view.findViewById<ImageView>(R.id.iv_color_select).setOnClickListener {
            layout_paint!!.visibility = View.GONE
            layout_color!!.visibility = View.VISIBLE
            layout_setting!!.visibility = View.GONE
            layout_dbx!!.visibility = View.GONE
            // The picker is looked up here rather than with the other views, and it receives
            // restColor and mColorSelect on every opening, so values the host sets after initView
            // still apply; picked colors go to mColorSelect, not into selectBrushInfo.
            colorPickerView = view.findViewById<ColorPickerView>(R.id.color_pick)
            colorPickerView?.restColor(restColor)
            colorPickerView?.colorSelect = mColorSelect
            // Cleared so that a later width or brush report carries no clear code.
            selectBrushInfo.cleartype = 0
        }
        view.findViewById<ImageView>(R.id.iv_setting).setOnClickListener {
            layout_paint!!.visibility = View.GONE
            layout_color!!.visibility = View.GONE
            layout_setting!!.visibility = View.VISIBLE
            // Changes only visibility; outType and cleartype keep their values.
            layout_dbx!!.visibility = View.GONE
        }
        sbWidth?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                // Runs on every progress step, including changes not made by the user, since
                // fromUser is ignored; dragging to 12 shows "宽度: 12" and sets brushWidth to 12.
                tvWidth?.text = "宽度: ${progress}"
                selectBrushInfo.brushWidth = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                // Reports once on release, not on every step, with whatever outType and cleartype
                // the config holds at that moment.
                select?.selectBrush(selectBrushInfo)
            }
        })
        // Writes the same brushWidth field as sbWidth, so whichever bar moved last decides the
        // width sent.
        sb_xpc_width?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(
                seekBar: SeekBar?,
                progress: Int,
                fromUser: Boolean
            ) {
                tv_xpc_width?.text = "宽度: ${progress}"
                selectBrushInfo.brushWidth = progress
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}
            // Release-time report, the same as for sbWidth.
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                select?.selectBrush(selectBrushInfo)
            }
        })
    }
}
