/*
 * Drives MainActivity and OssVideosActivity with lesson lists taken from a WhiteBoardFragment.
 * Each lesson that must reach "playing" is first registered with ShadowMediaPlayer. The player's
 * private mUrl and mState fields are read by reflection to tell which lesson is set and what state
 * it is in. The tests cover opening a category from the main screen, row taps moving the pause
 * icon, the dialog a non-member without plays gets, a member playing any row, and the start button
 * spending the stored "playcount".
 */
package com.lanrinex.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrinex.whiteboard.fragment.WhiteBoardFragment;
import com.lanrinex.whiteboard.model.Fruit;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The lesson categories, the video list and the plays a non-member pays for. */
public class VideoLessonsTest extends AppTest {
    /**
     * The fragment is never attached here; it serves only as the source of the lesson lists.
     */
    private final WhiteBoardFragment categories = new WhiteBoardFragment();

    @Test
    public void anOpenCategoryOpensItsListAndPlaysTheFirstLesson() {
        List<Fruit> lessons = categories.getList2();
        // Only the first lesson is registered, since it is the one that starts playing once the
        // list opens.
        playable(lessons.get(0));
        MainActivity main = start(MainActivity.class);

        click(shownFragment(main).requireView(), R.id.iv_hhjx_kind);

        OssVideosActivity videos = follow(main, OssVideosActivity.class);
        // The title counts 28 episodes, matching the adapter's item count.
        assertEquals("播放列表《共28集》", ((TextView) videos.findViewById(R.id.video_title)).getText().toString());
        assertEquals(28, ((RecyclerView) videos.findViewById(R.id.list)).getAdapter().getItemCount());
        assertPlayer(videos, lessons.get(0), "playing");
    }

    @Test
    public void tappingARowSetsUpItsLessonAndMovesThePauseIcon() {
        List<Fruit> lessons = categories.getList2();
        // Category index 1 goes with getList2 here, just as the other tests pair 0 with getList, 2
        // with getList3 and 3 with getList4.
        OssVideosActivity videos = start(OssVideosActivity.class, lessons(1, lessons));
        RecyclerView list = videos.findViewById(R.id.list);

        item(list, 2).performClick();
        // Idling runs the work the click posted, before the player is read.
        idle();

        // Only the URL is checked, because lesson 2 is not registered as playable and so no play
        // state can be expected.
        assertEquals(lessons.get(2).getUrl(), ReflectionHelpers.getField(player(videos), "mUrl"));
        // The pause icon moves to the tapped row, and row 0 goes back to the start icon.
        assertTrue(shows(((ImageView) item(list, 2).findViewById(R.id.fruitimage)).getDrawable(), R.drawable.pause));
        assertTrue(shows(((ImageView) item(list, 0).findViewById(R.id.fruitimage)).getDrawable(), R.drawable.start));
    }

    @Test
    public void aNonMemberWithoutPlaysGetsOnlyTheFreeFirstLessonOfAnOpenCategory() {
        // In category 0, tapping the first row shows a dialog, and the player keeps that lesson
        // set but idle.
        OssVideosActivity locked = start(OssVideosActivity.class, lessons(0, categories.getList()));
        item((RecyclerView) locked.findViewById(R.id.list), 0).performClick();
        idle();
        assertTrue(latestDialog().isShowing());
        assertPlayer(locked, categories.getList().get(0), "idle");

        // The first dialog is dismissed, so the later not-showing check passes only if no new
        // dialog is shown.
        latestDialog().dismiss();
        List<Fruit> open = categories.getList4();
        playable(open.get(0));
        OssVideosActivity free = start(OssVideosActivity.class, lessons(3, open));
        item((RecyclerView) free.findViewById(R.id.list), 0).performClick();
        idle();
        assertFalse(latestDialog().isShowing());
        assertPlayer(free, open.get(0), "playing");
        // After the free first lesson plays, the stored count reads -1 rather than the default 0
        // passed here.
        assertEquals(-1, plays().getInt("playcount", 0));
    }

    @Test
    public void aMemberPlaysAnyLesson() {
        // Membership is set before the activity starts, and afterwards no dialog is created at
        // all.
        setMember();
        List<Fruit> lessons = categories.getList3();
        playable(lessons.get(5));
        OssVideosActivity videos = start(OssVideosActivity.class, lessons(2, lessons));

        item((RecyclerView) videos.findViewById(R.id.list), 5).performClick();
        idle();

        assertNull(latestDialog());
        assertPlayer(videos, lessons.get(5), "playing");
    }

    @Test
    public void theStartButtonPausesAndResumesForOnePlayEach() {
        List<Fruit> lessons = categories.getList4();
        playable(lessons.get(0));
        OssVideosActivity videos = start(OssVideosActivity.class, lessons(3, lessons));
        // The count is stored after the start, so it is what the button clicks read: 2 minus one
        // for the pause and one for the resume leaves 0.
        plays().edit().putInt("playcount", 2).commit();

        player(videos).getStartButton().performClick();
        assertPlayer(videos, lessons.get(0), "paused");
        player(videos).getStartButton().performClick();
        assertPlayer(videos, lessons.get(0), "playing");
        assertEquals(0, plays().getInt("playcount", -1));

        // With the count at 0, a third click leaves the lesson in "playing".
        player(videos).getStartButton().performClick();
        assertPlayer(videos, lessons.get(0), "playing");
    }

    private static void playable(Fruit lesson) {
        // The media is given a 60000 ms duration and no preparation delay, so the player can
        // prepare it and play.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(lesson.getUrl()), new ShadowMediaPlayer.MediaInfo(60000, 0));
    }

    private static StandardGSYVideoPlayer player(OssVideosActivity videos) {
        return videos.findViewById(R.id.video_player);
    }

    private static void assertPlayer(OssVideosActivity videos, Fruit lesson, String state) {
        // The player exposes no getters for these checks, so its private fields are read directly.
        assertEquals(lesson.getUrl(), ReflectionHelpers.getField(player(videos), "mUrl"));
        assertEquals(state, ReflectionHelpers.getField(player(videos), "mState"));
    }
}
