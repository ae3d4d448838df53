/*
 * Tests the tools tab's bulk SMS entry. A helper opens the tab on the main screen, checks the five
 * entries of its grid, taps the first one and starts the SMS screen from the Intent that tap
 * fires. One test fills the receiver and the text and checks the Intent handed to the SMS app. The
 * other leaves the text empty and checks the toast and that nothing is started.
 */
package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.widget.EditText;
import android.widget.GridView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.fragment.ToolsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The tools tab (工具) and its bulk SMS tool. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    /** Opens the tools tab's first entry, the bulk SMS, as a user does. */
    static MessageActivity bulkSms(MainActivity main) throws Exception {
        // The tab is looked up by its label 工具 and must hold a ToolsFragment. The helper takes the
        // main screen as an argument, so each test logs in first.
        ToolsFragment tools = AppTestSupport.tab(main, "工具", ToolsFragment.class);
        // the title shows the project the tools work on
        AppTestSupport.shown(tools.getView().findViewById(R.id.title));
        GridView menu = (GridView) tools.getView().findViewById(R.id.menuLv);
        // The entries' names are left blank in the code; their order stays as given.
        assertEquals(5, menu.getAdapter().getCount());
        // Tapping position 0 relies on the count and order checked just above.
        AppTestSupport.tapRow(menu, 0);
        // The tap only records the Intent, so the SMS screen is started from it by hand.
        Intent open = AppTestSupport.waitForStart();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
        return AppTestSupport.start(MessageActivity.class, open);
    }

    @Test
    public void bulkSmsHandsTheTextAndNumbersToTheSmsApp() throws Exception {
        MessageActivity sms = bulkSms(AppTestSupport.loginToMain());
        ((EditText) sms.findViewById(R.id.receiverPerson)).setText("13911110001");
        ((EditText) sms.findViewById(R.id.messageContent)).setText("翠湖花园新品加推");
        AppTestSupport.tap(sms.findViewById(R.id.send));
        Intent send = AppTestSupport.waitForStart();
        // A SENDTO action with a smsto: URI addresses the typed number. The text travels in the
        // sms_body extra, which SMS apps take as the draft.
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:13911110001", send.getData().toString());
        assertEquals("翠湖花园新品加推", send.getStringExtra("sms_body"));
    }

    @Test
    public void bulkSmsRefusesAnEmptyMessage() throws Exception {
        MessageActivity sms = bulkSms(AppTestSupport.loginToMain());
        ((EditText) sms.findViewById(R.id.receiverPerson)).setText("13911110001");
        AppTestSupport.tap(sms.findViewById(R.id.send));
        // The toast is read right after the tap, without waiting, so the empty check must run at
        // once. A null next started activity confirms no Intent left the screen.
        assertEquals("消息内容不能为空!", AppTestSupport.toastText());
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }
}
