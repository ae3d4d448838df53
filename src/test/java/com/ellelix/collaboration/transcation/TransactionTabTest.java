package com.ellelix.collaboration.transcation;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.activity.transcation.ReserveActivity;
import com.ellelix.collaboration.activity.transcation.TranscationBaseActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.fragment.TranscationFragment;
import com.ellelix.collaboration.fragment.transcation.RowNumberFragment;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

/** The transactions tab: each menu entry opens its list, by the server's version. */
@RunWith(RobolectricTestRunner.class)
public class TransactionTabTest {

    /** The app keeps its menus in the storage cache, which it writes when allowed to. */
    @Before
    public void allowStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    static TranscationFragment tab(MainActivity main) throws Exception {
        return AppTestSupport.tab(main, "交易", TranscationFragment.class);
    }

    /** Taps the tab's entry named name and returns the intent it starts. */
    static Intent open(MainActivity main, String name) throws Exception {
        RecyclerView entries = (RecyclerView) tab(main).getView().findViewById(R.id.listRecycler);
        for (int i = 0; i < entries.getAdapter().getItemCount(); i++) {
            View row = AppTestSupport.row(entries, i);
            if (name.equals(((TextView) row.findViewById(R.id.itemTv)).getText().toString())) {
                row.performClick();
                return AppTestSupport.waitForStart();
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void rowNumbersOpenInTheTransactionScreen() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        Intent intent = open(main, "排号管理");
        assertEquals(TranscationBaseActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("0082100I1001", intent.getStringExtra("struId"));

        TranscationBaseActivity screen = AppTestSupport.start(TranscationBaseActivity.class, intent);
        AppTestSupport.waitFor(() -> list(screen) != null && list(screen).getAdapter() != null
                && list(screen).getAdapter().getItemCount() > 0);
        assertEquals(1, list(screen).getAdapter().getItemCount());
    }

    private static RecyclerView list(TranscationBaseActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (f instanceof RowNumberFragment && f.getView() != null) {
                return (RecyclerView) f.getView().findViewById(R.id.listRecycler);
            }
        }
        return null;
    }

    @Test
    public void olderServersListContractsAndOpenTheirRecord() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        Intent intent = open(main, "房屋签约");
        assertEquals(BookVourcherActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("房屋签约", intent.getStringExtra("title"));

        BookVourcherActivity screen = AppTestSupport.start(BookVourcherActivity.class, intent);
        RecyclerView contracts = (RecyclerView) screen.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> contracts.getAdapter().getItemCount() > 0);
        View first = AppTestSupport.row(contracts, 0);
        assertEquals("2-201", ((TextView) first.findViewById(R.id.itemTv1)).getText().toString());
        first.performClick();
        Intent record = AppTestSupport.waitForStart();
        assertEquals(SubscribeActivity.class.getName(), record.getComponent().getClassName());
        InitDataBean.ClassBean classBean = (InitDataBean.ClassBean) record.getSerializableExtra("classBean");
        assertEquals("SaleContract", classBean.getClassCode());

        screen.findViewById(R.id.addIv).performClick();
        Intent add = AppTestSupport.waitForStart();
        assertEquals(NewChooseHouseActivity.class.getName(), add.getComponent().getClassName());
        assertEquals("SaleContract", add.getStringExtra("classCode"));
    }

    @Test
    public void olderServersOpenReservationsInTheReserveList() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        Intent intent = open(main, "保留管理");
        assertEquals(ReserveActivity.class.getName(), intent.getComponent().getClassName());
        ReserveActivity screen = AppTestSupport.start(ReserveActivity.class, intent);
        RecyclerView reserves = (RecyclerView) screen.findViewById(R.id.listRecycler);
        // the first load asks for this year's reservations; a keyword search asks for any date (typed once
        // that load has ended: the list refreshes once at a time and ignores a search while loading)
        TwinklingRefreshLayout refresh = (TwinklingRefreshLayout) screen.findViewById(R.id.refreshLayout);
        AppTestSupport.waitFor(() -> !refresh.isRefreshing());
        EditText keyword = (EditText) screen.findViewById(R.id.keywordEt);
        keyword.setText("王强");
        keyword.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        AppTestSupport.waitFor(() -> reserves.getAdapter().getItemCount() > 0);
        assertEquals("王强", ((TextView) AppTestSupport.row(reserves, 0).findViewById(R.id.itemTv1)).getText().toString());
    }
}
