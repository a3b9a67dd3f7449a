/*
 * Checks the main screen's five bottom tabs, the fragments it holds after being recreated, and
 * that destroying it clears the play counter. The arrays at the top are parallel and indexed by
 * tab: the tab id, its selected image, its unselected image and the fragment class it shows.
 */
package com.lanrinex.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.lanrinex.whiteboard.fragment.CopyDescriptFragment;
import com.lanrinex.whiteboard.fragment.FolloPictureFragment;
import com.lanrinex.whiteboard.fragment.PersonFragment;
import com.lanrinex.whiteboard.fragment.PintuFragment;
import com.lanrinex.whiteboard.fragment.WhiteBoardFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The main screen's five tabs. */
public class MainActivityTest extends AppTest {
    /**
     * The five tab ids in bar order; index i of each other array belongs to tab i.
     */
    private static final int[] TABS = {R.id.iv_gxcy, R.id.iv_follow_pic, R.id.iv_copy_descript, R.id.iv_yzpt, R.id.iv_person};
    private static final int[] SELECTED = {R.drawable.gxcy_select, R.drawable.zmhh_select, R.drawable.lmmh_select, R.drawable.yzpt2, R.drawable.person_select};
    private static final int[] UNSELECTED = {R.drawable.gxcy, R.drawable.zmhh, R.drawable.lmmh, R.drawable.yzpt, R.drawable.person};
    private static final Class<?>[] FRAGMENTS = {WhiteBoardFragment.class, FolloPictureFragment.class,
            CopyDescriptFragment.class, PintuFragment.class, PersonFragment.class};

    @Test
    public void eachTabShowsItsFragmentAndItsSelectedImage() {
        MainActivity main = start(MainActivity.class);
        // The first tab's id is also in the home tab's layout, so the tabs are looked up in their bar.
        View bar = (View) main.findViewById(R.id.iv_follow_pic).getParent();
        assertTrue(shownFragment(main) instanceof WhiteBoardFragment);
        assertTrue(shows(bar.findViewById(R.id.iv_gxcy).getBackground(), R.drawable.gxcy_select));

        // The order ends on tab 0, so the home tab is also checked after it was left and chosen
        // again. Each round checks every tab's background and height.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            click(bar, TABS[tab]);
            assertEquals(FRAGMENTS[tab], shownFragment(main).getClass());
            for (int other = 0; other < TABS.length; other++) {
                View image = bar.findViewById(TABS[other]);
                assertTrue(shows(image.getBackground(), other == tab ? SELECTED[other] : UNSELECTED[other]));
                // The chosen tab's image is 300 pixels tall and each other one 172.
                assertEquals(other == tab ? 300 : 172, image.getHeight());
            }
        }
    }

    @Test
    public void aRecreatedMainScreenHoldsOneFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();

        // Recreating restores the shown fragment. Exactly one must be in the manager afterwards,
        // not a restored one plus a new one.
        controller.recreate();
        idle();

        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
    }

    @Test
    public void leavingTheMainScreenForgetsThePlayRecords() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        // A stored play count that destroying the screen must remove.
        plays().edit().putInt("playcount", 3).commit();

        controller.pause().stop().destroy();

        assertFalse(plays().contains("playcount"));
    }
}
