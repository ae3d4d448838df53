/*
 * Tests of the consult and rent customer tabs, each run after logging in to the main screen. The
 * shared search helper waits for the tab's view and switches the sort to customer level through
 * the sort popup. It then waits for the level groups, types the keyword into the search box and
 * fires the search action, and returns the list once it holds exactly one row. The add test fills
 * the consult form, saves it, and scans the tab's customer list for a row with both the new name
 * and phone.
 */
package com.ellelix.collaboration.customer;

import android.support.v4.app.Fragment;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.AddConsultCusOppoActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.ConsultCustomerFragment;
import com.ellelix.collaboration.fragment.RentCustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The consult (咨客) and rent variants of the customer tab: the level groups, a keyword search and a new consult customer. */
@RunWith(RobolectricTestRunner.class)
public class CustomerVariantsTest {

    /** Sorts by customer level (the variants open sorted by last trace), waits for the three level groups, then searches the keyword. */
    private static ListAdapter search(Fragment tab, String keyword) throws Exception {
        // The chosen tab may not have its view yet, so every findViewById below waits on this.
        AppTestSupport.waitFor(() -> tab.getView() != null);
        AppTestSupport.tap(tab.getView().findViewById(R.id.sortLinear));
        // The sort menu opens in a popup window rather than in the tab's view, so it is read from
        // the latest popup.
        ListView sorts = (ListView) AppTestSupport.app().getLatestPopupWindow().getContentView().findViewById(R.id.menulv);
        // The entry is matched by its text, not by a fixed position, so the menu's order does not
        // matter; only the first match is tapped.
        for (int i = 0; i < sorts.getAdapter().getCount(); i++) {
            if ("客户等级".equals(String.valueOf(sorts.getAdapter().getItem(i)))) {
                AppTestSupport.tapRow(sorts, i);
                break;
            }
        }
        ExpandableListView levels = (ExpandableListView) tab.getView().findViewById(R.id.levelElv);
        AppTestSupport.waitFor(() -> levels.getExpandableListAdapter().getGroupCount() == 3);
        AppTestSupport.shown(levels);
        AppTestSupport.tap(tab.getView().findViewById(R.id.searchLinear));
        EditText keywordEt = AppTestSupport.shown((EditText) tab.getView().findViewById(R.id.keywordEt));
        keywordEt.setText(keyword);
        // Fires the search as the keyboard's search key would, after the text is set.
        keywordEt.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        ListView rows = (ListView) tab.getView().findViewById(R.id.customerLv);
        // The adapter can be null until results arrive, so it is checked before getCount; exactly
        // one row means the keyword matched a single customer.
        AppTestSupport.waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        return AppTestSupport.shown(rows).getAdapter();
    }

    @Test
    public void consultTabGroupsByLevelAndFindsByName() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ConsultCustomerFragment tab = AppTestSupport.tab(main, "咨客", ConsultCustomerFragment.class);
        ListAdapter found = search(tab, "刘洋");
        assertEquals("刘洋", ((SaleOppoBean) found.getItem(0)).getCustomer());
    }

    @Test
    public void newConsultCustomerIsSaved() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ConsultCustomerFragment tab = AppTestSupport.tab(main, "咨客", ConsultCustomerFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.addIv));
        AddConsultCusOppoActivity form = AppTestSupport.start(AddConsultCusOppoActivity.class, AppTestSupport.waitForStart());
        ContactSaveTest.type(ContactSaveTest.field(form, "客户姓名"), "赵敏");
        ContactSaveTest.type(ContactSaveTest.field(form, "手机"), "13922220002");
        // The title bar's right button saves the form here, as on the other edit screens of these
        // tests.
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // The form finishing marks a completed save, so the list is read only after it.
        AppTestSupport.waitFor(form::isFinishing);
        boolean listed = false;
        // The |= keeps one hit across all rows, but name and phone must match on the same row; a
        // row with only the name never counts.
        for (SaleOppoBean row : CustomerChangesTest.list(main)) {
            listed |= "赵敏".equals(row.getCustomer()) && "13922220002".equals(row.getCustomer$$linkTel());
        }
        assertTrue(listed);
    }

    @Test
    public void rentTabGroupsByLevelAndFindsByName() throws Exception {
        RentCustomerFragment tab = AppTestSupport.tab(AppTestSupport.loginToMain(), "租赁客户", RentCustomerFragment.class);
        ListAdapter found = search(tab, "陈明");
        assertEquals("陈明", ((SaleOppoBean) found.getItem(0)).getCustomer());
    }
}
