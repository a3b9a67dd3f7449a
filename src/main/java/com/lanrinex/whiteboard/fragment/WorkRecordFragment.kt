/*
 * Shows a one-column list of work records and opens WorkRecordActivity to add a new record or edit
 * an existing one. onCreateView inflates the layout and calls initView. onResume calls initView
 * again, so the first display runs it twice, and every later resume reloads the records and builds
 * a new adapter. The record's position travels to the activity as the Intent extra "position".
 */
package com.lanrinex.whiteboard.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanrinex.whiteboard.WorkRecordActivity
import com.lanrinex.whiteboard.R
import com.lanrinex.whiteboard.adapter.CommentAdapter
import com.lanrinex.whiteboard.util.ToolUtils

class WorkRecordFragment : Fragment() {
     /**
      * Root view set in onCreateView. initView dereferences it with !!, so initView must not run
      * before onCreateView has assigned it.
      */
     var convertView: View? =null
     var gridmanager: GridLayoutManager? =null
     var rv_list: RecyclerView? = null
     var TAG:String="WorkRecordFragment"
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        convertView = inflater.inflate(R.layout.fragment_work_record, container,false)
        initView()
        return convertView
    }

    private fun initView() {  //布局中的  +  号按钮 点击事件
        convertView!!.findViewById<ImageView>(R.id.iv_add_record).setOnClickListener(object :View.OnClickListener{
            override fun onClick(p0: View?) {
                val intent= Intent(activity,WorkRecordActivity::class.java)
                // The add button sends position -1 for a new record. Item taps below send the
                // row's position to edit it.
                intent.putExtra("position",-1)
                startActivity(intent)
            }
        })
        rv_list = convertView?.findViewById(R.id.rv_work)
        // A span count of 1 makes the grid behave as a plain vertical list.
        gridmanager= GridLayoutManager(context,1)
        rv_list?.layoutManager=gridmanager

        // The "workRecord" key selects which stored list is read. The list is read again on every
        // initView call, so edits made in WorkRecordActivity show up after resume.
        val leftList = ToolUtils.getLeftList(context, "workRecord")
        rv_list?.adapter= CommentAdapter.Builder()
                .setDatas(leftList)
                .setLayoutId(R.layout.item_work_record)
                .bindView(object : CommentAdapter.BindView {
                override fun onBindView(viewHolder: CommentAdapter.MyViewHolder, data: Any?, position: Int?) {
                          // Every item must be a Map or this cast throws. Only the "title" key is
                          // read, and a missing title gives null, which the TextView shows as
                          // empty text.
                          val record=data as Map<String,String>
                          Log.e(TAG, "data"+data.toString())
                          val s = record.get("title")
                          val itemView = viewHolder.itemView
                                itemView.findViewById<TextView>(R.id.tv_work_title).text  = s
                                itemView.setOnClickListener(object : View.OnClickListener{
                              override fun onClick(p0: View?) {
                                  // adapterPosition is read when the row is tapped rather than
                                  // when it is bound, so it gives the row's current place in the
                                  // adapter. Tapping the third row sends 2.
                                  Log.e(TAG, "position"+viewHolder.adapterPosition.toString());
                                  val intent=Intent(context,WorkRecordActivity::class.java)
                                  intent.putExtra("position",viewHolder.adapterPosition)
                                  startActivity(intent)
                              }
                          })
                      }
                })
                .create()

    }

    override fun onResume() {

        super.onResume()
        // initView runs again here, which rebuilds the adapter and reattaches listeners after
        // returning from WorkRecordActivity.
        initView()
    }
}
