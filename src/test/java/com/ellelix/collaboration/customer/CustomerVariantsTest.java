package com.ellelix.collaboration.customer;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.ConsultCustomerFragment;
import com.ellelix.collaboration.fragment.RentCustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** The consult (咨客) and rent variants of the customer tab: the level groups and a keyword search. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVariantsTest {

    /** Sorts by customer level (the variants open sorted by last trace), waits for the three level groups, then searches the keyword. */
    private static ListAdapter search(Fragment tab, String keyword) throws Exception {
        AppTestSupport.waitFor(() -> tab.getView() != null);
        tab.getView().findViewById(R.id.sortLinear).performClick();
        ListView sorts = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menulv);
        for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
            if ("客户等级".equals(String.valueOf(sorts.getAdapter().getItem(i)))) {
                sorts.performItemClick(null, i, i);
            }
        }
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 3);
        EditText keywordEt = (EditText) tab.getView().findViewById(R.id.keywordEt);
        keywordEt.setText(keyword);
        keywordEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = (ListView) tab.getView().findViewById(R.id.customerLv);
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        return rows.getAdapter();
    }

    @Test
    public void consultTabGroupsByLevelAndFindsByName() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View v = tabs.getChildAt(i);
            if ("咨客".equals(((TextView) v).getText().toString())) {
                v.performClick();
            }
        }
        ConsultCustomerFragment[] tab = new ConsultCustomerFragment[1];
        AppTestSupport.waitFor(() -> {
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f instanceof ConsultCustomerFragment) {
                    tab[0] = (ConsultCustomerFragment) f;
                }
            }
            return tab[0] != null;
        });
        ListAdapter found = search(tab[0], "陈明");
        assertEquals("陈明", ((SaleOppoBean) found.getItem(0)).getCustomer());
    }

    @Test
    public void rentTabGroupsByLevelAndFindsByName() throws Exception {
        RentCustomerFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "租赁客户", RentCustomerFragment.class);
        ListAdapter found = search(tab, "陈明");
        assertEquals("陈明", ((SaleOppoBean) found.getItem(0)).getCustomer());
    }
}
