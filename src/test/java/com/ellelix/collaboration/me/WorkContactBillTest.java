package com.ellelix.collaboration.me;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.fragment.WorkContactBillFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Work contact bills: the report screen the treasure tab opens, searched by keyword. */
@RunWith(RobolectricTestRunner.class)
public class WorkContactBillTest {

    private static WorkContactBillFragment bills(EmptyFragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkContactBillFragment && f.getView() != null) {
                return (WorkContactBillFragment) f;
            }
        }
        return null;
    }

    @Test
    public void aKeywordListsTheMatchingBills() throws Exception {
        AppTestSupport.loginToMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EmptyFragmentActivity.class);
        intent.putExtra("code", "TreasureReprotWorkContactBillFragment");
        EmptyFragmentActivity screen = AppTestSupport.start(EmptyFragmentActivity.class, intent);
        AppTestSupport.waitFor(() -> bills(screen) != null);
        EditText keyword = (EditText) bills(screen).getView().findViewById(R.id.keywordEt);
        RecyclerView list = (RecyclerView) bills(screen).getView().findViewById(R.id.listRecycler);

        keyword.setText("翠湖花园A区");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 1);
        AppTestSupport.shown(list);

        keyword.setText("没有这个地方");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() == 0);
    }
}
