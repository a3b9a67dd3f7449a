/*
 * Drives the rewarded-ad and banner flows of a non-member through the app's own screens and
 * listeners. Most tests tap a locked item, which shows an unlock dialog, then tap iv_cancel in
 * that dialog and check what the reward opened or stored. Others call the shown fragment's reward
 * listener directly to play out an ad that is skipped or closed early. started() and
 * getNextStartedActivity() each take the next started intent off the queue, so a null after an
 * earlier started() means nothing new was opened.
 */
package com.lanrinex.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdListener;
import com.bytedance.msdk.api.v2.ad.reward.GMRewardedAdLoadCallback;
import com.lanrinex.whiteboard.fragment.WhiteBoardFragment;
import com.lanrinex.whiteboard.manager.preload.PreLoadRewardManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Ads for non-members: rewarded unlocks, their rules, and the banner. */
public class AdsTest extends AppTest {

    @Test
    public void watchingTheAdUnlocksALockedLessonCategory() {
        MainActivity main = start(MainActivity.class);
        // iv_mhgk on the home tab is a locked lesson category, so the tap shows the unlock dialog
        // instead of opening the lessons.
        click(shownFragment(main).requireView(), R.id.iv_mhgk);
        Dialog unlock = latestDialog();
        assertTrue(unlock.isShowing());

        // In these tests, iv_cancel in the unlock dialog is the tap that leads to the reward. Here
        // the reward opens the lessons with count 0 and the category's six lessons, and sets
        // isSpjx0 in the play preferences.
        click(unlock.getWindow().getDecorView(), R.id.iv_cancel);

        Intent lessons = started(main, OssVideosActivity.class);
        assertEquals(0, lessons.getIntExtra("count", -1));
        assertEquals(6, ((List<?>) lessons.getSerializableExtra("list")).size());
        assertTrue(plays().getBoolean("isSpjx0", false));
    }

    @Test
    public void watchingTheAdOnALockedCopyPictureOpensThatPicture() {
        MainActivity main = tab(R.id.iv_copy_descript);
        RecyclerView pictures = shownFragment(main).requireView().findViewById(R.id.rv_pic);
        item(pictures, 2).findViewById(R.id.iv_bg).performClick();
        idle();

        click(latestDialog().getWindow().getDecorView(), R.id.iv_cancel);

        // The reward opens the copy screen with r1, the picture of the tapped item 2.
        assertEquals(R.drawable.r1, started(main, CopyDescriptActivity.class).getIntExtra("pic", 0));
    }

    @Test
    public void aFinishedAdDoesNotUnlockTheNextPictureWhoseAdIsSkipped() {
        MainActivity main = tab(R.id.iv_follow_pic);
        item((RecyclerView) shownFragment(main).requireView().findViewById(R.id.rv_pic), 1)
                .findViewById(R.id.iv_bg).performClick();
        idle();
        click(latestDialog().getWindow().getDecorView(), R.id.iv_cancel);
        // This unlocks item 1 as above and consumes the intent for pic_2, so the queue is empty
        // before the second ad.
        assertEquals(R.drawable.pic_2, started(main, FollowPicPaintActivity.class).getIntExtra("pic", 0));

        GMRewardedAdListener listener = ReflectionHelpers.getField(shownFragment(main), "gmRewardedAdListener");
        // A second ad is shown, skipped and closed without a reward. Nothing may start, so the
        // earlier reward is not reused.
        listener.onRewardedAdShow();
        listener.onSkippedVideo();
        listener.onRewardedAdClosed();

        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void anAdClosedWithoutItsRewardOpensNothing() {
        MainActivity main = start(MainActivity.class);
        GMRewardedAdListener listener = ReflectionHelpers.getField(shownFragment(main), "gmRewardedAdListener");

        // An ad shown and closed with no reward callbacks in between opens nothing, even when no
        // locked item was tapped before.
        listener.onRewardedAdShow();
        listener.onRewardedAdClosed();

        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void showBeforeTheAdIsReadyShowsNothing() {
        MainActivity main = start(MainActivity.class);
        List<String> calls = new ArrayList<>();
        PreLoadRewardManager manager = new PreLoadRewardManager(main, "reward", 2,
                recorder(GMRewardedAdLoadCallback.class, new ArrayList<>()));

        // The load finishes only when the main looper runs, so this first show happens while the
        // ad is not ready and reaches the listener not at all.
        manager.show(main, recorder(GMRewardedAdListener.class, calls), null);
        idle();
        assertTrue(calls.isEmpty());
        assertTrue(manager.isReady());

        // After idle() the ad is ready, and show plays it through in this order. A shown ad is
        // used up, so isReady() turns false.
        manager.show(main, recorder(GMRewardedAdListener.class, calls), null);
        assertEquals(Arrays.asList("onRewardedAdShow", "onVideoComplete", "onRewardVerify", "onRewardedAdClosed"), calls);
        assertFalse(manager.isReady());
    }

    @Test
    public void watchingTheAdOnALockedLessonUnlocksThreePlays() {
        // Category 0 of the home tab, as WhiteBoardFragment would send it.
        OssVideosActivity videos = start(OssVideosActivity.class, lessons(0, new WhiteBoardFragment().getList()));
        item((RecyclerView) videos.findViewById(R.id.list), 1).performClick();
        idle();

        click(latestDialog().getWindow().getDecorView(), R.id.iv_cancel);

        // The reward for item 1, a locked lesson, stores a playcount of 3 in the play preferences.
        assertEquals(3, plays().getInt("playcount", 0));
    }

    @Test
    public void aBannerFillsTheVideoScreenThroughTheAppsAdView() {
        // Category 1 (getList2) opens the video screen with its banner.
        OssVideosActivity videos = start(OssVideosActivity.class, lessons(1, new WhiteBoardFragment().getList2()));

        ViewGroup banner = videos.findViewById(R.id.banner_container);
        // Exactly one ad view, built from the app's own item layout: the test checks its creative
        // button text and that the app-info row and the dislike button are hidden.
        assertEquals(1, banner.getChildCount());
        View ad = banner.getChildAt(0);
        assertEquals("立即下载", ((TextView) ad.findViewById(R.id.btn_listitem_creative)).getText().toString());
        assertEquals(View.GONE, ad.findViewById(R.id.app_info).getVisibility());
        assertEquals(View.GONE, ad.findViewById(R.id.iv_listitem_dislike).getVisibility());
    }

    @Test
    public void aBannerShowsOnThePaintScreen() {
        PaintActivity paint = start(PaintActivity.class);

        assertEquals(1, ((ViewGroup) paint.findViewById(R.id.banner_container)).getChildCount());
    }
}
