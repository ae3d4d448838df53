package com.ellelix.collaboration.image;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.fragment.ImageFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** 形象进度: editing and deleting one's own report from the tab's long-press menu, and a new report with an image. */
@RunWith(RobolectricTestRunner.class)
public class ImageReportEditTest {

    private static ImageFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment && f.getView() != null) {
                return (ImageFragment) f;
            }
        }
        return null;
    }

    /** Opens the 形象进度 tab and waits for its reports. */
    private static ListView reports(MainActivity main) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("形象进度".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null);
        ListView list = (ListView) find(main).getView().findViewById(R.id.fragment_image_list);
        AppTestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        return list;
    }

    private static int row(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        return -1;
    }

    /** Long-presses the row and taps the menu item (R.id.left 修改, R.id.right 删除). */
    private static void menu(ListView list, int row, int item) {
        View view = list.getAdapter().getView(row, null, list);
        list.getOnItemLongClickListener().onItemLongClick(list, view, row, row);
        AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(item).performClick();
    }

    /** Runs the app's clock until the screen finishes (uploads go on from delayed messages). */
    private static void untilFinished(ImageReportActivity form) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (!form.isFinishing() && System.currentTimeMillis() < end) {
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Thread.sleep(20);
        }
        assertTrue(AppTestSupport.toastText(), form.isFinishing());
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
        title.setText("4月形象进度(修订)");
        form.findViewById(R.id.title_rightlinear).performClick();
        untilFinished(form);
        find(main).onActivityResult(100, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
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
        confirm.findViewById(R.id.dialog_clear_sure).performClick();
        AppTestSupport.waitFor(() -> "删除成功!".equals(AppTestSupport.toastText()));
        assertEquals(count - 1, list.getAdapter().getCount());
        // the next query no longer finds it
        find(main).onActivityResult(100, 200, new Intent().putExtra("refresh", true));
        AppTestSupport.waitFor(() -> list.getAdapter().getCount() == count - 1 && row(list, "3月形象进度") >= 0);
        assertEquals(-1, row(list, "4月形象进度"));
    }

    @Test
    public void newReportUploadsItsImage() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ListView list = reports(main);
        ImageFragment tab = find(main);
        tab.onMyItemClick(null, null, 1, 1); // the project menu's first project
        tab.getView().findViewById(R.id.right).performClick();
        ImageReportActivity form = AppTestSupport.start(ImageReportActivity.class, AppTestSupport.waitForStart());
        // until the server's new form has arrived the screen only says it is creating it
        AppTestSupport.waitFor(() -> {
            form.findViewById(R.id.title_rightlinear).performClick();
            return "形象图片不能为空!".equals(AppTestSupport.toastText());
        });
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "south.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3, (byte) 0xFF, (byte) 0xD9});
        }
        form.callback.onResult(Collections.singletonList(picture.getAbsolutePath()));
        ((TextView) form.findViewById(R.id.image_report_title)).setText("5月形象进度");
        form.findViewById(R.id.title_rightlinear).performClick();
        untilFinished(form);
        tab.onActivityResult(100, Shadows.shadowOf(form).getResultCode(), Shadows.shadowOf(form).getResultIntent());
        AppTestSupport.waitFor(() -> row(list, "5月形象进度") >= 0);
        ImageListBean.ResultBean.DataListBean report = (ImageListBean.ResultBean.DataListBean) list.getAdapter().getItem(row(list, "5月形象进度"));
        assertTrue(report.getAddInfo().getImgFullName(), report.getAddInfo().getImgFullName().startsWith("attachment/"));
    }
}
