package com.ellelix.collaboration.image;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.fragment.ImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 形象进度: the reports of the tab, and a new report that is refused without images. */
@RunWith(RobolectricTestRunner.class)
public class ImageProgressTest {

    private static ImageFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ImageFragment && f.getView() != null) {
                return (ImageFragment) f;
            }
        }
        return null;
    }

    @Test
    public void imageTabListsTheReports() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("形象进度".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null);
        ListView reports = (ListView) find(main).getView().findViewById(R.id.fragment_image_list);
        AppTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
        assertTrue(reports.getAdapter().getCount() > 0);
    }

    @Test
    public void newReportWithoutImagesIsRefused() throws Exception {
        AppTestSupport.backend();
        AppTestSupport.login("admin", "admin123");
        AppTestSupport.waitForStart();
        // the intent the tab's add button builds for the chosen project
        InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean project =
                new InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean();
        project.setKey("P001");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageReportActivity.class);
        intent.putExtra("project", project);
        ImageReportActivity report = AppTestSupport.start(ImageReportActivity.class, intent);
        // until the server's new form has arrived the screen only says it is creating it
        AppTestSupport.waitFor(() -> {
            report.findViewById(R.id.title_rightlinear).performClick();
            return "形象图片不能为空!".equals(AppTestSupport.toastText());
        });
        assertFalse(report.isFinishing());
    }
}
