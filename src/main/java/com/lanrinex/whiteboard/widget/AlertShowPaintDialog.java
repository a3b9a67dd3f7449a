/*
 * Shows a framework AlertDialog built from the paint layout and sizes its window to 1000 by 650.
 * No click listeners are set here, and touching outside does not close it.
 */
package com.lanrinex.whiteboard.widget;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.lanrinex.whiteboard.R;

public class AlertShowPaintDialog {

    private static final int AdapterType = 2;
    private static final int ActivityType = 1;
    private static int hasLoadCount;
    private static final String TAG = "AlertJsDialog";

    public static void showPaintDialog(Context context) {
        final View view = LayoutInflater.from(context).inflate(R.layout.dialog_show_paint, null);
        // The dialog is shown first, then its window attributes are replaced.
        Dialog clauseDialog = new AlertDialog.Builder(context).setView(view).show();
        WindowManager.LayoutParams params = clauseDialog.getWindow().getAttributes();
        params.width = 1000;
        params.height = 650;
        clauseDialog.getWindow().setAttributes(params);
        // Nothing here adds a close action, so only back-key cancel or the layout's own views can
        // close it.
        clauseDialog.setCanceledOnTouchOutside(false);
    }


}
