/*
 * Exercises the plain paint screen, the follow screen and the copy screen by sending touches to
 * their touch views and tapping their buttons. stroke() sends a DOWN, MOVE and UP that the board
 * counts as one undoable stroke. assertPen() then reads the undo and redo icons, which show the
 * counts the board reports. The brush dialog is found by its fragment tag; each brushDialog() call
 * opens it anew, and the tests expect it to be gone after a brush or colour is picked. Two tests
 * run with native graphics so that saved files and shown bitmaps hold real pixels.
 */
package com.lanrinex.whiteboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrinex.whiteboard.pen.page.BrushInfoConfig;
import com.lanrinex.whiteboard.util.StorageHelper;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;

/** The three drawing screens: strokes, undo/redo/clear, colours, saving, pictures and leaving. */
public class DrawingTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aStrokeIsSavedAsAPictureInTheCameraFolder() throws Exception {
        // Granting the write permission lets the save go ahead; without it the screen only shows a
        // tip, as the next test checks.
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        PaintActivity paint = start(PaintActivity.class);
        stroke(paint.findViewById(R.id.paint_touch_view));

        // tv_save first shows a tip; confirm() taps its positive button to start the save.
        click(paint.getWindow().getDecorView(), R.id.tv_save);
        confirm();
        // The success toast does not come at once, so this polls for it up to 100 times with 50 ms
        // sleeps, about five seconds, running the main looper each round so the toast can be
        // posted.
        for (int i = 0; i < 100 && !"已保存到相册".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }

