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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/** The picture tabs, the puzzle, the work records, membership and the person tab. */
public class ScreensTest extends AppTest {

    @Test
    public void followTabOpensTheFreePictureAndLocksTheOthers() {
        MainActivity main = tab(R.id.iv_follow_pic);
        RecyclerView pictures = shownFragment(main).requireView().findViewById(R.id.rv_pic);

        item(pictures, 0).findViewById(R.id.iv_bg).performClick();
        assertEquals(R.drawable.pic_1, started(main, FollowPicPaintActivity.class).getIntExtra("pic", 0));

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
        assertEquals(R.drawable.r3, started(main, CopyDescriptActivity.class).getIntExtra("pic", 0));

        click(copy, R.id.layout_dw);
        assertTrue(shows(((ImageView) copy.findViewById(R.id.iv_dw)).getDrawable(), R.drawable.dwxz));
        assertTrue(shows(((ImageView) copy.findViewById(R.id.iv_rw)).getDrawable(), R.drawable.rw));
        assertEquals(View.VISIBLE, copy.findViewById(R.id.line_dw).getVisibility());
        assertEquals(View.GONE, copy.findViewById(R.id.line_rw).getVisibility());
        assertTrue(shows(((ImageView) item(pictures, 0).findViewById(R.id.iv_bg)).getDrawable(), R.drawable.d1));

        item(pictures, 1).findViewById(R.id.iv_bg).performClick();
        started(main, MyMemberActivity.class);
    }

    @Test
    public void puzzleTabOpensAPuzzleThatIsSolvedBySwappingTiles() {
        MainActivity main = tab(R.id.iv_yzpt);
        item((RecyclerView) shownFragment(main).requireView().findViewById(R.id.rv_pic), 0)
                .findViewById(R.id.iv_bg).performClick();
        PintuActivity puzzle = follow(main, PintuActivity.class);
        ViewGroup board = puzzle.findViewById(R.id.gl_pintu);
        int[] tiles = ReflectionHelpers.getField(puzzle, "tiles");
        assertEquals(9, board.getChildCount());

        int swaps = 0;
        for (int cell = 0; cell < tiles.length; cell++) {
            int piece = cell;
            while (tiles[piece] != cell) piece++;
            if (piece != cell) {
                assertEquals(View.GONE, puzzle.findViewById(R.id.tv_done).getVisibility());
                board.getChildAt(cell).performClick();
                board.getChildAt(piece).performClick();
                swaps++;
            }
        }

        assertTrue(swaps > 0);
        assertEquals(View.VISIBLE, puzzle.findViewById(R.id.tv_done).getVisibility());
        assertEquals("拼图完成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPuzzleWithoutAPictureIsAnEmptyBoard() {
        PintuActivity puzzle = start(PintuActivity.class,
                new Intent(app(), PintuActivity.class).putExtra("position", -1));

        assertEquals(0, ((ViewGroup) puzzle.findViewById(R.id.gl_pintu)).getChildCount());
    }

    @Test
    public void aWorkRecordIsAddedEditedAndListed() {
        saveRecord(new Intent(app(), WorkRecordActivity.class), "素描", "画三遍");
        WorkRecordActivity edit = start(WorkRecordActivity.class,
                new Intent(app(), WorkRecordActivity.class).putExtra("position", 0));
        assertEquals("画三遍", ((EditText) edit.findViewById(R.id.et_record)).getText().toString());
        click(edit.getWindow().getDecorView(), R.id.tv_save);
        assertEquals("素描", ((EditText) latestDialog().findViewById(R.id.et_record_title)).getText().toString());
        saveRecord(new Intent(app(), WorkRecordActivity.class).putExtra("position", 0), "速写", "画五遍");

        MainActivity main = start(MainActivity.class);
        main.getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_contain, new WorkRecordFragment()).commitNow();
        RecyclerView records = main.findViewById(R.id.rv_work);
        assertEquals(1, records.getAdapter().getItemCount());
        assertEquals("速写", ((TextView) item(records, 0).findViewById(R.id.tv_work_title)).getText().toString());
    }

    @Test
    public void aWorkRecordNeedsATitleAndContent() {
        WorkRecordActivity record = start(WorkRecordActivity.class);
        click(record.getWindow().getDecorView(), R.id.tv_save);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_record_title)).setText("素描");

        click(dialog.getWindow().getDecorView(), R.id.tv_sure);

        assertEquals("标题和内容不能为空", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
        assertFalse(record.isFinishing());
    }

    @Test
    public void openingMembershipLeavesTheUserANonMember() {
        MyMemberActivity member = start(MyMemberActivity.class);
        assertEquals("会员状态：未开通", ((TextView) member.findViewById(R.id.tv_member_state)).getText().toString());

        click(member.getWindow().getDecorView(), R.id.btn_open_member);

        assertEquals("支付未完成", ((TextView) member.findViewById(R.id.tv_pay_result)).getText().toString());
        assertFalse(MemberChoose.isMember(member));
        click(member.getWindow().getDecorView(), R.id.tv_member_agree);
        assertEquals(3, started(member, PrivacyAppActivity.class).getIntExtra("type", 0));
    }

    @Test
    public void personTabButtonsOpenTheirScreens() {
        MainActivity main = tab(R.id.iv_person);
        View person = shownFragment(main).requireView();
        click(person, R.id.btn_member);
        started(main, MyMemberActivity.class);
        click(person, R.id.iv_head);
        started(main, MyMemberActivity.class);
        click(person, R.id.btn_yinsi);
        assertEquals(2, started(main, PrivacyAppActivity.class).getIntExtra("type", 0));
        click(person, R.id.btn_user_agree);
        assertEquals(1, started(main, PrivacyAppActivity.class).getIntExtra("type", 0));
        click(person, R.id.btn_about);

        AboutAppActivity about = follow(main, AboutAppActivity.class);
        assertEquals("白板画画", ((TextView) about.findViewById(R.id.tv_app_name)).getText().toString());
        assertEquals("版本 1.0", ((TextView) about.findViewById(R.id.tv_version)).getText().toString());
    }

    /** The main screen with one of its bottom tabs tapped. */
    private static MainActivity tab(int id) {
        MainActivity main = start(MainActivity.class);
        click((View) main.findViewById(R.id.iv_follow_pic).getParent(), id);
        return main;
    }

    private static void saveRecord(Intent intent, String title, String content) {
        WorkRecordActivity record = start(WorkRecordActivity.class, intent);
        ((EditText) record.findViewById(R.id.et_record)).setText(content);
        click(record.getWindow().getDecorView(), R.id.tv_save);
        Dialog dialog = latestDialog();
        ((EditText) dialog.findViewById(R.id.et_record_title)).setText(title);
        click(dialog.getWindow().getDecorView(), R.id.tv_sure);
        assertTrue(record.isFinishing());
    }
}
