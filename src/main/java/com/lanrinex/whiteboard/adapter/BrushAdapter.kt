/*
 * Shows the brushes from BrushManager.brushList as a row of icons and highlights the one whose id
 * equals lastSelectId. The click wrapper moves that selection, redraws the old and new rows, and
 * then passes the click on to the caller's listener.
 */
package com.lanrinex.whiteboard.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.pen.page.BrushManager
import com.lanrinex.whiteboard.pen.page.BrushRes

class BrushAdapter :
    BaseQuickAdapter<BrushRes, BaseViewHolder>(R.layout.item_brush, BrushManager.brushList) {
    /**
     * Position of the row that is highlighted now, kept so the next click can redraw it without
     * the highlight.
     */
    var lastIndex: Int = 0
    var lastSelectId: String = "1"

    override fun convert(helper: BaseViewHolder, item: BrushRes) {
        if (lastSelectId == item.id) {
            helper.setBackgroundResource(R.id.iv_brush, R.drawable.brush_select)
        } else {
            // Recycled holders may still carry another brush's highlight, so it is cleared here
            // when the id does not match.
            helper.getView<ImageView>(R.id.iv_brush).background = null
        }
        helper.setImageResource(R.id.iv_brush, item.resBrush)
    }

    fun setOnBrushClickListener(listener: OnItemClickListener?) {
        super.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                i: Int
            ) {
                lastSelectId = this@BrushAdapter.data[i].id
                // Rebinding the old row removes its highlight and rebinding i adds it. For
                // example, moving from 0 to 3 redraws only rows 0 and 3.
                notifyItemChanged(lastIndex)
                notifyItemChanged(i)
                lastIndex = i
                listener?.onItemClick(adapter,view,i)
            }

        })
    }
}
