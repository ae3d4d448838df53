package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.activity.customer.DistrictDetailActivity;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Distribution from the customer tab's selection bar: two customers ticked, a salesman picked and
 * saved; the opportunities then belong to him and the detail's 分配 tab lists the distribution.
 */
@RunWith(RobolectricTestRunner.class)
public class DistributeTest {

    @Test
    public void distributionFromTheTabMovesTheCustomersAndShowsInTheirHistory() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = CustomerTabTest.customerTab(main);
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter() != null
                && levels.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter groups = levels.getExpandableListAdapter();
        for (int g = 0; g < 2; g++) {
            levels.expandGroup(g);
            final int group = g;
            AppTestSupport.waitFor(() -> groups.getChildrenCount(group) > 0);
        }
        AppTestSupport.backend(); // allows Butter Knife clicks again
        tab.getView().findViewById(R.id.district).performClick();
        for (int g = 0; g < 2; g++) {
            groups.getChildView(g, 0, true, null, levels).findViewById(R.id.checkbox).performClick();
        }
        PopupWindow bar = ReflectionHelpers.getField(tab, "popupWindow");
        bar.getContentView().findViewById(R.id.checkSure).performClick();
        Intent start = AppTestSupport.waitForStart();
        assertEquals(DistributeActivity.class.getName(), start.getComponent().getClassName());
        assertEquals(2, ((List<?>) start.getSerializableExtra("list")).size());
        DistributeActivity screen = AppTestSupport.start(DistributeActivity.class, start);

        AppTestSupport.backend(); // allows Butter Knife clicks again
        ShadowToast.reset();
        screen.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("新业务员不可为空!", AppTestSupport.toastText());

        // no project kept from earlier: the new project is picked from the company/project dialog
        AppTestSupport.backend();
        screen.findViewById(R.id.newProjectLinear).performClick();
        ExpandableListView projects = (ExpandableListView) find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ExpandableListView.class);
        ExpandableListAdapter choices = projects.getExpandableListAdapter();
        for (int c = 0, flat = 0; c < choices.getGroupCount(); c++, flat++) {
            projects.expandGroup(c);
            for (int p = 0; p < choices.getChildrenCount(c); p++) {
                flat++;
                if ("P001".equals(((KeyValueBean) choices.getChild(c, p)).getKey())) {
                    projects.performItemClick(choices.getChildView(c, p, false, null, projects), flat, 0);
                }
            }
        }
        assertEquals("翠湖花园", ((TextView) screen.findViewById(R.id.newProject)).getText().toString());
        ListView salesmen = (ListView) screen.findViewById(R.id.saleLv);
        ListAdapter rows = salesmen.getAdapter();
        int admin = -1;
        for (int i = 0; i < rows.getCount(); i++) {
            admin = "S001".equals(((KeyValueBean) rows.getItem(i)).getKey()) ? i : admin;
        }
        assertTrue(admin >= 0);
        rows.getView(admin, null, salesmen).findViewById(R.id.singleBox).performClick();
        AppTestSupport.backend();
        screen.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(screen::isFinishing);
        SaleOppoBean so001 = CustomerChangesTest.row(main, "SO001");
        assertEquals("S001", so001.getAddInfo().getValueObject().getSales().getOid());
        assertEquals("S001", CustomerChangesTest.row(main, "SO002").getAddInfo().getValueObject().getSales().getOid());

        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class,
                new Intent(main, CusOppoDetailActivity.class).putExtra("saleOpporunity", so001));
        AppTestSupport.waitFor(() -> tabTitled(detail.findViewById(R.id.tabLayout), "分配") != null);
        tabTitled(detail.findViewById(R.id.tabLayout), "分配").performClick();
        AppTestSupport.waitFor(() -> detail.findViewById(R.id.districtLv) != null
                && ((ListView) detail.findViewById(R.id.districtLv)).getAdapter().getCount() > 0);
        ListView history = (ListView) detail.findViewById(R.id.districtLv);
        assertEquals(1, history.getAdapter().getCount());
        history.performItemClick(null, 0, 0);
        Intent shown = AppTestSupport.waitForStart();
        DistrictDetailActivity record = AppTestSupport.start(DistrictDetailActivity.class, shown);
        assertEquals("陈明", ((TextView) record.findViewById(R.id.customerTv)).getText().toString());
        assertFalse(((TextView) record.findViewById(R.id.districtDate)).getText().toString().isEmpty());
    }

    private static View find(View v, Class<?> type) {
        if (type.isInstance(v)) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View tabTitled(View v, String title) {
        if (v instanceof TextView && title.equals(((TextView) v).getText().toString())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = tabTitled(((ViewGroup) v).getChildAt(i), title);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
