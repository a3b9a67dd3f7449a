package com.lanrinex.whiteboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * One adapter for every simple list: each item of [datas] is inflated from [layoutId] and handed
 * to [bindView] with its position. Built with [Builder].
 */
class CommentAdapter private constructor(
    private val datas: List<*>,
    private val layoutId: Int,
    private val bindView: BindView?
) : RecyclerView.Adapter<CommentAdapter.MyViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(layoutId, parent, false)
        return MyViewHolder(view)
    }

    override fun onBindViewHolder(holder: MyViewHolder, position: Int) {
        bindView?.onBindView(holder, datas[position], position)
    }

    override fun getItemCount(): Int = datas.size

    class Builder {
        private var datas: List<*> = emptyList<Any>()
        private var layoutId = 0
        private var bindView: BindView? = null

        fun setDatas(list: List<*>): Builder {
            datas = list
            return this
        }

        fun setLayoutId(id: Int): Builder {
            layoutId = id
            return this
        }

        fun bindView(bindView: BindView): Builder {
            this.bindView = bindView
            return this
        }

        fun create(): CommentAdapter = CommentAdapter(datas, layoutId, bindView)
    }

    interface BindView {
        fun onBindView(viewHolder: MyViewHolder, data: Any?, position: Int?)
    }

    class MyViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)
}
