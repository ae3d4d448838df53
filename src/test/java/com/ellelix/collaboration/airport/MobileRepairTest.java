/*
 * Drives one repair from dispatch to handling through two list screens and the form each row
 * opens. repairs builds the list activity from a hand-made menu and waits for its one row. field
 * pulls one form field out of the activity's private item list, so the test can set values the way
 * a picker would. The dispatch must be saved before the handling list shows the repair as
 * dispatched. The handling must be saved before a fresh handling list shows it as handled.
 */
package com.ellelix.collaboration.airport;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.washing.activity.MobileRepairActivity;
import com.ellelix.collaboration.washing.activity.MobileRepairListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Mobile repairs: the reported repairs of a menu, a dispatch and a handling saved for one. Nothing in the app
 * starts these screens (no menu names them), so the test starts the lists plainly.
 */
@RunWith(RobolectricTestRunner.class)
public class MobileRepairTest {

    @After
    public void tearDown() throws Exception {
        // The condition holds on the first check, so the wait only gives queued work one more pass
        // before the next test starts.
        AppTestSupport.waitFor(() -> true);
    }

    @SuppressWarnings("unchecked")
    private static InitDataBean field(MobileRepairActivity form, String code) throws Exception {
        // items is private, so it is read by reflection.
        Field f = MobileRepairActivity.class.getDeclaredField("items");
        f.setAccessible(true);
        // Entries are matched on the code of their property, and the first match wins.
        for (InitDataBean b : (List<InitDataBean>) f.get(form)) {
            if (code.equals(b.getMproperty().getCode())) {
                return b;
            }
        }
        // An AssertionError rather than null, so the waits below can catch it and keep polling
        // while the form is still loading its fields.
        throw new AssertionError("no field " + code);
    }

    /** The repairs list of a menu: no menu of the app opens it, so it is started with the menu it expects. */
    private static RecyclerView repairs(String code, String name) throws Exception {
        // The same screen serves both lists; only this menu's code and name differ between the
        // calls below.
        MenuBean menu = new MenuBean();
        menu.setCode(code);
        menu.setName(name);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MobileRepairListActivity.class);
        intent.putExtra("menu", menu);
        MobileRepairListActivity screen = AppTestSupport.start(MobileRepairListActivity.class, intent);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listRecycler);
        // The wait needs exactly one row, so every caller expects a single repair in the list it
        // opens.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        return list;
    }

    @Test
    public void aReportedRepairIsDispatchedAndHandled() throws Exception {
        AppTestSupport.loginToMain();
        RecyclerView list = repairs("CloudMobileRepairDispatch", "维修派工");
        assertEquals("T2航站楼女卫洗手台漏水", AirportTestSupport.text(AppTestSupport.row(list, 0), R.id.contentTv));
        assertEquals("报修人:张伟", AirportTestSupport.text(AppTestSupport.row(list, 0), R.id.reportPeopleTv));
        assertEquals("维修进度:待派工", AirportTestSupport.text(AppTestSupport.row(list, 0), R.id.progressTv));

        AppTestSupport.tap(AppTestSupport.row(list, 0));
        // The tap's intent is handed back here so its target and extras can be checked before the
        // form is started by hand.
        Intent open = AppTestSupport.waitForStart();
        assertEquals(MobileRepairActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("PresentationRepairDispatch", open.getStringExtra("classCode"));
        MobileRepairActivity form = AppTestSupport.start(MobileRepairActivity.class, open);
        // Polls until the form's presentationRepair field holds the repair's code PR001, which
        // shows the tapped repair reached the form.
        AppTestSupport.waitFor(() -> {
            try {
                return "PR001".equals(field(form, "presentationRepair").getAddInfo().getValue());
            } catch (AssertionError e) {
                return false;
            }
        });
        // With no maintenance unit set, the save is refused with a toast.
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        // Only the text from the first quote onward is compared, so anything before the quoted
        // field name is ignored. A toast with no quote would make indexOf return -1 and substring
        // throw.
        assertEquals("'维保单位'字段不可空!", AppTestSupport.toastText().substring(AppTestSupport.toastText().indexOf("'")));
        assertFalse(form.isFinishing());

        // Both the stored code and the text shown for it are set, as a choice in the unit field
        // would set them.
        InitDataBean unit = field(form, "repairUnit");
        unit.getAddInfo().setValue("D002");
        unit.getAddInfo().setValueString("工程部");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // The form finishing is the sign the dispatch was saved.
        AppTestSupport.waitFor(form::isFinishing);

        // the handling list shows the register dispatched to its unit; a handling finishes it
        RecyclerView handling = repairs("CloudMobileRepairFix", "维修处理");
        // The handling list shows the unit set in the dispatch.
        assertEquals("维保单位:工程部", AirportTestSupport.text(AppTestSupport.row(handling, 0), R.id.repairUnitTv));
        assertEquals("维修进度:已派工", AirportTestSupport.text(AppTestSupport.row(handling, 0), R.id.progressTv));
        AppTestSupport.tap(AppTestSupport.row(handling, 0));
        // This row's intent is started at once, without the target checks made in the dispatch
        // step.
        MobileRepairActivity handle = AppTestSupport.start(MobileRepairActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> {
            try {
                // The handling form carries the repair in presentationRepairRegister rather than
                // presentationRepair.
                return "PR001".equals(field(handle, "presentationRepairRegister").getAddInfo().getValue());
            } catch (AssertionError e) {
                return false;
            }
        });
        // The handling result is free text, so its value and its shown string are the same.
        InitDataBean result = field(handle, "handleResult");
        result.getAddInfo().setValue("已更换洗手台阀门");
        result.getAddInfo().setValueString("已更换洗手台阀门");
        AppTestSupport.tap(handle.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(handle::isFinishing);
        // A new handling list is built for this check, since the earlier one was loaded before the
        // handling was saved.
        assertEquals("维修进度:已处理", AirportTestSupport.text(AppTestSupport.row(repairs("CloudMobileRepairFix", "维修处理"), 0), R.id.progressTv));
    }
}
