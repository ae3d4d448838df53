package com.ellelix.collaboration.image;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.fragment.ImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 形象进度: the reports of the tab, and a new report that is refused without images. */
@RunWith(RobolectricTestRunner.class)
public class ImageProgressTest {

    @Test
    public void imageTabListsTheReports() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ImageFragment image = AppTestSupport.tab(main, "形象进度", ImageFragment.class);
        ListView reports = (ListView) image.getView().findViewById(R.id.fragment_image_list);
        AppTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
        assertTrue(reports.getAdapter().getCount() > 1);
        // a part of a report's name finds it
        EditText search = (EditText) image.getView().findViewById(R.id.fragment_image_searchContent);
        search.setText("4月");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> reports.getAdapter().getCount() == 1);
    }

    /** The tab's project menu picks 翠湖花园 and its add button opens the new report for it. */
    @Test
    public void newReportWithoutImagesIsRefused() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        View image = AppTestSupport.tab(main, "形象进度", ImageFragment.class).getView();
        ListView reports = (ListView) image.findViewById(R.id.fragment_image_list);
        AppTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
        image.findViewById(R.id.titlelinear).performClick();
        ListView projects = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menu_item_list);
        int at = 0;
        while (!"P001".equals(((InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean) projects.getAdapter().getItem(at)).getKey())) {
            at++;
        }
        projects.performItemClick(projects.getAdapter().getView(at, null, projects), at, at);
        image.findViewById(R.id.right).performClick();
        ImageReportActivity report = AppTestSupport.start(ImageReportActivity.class, AppTestSupport.waitForStart());
        // until the server's new form has arrived the screen only says it is creating it
        AppTestSupport.waitFor(() -> {
            report.findViewById(R.id.title_rightlinear).performClick();
            return "形象图片不能为空!".equals(AppTestSupport.toastText());
        });
        assertFalse(report.isFinishing());
    }
}
