/*
 * Opens the work contact bill report from the 经营看板 tab's contract chart and searches it by
 * keyword. A search runs from the keyboard's search action. One keyword matches one bill and the
 * other matches none. The clear button empties the keyword before the second search.
 */
package com.ellelix.collaboration.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.fragment.TreasureFragment;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Work contact bills: the report screen that the business board's contract chart opens, searched by keyword. */
@RunWith(RobolectricTestRunner.class)
public class WorkContactBillTest {

    @Test
    public void aKeywordListsTheMatchingBills() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        TreasureFragment board = AppTestSupport.tab(main, "经营看板", TreasureFragment.class);
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class,
                MeTestSupport.open(board.getView().findViewById(R.id.numberChartLinear)));
        // The screen adds the bill list as a fragment after it starts, so the test waits for the
        // fragment before reading its views.
        AppTestSupport.waitFor(() -> AppTestSupport.fragment(screen, WorkContactBillFragment.class) != null);
        View bills = AppTestSupport.fragment(screen, WorkContactBillFragment.class).getView();
        // Tapping the search row makes the keyword field appear, and the field is checked to be on
        // screen before typing.
        AppTestSupport.tap(bills.findViewById(R.id.searchLinear));
        EditText keyword = AppTestSupport.shown((EditText) bills.findViewById(R.id.keywordEt));
        RecyclerView list = (RecyclerView) bills.findViewById(R.id.listRecycler);

        keyword.setText("翠湖花园A区");
        // Sends the search action as the keyboard's search key does; the list must then hold
        // exactly the one matching bill.
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.shown(list);

        // The clear button must empty the field before the keyword that matches nothing is typed.
        AppTestSupport.tap(bills.findViewById(R.id.keywordClear));
        assertEquals("", keyword.getText().toString());
        keyword.setText("没有这个地方");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // With no matching bill the list must be empty, not left showing the last result.
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
