/*
 * Opens a server-defined form directly from a built intent, waits for its line section, and taps
 * that section's add icon twice. After each tap it checks that the form's fragmentDatasMap, keyed
 * by the line bean, holds one more row. It then types the name field and submits. The steps must
 * run in order: login, open (which waits for the base definition), the taps, then submit followed
 * by a wait that also runs the app's clock.
 */
package com.ellelix.collaboration.attendance;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MntActivity;
import com.ellelix.collaboration.bean.InitListDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static com.ellelix.collaboration.attendance.FormTestSupport.day;
import static com.ellelix.collaboration.attendance.FormTestSupport.open;
import static com.ellelix.collaboration.attendance.FormTestSupport.submit;
import static com.ellelix.collaboration.attendance.FormTestSupport.type;
import static com.ellelix.collaboration.attendance.FormTestSupport.voucherIntent;
import static org.junit.Assert.assertEquals;

/**
 * A server-defined form with a line page. Nothing in the app starts MntActivity (the form screen
 * with no hooks of its own), so the test starts it with the class extra its code reads.
 */
@RunWith(RobolectricTestRunner.class)
public class FormLinesTest {

    @Test
    public void aLineIsAddedOnItsPageAndSavedWithTheForm() throws Exception {
        FormTestSupport.login();
        Intent intent = voucherIntent(MntActivity.class, "ImageProgressEeport", "形象进度", day(0));
        MntActivity form = open(MntActivity.class, intent);
        ViewGroup lines = (ViewGroup) form.findViewById(R.id.containerLinear);
        // The line section is filled only after the definition arrives. The add icon is therefore
        // looked up only once the container has a child.
        AppTestSupport.waitFor(() -> lines.getChildCount() > 0);
        View addIv = lines.findViewById(R.id.addIv);
        // The line bean comes from the icon's tag under R.string.data_empty. The same instance is
        // the key read from fragmentDatasMap below.
        InitListDataBean.AddInfoBean.LinesBean line = (InitListDataBean.AddInfoBean.LinesBean) addIv.getTag(R.string.data_empty);
        assertEquals("ImageProgressEeportLine", line.getMClassCode());

        AppTestSupport.tap(addIv);
        AppTestSupport.waitFor(() -> {
            // The map has no entry for the line before the first tap, so null counts as not yet
            // added instead of failing.
            List<?> rows = form.fragmentDatasMap.get(line);
            return rows != null && rows.size() == 1;
        });
        AppTestSupport.tap(addIv);
        // The second tap must grow the same list to two rows, not replace it.
        AppTestSupport.waitFor(() -> form.fragmentDatasMap.get(line).size() == 2);

        type(form, "name", "三号楼封顶");
        submit(form);
        // waitWithClock idles the main looper in 250 ms steps for up to 20 s until the form is
        // finishing.
        FormTestSupport.waitWithClock(form::isFinishing);
    }
}
