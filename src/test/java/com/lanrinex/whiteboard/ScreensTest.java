/*
 * Walks the follow, copy and puzzle tabs, the work-record list and editor, the membership screen
 * and the person tab as a non-member. Free pictures open their screen with a pic extra. Locked
 * ones either show an unlock dialog or send the user to membership. Work records are saved through
 * a title dialog and read back by hosting a new WorkRecordFragment, which loads what was stored.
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanrinex.whiteboard.fragment.WorkRecordFragment;
import com.lanrinex.whiteboard.model.MemberChoose;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The picture tabs, the puzzle, the work records, membership and the person tab. */
public class ScreensTest extends AppTest {

    @Test
    public void followTabOpensTheFreePictureAndLocksTheOthers() {
        MainActivity main = tab(R.id.iv_follow_pic);
        RecyclerView pictures = shownFragment(main).requireView().findViewById(R.id.rv_pic);

        // Item 0 is free and opens pic_1 directly.
        item(pictures, 0).findViewById(R.id.iv_bg).performClick();
        assertEquals(R.drawable.pic_1, started(main, FollowPicPaintActivity.class).getIntExtra("pic", 0));

        // Item 1 is locked: it shows a dialog and starts nothing.
        item(pictures, 1).findViewById(R.id.iv_bg).performClick();
        idle();
        assertTrue(latestDialog().isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void copyTabSwitchesCategoriesAndSendsLockedPicturesToMembership() {
        MainActivity main = tab(R.id.iv_copy_descript);
        View copy = shownFragment(main).requireView();
        RecyclerView pictures = copy.findViewById(R.id.rv_pic);
        item(pictures, 0).findViewById(R.id.iv_bg).performClick();
        // The first picture of the default category is r3.
        assertEquals(R.drawable.r3, started(main, CopyDescriptActivity.class).getIntExtra("pic", 0));

        // Switching to the dw category swaps the selected icons and underlines and reloads the
        // list, whose first picture is then d1.
        click(copy, R.id.layout_dw);
        assertTrue(shows(((ImageView) copy.findViewById(R.id.iv_dw)).getDrawable(), R.drawable.dwxz));
        assertTrue(shows(((ImageView) copy.findViewById(R.id.iv_rw)).getDrawable(), R.drawable.rw));
        assertEquals(View.VISIBLE, copy.findViewById(R.id.line_dw).getVisibility());
        assertEquals(View.GONE, copy.findViewById(R.id.line_rw).getVisibility());
        assertTrue(shows(((ImageView) item(pictures, 0).findViewById(R.id.iv_bg)).getDrawable(), R.drawable.d1));

        // Item 1 of this category is locked, and a non-member is sent to membership.
        item(pictures, 1).findViewById(R.id.iv_bg).performClick();
        started(main, MyMemberActivity.class);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void puzzleTabOpensAPuzzleThatIsDoneWhenItShowsThePicture() {
        MainActivity main = tab(R.id.iv_yzpt);
        item((RecyclerView) shownFragment(main).requireView().findViewById(R.id.rv_pic), 0)
                .findViewById(R.id.iv_bg).performClick();
        // The puzzle is built from the intent the tab sent.
        PintuActivity puzzle = follow(main, PintuActivity.class);
        ViewGroup board = puzzle.findViewById(R.id.gl_pintu);
        View done = puzzle.findViewById(R.id.tv_done);
        // tiles is the activity's own array; the loop below relies on each swap updating this same
        // array.
        int[] tiles = ReflectionHelpers.getField(puzzle, "tiles");
        assertEquals(9, board.getChildCount());

        // Selection sort on the board: for each cell, find the tile whose value is the cell's
        // index and swap it in. With the first three values 2, 0, 1, cell 0 finds 0 at index 1 and
        // swaps, giving 0, 2, 1. Cell 1 then finds 1 at index 2, giving 0, 1, 2.
        for (int cell = 0; cell < tiles.length; cell++) {
            int piece = cell;
            while (tiles[piece] != cell) piece++;
            if (piece != cell) swap(board, cell, piece);
        }
        // With every tile in place, the done label shows.
        assertEquals(View.VISIBLE, done.getVisibility());

        // the triangle's two blank top corners look the same, so swapping them keeps it whole
        swap(board, 0, 2);
        assertEquals(View.VISIBLE, done.getVisibility());
        // Swapping tile 0 with tile 1 breaks the picture, so the label hides again.
        swap(board, 0, 1);
        assertEquals(View.GONE, done.getVisibility());
    }

    @Test
    public void aPuzzleWithoutAPictureIsAnEmptyBoard() {
        // Position -1 names no picture, so no tiles are added.
        PintuActivity puzzle = start(PintuActivity.class,
                new Intent(app(), PintuActivity.class).putExtra("position", -1));

        assertEquals(0, ((ViewGroup) puzzle.findViewById(R.id.gl_pintu)).getChildCount());
    }

    @Test
    public void aWorkRecordIsAddedFromTheListAndEditedFromItsRow() {
        MainActivity main = start(MainActivity.class);
        // Hosting the list first puts iv_add_record on the screen.
        records(main);
        click(main.getWindow().getDecorView(), R.id.iv_add_record);
        Intent add = started(main, WorkRecordActivity.class);
        // Position -1 marks a new record, so saving twice through this same intent adds two
        // records.
        assertEquals(-1, add.getIntExtra("position", 0));
        saveRecord(add, "素描", "画三遍");
        saveRecord(add, "速写", "画五遍");

        item(records(main), 1).performClick();
        // The row's intent carries index 1. The editor opened from it shows the stored content,
        // and its save dialog comes with the stored title filled in.
        Intent row = started(main, WorkRecordActivity.class);
        assertEquals(1, row.getIntExtra("position", -1));
        WorkRecordActivity edit = start(WorkRecordActivity.class, row);
        assertEquals("画五遍", ((EditText) edit.findViewById(R.id.et_record)).getText().toString());
        click(edit.getWindow().getDecorView(), R.id.tv_save);
        assertEquals("速写", ((EditText) latestDialog().findViewById(R.id.et_record_title)).getText().toString());
        // Saving through the row's intent replaces record 1 instead of adding one. The list keeps
        // two records, with the new title second.
        saveRecord(row, "水彩", "画七遍");

        RecyclerView records = records(main);
        assertEquals(2, records.getAdapter().getItemCount());
        assertEquals("素描", ((TextView) item(records, 0).findViewById(R.id.tv_work_title)).getText().toString());
        assertEquals("水彩", ((TextView) item(records, 1).findViewById(R.id.tv_work_title)).getText().toString());
    }

    @Test
    public void aWorkRecordNeedsATitleAndContent() {
        WorkRecordActivity record = start(WorkRecordActivity.class);
        click(record.getWindow().getDecorView(), R.id.tv_save);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_record_title)).setText("素描");

        // With a title but no content, tv_sure shows the empty-field toast and leaves both the
        // dialog and the screen open.
        click(dialog.getWindow().getDecorView(), R.id.tv_sure);

        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(record.isFinishing());
    }

    @Test
    public void openingMembershipLeavesTheUserANonMember() {
        MyMemberActivity member = start(MyMemberActivity.class);
        // A non-member starts with the not-opened state text.
        assertEquals("会员状态：未开通", ((TextView) member.findViewById(R.id.tv_member_state)).getText().toString());

        // The open button leaves the payment unfinished and the user still a non-member.
        click(member.getWindow().getDecorView(), R.id.btn_open_member);

        assertEquals("支付未完成", ((TextView) member.findViewById(R.id.tv_pay_result)).getText().toString());
        assertFalse(MemberChoose.isMember(member));
        click(member.getWindow().getDecorView(), R.id.tv_member_agree);
        // The agreement link opens the privacy screen with type 3; the person tab uses 2 and 1 for
        // its two documents.
        assertEquals(3, started(member, PrivacyAppActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void personTabButtonsOpenTheirScreens() {
        MainActivity main = tab(R.id.iv_person);
        View person = shownFragment(main).requireView();
        // Both the member button and the head image open membership; each started() consumes one
        // intent.
        click(person, R.id.btn_member);
        started(main, MyMemberActivity.class);
        click(person, R.id.iv_head);
        started(main, MyMemberActivity.class);
        click(person, R.id.btn_yinsi);
        assertEquals(2, started(main, PrivacyAppActivity.class).getIntExtra("type", 0));
        click(person, R.id.btn_user_agree);
        assertEquals(1, started(main, PrivacyAppActivity.class).getIntExtra("type", 0));
        click(person, R.id.btn_about);

        // The about screen is built from the intent the tab sent; it shows the app name and
        // version text.
        AboutAppActivity about = follow(main, AboutAppActivity.class);
        assertEquals("白板画画", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** The work-record list, hosted anew on the main screen so that it reads the stored records. */
    private static RecyclerView records(MainActivity main) {
        // commitNow() creates the fragment's view before the list is looked up. A new fragment on
        // each call reloads the stored records.
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_contain, new WorkRecordFragment()).commitNow();
        return main.findViewById(R.id.rv_work);
    }

    private static void swap(ViewGroup board, int first, int second) {
        // Two taps in a row exchange the two tiles.
        board.getChildAt(first).performClick();
        board.getChildAt(second).performClick();
    }

    private static void saveRecord(Intent intent, String title, String content) {
        // Fills in the content, taps save to open the title dialog, fills in the title and
        // confirms. A complete record finishes the editor.
        WorkRecordActivity record = start(WorkRecordActivity.class, intent);
        ((EditText) record.findViewById(R.id.et_record)).setText(content);
        click(record.getWindow().getDecorView(), R.id.tv_save);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_record_title)).setText(title);
        click(dialog.getWindow().getDecorView(), R.id.tv_sure);
        assertTrue(record.isFinishing());
    }
}
