package com.ellelix.collaboration.me;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.WorkLogActivity;
import com.ellelix.collaboration.activity.user.WorkLogCalendarActivity;
import com.ellelix.collaboration.weight.SwitchView;
import com.haibin.calendarview.CalendarView;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** What a user does on the me, image and attendance screens that AppTestSupport.tap does not cover. */
public final class MeTestSupport {

    private MeTestSupport() {
    }

    /** Taps the view as a user does and gives the intent of the activity that the app starts. */
    public static Intent open(View view) throws Exception {
        AppTestSupport.tap(view);
        return AppTestSupport.waitForStart();
    }

    /**
     * Taps an on/off switch: it draws its own track and knob (no word or drawable for tap's check), so it only has
     * to be seen on the screen.
     */
    public static void toggle(SwitchView box) {
        AppTestSupport.shown(box);
        box.performClick();
    }

    /**
     * Touches a tile of an image grid whose taps a touch listener of the list reads (not a click listener): a
     * finger down and up at the tile's middle, the tile seen with its picture or word.
     */
    public static void touch(View tile) {
        AppTestSupport.shown(tile);
        if (!AppTestSupport.showsSomething(tile)) {
            throw new AssertionError("the tile shows no word or picture to tap");
        }
        RecyclerView list = (RecyclerView) tile.getParent();
        float x = tile.getLeft() + tile.getWidth() / 2f;
        float y = tile.getTop() + tile.getHeight() / 2f;
        AppTestSupport.fingerTap(list, x, y);
    }

    /** Taps the n-th link of a text of links where it is drawn, as a finger does, and gives the intent it starts. */
    public static Intent tapLink(TextView text, int n) throws Exception {
        AppTestSupport.shown(text);
        Spanned spanned = (Spanned) text.getText();
        ClickableSpan link = spanned.getSpans(0, spanned.length(), ClickableSpan.class)[n];
        int middle = (spanned.getSpanStart(link) + spanned.getSpanEnd(link)) / 2;
        Layout layout = text.getLayout();
        int line = layout.getLineForOffset(middle);
        float x = text.getTotalPaddingLeft() + layout.getPrimaryHorizontal(middle);
        float y = text.getTotalPaddingTop() + (layout.getLineTop(line) + layout.getLineBottom(line)) / 2f;
        AppTestSupport.fingerTap(text, x, y);
        return AppTestSupport.waitForStart();
    }

    /**
     * Waits until the screen starts an outside activity for a result with the action (a camera, a picker) and
     * gives what it started; the screen's other starts before it are passed over.
     */
    public static ShadowActivity.IntentForResult startedForResult(Activity screen, String action) throws Exception {
        ShadowActivity.IntentForResult[] found = new ShadowActivity.IntentForResult[1];
        AppTestSupport.waitFor(() -> {
            for (ShadowActivity.IntentForResult next; found[0] == null
                    && (next = shadowOf(screen).getNextStartedActivityForResult()) != null; ) {
                if (action.equals(next.intent.getAction())) {
                    found[0] = next;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * The file that an outside app (the camera) writes to for the uri the app hands it: a file uri's path, or a
     * path under a root of the app's file provider (res/xml/file_paths.xml: external, files, cache).
     */
    public static File fileOf(Context context, Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath());
        }
        List<String> segments = uri.getPathSegments();
        String root = segments.get(0);
        File dir = "external".equals(root) ? Environment.getExternalStorageDirectory()
                : "files".equals(root) ? context.getFilesDir() : context.getCacheDir();
        return new File(dir, TextUtils.join("/", segments.subList(1, segments.size())));
    }

    /** A document in the phone's Download folder (external storage mounted), with the text given. */
    public static File phoneDocument(String name, String text) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "Download");
        dir.mkdirs();
        File doc = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write(text.getBytes("UTF-8"));
        }
        return doc;
    }

    /** Nothing in the app starts the work-log calendar (README): the test starts it plainly. */
    public static WorkLogCalendarActivity calendar() {
        return AppTestSupport.start(WorkLogCalendarActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WorkLogCalendarActivity.class));
    }

    /** Today's one log as the work-log calendar opens it when its row is tapped. */
    public static WorkLogActivity todaysLog() throws Exception {
        WorkLogCalendarActivity calendar = calendar();
        RecyclerView logs = (RecyclerView) calendar.findViewById(R.id.recyclerView);
        ((CalendarView) calendar.findViewById(R.id.calendarView)).scrollToCurrent();
        AppTestSupport.waitFor(() -> logs.getAdapter().getItemCount() == 1);
        AppTestSupport.tap(AppTestSupport.row(logs, 0));
        return AppTestSupport.start(WorkLogActivity.class, AppTestSupport.waitForStart());
    }

    /** Waits as AppTestSupport.waitFor does, with the app's clock moving on (uploads go on from delayed messages). */
    public static void waitWithClock(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }
}
