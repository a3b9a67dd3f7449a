/*
 * Displays a document in a WebView with JavaScript enabled, chosen by intent extras, and closes
 * when the back view is tapped.
 */
package com.lanrinex.whiteboard;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;

public class PrivacyAppActivity extends AppCompatActivity {
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.privacy_ui);
        webView= (WebView) findViewById(R.id.webView);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView.getSettings().setJavaScriptEnabled(true);
        // The int extra "type" selects the page: 1, 2 and 3 load a bundled asset page and set a
        // matching title, while any other value, including the default 0 when the extra is absent,
        // loads the "url" string extra instead.
        if(getIntent().getIntExtra("type", 0)== 1){
            setTitle("用户协议");
            webView.loadUrl("file:///android_asset/user_agreement.html");
        }else if(getIntent().getIntExtra("type", 0)== 2){
            setTitle("隐私政策");
            webView.loadUrl("file:///android_asset/privacy_policy.html");
        }else if(getIntent().getIntExtra("type", 0)== 3){
            setTitle("会员协议");
            webView.loadUrl("file:///android_asset/member_agree.html");
        }else {
            String url = getIntent().getStringExtra("url");
            webView.loadUrl(url);
        }
    }
}
