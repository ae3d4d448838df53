/*
 * Robolectric tests of the image-progress tab, each starting from a fresh login through
 * AppTestSupport.loginToMain. The first opens the tab, waits for the report list to load, narrows
 * it with a search and then clears the search field. The second reuses the static helpers of
 * ImageReportEditTest to open a new report form for project P001 and checks that saving without
 * images is refused and leaves the form open.
 */
package com.ellelix.collaboration.image;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.fragment.ImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
        // The list fills asynchronously from the backend, so the test polls until the adapter
        // exists and holds at least one row.
        AppTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
        // More than one report is required so that the later drop to exactly one row shows the
        // search really filtered.
        assertTrue(reports.getAdapter().getCount() > 1);
        // a part of a report's name finds it
        EditText search = (EditText) image.getView().findViewById(R.id.fragment_image_searchContent);
        search.setText("4月");
        // The query runs from the editor's search action, as the keyboard's search key would send
        // it, after the text has been set.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Exactly one loaded report matches the partial name.
        AppTestSupport.waitFor(() -> reports.getAdapter().getCount() == 1);
        AppTestSupport.tap(image.getView().findViewById(R.id.fragment_image_searchClear));
        // Only the field is checked here; the list is not re-checked after clearing.
        assertEquals("", search.getText().toString());
    }

    /** The tab's project menu picks 翠湖花园 and its add button opens the new report for it. */
    @Test
    public void newReportWithoutImagesIsRefused() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ImageReportEditTest.reports(main);
        // The fragment is already shown by reports(), so its root view holds the title menu and
        // add button that newReport taps.
        View image = AppTestSupport.fragment(main, ImageFragment.class).getView();
        ImageReportActivity report = AppTestSupport.start(ImageReportActivity.class, ImageReportEditTest.newReport(image, "P001"));
        // Polls 确定 until the images-required toast appears, because that toast only comes once the
        // server's new form has arrived.
        ImageReportEditTest.refusedWithoutImages(report);
        assertFalse(report.isFinishing());
    }
}
