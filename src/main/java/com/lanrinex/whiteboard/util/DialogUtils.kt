package com.lanrinex.whiteboard.util

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog

object DialogUtils {

    /** Asks [message]; "确定" runs [listener], "取消" only closes the dialog. */
    fun showTip(context: Context, message: String, listener: DialogInterface.OnClickListener): AlertDialog {
        return AlertDialog.Builder(context)
            .setMessage(message)
            .setPositiveButton("确定", listener)
            .setNegativeButton("取消") { dialog, _ -> dialog.dismiss() }
            .show()
    }
}
