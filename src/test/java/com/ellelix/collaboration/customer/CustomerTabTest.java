package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** The customer tab: level groups from the server, a group's rows, and the row that opens the detail. */
@RunWith(RobolectricTestRunner.class)
public class CustomerTabTest {

    static CustomerFragment customerTab(MainActivity main) throws Exception {
        AppTestSupport.waitFor(() -> find(main) != null && find(main).getView() != null);
        return find(main);
    }

    private static CustomerFragment find(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CustomerFragment) {
                return (CustomerFragment) f;
            }
        }
        return null;
    }

    @Test
    public void levelGroupsListTheirOpportunitiesAndOpenTheDetail() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = customerTab(main);
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter() != null
                && levels.getExpandableListAdapter().getGroupCount() == 3);
        ExpandableListAdapter groups = levels.getExpandableListAdapter();
        levels.expandGroup(0);
        AppTestSupport.waitFor(() -> groups.getChildrenCount(0) > 0);
        SaleOppoBean first = (SaleOppoBean) groups.getChild(0, 0);
        assertEquals("陈明", first.getCustomer());

        View row = groups.getChildView(0, 0, true, null, levels);
        row.findViewById(R.id.itemLinear).performClick();
        Intent detail = AppTestSupport.waitForStart();
        assertEquals(CusOppoDetailActivity.class.getName(), detail.getComponent().getClassName());
        SaleOppoBean sent = (SaleOppoBean) detail.getSerializableExtra("saleOpporunity");
        assertEquals(first.getOid(), sent.getOid());

        CusOppoDetailActivity screen = AppTestSupport.start(CusOppoDetailActivity.class, detail);
        AppTestSupport.waitFor(() -> ((TextView) screen.findViewById(R.id.cusName)).getText().length() > 0);
        assertEquals("陈明", ((TextView) screen.findViewById(R.id.cusName)).getText().toString());
        assertNotNull(screen.findViewById(R.id.viewPager));
    }
}
