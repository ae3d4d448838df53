package com.ellelix.collaboration.image;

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

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.fragment.ImageFragment;
import com.ellelix.collaboration.me.MeTestSupport;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 形象进度: editing and deleting one's own report from the tab's long-press menu, and a new report with an image. */
@RunWith(RobolectricTestRunner.class)
public class ImageReportEditTest {

    /** Opens the 形象进度 tab and waits for its reports. */
    static ListView reports(MainActivity main) throws Exception {
        ImageFragment tab = AppTestSupport.tab(main, "形象进度", ImageFragment.class);
        ListView list = (ListView) tab.getView().findViewById(R.id.fragment_image_list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps the tab's title (the project menu) and the project with the key (null: 全部项目). */
    static void project(View tab, String key) throws Exception {
        AppTestSupport.tap(tab.findViewById(R.id.titlelinear));
        ListView projects = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_list);
        int at = 0;
        while (!java.util.Objects.equals(key,
                ((InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean) projects.getAdapter().getItem(at)).getKey())) {
            at++;
        }
        AppTestSupport.tapRow(projects, at);
    }

    /** Long-presses the row and taps the menu item (R.id.left 修改, R.id.right 删除). */
    private static void menu(ListView list, int row, int item) throws Exception {
        AppTestSupport.longPressRow(list, row);
        AppTestSupport.tap(AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(item));
    }

    /** Taps a text of the form and writes the text in the editor it opens. */
    static void write(ImageReportActivity form, int id, String text) {
        AppTestSupport.tap((TextView) form.findViewById(id));
        View editor = AppTestSupport.app().getLatestPopupWindow().getContentView();
        AppTestSupport.shown((EditText) editor.findViewById(R.id.multTextEditView)).setText(text);
        AppTestSupport.tap(editor.findViewById(R.id.sureTv));
    }

    /** Taps 确定 and runs the app's clock until the form finishes (uploads go on from delayed messages). */
    static void save(ImageReportActivity form) throws Exception {
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        MeTestSupport.waitWithClock(form::isFinishing);
    }

    /**
     * The form has finished: the tab that started it for a result gets the form's result, as the system hands it
     * back.
     */
    static void backWithResult(MainActivity main, Intent started, ImageReportActivity form) {
        Shadows.shadowOf(main).receiveResult(started, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
    }

    /**
     * Adds a picture to the form as a user does: the grid's add tile opens the phone's picker (camera permission
     * granted), which answers the intent the app started with the picked file.
     */
    static void addPicture(ImageReportActivity form, File picture) throws Exception {
        RecyclerView grid = (RecyclerView) form.findViewById(R.id.image_report_recycler);
        AppTestSupport.app().grantPermissions(Manifest.permission.CAMERA);
        int count = grid.getAdapter().getItemCount();
        MeTestSupport.touch(AppTestSupport.row(grid, count - 1));
        ShadowActivity.IntentForResult pick = MeTestSupport.startedForResult(form, Intent.ACTION_GET_CONTENT);
        Shadows.shadowOf(form).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        AppTestSupport.waitFor(() -> grid.getAdapter().getItemCount() == count + 1);
    }

    /** Picks the project in the tab's title menu and taps the tab's add button; gives the intent the app starts. */
    static Intent newReport(View tab, String project) throws Exception {
        project(tab, project);
        return MeTestSupport.open(tab.findViewById(R.id.right));
    }

    /** Waits for the server's new form: until it has arrived, 确定 only says the form is being created. */
    static void refusedWithoutImages(ImageReportActivity form) throws Exception {
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
            return "形象图片不能为空!".equals(AppTestSupport.toastText());
        });
    }

    @Test
    public void editedReportShowsItsNewTitle() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ListView list = reports(main);
        menu(list, row(list, "4月形象进度"), R.id.left);
        Intent intent = AppTestSupport.waitForStart();
        assertNotNull(intent.getSerializableExtra("reportItem"));
        ImageReportActivity form = AppTestSupport.start(ImageReportActivity.class, intent);
        TextView title = (TextView) form.findViewById(R.id.image_report_title);
        AppTestSupport.waitFor(() -> "4月形象进度".equals(title.getText().toString()));
        write(form, R.id.image_report_title, "4月形象进度(修订)");
        save(form);
        backWithResult(main, intent, form);
        AppTestSupport.waitFor(() -> row(list, "4月形象进度(修订)") >= 0);
        assertEquals(-1, row(list, "4月形象进度"));
    }

    @Test
    public void deletedReportLeavesTheList() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ListView list = reports(main);
        int count = list.getAdapter().getCount();
        menu(list, row(list, "4月形象进度"), R.id.right);
        Dialog confirm = ShadowDialog.getLatestDialog();
        AppTestSupport.tap(confirm.findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> "删除成功!".equals(AppTestSupport.toastText()));
        assertEquals(count - 1, list.getAdapter().getCount());
        // the next query (全部项目 picked again from the title's menu) no longer finds it
        project(AppTestSupport.fragment(main, ImageFragment.class).getView(), null);
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == count - 1 && row(list, "3月形象进度") >= 0);
        assertEquals(-1, row(list, "4月形象进度"));
    }

    @Test
    public void newReportUploadsItsImage() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ListView list = reports(main);
        Intent started = newReport(AppTestSupport.fragment(main, ImageFragment.class).getView(), "P001");
        ImageReportActivity form = AppTestSupport.start(ImageReportActivity.class, started);
        refusedWithoutImages(form);
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "south.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        addPicture(form, picture);
        write(form, R.id.image_report_title, "5月形象进度");
        save(form);
        backWithResult(main, started, form);
        AppTestSupport.waitFor(() -> row(list, "5月形象进度") >= 0);
        ImageListBean.ResultBean.DataListBean report = (ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(row(list, "5月形象进度"));
        assertTrue(report.getAddInfo().getImgFullName(), report.getAddInfo().getImgFullName().startsWith("attachment/"));
    }
}
