package com.ellelix.collaboration.sale;

import android.content.Intent;
import android.widget.ExpandableListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.sale.ContactListActivity;
import com.ellelix.collaboration.bean.HomeSaleContaceInfoBean;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The deal list that a count row of the sale home opens, grouped by project. */
@RunWith(RobolectricTestRunner.class)
public class ContactListTest {

    private static Intent contracts(MainActivity main, String start, String end) throws Exception {
        JSONObject filter = new JSONObject();
        filter.put("project", "P001,P002");
        filter.put("startDate", start);
        filter.put("endDate", end);
        return new Intent(main, ContactListActivity.class).putExtra("filter", filter.toString())
                .putExtra("classCode", "saleContract").putExtra("title", "房屋签约");
    }

    @Test
    public void signedCountOpensTheContractsOfTheRange() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ContactListActivity screen = AppTestSupport.start(ContactListActivity.class, contracts(main, "2024-03-01", "2024-03-31"));
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.dataExpandableLv);
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(1, list.getExpandableListAdapter().getGroupCount());
        HomeSaleContaceInfoBean.ResultBean group = (HomeSaleContaceInfoBean.ResultBean) list.getExpandableListAdapter().getGroup(0);
        assertEquals("翠湖花园", group.getName());
        assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
    }

    @Test
    public void rangeWithoutDealsListsNothing() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ContactListActivity screen = AppTestSupport.start(ContactListActivity.class, contracts(main, "2023-01-01", "2023-01-31"));
        ExpandableListView list = (ExpandableListView) screen.findViewById(R.id.dataExpandableLv);
        AppTestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
        assertEquals(0, list.getExpandableListAdapter().getGroupCount());
    }
}
