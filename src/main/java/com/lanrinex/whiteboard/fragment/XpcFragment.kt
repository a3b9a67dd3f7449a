/*
 * A dialog where the user builds one brush setting: a brush resource picked from a 5-column grid,
 * a width from a seek bar, and a background mode from a radio group. Every listener writes into
 * the same BrushInfoConfig, which is fetched lazily from BrushManager. Tapping tv_select passes
 * that config to the IBrushSelect callback and closes the dialog, so the caller must assign select
 * first.
 */
package com.lanrinex.whiteboard.fragment

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup
import android.widget.SeekBar
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.adapter.BrushAdapter
import com.lanrinex.whiteboard.pen.page.BrushInfoConfig
import com.lanrinex.whiteboard.pen.page.BrushManager
import com.lanrinex.whiteboard.pen.page.BrushRes
import com.lanrinex.whiteboard.widget.dialog.BaseDialogFragment

class XpcFragment : BaseDialogFragment() {

    /**
     * Loaded on first access and then changed in place by each listener below.
     */
    private val selectBrushInfo by lazy {
        BrushManager.getDefaultBrushInfoConfig()
    }

    /**
     * Created once with the fragment, so it outlives any recreated view.
     */
    private val adapter = BrushAdapter()

    var rvList: RecyclerView? = null

    var tvWidth: TextView? = null
    var sbWidth: SeekBar? = null

    var mRbModel: RadioGroup? = null

    var select: IBrushSelect? = null
    override fun getLayoutId(): Int = R.layout.dialog_xpc

    override fun initView(view: View, savedInstanceState: Bundle?) {

        rvList = view.findViewById(R.id.rv_list)
        // This setup runs only when the RecyclerView has no adapter yet, so the layout manager and
        // click listener are attached once per RecyclerView.
        if (rvList?.adapter == null) {
            rvList?.layoutManager =
                GridLayoutManager(view.context, 5)

            adapter.setOnBrushClickListener(object : OnItemClickListener {
                override   fun onItemClick(
                    adapters: BaseQuickAdapter<*, *>,
                    itemView: View,
                    i: Int
                ) {
                    // The tapped item must be a BrushRes. Only the config changes here, and the
                    // adapter is not notified.
                    selectBrushInfo.res = adapters.getItem(i) as BrushRes
                }
            })

            rvList?.adapter = adapter
            rvList?.itemAnimator = null
        }

        tvWidth = view.findViewById(R.id.tv_width)
        sbWidth = view.findViewById(R.id.sb_width)

        mRbModel = view.findViewById(R.id.rb_model)
        // outType is forced to 1 every time initView runs, replacing any earlier value.
        selectBrushInfo.outType = 1
        view.findViewById<TextView>(R.id.tv_select).setOnClickListener {
            // If select is null, nothing is delivered, but the dialog still closes.
            select?.selectBrush(selectBrushInfo)
            dismiss()
        }
        sbWidth?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Runs for both user and programmatic changes. Progress 12 shows "宽度: 12" and sets
            // brushWidth to 12. Until the bar moves, the width keeps its default value.
            override fun onProgressChanged(seekBar: SeekBar?, i: Int, b: Boolean) {
                tvWidth?.text = "宽度: $i"
                selectBrushInfo.brushWidth = i
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {

            }
        })

        mRbModel?.setOnCheckedChangeListener { radioGroup, checkedId ->

            if (checkedId == R.id.rb_yes){
                selectBrushInfo.bgcolor = 0
            }else{
                selectBrushInfo.bgcolor = 1
            }
        }
    }

    interface IBrushSelect {
        fun selectBrush(info: BrushInfoConfig)
    }

}
