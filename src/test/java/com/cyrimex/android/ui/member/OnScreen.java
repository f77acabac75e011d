package com.cyrimex.android.ui.member;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.Parcel;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cyrimex.android.AppHost;
import com.zhihu.matisse.ResultItem;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * What a user does on the screen in the member, community and search job tests (find what shows a
 * text, tap it, wait for a text, let pagers settle), and the system's and other apps' part there
 * (starting and closing screens, the picker's and the crop's answers, a photo on the device).
 */
public final class OnScreen {

    private OnScreen() {
    }

    /**
     * Runs what the main looper still holds at a test's end, as the app would go on running:
     * ButterKnife takes no tap in the next test until its re-enabling post has run.
     */
    public static void looperTurns() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The shown text view under root whose text is exactly text, or null. */
    public static TextView find(View root, String text) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (root instanceof TextView && ((TextView) root).getText().toString().equals(text)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Waits until the text shows under root, and taps it (the nearest clickable view that holds it). */
    public static void tap(View root, String text) {
        waitFor(root, text);
        View v = find(root, text);
        while (!v.isClickable() && v.getParent() instanceof View) {
            v = (View) v.getParent();
        }
        v.performClick();
        AppHost.settle(300);
    }

    public static void tap(Activity screen, String text) {
        tap(screen.getWindow().getDecorView(), text);
    }

    /** Taps an item of the sheet or dialog on top. */
    public static void tapInDialog(String text) {
        AppHost.settle(300);
        Dialog dialog = ShadowDialog.getLatestDialog();
        tap(dialog.getWindow().getDecorView(), text);
    }

    /** Waits until a text on the screen under root contains text. */
    public static void waitFor(View root, String text) {
        try {
            AppHost.runUntil(() -> AppHost.texts(root).stream().anyMatch(t -> t.contains(text)), 15_000);
        } catch (AssertionError e) {
            throw new AssertionError("no \"" + text + "\" in " + AppHost.texts(root));
        }
    }

    public static void waitFor(Activity screen, String text) {
        waitFor(screen.getWindow().getDecorView(), text);
    }

    public static boolean shows(Activity screen, String text) {
        return AppHost.texts(screen.getWindow().getDecorView()).stream().anyMatch(t -> t.contains(text));
    }

    /** Draws the screen frame by frame, as the display does, until its pagers have reached their pages. */
    public static void draw(Activity screen) {
        View v = screen.getWindow().getDecorView();
        Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()), Bitmap.Config.ARGB_8888);
        AppHost.runUntil(() -> {
            v.draw(new Canvas(b));
            return settled(v);
        }, 10_000);
    }

    private static boolean settled(View v) {
        if (!v.isShown()) {
            return true;
        }
        if (v instanceof ViewPager) {
            ViewPager pager = (ViewPager) v;
            if (pager.getScrollX() != pager.getCurrentItem() * (pager.getWidth() + pager.getPageMargin())) {
                return false;
            }
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (!settled(((ViewGroup) v).getChildAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** The list holder whose row shows the text, once scrolled to; null when no row shows it. */
    public static RecyclerView.ViewHolder row(RecyclerView list, String text) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            AppHost.settle(100);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder != null && AppHost.texts(holder.itemView).contains(text)) {
                return holder;
            }
        }
        return null;
    }

    /** The shown list under root that shows the text in a row. */
    public static RecyclerView listShowing(View root, String text) {
        AppHost.runUntil(() -> list(root, text) != null, 15_000);
        return list(root, text);
    }

    private static RecyclerView list(View root, String text) {
        if (!root.isShown() || !root.getGlobalVisibleRect(new Rect())) {
            return null;
        }
        if (root instanceof RecyclerView && AppHost.texts(root).contains(text)) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = list(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Starts the activity that from asked for as the system does, where AppHost.next does not:
     * the intent crosses a Parcel, so the new screen gets copies of the extras, not the asker's
     * objects. The controller lets the screen be closed as the system closes it.
     */
    public static <T extends Activity> ActivityController<T> start(Activity from, Class<T> type) {
        Intent asked = shadowOf(from).getNextStartedActivity();
        while (asked != null && !type.getName().equals(asked.getComponent().getClassName())) {
            asked = shadowOf(from).getNextStartedActivity();
        }
        if (asked == null) {
            throw new AssertionError("no " + type.getSimpleName() + " started");
        }
        Parcel parcel = Parcel.obtain();
        asked.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        delivered.setExtrasClassLoader(type.getClassLoader());
        return Robolectric.buildActivity(type, delivered).setup();
    }

    /** The user leaves the screen with Back; once it finishes, the system stops and destroys it. */
    public static void back(ActivityController<? extends Activity> screen) {
        screen.get().onBackPressed();
        AppHost.settle(300);
        if (screen.get().isFinishing()) {
            screen.pause().stop().destroy();
        }
    }

    /** The screen's last request for a result (the picker's, the crop's) is answered with RESULT_OK and this data. */
    public static void answer(Activity asking, Intent data) {
        ShadowActivity.IntentForResult asked = shadowOf(asking).getNextStartedActivityForResult();
        shadowOf(asking).receiveResult(asked.intent, Activity.RESULT_OK, data);
        AppHost.settle(300);
    }

    /** The picker's answer when the user picks that JPEG photo. */
    public static Intent picked(File photo, int w, int h) {
        ResultItem item = new ResultItem();
        item.path = photo.getPath();
        item.mimeType = "image/jpeg";
        item.width = w;
        item.height = h;
        item.size = photo.length();
        return new Intent().putParcelableArrayListExtra("matisse_result", new ArrayList<>(List.of(item)));
    }

    /** A JPEG photo of that size in the file, as the camera would leave one on the device. */
    public static File photo(File file, int w, int h) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(40, 90, 160));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }
}
