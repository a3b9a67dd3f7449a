/*
 * Entry screen that routes the user to MainActivity, asking for consent first and possibly showing
 * a splash ad on the way. A boolean "user_private_agree" in the "user" preferences gates the flow:
 * without it a clause dialog is shown, and confirming it stores the flag and then follows the same
 * branch as an already-agreed launch. In that branch debug builds go straight on, while other
 * builds initialise GMAdManagerHolder and load a splash ad through AdSplashManager, whose
 * callbacks end in goToMainActivity. Declining the dialog exits the process.
 */
package com.lanrinex.whiteboard;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdListener;
import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.lanrinex.whiteboard.manager.AdSplashManager;
import com.lanrinex.whiteboard.manager.GMAdManagerHolder;

public class SplashActivity extends AppCompatActivity {
    private static final String TAG = "SplashActivity";

    /**
     * Created in loadGMSplashAd; the load callback reads it back to reach the loaded ad it should
     * show.
     */
    private AdSplashManager adSplashManager;
    /**
     * Full-size container that the loaded splash ad is shown into.
     */
    private FrameLayout mSplashContainer;
    private LinearLayout mSplashHalfSizeLayout;
    private FrameLayout mSplashHalfSizeContainer;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mSplashContainer = (FrameLayout) findViewById(R.id.splash_container);
        mSplashHalfSizeLayout = (LinearLayout) findViewById(R.id.splash_half_size_layout);
        mSplashHalfSizeContainer = (FrameLayout) findViewById(R.id.splash_container_half_size);
        // The flag stays false until the clause dialog's confirm button writes true, so a first
        // launch always shows the dialog.
        SharedPreferences preferences = getSharedPreferences("user", MODE_PRIVATE);
        boolean isAgree = preferences.getBoolean("user_private_agree", false);
        if (isAgree) {
            // Debug builds skip the ad SDK entirely and go straight to MainActivity.
            if (!Application.isDebug) {
                GMAdManagerHolder.init(getApplicationContext());
                loadGMSplashAd();
            } else {
                goToMainActivity();
            }
        } else {
            showClauseDialog();
        }
    }

    private void showClauseDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.view_dialog_clause, null);
        AlertDialog dialog = new AlertDialog.Builder(this).setView(view).show();
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        DisplayMetrics d = this.getResources().getDisplayMetrics(); // 获取屏幕尺寸
        int screenWidth = d.widthPixels; // 宽度
        // Width is four fifths of the screen, e.g. 1080 px wide gives 864 px, while the height is
        // a fixed 1300 px regardless of screen size.
        params.width = screenWidth * 4 / 5;
        params.height = 1300;
        // Not cancelable, so back presses and outside taps cannot dismiss it; only the two buttons
        // leave the dialog.
        dialog.setCancelable(false);
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawableResource(R.drawable.bg_dialog);
        WebView webView = view.findViewById(R.id.webView1);
        webView.loadUrl("file:///android_asset/guide_hink.html");
        TextView tvUserAgree = view.findViewById(R.id.tv_user_agree);
        TextView tvPrivacyPolicy = view.findViewById(R.id.tv_privacy_policy);
        // Both links open PrivacyAppActivity on top of the splash with type 1 or 2, leaving the
        // dialog in place for when the user returns.
        tvUserAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SplashActivity.this, PrivacyAppActivity.class);
                it.putExtra("type", 1);
                startActivity(it);
            }
        });
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(SplashActivity.this, PrivacyAppActivity.class);
                it.putExtra("type", 2);
                startActivity(it);
            }
        });
        Button clauseOk = (Button) view.findViewById(R.id.clause_ok);
        clauseOk.setTextColor(getResources().getColor(R.color.app_blue_color));
        clauseOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // commit writes synchronously, so the flag is stored before the ad path starts;
                // the rest mirrors the agreed branch in onCreate.
                SharedPreferences.Editor editor = getSharedPreferences("user", MODE_PRIVATE).edit();
                editor.putBoolean("user_private_agree", true);
                editor.commit();
                if (!Application.isDebug) {
                    GMAdManagerHolder.init(getApplicationContext());
                    loadGMSplashAd();
                } else {
                    goToMainActivity();
                }
            }
        });
        Button cancel = (Button) view.findViewById(R.id.clause_cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Declining ends the whole process without storing anything, so the dialog appears
                // again on the next launch.
                System.exit(0);
            }
        });
        dialog.show();
    }

    /**
     * finish removes the splash from the back stack, so pressing Back in MainActivity does not
     * return here.
     */
    public void goToMainActivity() {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);

        finish();
    }

    /**
     * Every ending of the ad (load failure or timeout, show failure, skip, dismiss) leads to
     * goToMainActivity, so the user never stays on the splash.
     */
    private void loadGMSplashAd() {


        //初始化开屏ad管理器
        adSplashManager = new AdSplashManager(this, true);
        // 开屏ad展示及点击监听
        GMSplashAdListener mSplashListener = new GMSplashAdListener() {
            @Override
            public void onAdClicked() {
                Log.d(TAG, "onAdClicked");
            }

            @Override
            public void onAdShow() {
                Log.d(TAG, "onAdShow");
            }

            @Override
            public void onAdShowFail(AdError adError) {
                Log.e(TAG, "onAdShowFail");
                goToMainActivity();
            }

            @Override
            public void onAdSkip() {
                Log.e(TAG, "onAdSkip");
                goToMainActivity();
            }

            @Override
            public void onAdDismiss() {
                Log.e(TAG, "onAdDismiss");
                goToMainActivity();
            }
        };

        // 开屏ad加载回调
        GMSplashAdLoadCallback loadCallback = new GMSplashAdLoadCallback() {
            @Override
            public void onSplashAdLoadFail(AdError adError) {
                Log.e(TAG, "AdError开屏广告请求错误");
                goToMainActivity();
            }

            @Override
            public void onSplashAdLoadSuccess() {
                Log.d(TAG, "onSplashAdLoadSuccess开屏广告请求成功");
                // The ad is placed into mSplashContainer only once loading succeeds; from then on
                // the show listener decides when to move on.
                if (adSplashManager != null && adSplashManager.getSplashAd() != null) {
                    //在onSplashAdLoadSuccess()回调中把广告展示到开屏广告容器中
                    adSplashManager.getSplashAd().showAd(mSplashContainer);
                }
            }

            @Override
            public void onAdLoadTimeout() {
                goToMainActivity();
            }
        };
        // Both callbacks are registered before loadSplashAd so they are in place when the load
        // result arrives.
        adSplashManager.setGMSplashAdLoadCallback(loadCallback);
        //为load的ad，设置具体ad的show及点击状态监听器
        adSplashManager.setGMSplashAdListener(mSplashListener);
        // The placement id is read from GMAdManagerHolder.adManagerData; both callers run
        // GMAdManagerHolder.init just before calling this method.
        adSplashManager.loadSplashAd(GMAdManagerHolder.adManagerData.getSplashId());

    }
}
