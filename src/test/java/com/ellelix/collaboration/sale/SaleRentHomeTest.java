package com.ellelix.collaboration.sale;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.fragment.Home2Fragment;
import com.ellelix.collaboration.fragment.RentFragment;
import com.ellelix.collaboration.fragment.SaleFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The sale and rent home tab (报表): the sale page's figures, and the rent page the rent button shows. */
@RunWith(RobolectricTestRunner.class)
public class SaleRentHomeTest {

    static Home2Fragment reportTab(MainActivity main) throws Exception {
        LinearLayout tabs = (LinearLayout) main.findViewById(R.id.mainBottomLinear);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            if ("报表".equals(((TextView) tabs.getChildAt(i)).getText().toString())) {
                tabs.getChildAt(i).performClick();
            }
        }
        AppTestSupport.waitFor(() -> find(main.getSupportFragmentManager().getFragments(), Home2Fragment.class) != null
                && find(main.getSupportFragmentManager().getFragments(), Home2Fragment.class).getView() != null);
        return find(main.getSupportFragmentManager().getFragments(), Home2Fragment.class);
    }

    static <T extends Fragment> T child(Home2Fragment home, Class<T> type) throws Exception {
        AppTestSupport.waitFor(() -> find(home.getChildFragmentManager().getFragments(), type) != null
                && find(home.getChildFragmentManager().getFragments(), type).getView() != null);
        return find(home.getChildFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void salePageShowsTheFiguresOfTheServer() throws Exception {
        Home2Fragment home = reportTab(AppTestSupport.loginToMain());
        SaleFragment sale = child(home, SaleFragment.class);
        TextView plan = (TextView) sale.getView().findViewById(R.id.salePlanTv);
        AppTestSupport.waitFor(() -> plan.getText().toString().startsWith("销售计划"));
        assertEquals("销售完成\t0.0万", ((TextView) sale.getView().findViewById(R.id.saleFinishTv)).getText().toString());
        RecyclerView counts = (RecyclerView) sale.getView().findViewById(R.id.saleRecycler);
        assertEquals(3, counts.getAdapter().getItemCount());
    }

    @Test
    public void rentButtonShowsTheRentFigures() throws Exception {
        Home2Fragment home = reportTab(AppTestSupport.loginToMain());
        home.getView().findViewById(R.id.rb_rent).performClick();
        RentFragment rent = child(home, RentFragment.class);
        TextView rooms = (TextView) rent.getView().findViewById(R.id.houseCountTv);
        AppTestSupport.waitFor(() -> rooms.getText().toString().startsWith(" / "));
        assertTrue(((TextView) rent.getView().findViewById(R.id.salePlanTv)).getText().toString().startsWith("空置"));
    }
}
