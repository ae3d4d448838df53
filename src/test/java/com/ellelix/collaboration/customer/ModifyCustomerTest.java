package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.customer.CusInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The customer tab of the detail screen opens the customer's edit form, which saves its changes. */
@RunWith(RobolectricTestRunner.class)
public class ModifyCustomerTest {

    /** The edit form as the detail screen's customer tab opens it for an opportunity. */
    static ModifyActivity openEdit(MainActivity main, String oid) throws Exception {
        SaleOppoBean row = CustomerChangesTest.row(main, oid);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CusOppoDetailActivity.class);
        intent.putExtra("saleOpporunity", row);
        CusOppoDetailActivity detail = AppTestSupport.start(CusOppoDetailActivity.class, intent);
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.viewPager);
        AppTestSupport.waitFor(() -> pager.getAdapter() != null && pager.getAdapter().getCount() > 1);
        // the customer tab's page, as the pager makes it when the tab is chosen
        android.support.v4.view.PagerAdapter pages = pager.getAdapter();
        pages.startUpdate(pager);
        CusInfoFragment[] info = {(CusInfoFragment) pages.instantiateItem(pager, 1)};
        pages.finishUpdate(pager);
        AppTestSupport.waitFor(() -> info[0].getView() != null);
        info[0].onResult(detail.saleOppoBean);
        View edit = info[0].getView().findViewById(R.id.editLinear);
        AppTestSupport.waitFor(() -> {
            AppTestSupport.backend(); // allows Butter Knife clicks again
            edit.performClick();
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        Intent start = AppTestSupport.app().getNextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), start.getComponent().getClassName());
        return AppTestSupport.start(ModifyActivity.class, start);
    }

    /** Types into the form's text field with the given label. */
    static void type(ModifyActivity form, String label, String text) throws Exception {
        RecyclerView list = (RecyclerView) form.findViewById(R.id.infoRecycler);
        EditText[] found = new EditText[1];
        AppTestSupport.waitFor(() -> {
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            list.layout(0, 0, 1080, list.getMeasuredHeight());
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                android.widget.TextView name = (android.widget.TextView) row.findViewById(R.id.name);
                View et = row.findViewById(R.id.valueEt);
                if (name != null && name.getText().toString().contains(label) && et instanceof EditText) {
                    found[0] = (EditText) et;
                }
            }
            return found[0] != null;
        });
        found[0].requestFocus();
        found[0].setText(text);
        found[0].clearFocus();
    }

    @Test
    public void emptiedNameIsRefusedAndANewNameIsSaved() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        ModifyActivity form = openEdit(main, "SO003");

        type(form, "客户姓名", "");
        ShadowToast.reset();
        form.findViewById(R.id.title_rightlinear).performClick();
        assertEquals("基本信息中的'客户姓名'字段不可空!", AppTestSupport.toastText());
        assertFalse(form.isFinishing());

        type(form, "客户姓名", "周杰伦");
        AppTestSupport.backend(); // allows Butter Knife clicks again
        form.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("周杰伦", CustomerChangesTest.row(main, "SO003").getCustomer());
    }
}
