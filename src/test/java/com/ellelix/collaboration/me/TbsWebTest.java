package com.ellelix.collaboration.me;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.utils.TbsReaderHelper;
import com.tencent.smtt.sdk.TbsReaderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Reading a document in the app's reader, with the confirm box a required reading shows. */
@RunWith(RobolectricTestRunner.class)
public class TbsWebTest {

    @Test
    public void aDocumentIsShownAndTickingTheBoxReportsIt() throws Exception {
        File doc = new File(RuntimeEnvironment.getApplication().getCacheDir(), "制度.txt");
        try (FileOutputStream out = new FileOutputStream(doc)) {
            out.write("考勤制度第一条".getBytes("UTF-8"));
        }
        final boolean[] read = {false};
        TbsReaderHelper.getInstance().setListener(checked -> read[0] = checked);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TbsWebActivity.class);
        intent.putExtra("filePath", doc.getAbsolutePath());
        intent.putExtra("checkRemark", "我已阅读");
        TbsWebActivity screen = AppTestSupport.start(TbsWebActivity.class, intent);

        TbsReaderView reader = (TbsReaderView) ((ViewGroup) screen.findViewById(R.id.root)).getChildAt(0);
        TextView text = (TextView) ((ScrollView) reader.getChildAt(0)).getChildAt(0);
        assertEquals("考勤制度第一条", text.getText().toString());

        CheckBox box = (CheckBox) screen.findViewById(R.id.checkbox);
        assertEquals("我已阅读", box.getText().toString());
        box.performClick();
        assertTrue(read[0]);
        assertEquals(View.GONE, box.getVisibility());
        TbsReaderHelper.getInstance().setListener(null);
    }
}
