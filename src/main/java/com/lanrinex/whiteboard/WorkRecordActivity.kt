/*
 * Lets the user write a new work record or edit an existing one, where each record is a title and
 * content map in a list that ToolUtils loads and saves under the "workRecord" key. initView reads
 * that list and copies it into the mutable list_new. When the intent carries a position, initView
 * also fills the editor with that entry's content. Tapping save opens a dialog for the title.
 * Confirming either replaces the entry at that position or appends a new one, then writes the
 * whole list back and closes the activity.
 */
package com.lanrinex.whiteboard

import android.app.AlertDialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.lanrinex.whiteboard.util.ToolUtils

class WorkRecordActivity : AppCompatActivity() {
    var params: WindowManager.LayoutParams? = null
    var list_new: ArrayList<Map<String, String>>? = null
    var list: List<Map<String, Any>>? = null
    /**
     * A value of -1 marks a new record. Any other value is used as an index into both list and
     * list_new.
     */
    var position: Int? = -1
    var title=""
    var content=""
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_work_record)
        initView()
    }


    fun initView() {
        findViewById<TextView>(R.id.tv_save).setOnClickListener {
            showSaveDialog(this)
        }
        position = intent.getIntExtra("position", -1)
        list = ToolUtils.getLeftList(this, "workRecord")
        // position comes from getIntExtra, so it is never null here. This branch runs only when
        // the screen was opened to edit an existing entry.
        if (list != null && (position == null || position != -1)) {
            list_new = ArrayList()
            // The title is kept so the save dialog can prefill it. The position must be a valid
            // index, or this line throws.
            title = list!![position!!]["title"].toString()
            content = list!![position!!]["content"].toString()
            // Each entry is copied as String values so the edited entry can later be replaced at
            // the same index, keeping the list order.
            for (i in list!!) {
                if (i != null) {
                    val map = HashMap<String, String>()
                    findViewById<EditText>(R.id.et_record).setText("" + content)
                    map["title"] = i["title"].toString()
                    map["content"] = i["content"].toString()
                    list_new!!.add(map)
                }
            }
        } else if(list != null) {
            // For a new record, the copy exists so the new entry can be appended after the ones
            // already saved.
            list_new = ArrayList()
            for (i in list!!) {
                val map = HashMap<String, String>()
                map["title"] = i["title"].toString()
                map["content"] = i["content"].toString()
                list_new!!.add(map)
            }
        }

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
    }

    private fun showSaveDialog(context: Context) {
        val inflater = LayoutInflater.from(context)
        val view: View = inflater.inflate(R.layout.dialog_save_tint, null)
        val dialog: AlertDialog = AlertDialog.Builder(context)
            .setView(view)
            .show()
        dialog.getWindow()?.setGravity(Gravity.CENTER)
        params = dialog.window?.attributes
        // The dialog size is a fixed 1000 by 600 pixels, applied to the window of the dialog that
        // was just shown.
        params?.width = 1000
        params?.height = 600
        dialog.window?.setAttributes(params)
        // Only the cancel button or a successful save closes the dialog.
        dialog.setCanceledOnTouchOutside(false)
        dialog.findViewById<Button>(R.id.tv_cancel).setOnClickListener {
            dialog.dismiss()
        }
        dialog.findViewById<EditText>(R.id.et_record_title).setText("" + title)

        dialog.findViewById<Button>(R.id.tv_sure).setOnClickListener {
            // This local title shadows the field. It is read from the dialog, while the content
            // comes from the activity's editor.
            val title = dialog.findViewById<EditText>(R.id.et_record_title).text.toString()
            val content = findViewById<EditText>(R.id.et_record).text.toString()
            // Both values must be non-empty. Otherwise a toast is shown and the dialog stays open.
            if (title != "" && content != "") {

                if(position==null||position!=-1){
                    val map = HashMap<String, String>()
                    map["title"] = title
                    map["content"] = content
                    // The entry is replaced in place, so editing position 2 of 5 records still
                    // saves 5 records.
                    list_new!![position!!] = map
                    ToolUtils.setLeftList(this, "workRecord", list_new as List<Map<String, Any>>)
                    dialog.dismiss()
                    finish()
                }else{
                    // When no list was loaded, list_new is also null, so a new one-item list is
                    // saved instead.
                    list?:run {
                        val list = ArrayList<MutableMap<String, String>>()
                        val map = HashMap<String, String>()
                        map["title"] = title
                        map["content"] = content
                        list.add(map)
                        ToolUtils.setLeftList(this, "workRecord", list)
                        dialog.dismiss()
                        finish()
                        return@setOnClickListener
                    }
                    val map = HashMap<String, String>()
                    map["title"] = title
                    map["content"] = content
                    // The new record goes at the end, so 3 saved records become 4.
                    list_new!!.add(map)
                    ToolUtils.setLeftList(this, "workRecord", list_new as List<Map<String, Any>>)
                    dialog.dismiss()
                    finish()
                }
            } else {
                Toast.makeText(context, "标题和内容不能为空", Toast.LENGTH_SHORT).show()
            }
        }
    }
}
