package com.ellelix.collaboration.customer;

import android.content.Intent;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** A new trace of an opportunity needs its trace type before anything is sent. */
@RunWith(RobolectricTestRunner.class)
public class NewTraceTest {

    @Before
    public void freshClicks() throws Exception {
        CustomerTabTest.enableClicks();
    }

    @Test
    public void traceWithoutTypeIsRefused() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        // as the detail screen's "+新建跟进" starts it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewTraceActivity.class);
        intent.putExtra("saleOpporunity", CustomerChangesTest.row(main, "SO001"));
        NewTraceActivity trace = AppTestSupport.start(NewTraceActivity.class, intent);
        ShadowToast.reset();
        trace.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("跟进类型不能为空，请核实！", CustomerTabTest.lastToast());
        assertFalse(trace.isFinishing());
    }
}
