/*
 * Robolectric tests of two image-progress screens. The first taps the tab's first report row,
 * starts the recorded intent as ImageReportDetailActivity and waits for the report's title and
 * content to load. The second builds two device-picked RecyclerImageBean entries and starts
 * ImageDetailActivity directly with the index, type and data extras. It then edits the second
 * caption, saves it and checks the result the screen hands back: code 200 and the list carrying
 * the new caption.
 */
package com.ellelix.collaboration.image;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageDetailActivity;
import com.ellelix.collaboration.activity.image.ImageReportDetailActivity;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.fragment.ImageFragment;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** 形象进度: a report's detail from the tab's list, and the caption edit of the image detail. */
@RunWith(RobolectricTestRunner.class)
public class ImageReportDetailTest {

    @Test
    public void reportRowOpensItsDetail() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ImageFragment image = AppTestSupport.tab(main, "形象进度", ImageFragment.class);
        ListView reports = (ListView) image.getView().findViewById(R.id.fragment_image_list);
        AppTestSupport.waitFor(() -> reports.getAdapter() != null && reports.getAdapter().getCount() > 0);
        AppTestSupport.tapRow(reports, 0);
        // Robolectric records started activities instead of launching them, so the test takes the
        // recorded intent and starts the screen itself.
        Intent intent = AppTestSupport.waitForStart();
        assertEquals(ImageReportDetailActivity.class.getName(), intent.getComponent().getClassName());
        ImageReportDetailActivity detail = AppTestSupport.start(ImageReportDetailActivity.class, intent);
        TextView title = (TextView) detail.findViewById(R.id.image_reportdetail_title);
        // The title is filled after the detail request answers, so the test polls; the first row
        // is expected to be the March report.
        AppTestSupport.waitFor(() -> "3月形象进度".equals(title.getText().toString()));
        // The content is read once, because it arrives together with the title that was waited on.
        assertEquals("主体封顶", ((TextView) detail.findViewById(R.id.image_reportdetail_content)).getText().toString());
    }

    /** Nothing in the app starts ImageDetailActivity (see the README): it is started with the extras its code reads. */
    @Test
    public void imageDetailEditsTheCaptionAndHandsTheListBack() throws Exception {
        ArrayList<RecyclerImageBean> images = new ArrayList<>();
        for (String caption : new String[]{"东立面", "西立面"}) {
            RecyclerImageBean bean = new RecyclerImageBean();
            bean.setImgContent(caption);
            // pictures just picked on the device, as the report form hands them over
            bean.setFile(true);
            bean.setImgFullName("/sdcard/DCIM/" + caption + ".jpg");
            bean.setImgName(caption + ".jpg");
            images.add(bean);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageDetailActivity.class);
        Bundle extras = new Bundle();
        // The index is zero-based: 1 selects 西立面, which the title shows as "2/2" (index plus one
        // over a list size of two).
        extras.putInt("index", 1);
        extras.putString("type", "edit");
        // The whole ArrayList goes in as one Serializable extra under "data", the key the screen
        // reads and also returns.
        extras.putSerializable("data", images);
        intent.putExtras(extras);
        ImageDetailActivity detail = AppTestSupport.start(ImageDetailActivity.class, intent);
        // The counter and the caption are read right after start, so they come from the extras
        // without any request.
        assertEquals("2/2", ((TextView) detail.findViewById(R.id.title_Text)).getText().toString());
        EditText sign = (EditText) detail.findViewById(R.id.imagedetail_etSign);
        assertEquals("西立面", sign.getText().toString());
        sign.setText("西立面 三层");
        // The modify button stores the edited caption and reports it with a toast.
        AppTestSupport.tap(detail.findViewById(R.id.imagedetail_modfiy));
        assertEquals("编辑成功!", AppTestSupport.toastText());
        AppTestSupport.tap(detail.findViewById(R.id.title_rightlinear));
        assertTrue(detail.isFinishing());
        // The screen sets 200 as its result code, not Activity.RESULT_OK, so callers must match
        // 200.
        assertEquals(200, Shadows.shadowOf(detail).getResultCode());
        java.util.List<?> back = (java.util.List<?>) Shadows.shadowOf(detail).getResultIntent().getSerializableExtra("data");
        // Position 1 of the returned list carries the edited caption, so the change lands on the
        // bean at the given index.
        assertEquals("西立面 三层", ((RecyclerImageBean) back.get(1)).getImgContent());
    }
}
