package com.lanrinex.whiteboard;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.lanrinex.whiteboard.model.Fruit;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.Serializable;
import java.lang.reflect.Proxy;
import java.util.List;

/**
 * What the tests share: the app starts as the manifest says (a normal, non-debug run), and the
 * tests drive it through its own views.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    static Context app() {
        return RuntimeEnvironment.getApplication();
    }

    /** The "user_play" preferences: play counts and reward flags. */
    static SharedPreferences plays() {
        return app().getSharedPreferences("user_play", Context.MODE_PRIVATE);
    }

    /** Runs everything the main thread has queued, e.g. the ad stand-in's answers. */
    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static <T extends Activity> T start(Class<T> type) {
        return start(type, new Intent(app(), type));
    }

    /** Builds the activity that [from] started last, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = started(from, type);
        return start(type, next);
    }

    /** The intent [from] started last, checked to target [type]. */
    static Intent started(Activity from, Class<?> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(type.getName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + next);
        }
        return next;
    }

    static void click(View root, int id) {
        root.findViewById(id).performClick();
        idle();
    }

    static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** Taps "确定" of the tip that DialogUtils shows. */
    static void confirm() {
        ((androidx.appcompat.app.AlertDialog) latestDialog()).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
    }

    static boolean shows(Drawable drawable, int res) {
        return drawable != null && shadowOf(drawable).getCreatedFromResId() == res;
    }

    /** The main screen with one of its bottom tabs tapped. */
    static MainActivity tab(int id) {
        MainActivity main = start(MainActivity.class);
        click((View) main.findViewById(R.id.iv_follow_pic).getParent(), id);
        return main;
    }

    static Fragment shownFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentById(R.id.fragment_contain);
    }

    /** The item view at [position] of a laid-out list. */
    static View item(RecyclerView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The intent WhiteBoardFragment sends for a lesson category. */
    static Intent lessons(int count, List<Fruit> list) {
        return new Intent(app(), OssVideosActivity.class).putExtra("raw", list.get(0).getUrl())
                .putExtra("list", (Serializable) list).putExtra("count", count);
    }

    /** A listener of any interface that records the names of the calls it gets. */
    static <T> T recorder(Class<T> type, List<String> calls) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            return null;
        }));
    }

    static void setMember() {
        app().getSharedPreferences("member", Context.MODE_PRIVATE).edit().putBoolean("is_member", true).commit();
    }
}
