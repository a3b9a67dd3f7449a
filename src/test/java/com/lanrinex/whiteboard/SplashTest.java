/*
 * Drives SplashActivity under Robolectric through the inherited helpers. A first start shows the
 * consent dialog with its guide page, and agreeing stores "user_private_agree" in the "user"
 * preferences and moves on to MainActivity. A stored flag skips the dialog and fills the splash
 * container instead, and the ad load callback is pulled out by reflection so a timeout can be
 * fired. The last two tests check which page and title PrivacyAppActivity shows for each "type"
 * extra or a "url" extra, and that its back button finishes it.
 */
package com.lanrinex.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.bytedance.msdk.api.v2.ad.splash.GMSplashAdLoadCallback;
import com.lanrinex.whiteboard.manager.AdSplashManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

/** The start: consent once, then the splash ad, then the main screen; the agreement pages. */
public class SplashTest extends AppTest {

    @Test
    public void firstStartAsksConsentAndAgreeReachesMain() {
        SplashActivity splash = start(SplashActivity.class);
        // The dialog taken here is the latest one shown during the start, which the test treats as
        // the consent dialog.
        Dialog dialog = latestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("file:///android_asset/guide_hink.html",
                shadowOf((WebView) dialog.findViewById(R.id.webView1)).getLastLoadedUrl());

        // The click goes through the dialog's own decor view, because its buttons live in the
        // dialog window and not in the activity's.
        click(dialog.getWindow().getDecorView(), R.id.clause_ok);

        assertTrue(app().getSharedPreferences("user", Context.MODE_PRIVATE).getBoolean("user_private_agree", false));
        started(splash, MainActivity.class);
        assertTrue(splash.isFinishing());
    }

    @Test
    public void laterStartSkipsConsentAndShowsTheSplashAd() {
        // commit() writes synchronously, so the flag is stored before the activity reads it on
        // start.
        app().getSharedPreferences("user", Context.MODE_PRIVATE).edit().putBoolean("user_private_agree", true).commit();

        SplashActivity splash = start(SplashActivity.class);

        assertNull(latestDialog());
        // Exactly one child is expected in the container once the dialog is skipped.
        assertEquals(1, ((ViewGroup) splash.findViewById(R.id.splash_container)).getChildCount());
        started(splash, MainActivity.class);

        // a request that times out moves on too
        AdSplashManager manager = ReflectionHelpers.getField(splash, "adSplashManager");
        ((GMSplashAdLoadCallback) ReflectionHelpers.getField(manager, "mLoadCallback")).onAdLoadTimeout();
        // MainActivity is checked as started again after the timeout callback fires, so the
        // timeout path also leads to the main screen.
        started(splash, MainActivity.class);
    }

    @Test
    public void consentLinksOpenTheAgreementPages() {
        SplashActivity splash = start(SplashActivity.class);
        Dialog dialog = latestDialog();
        // Each row holds the expected title and asset file for the link at the same index in ids,
        // and index i maps to the type extra i + 1: 1 for the user agreement and 2 for the privacy
        // policy.
        String[][] links = {{"用户协议", "user_agreement.html"}, {"隐私政策", "privacy_policy.html"}};
        int[] ids = {R.id.tv_user_agree, R.id.tv_privacy_policy};
        for (int i = 0; i < 2; i++) {
            click(dialog.getWindow().getDecorView(), ids[i]);
            Intent intent = started(splash, PrivacyAppActivity.class);
            assertEquals(i + 1, intent.getIntExtra("type", 0));
            // The captured intent is replayed into a real PrivacyAppActivity to see what it shows.
            PrivacyAppActivity page = start(PrivacyAppActivity.class, intent);
            assertEquals(links[i][0], page.getTitle());
            assertEquals("file:///android_asset/" + links[i][1], loaded(page));
        }
    }

    @Test
    public void privacyPageShowsTheMemberAgreementOrAUrl() {
        Intent member = new Intent(app(), PrivacyAppActivity.class).putExtra("type", 3);
        PrivacyAppActivity page = start(PrivacyAppActivity.class, member);
        assertEquals("会员协议", page.getTitle());
        assertEquals("file:///android_asset/member_agree.html", loaded(page));

        // With a "url" extra and no "type", the address is loaded exactly as given.
        Intent url = new Intent(app(), PrivacyAppActivity.class).putExtra("url", "http://localhost/page.html");
        assertEquals("http://localhost/page.html", loaded(start(PrivacyAppActivity.class, url)));

        // The back click goes to the first page, the type 3 one, which is still open after the
        // second start.
        click(page.getWindow().getDecorView(), R.id.back);
        assertTrue(page.isFinishing());
    }

    /**
     * Reads from the WebView shadow the last URL the page loaded.
     */
    private static String loaded(PrivacyAppActivity page) {
        return shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
    }
}
