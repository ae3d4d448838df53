package com.ellelix.collaboration.attendance;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.pickerview.lib.WheelView;
import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;
import com.ellelix.collaboration.me.MeTestSupport;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Logs in and drives the server-defined forms as a user does: the 考勤 tab's add menu, the form's rows and 提交. */
public final class FormTestSupport {

    private FormTestSupport() {
    }

    /** Logs in as admin and opens the main screen, as the program does before any form. */
    public static MainActivity login() throws Exception {
        return AppTestSupport.loginToMain();
    }

    /** A day counted from today, as "yyyy-MM-dd". */
    public static String day(int fromToday) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /** Taps the add button of the attendance calendar (考勤) and its entry named type; gives the intent the app starts. */
    public static Intent newVoucher(MainActivity main, String type) throws Exception {
        View calendar = AppTestSupport.tab(main, "考勤", SignInHistoryFragment.class).getView();
        AppTestSupport.tap(calendar.findViewById(R.id.addIv));
        RecyclerView entries = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        int at = 0;
        while (!type.equals(((TextView) AppTestSupport.row(entries, at).findViewById(R.id.nameTv)).getText().toString())) {
            at++;
        }
        AppTestSupport.tap(AppTestSupport.row(entries, at));
        return AppTestSupport.waitForStart();
    }

    /** The main screen comes to the front again, as when the form it started closes. */
    public static void backTo(MainActivity main) {
        ShadowInstrumentation.getInstrumentation().callActivityOnPause(main);
        ShadowInstrumentation.getInstrumentation().callActivityOnResume(main);
    }

    /**
     * The intent of a new voucher of the class, as the attendance calendar builds it; for a form that nothing in
     * the app starts (see the README's list), started plainly.
     */
    static Intent voucherIntent(Class<?> screen, String classCode, String className, String date) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen);
        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
        classBean.setClassCode(classCode);
        classBean.setClassName(className);
        intent.putExtra("classBean", classBean);
        intent.putExtra("currnetOprDate", date);
        return intent;
    }

    /** Starts the form and waits for the server's form definition to be shown. */
    public static <T extends CommonAddInitDataActivity> T open(Class<T> type, Intent intent) throws Exception {
        T form = AppTestSupport.start(type, intent);
        AppTestSupport.waitFor(() -> form.initDataMaps.get("base") != null && adapter(form) != null);
        return form;
    }

    static InitDataAdapter adapter(CommonAddInitDataActivity form) {
        RecyclerView list = recyclerOf(form, null);
        return list == null ? null : (InitDataAdapter) list.getAdapter();
    }

    /** The form list that shows the field (any form list for null). */
    static RecyclerView recyclerOf(CommonAddInitDataActivity form, InitDataBean bean) {
        List<View> lists = new ArrayList<>();
        collect(form.getWindow().getDecorView(), RecyclerView.class, lists);
        for (View v : lists) {
            RecyclerView.Adapter a = ((RecyclerView) v).getAdapter();
            if (a instanceof InitDataAdapter && (bean == null || ((InitDataAdapter) a).getItems().contains(bean))) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    private static void collect(View v, Class<?> type, List<View> out) {
        if (type.isInstance(v)) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), type, out);
            }
        }
    }

    static InitDataBean field(CommonAddInitDataActivity form, String path) {
        Map base = form.initDataMaps.get("base");
        return (InitDataBean) base.get(path);
    }

    /** The bound row of a field. */
    static View row(CommonAddInitDataActivity form, String path) throws Exception {
        RecyclerView list = recyclerOf(form, field(form, path));
        int position = ((InitDataAdapter) list.getAdapter()).getItems().indexOf(field(form, path));
        return AppTestSupport.row(list, position);
    }

    /** Types into a text field, as the keyboard does while the field has focus. */
    static void type(CommonAddInitDataActivity form, String path, String text) throws Exception {
        EditText edit = (EditText) row(form, path).findViewById(R.id.valueEt);
        if (!edit.requestFocus() || !edit.hasFocus()) {
            throw new AssertionError("the field takes no focus: " + path);
        }
        edit.setText(text);
        edit.clearFocus();
    }

    /** Taps a pick field and chooses the entry shown with the given text. */
    static void choose(CommonAddInitDataActivity form, String path, String shown) throws Exception {
        AppTestSupport.tap(row(form, path));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).toString().contains(shown)) {
                AppTestSupport.tapRow(options, i);
                return;
            }
        }
        throw new AssertionError("no option " + shown);
    }

    /** Taps a date field, turns the picker's year, month and day wheels to the day ("yyyy-MM-dd") and taps 确定. */
    static void pickDate(CommonAddInitDataActivity form, String path, String day) throws Exception {
        AppTestSupport.tap(row(form, path));
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        List<View> wheels = new ArrayList<>();
        collect(picker, WheelView.class, wheels);
        String[] ymd = day.split("-");
        for (int i = 0; i < 3; i++) {
            WheelView wheel = (WheelView) AppTestSupport.shown(wheels.get(i));
            wheel.selectItem(wheel.getAdapter().indexOf(Integer.valueOf(ymd[i])));
        }
        List<View> words = new ArrayList<>();
        collect(picker, TextView.class, words);
        for (View word : words) {
            if ("确定".equals(((TextView) word).getText().toString())) {
                AppTestSupport.tap(word);
                return;
            }
        }
        throw new AssertionError("the picker shows no 确定");
    }

    /** Taps a multi-line text field, writes the text in the editor that it opens and confirms it. */
    static void write(CommonAddInitDataActivity form, String path, String text) throws Exception {
        AppTestSupport.tap((TextView) row(form, path).findViewById(R.id.valueTv));
        View editor = AppTestSupport.app().getLatestPopupWindow().getContentView();
        AppTestSupport.shown((EditText) editor.findViewById(R.id.multTextEditView)).setText(text);
        AppTestSupport.tap(editor.findViewById(R.id.sureTv));
    }

    /**
     * Adds an image to an image list field as a user does: the field's add tile opens the phone's picker (camera
     * permission granted), which answers the intent the app started with the picked file.
     */
    static File attachImage(CommonAddInitDataActivity form, String path) throws Exception {
        RecyclerView images = (RecyclerView) row(form, path).findViewById(R.id.imageRecycler);
        AppTestSupport.app().grantPermissions(Manifest.permission.CAMERA);
        MeTestSupport.touch(AppTestSupport.row(images, images.getAdapter().getItemCount() - 1));
        ShadowActivity.IntentForResult pick = MeTestSupport.startedForResult(form, Intent.ACTION_GET_CONTENT);
        File image = File.createTempFile("proof", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, (byte) 0xFF, (byte) 0xD9});
        }
        Shadows.shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        AppTestSupport.waitFor(() -> images.getAdapter().getItemCount() == 2);
        return image;
    }

    /**
     * Waits as AppTestSupport.waitFor does, but lets the app's clock run too: the upload goes on
     * to the next file from a delayed message.
     */
    public static void waitWithClock(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Taps the form's 提交. */
    static void submit(CommonAddInitDataActivity form) {
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
    }
}
