package com.ellelix.collaboration;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.AbsListView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import butterknife.internal.DebouncingOnClickListener;

import backend.BackendServer;
import scan.qrcode.core.util.ScanHelper;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the backend's replacement on a loopback port for each test, points the app's server
 * preference at it, and waits for the app's asynchronous replies.
 */
public final class AppTestSupport {
    private static BackendServer server;
    private static Application serverApp;

    private AppTestSupport() {
    }

    /**
     * Starts the backend (anew for each test) and points the server address preference at it; the privacy box is
     * ticked and storage granted, as a user does on the first start.
     */
    public static synchronized BackendServer backend() {
        if (server == null || serverApp != RuntimeEnvironment.getApplication()) {
            // each test gets the data as the data file gives it
            if (server != null) {
                server.stop();
            }
            server = BackendServer.start(0);
            serverApp = RuntimeEnvironment.getApplication();
        }
        PrefsUtils.setBaseUrl(RuntimeEnvironment.getApplication(), server.getAddress());
        PrefsUtils.putBooleanPref(RuntimeEnvironment.getApplication(), "privacy", true);
        app().grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        enableClicks();
        return server;
    }

    /**
     * Butter Knife's click listeners block clicks until a posted runnable allows them again; a test's
     * looper ends before that runnable runs, so each test starts with clicks allowed (and with no toast
     * of an earlier test's application).
     */
    private static void enableClicks() {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            // the app keeps one toast for its process; each test is a new process for it
            Field toast = ViewUtils.class.getDeclaredField("toast");
            toast.setAccessible(true);
            toast.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the main looper until the condition holds, for at most thirty seconds (a loaded machine is slow). */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** The text of the app's latest toast (its toasts show a TextView of their own), or null. */
    public static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast.getView() instanceof TextView) {
            return ((TextView) toast.getView()).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The application's shadow, which records the activities the app starts. */
    public static ShadowApplication app() {
        return shadowOf(RuntimeEnvironment.getApplication());
    }

    /** A scanner app on the phone, which takes the app's scan intent (ScanHelper.ACTION_SCAN). */
    public static void installScanner() {
        ResolveInfo scanner = new ResolveInfo();
        scanner.activityInfo = new ActivityInfo();
        scanner.activityInfo.packageName = "com.example.scanner";
        scanner.activityInfo.name = "com.example.scanner.CaptureActivity";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(ScanHelper.ACTION_SCAN), scanner);
    }

    /** Waits until the app starts an activity and takes its intent. */
    public static Intent waitForStart() throws Exception {
        waitFor(() -> app().peekNextStartedActivity() != null);
        return app().getNextStartedActivity();
    }

