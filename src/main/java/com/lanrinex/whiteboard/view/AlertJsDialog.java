/*
 * Shows a fixed-size dialog with two image buttons: one shows a preloaded rewarded ad through the
 * caller's listener, the other opens the member screen. The layout and window background differ
 * from the add-time dialog, but the sizing, outside-touch rule and the dismiss-then-act order in
 * each listener are the same. The context must be an Activity for the ad path.
 */
package com.lanrinex.whiteboard.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.lanrinex.whiteboard.MyMemberActivity;
import com.lanrinex.whiteboard.R;
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager;

public class AlertJsDialog {

    private static int hasLoadCount;
    private static final String TAG = "AlertJsDialog";

    public static void showJSDialog(Context context, GMRewardedAdListener gmRewardedAdListener, PreLoadRewardManager mPreLoadRewardManager) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_jiesuo, null);
        // The dialog is shown before its window gets the 1000 by 650 size and the dialog_bg
        // background.
        Dialog clauseDialog = new AlertDialog.Builder(context).setView(view).show();
        WindowManager.LayoutParams params = clauseDialog.getWindow().getAttributes();
        params.width = 1000;
        params.height = 650;
        clauseDialog.getWindow().setAttributes(params);
        // Back-key cancel still works; only touches outside the window are ignored.
        clauseDialog.setCanceledOnTouchOutside(false);
        clauseDialog.getWindow().setBackgroundDrawableResource(R.drawable.dialog_bg);

        ImageView watchView = (ImageView) view.findViewById(R.id.iv_watch);
        ImageView cancelView = (ImageView) view.findViewById(R.id.iv_cancel);
        // Tapping iv_cancel is what triggers the rewarded ad, not a plain close.
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clauseDialog.dismiss();
                // With a null manager or an ad not yet loaded, the dialog closes and nothing else
                // happens.
                if (mPreLoadRewardManager != null && mPreLoadRewardManager.isReady()) {
                    mPreLoadRewardManager.show((Activity) context, gmRewardedAdListener, null);
                }
            }
        });

        // Tapping iv_watch opens the member screen rather than an ad.
        watchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clauseDialog.dismiss();
                Intent intent = new Intent(context, MyMemberActivity.class);
                context.startActivity(intent);
            }
        });
    }


}
