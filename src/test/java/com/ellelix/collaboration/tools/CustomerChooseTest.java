package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.CustomerChooseActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Choosing the bulk SMS's customers (客户选择): the project's sales opportunities, handed back to the caller. */
@RunWith(RobolectricTestRunner.class)
public class CustomerChooseTest {

    @Test
    public void listsTheProjectsCustomersAndHandsTheChoiceBack() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        MessageActivity sms = AppTestSupport.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        sms.findViewById(R.id.addContact).performClick();
        Intent open = AppTestSupport.waitForStart();
        assertEquals(CustomerChooseActivity.class.getName(), open.getComponent().getClassName());
        CustomerChooseActivity choose = AppTestSupport.start(CustomerChooseActivity.class, open);
        ListView customers = (ListView) choose.findViewById(R.id.customerLv);
        AppTestSupport.waitFor(() -> customers.getAdapter().getCount() > 0);
        choose.findViewById(R.id.sureTv).performClick();
        assertEquals(200, shadowOf(choose).getResultCode());
    }
}
