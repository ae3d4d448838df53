package com.ellelix.collaboration.tools;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.fragment.ToolsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The tools tab (工具) and its bulk SMS tool. */
@RunWith(RobolectricTestRunner.class)
public class ToolsTabTest {

    private static ToolsFragment toolsTab(MainActivity main) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("工具".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main) != null && find(main).getView() != null);
        return find(main);
    }

    private static ToolsFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof ToolsFragment) {
                return (ToolsFragment) f;
            }
        }
        return null;
    }

    @Test
    public void toolsTabListsItsEntriesAndTheFirstOpensBulkSms() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ToolsFragment tools = toolsTab(main);
        GridView menu = (GridView) tools.getView().findViewById(R.id.menuLv);
        // The entries' names are left blank in the code; their order stays as given.
        assertEquals(5, menu.getAdapter().getCount());
        menu.performItemClick(null, 0, 0);
        Intent open = AppTestSupport.waitForStart();
        assertEquals(MessageActivity.class.getName(), open.getComponent().getClassName());
    }

    @Test
    public void bulkSmsHandsTheTextAndNumbersToTheSmsApp() throws Exception {
        AppTestSupport.loginToMain();
        MessageActivity sms = AppTestSupport.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ((EditText) sms.findViewById(R.id.receiverPerson)).setText("13911110001");
        ((EditText) sms.findViewById(R.id.messageContent)).setText("翠湖花园新品加推");
        sms.findViewById(R.id.send).performClick();
        Intent send = AppTestSupport.waitForStart();
        assertEquals(Intent.ACTION_SENDTO, send.getAction());
        assertEquals("smsto:13911110001", send.getData().toString());
        assertEquals("翠湖花园新品加推", send.getStringExtra("sms_body"));
    }

    @Test
    public void bulkSmsRefusesAnEmptyMessage() throws Exception {
        AppTestSupport.loginToMain();
        MessageActivity sms = AppTestSupport.start(MessageActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ((EditText) sms.findViewById(R.id.receiverPerson)).setText("13911110001");
        sms.findViewById(R.id.send).performClick();
        assertEquals("消息内容不能为空!", AppTestSupport.toastText());
        assertNull(AppTestSupport.app().getNextStartedActivity());
    }
}
