package com.ellelix.collaboration.attendance;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.fragment.SignInHistoryFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowInstrumentation;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** Logs in and drives the server-defined forms through their own adapter. */
final class FormTestSupport {

    private FormTestSupport() {
    }

    /** Logs in as admin and opens the main screen, as the program does before any form. */
    static MainActivity login() throws Exception {
        return AppTestSupport.loginToMain();
    }

    /** A day counted from today, as "yyyy-MM-dd". */
    static String day(int fromToday) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DAY_OF_MONTH, fromToday);
        return new SimpleDateFormat("yyyy-MM-dd").format(cal.getTime());
    }

    /** Taps the add button of the attendance calendar (考勤) and its entry named type; gives the intent the app starts. */
    static Intent newVoucher(MainActivity main, String type) throws Exception {
        View calendar = AppTestSupport.tab(main, "考勤", SignInHistoryFragment.class).getView();
        calendar.findViewById(R.id.addIv).performClick();
        RecyclerView entries = (RecyclerView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.recycler);
        int at = 0;
        while (!type.equals(((TextView) AppTestSupport.row(entries, at).findViewById(R.id.nameTv)).getText().toString())) {
            at++;
        }
        AppTestSupport.row(entries, at).performClick();
        return AppTestSupport.waitForStart();
    }

    /** The main screen comes to the front again, as when the form it started closes. */
    static void backTo(MainActivity main) {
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
    static <T extends CommonAddInitDataActivity> T open(Class<T> type, Intent intent) throws Exception {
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
        collect(form.getWindow().getDecorView(), lists);
        for (View v : lists) {
            RecyclerView.Adapter a = ((RecyclerView) v).getAdapter();
            if (a instanceof InitDataAdapter && (bean == null || ((InitDataAdapter) a).getItems().contains(bean))) {
                return (RecyclerView) v;
            }
        }
        return null;
    }

    private static void collect(View v, List<View> out) {
        if (v instanceof RecyclerView) {
            out.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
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
        list.setVisibility(View.VISIBLE);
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
        row(form, path).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ListView options = (ListView) dialog.findViewById(R.id.dialog_list);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            if (options.getAdapter().getItem(i).toString().contains(shown)) {
                options.performItemClick(null, i, options.getAdapter().getItemId(i));
                return;
            }
        }
        throw new AssertionError("no option " + shown);
    }

    /** A multi-line text, as its editor writes it back. */
    static void write(CommonAddInitDataActivity form, String path, String text) {
        InitDataBean bean = field(form, path);
        bean.getAddInfo().setValue(text);
        bean.getAddInfo().setValueString(text);
    }

    /** Adds a picked image file to an image list field, as the image picker's grid does. */
    static File attachImage(CommonAddInitDataActivity form, String path) throws Exception {
        row(form, path);
        File image = File.createTempFile("proof", ".jpg");
        try (FileOutputStream out = new FileOutputStream(image)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 7, 7, (byte) 0xFF, (byte) 0xD9});
        }
        RecyclerImageBean picked = new RecyclerImageBean();
        picked.setFile(true);
        picked.setImgFullName(image.getAbsolutePath());
        picked.setImgName(image.getName());
        picked.setPathStr(image.getAbsolutePath());
        List<RecyclerImageBean> images = (List<RecyclerImageBean>) field(form, path).getAddInfo().get("images");
        if (images == null) {
            images = new ArrayList<>();
            field(form, path).getAddInfo().put("images", images);
        }
        images.add(picked);
        return image;
    }

    /**
     * Waits as AppTestSupport.waitFor does, but lets the app's clock run too: the upload goes on
     * to the next file from a delayed message.
     */
    static void waitWithClock(java.util.concurrent.Callable<Boolean> condition) throws Exception {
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

    static void submit(CommonAddInitDataActivity form) {
        form.findViewById(R.id.title_rightlinear).performClick();
    }
}
