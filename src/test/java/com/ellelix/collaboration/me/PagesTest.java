package com.ellelix.collaboration.me;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rich-text page that a form's review rows open. */
@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    @Test
    public void richTextFieldIsShownUnderItsName() {
        // The intent the review adapters build for a rich-text row.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("title", "项目简介");
        intent.putExtra("value", "<p>一期<b>已交付</b></p>");
        WebActivity page = AppTestSupport.start(WebActivity.class, intent);
        assertEquals("项目简介", ((TextView) page.findViewById(R.id.title_Text)).getText().toString());
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<b>已交付</b>"));
        page.findViewById(R.id.title_leftlinear).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void emptyRichTextShowsAnEmptyPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class);
        intent.putExtra("title", "备注");
        WebActivity page = AppTestSupport.start(WebActivity.class, intent);
        WebView web = (WebView) page.findViewById(R.id.webView);
        assertEquals("", shadowOf(web).getLastLoadDataWithBaseURL().data);
    }
}
