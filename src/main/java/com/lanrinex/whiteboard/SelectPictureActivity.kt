package com.lanrinex.whiteboard

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.lanrinex.whiteboard.adapter.CommentAdapter
import com.lanrinex.whiteboard.util.StorageHelper

import java.io.File

/**
 * Grid of the pictures in the camera folder, where the app saves drawings. Tapping one returns
 * RESULT_OK with its path as "imgPath"; back returns nothing.
 */
class SelectPictureActivity : AppCompatActivity() {
    private val THUMB_SIZE = 300

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_picture)
        findViewById<View>(R.id.iv_back).setOnClickListener { finish() }

        // A missing folder lists as null, which shows as an empty grid.
        val files = File(StorageHelper.getCameraPath(this)).listFiles()
            ?.filter { it.isFile && it.extension.lowercase() in listOf("png", "jpg", "jpeg") }
            ?.sortedBy { it.name }
            ?: emptyList()
        findViewById<View>(R.id.tv_empty).visibility = if (files.isEmpty()) View.VISIBLE else View.GONE

        val rvPicture = findViewById<RecyclerView>(R.id.rv_picture)
        rvPicture.layoutManager = GridLayoutManager(this, 3)
        rvPicture.adapter = CommentAdapter.Builder()
            .setDatas(files)
            .setLayoutId(R.layout.item_pic)
            .bindView(object : CommentAdapter.BindView {
                override fun onBindView(viewHolder: CommentAdapter.MyViewHolder, data: Any?, position: Int?) {
                    val file = data as File
                    viewHolder.itemView.findViewById<ImageView>(R.id.iv_bg).setImageBitmap(decodeThumbnail(file))
                    viewHolder.itemView.setOnClickListener {
                        setResult(Activity.RESULT_OK, Intent().putExtra("imgPath", file.absolutePath))
                        finish()
                    }
                }
            })
            .create()
    }

    /**
     * Decodes the file scaled down by a power of two, to about THUMB_SIZE pixels or more.
     */
    private fun decodeThumbnail(file: File): Bitmap? {
        val options = BitmapFactory.Options()
        options.inJustDecodeBounds = true
        BitmapFactory.decodeFile(file.absolutePath, options)
        var sample = 1
        while (options.outWidth / (sample * 2) >= THUMB_SIZE && options.outHeight / (sample * 2) >= THUMB_SIZE) {
            sample *= 2
        }
        options.inJustDecodeBounds = false
        options.inSampleSize = sample
        return BitmapFactory.decodeFile(file.absolutePath, options)
    }
}