    /** Types the user and password on a new login screen and presses login. */
    public static LoginActivity login(String user, String password) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.login_name)).setText(user);
        ((EditText) login.findViewById(R.id.login_password)).setText(password);
        tap(login.findViewById(R.id.login_btn));
        return login;
    }

    /** Logs in as admin from the login screen and opens the main screen that the login starts. */
    public static MainActivity loginToMain() throws Exception {
        backend();
        login("admin", "admin123");
        return start(MainActivity.class, waitForStart());
    }

    /**
     * All-files access granted, as the user does once on the settings page a download opens. Robolectric
     * gives the user no external storage directory, which Environment.isExternalStorageManager() reads.
     */
    public static void allowAllFilesAccess() {
        ShadowEnvironment.addExternalDir("external");
        Application app = RuntimeEnvironment.getApplication();
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Starts the activity with a copy of the intent, its extras written to a parcel and read back, as the system
     * hands an activity its own copy (Robolectric would hand on the starting screen's very objects).
     */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        ActivityController<T> controller = Robolectric.buildActivity(type, copy);
        return controller.setup().get();
    }

    /**
     * Taps the main screen's bottom tab titled name (or, where none is, the first whose title starts
     * with it, as a count may follow) and gives its page of the given type once its view exists.
     */
    public static <T extends Fragment> T tab(MainActivity main, String name, Class<T> type) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        View tab = null;
        for (int pass = 0; pass < 2 && tab == null; pass++) {
            for (int i = 0; i < tabs.getChildCount() && tab == null; i++) {
                View v = tabs.getChildAt(i);
                String title = v instanceof TextView ? ((TextView) v).getText().toString() : "";
                if (pass == 0 ? title.equals(name) : title.startsWith(name)) {
                    tab = v;
                }
            }
        }
        if (tab == null) {
            throw new AssertionError("no tab " + name);
        }
        tap(tab);
        waitFor(() -> fragment(main, type) != null);
        shown(fragment(main, type).getView());
        return fragment(main, type);
    }

    /**
     * Fails unless the view is shown on the phone-sized screen (robolectric.properties) with a width and a
     * height inside the window, once its scrolling parents have brought it in, as the screen laid it out: what a
     * user can see.
     */
    public static <V extends View> V shown(V view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (view.isShown()) {
            view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Rect seen = new Rect();
        if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0 || !view.getGlobalVisibleRect(seen)
                || seen.isEmpty()) {
            throw new AssertionError(name(view) + " is not seen on the screen: shown " + view.isShown() + ", "
                    + view.getWidth() + "x" + view.getHeight() + ", in the window " + seen.toShortString());
        }
        return view;
    }

    /**
     * Taps the view as a user does: fails unless it is seen on the screen ({@link #shown}) and shows a word (its
     * text, or its hint while it has none) or a picture, itself or a child seen inside it; then clicks it.
     */
    public static <V extends View> V tap(V view) {
        shown(view);
        if (!showsSomething(view)) {
            throw new AssertionError(name(view) + " shows no word or picture to tap");
        }
        view.performClick();
        return view;
    }

    /** A finger down and up, at once, at (x, y) of the view (the view's own coordinates). */
    public static void fingerTap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        view.dispatchTouchEvent(down);
        view.dispatchTouchEvent(up);
        down.recycle();
        up.recycle();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Whether the view is seen showing a word (or hint) or a picture, itself or a child seen inside it. */
    public static boolean showsSomething(View view) {
        Rect seen = new Rect();
        if (!view.isShown() || !view.getGlobalVisibleRect(seen) || seen.isEmpty()) {
            return false;
        }
        Drawable background = view.getBackground();
        if (background != null && !(background instanceof ColorDrawable)) {
            return true;
        }
        if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            return true;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            for (Drawable d : text.getCompoundDrawables()) {
                if (d != null) {
                    return true;
                }
            }
            CharSequence word = text.getText().length() > 0 ? text.getText() : text.getHint();
            if ((word != null && word.toString().trim().length() > 0)
                    || (view instanceof CompoundButton && ((CompoundButton) view).getButtonDrawable() != null)) {
                return true;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (showsSomething(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String name(View view) {
        return view.getId() > 0 ? view.getResources().getResourceEntryName(view.getId())
                : view.getClass().getSimpleName();
    }

    /** The screen's fragment of the given type whose view exists, or null. */
    public static <T extends Fragment> T fragment(FragmentActivity screen, Class<T> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f) && f.getView() != null) {
                return type.cast(f);
            }
        }
        return null;
    }

    /**
     * Taps the view that opens the drawer at the end (a view seen on the screen), then plays the drawer's slide
     * frame by frame, the screen drawn as each frame draws it (Robolectric draws no frames of its own), until the
     * drawer is open.
     */
    public static void openDrawer(View opener, DrawerLayout drawer) throws Exception {
        tap(opener);
        Canvas frame = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.getRootView().draw(frame);
            return drawer.isDrawerOpen(GravityCompat.END);
        });
    }

    /**
     * A filter drawer's options as a user reaches them: opens the drawer that holds list with opener, taps the
     * group open where it is closed, scrolls the list to it and gives the tag list of the group's row as the open
     * drawer shows it.
     */
    public static RecyclerView drawerTags(View opener, ExpandableListView list, int group) throws Exception {
        View parent = list;
        while (!(parent instanceof DrawerLayout)) {
            parent = (View) parent.getParent();
        }
        openDrawer(opener, (DrawerLayout) parent);
        list.setSelectedGroup(group);
        shadowOf(Looper.getMainLooper()).idle();
        if (!list.isGroupExpanded(group)) {
            int header = list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group));
            list.performItemClick(list.getChildAt(header - list.getFirstVisiblePosition()), header, group);
            shadowOf(Looper.getMainLooper()).idle();
        }
        int row = list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, 0));
        return (RecyclerView) list.getChildAt(row - list.getFirstVisiblePosition()).findViewById(R.id.tagRecycler);
    }

    /** The lists (RecyclerViews) under the view, in the order of the view tree. */
    public static List<RecyclerView> lists(View v) {
        List<RecyclerView> out = new ArrayList<>();
        if (v instanceof RecyclerView) {
            out.add((RecyclerView) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(lists(((ViewGroup) v).getChildAt(i)));
            }
        }
        return out;
    }

    /** The list's row at position as the list shows it: the list scrolled to it, the row seen on the screen. */
    public static View listRow(AbsListView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > position);
        shown(list);
        list.setSelection(position);
        waitFor(() -> position >= list.getFirstVisiblePosition() && position - list.getFirstVisiblePosition() < list.getChildCount());
        return shown(list.getChildAt(position - list.getFirstVisiblePosition()));
    }

    /**
     * Taps the list's row at position as a user does: the row seen with a word or a picture takes the tap, itself
     * where it listens for taps, else through the list's item click.
     */
    public static View tapRow(AbsListView list, int position) throws Exception {
        View row = listRow(list, position);
        if (!showsSomething(row)) {
            throw new AssertionError("row " + position + " shows no word or picture to tap");
        }
        if (row.hasOnClickListeners()) {
            row.performClick();
        } else {
            list.performItemClick(row, position, list.getItemIdAtPosition(position));
        }
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** Presses the list's row at position long, as the list hands a long press on a seen row to its listener. */
    public static View longPressRow(AbsListView list, int position) throws Exception {
        View row = listRow(list, position);
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
        return row;
    }

    /** The group's row at child as the expandable list shows it, the group's header tapped open where it is closed. */
    public static View childRow(ExpandableListView list, int group, int child) throws Exception {
        if (!list.isGroupExpanded(group)) {
            tapRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForGroup(group)));
        }
        waitFor(() -> list.isGroupExpanded(group) && list.getExpandableListAdapter().getChildrenCount(group) > child);
        return listRow(list, list.getFlatListPosition(ExpandableListView.getPackedPositionForChild(group, child)));
    }

    /**
     * Checks that the list is seen once it holds the row, then lays it out at its full height on a phone-wide
     * screen and gives its row at position, once bound.
     */
    public static View row(RecyclerView list, int position) throws Exception {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        shown(list);
        waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            return list.findViewHolderForAdapterPosition(position) != null;
        });
        return list.findViewHolderForAdapterPosition(position).itemView;
    }
}
