/*
 * Shows a fixed-size dialog with two image buttons that lets the user either watch a preloaded
 * rewarded ad or go to the member screen. A static call inflates the layout, shows the dialog,
 * then sizes and styles its window; each click listener closes the dialog before acting. The
 * caller supplies the ad listener and the preload manager, and the context must be an Activity for
 * the ad path to work.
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

public class AddTimeDialog {

    private static int hasLoadCount;
    private static final String TAG = "AlertJsDialog";

    public static void showTimeDialog(Context context, GMRewardedAdListener gmRewardedAdListener, PreLoadRewardManager mPreLoadRewardManager) {
        final View view = LayoutInflater.from(context).inflate(R.layout.view_dialog_addtime, null);
        // The 1000 by 650 size and the background below are applied to the window of the dialog
        // after it is already showing.
        Dialog clauseDialog = new AlertDialog.Builder(context).setView(view).show();
        WindowManager.LayoutParams params = clauseDialog.getWindow().getAttributes();
        params.width = 1000;
        params.height = 650;
        clauseDialog.getWindow().setAttributes(params);
        // Only touches outside are blocked; back-key cancel is not disabled here.
        clauseDialog.setCanceledOnTouchOutside(false);
        clauseDialog.getWindow().setBackgroundDrawableResource(R.drawable.add_time_bg);

        ImageView openMemberView = (ImageView) view.findViewById(R.id.iv_open_member);
        ImageView watchView = (ImageView) view.findViewById(R.id.iv_free_use);
        watchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismissal happens first, so if the manager is null or no ad is ready, the tap
                // just closes the dialog.
                clauseDialog.dismiss();
                if (mPreLoadRewardManager != null && mPreLoadRewardManager.isReady()) {
                    // The context is cast to Activity here, so a non-Activity context fails only
                    // when this button is tapped.
                    mPreLoadRewardManager.show((Activity) context, gmRewardedAdListener, null);
                }
            }
        });

        openMemberView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clauseDialog.dismiss();
                // Starts the member screen from the same context that hosted the dialog.
                Intent intent = new Intent(context, MyMemberActivity.class);
                context.startActivity(intent);
            }
        });
    }


}