        assertEquals("已保存到相册", ShadowToast.getTextOfLatestToast());
        File[] saved = cameraFolder().listFiles();
        // The camera folder must hold exactly this one picture.
        assertEquals(1, saved.length);
        Bitmap picture = BitmapFactory.decodeFile(saved[0].getPath());
        // (150, 150) lies on the stroke's diagonal from (50, 50) to (250, 250) and is drawn black,
        // the starting colour. (20, 200) is far from that line and keeps the white background.
        assertEquals(Color.BLACK, picture.getPixel(150, 150));
        assertEquals(Color.WHITE, picture.getPixel(20, 200));
    }

    @Test
    public void withoutThePermissionNothingIsSaved() {
        PaintActivity paint = start(PaintActivity.class);

        // Without the granted permission, the save shows the permission toast and writes no file.
        click(paint.getWindow().getDecorView(), R.id.tv_save);

        assertEquals("请先打开权限", ShadowToast.getTextOfLatestToast());
        assertEquals(0, cameraFolder().listFiles().length);
    }

    @Test
    public void undoRedoAndClearTellWhatCanBeUndoneAndRedone() {
        PaintActivity paint = start(PaintActivity.class);
        View screen = paint.getWindow().getDecorView();
        View touch = paint.findViewById(R.id.paint_touch_view);
        assertPen(paint, false, false);
        // Trace of the board's counts: the stroke's UP gives undo 1 and redo 0, undo gives 0 and
        // 1, redo gives 1 and 0, and the confirmed clear resets both to 0.
        stroke(touch);
        assertPen(paint, true, false);
        click(screen, R.id.iv_cx);
        assertPen(paint, false, true);
        click(screen, R.id.iv_rh);
        assertPen(paint, true, false);
        click(screen, R.id.iv_clear_all);
        confirm();
        assertPen(paint, false, false);

        // the same through the brush dialog: cleartype 2 undoes, 3 redoes, 1 clears
        stroke(touch);
        // Each brushDialog() call reopens the dialog, so each of these buttons acts through a
        // fresh open of it, with the same results as the screen's own buttons.
        click(brushDialog(paint), R.id.iv_clear_layer);
        assertPen(paint, false, true);
        click(brushDialog(paint), R.id.iv_recovery_layer);
        assertPen(paint, true, false);
        // Clearing from the dialog also asks first, so it needs confirm().
        click(brushDialog(paint), R.id.iv_clear_all);
        confirm();
        assertPen(paint, false, false);

        // the dialog opened again does not repeat the clear when a brush is picked
        stroke(touch);
        // Picking a brush leaves the counts at 1 and 0, so the earlier clear choice is not applied
        // again.
        item((RecyclerView) brushDialog(paint).findViewById(R.id.rv_list), 0).performClick();
        idle();
        assertPen(paint, true, false);
    }

    @Test
    public void aBrushPickedInTheBrushDialogIsHighlightedAndDrawsOnTheScreen() {
        PaintActivity paint = start(PaintActivity.class);
        RecyclerView brushes = brushDialog(paint).findViewById(R.id.rv_list);

        // Item 1 becomes the current config, with resource id "2". Only that item gets the
        // brush_select background, and the pick closes the dialog.
        item(brushes, 1).performClick();
        idle();

        assertEquals("2", ((BrushInfoConfig) ReflectionHelpers.getField(paint, "currBrushConfig")).getRes().getId());
        assertTrue(shows(item(brushes, 1).findViewById(R.id.iv_brush).getBackground(), R.drawable.brush_select));
        assertNull(item(brushes, 0).findViewById(R.id.iv_brush).getBackground());
        assertNull(paintDialog(paint));
    }

    @Test
    public void aColourPickedInTheBrushDialogGoesToTheRendererScaledToOne() {
        PaintActivity paint = start(PaintActivity.class);
        View dialog = brushDialog(paint);
        click(dialog, R.id.iv_color_select);
        View picker = dialog.findViewById(R.id.color_pick);
        // The picker is given a 600×300 frame by hand so that the touch at (100, 60) falls inside
        // it.
        picker.layout(0, 0, 600, 300);

        touch(picker, MotionEvent.ACTION_DOWN, 100, 60);
        touch(picker, MotionEvent.ACTION_UP, 100, 60);
        idle();

        // The picked colour must differ from black and reach ShaderNative unchanged as an int. The
        // board itself hands the renderer each channel divided by 255, so 255 becomes 1.0.
        int chosen = ((BrushInfoConfig) ReflectionHelpers.getField(paint, "currBrushConfig")).getCurrColorInt();
        assertNotEquals(Color.BLACK, chosen);
        assertEquals(chosen, (int) ReflectionHelpers.getField(ShaderNative.INSTANCE, "paintColor"));
        assertNull(paintDialog(paint));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theFollowScreenShowsItsPictureAndItsUndoIcon() {
        Intent intent = new Intent(app(), FollowPicPaintActivity.class).putExtra("pic", R.drawable.pic_3);
        FollowPicPaintActivity follow = start(FollowPicPaintActivity.class, intent);

        ImageView picture = follow.findViewById(R.id.iv_pic);
        assertTrue(shows(picture.getDrawable(), R.drawable.pic_3));
        // a pick that brings no picture keeps the one shown
        Drawable shown = picture.getDrawable();
        // Request code 8 with an intent that carries no picture must leave the very same drawable
        // object in place.
        follow.onActivityResult(8, Activity.RESULT_OK, new Intent());
        assertSame(shown, picture.getDrawable());

        // The follow board reports through its own status interface, which forwards to the base
        // board's. After one stroke, undo is available and the undo icon turns active.
        stroke(follow.findViewById(R.id.touch_one_view));
        assertTrue(shows(((ImageView) follow.findViewById(R.id.iv_cx)).getDrawable(), R.drawable.ic_undo));
    }

    @Test
    public void theCopyScreenTakesThePictureChosenFromTheCameraFolder() throws Exception {
        // A 40×30 PNG is written into the camera folder first so that the gallery lists it as its
        // first item.
        File picture = new File(cameraFolder(), "1700000000000.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf((android.app.Application) app()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        CopyDescriptActivity copy = start(CopyDescriptActivity.class,
                new Intent(app(), CopyDescriptActivity.class).putExtra("pic", R.drawable.c1));

        click(copy.getWindow().getDecorView(), R.id.iv_select_pic);
        // The copy screen asks for a picture with request code 7. The gallery is started from that
        // exact intent, as the system would.
        ShadowActivity.IntentForResult request = shadowOf(copy).getNextStartedActivityForResult();
        assertEquals(7, request.requestCode);
        SelectPictureActivity gallery = start(SelectPictureActivity.class, request.intent);
        item((RecyclerView) gallery.findViewById(R.id.rv_picture), 0).performClick();

        // Tapping the first picture returns RESULT_OK with its path under imgPath. Delivering that
        // result shows the file on the copy screen, checked by its width of 40.
        assertEquals(Activity.RESULT_OK, shadowOf(gallery).getResultCode());
        Intent result = shadowOf(gallery).getResultIntent();
        assertEquals(picture.getPath(), result.getStringExtra("imgPath"));
        shadowOf(copy).receiveResult(request.intent, Activity.RESULT_OK, result);
        BitmapDrawable shown = (BitmapDrawable) ((ImageView) copy.findViewById(R.id.iv_pic)).getDrawable();
        assertEquals(40, shown.getBitmap().getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        PaintActivity paint = start(PaintActivity.class);

        // iv_back only opens a tip; the screen finishes once the tip is confirmed.
        click(paint.getWindow().getDecorView(), R.id.iv_back);
        assertFalse(paint.isFinishing());

        confirm();
        assertTrue(paint.isFinishing());
    }

    private static File cameraFolder() {
        return new File(StorageHelper.INSTANCE.getCameraPath(app()));
    }

    /** A stroke from (50, 50) to (250, 250). */
    private static void stroke(View touchView) {
        // Each event is sent alone with no history, so the board gets one move point, at (150,
        // 150), and counts the stroke on UP.
        touch(touchView, MotionEvent.ACTION_DOWN, 50, 50);
        touch(touchView, MotionEvent.ACTION_MOVE, 150, 150);
        touch(touchView, MotionEvent.ACTION_UP, 250, 250);
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same instant and the metastate is 0. The event is
        // recycled after dispatch because obtain() takes it from a pool.
        MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** The undo and redo icons show what the board can undo and redo. */
    private static void assertPen(PaintActivity paint, boolean undo, boolean redo) {
        // shows() compares the resource each icon was created from, so the icons must be set from
        // ic_undo/ic_undo_no and ic_redo/ic_redo_no.
        assertTrue(shows(((ImageView) paint.findViewById(R.id.iv_cx)).getDrawable(), undo ? R.drawable.ic_undo : R.drawable.ic_undo_no));
        assertTrue(shows(((ImageView) paint.findViewById(R.id.iv_rh)).getDrawable(), redo ? R.drawable.ic_redo : R.drawable.ic_redo_no));
    }

    private static DialogFragment paintDialog(PaintActivity paint) {
        // Null once the dialog has been dismissed and removed from the fragment manager.
        return (DialogFragment) paint.getSupportFragmentManager().findFragmentByTag("paintDialogFragment");
    }

    /** Opens the brush dialog and returns its view. */
    private static View brushDialog(PaintActivity paint) {
        // Tapping iv_show_paint opens the dialog on every call; requireView() throws if it did not
        // open.
        click(paint.getWindow().getDecorView(), R.id.iv_show_paint);
        return paintDialog(paint).requireView();
    }
}
