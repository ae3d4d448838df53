package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.ModifyActivity;
import com.ellelix.collaboration.fragment.customer.CusInfoFragment;
import com.ellelix.collaboration.fragment.customer.SaleOppoInfoFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

/** The customer tab of the detail screen opens the customer's edit form, each field once, which saves its changes. */
@RunWith(RobolectricTestRunner.class)
public class ModifyCustomerTest {

    /** The edit form as the detail's customer tab opens it for the level group's first customer. */
    static ModifyActivity openEdit(CusOppoDetailActivity detail) throws Exception {
        return openEdit(detail, "客户", CusInfoFragment.class);
    }

    /** The edit form as the detail's tab of the given title opens it. */
    static ModifyActivity openEdit(CusOppoDetailActivity detail, String tab, Class<? extends Fragment> type) throws Exception {
        Fragment info = CustomerTabTest.detailTab(detail, tab, type);
        View edit = info.getView().findViewById(R.id.editLinear);
        AppTestSupport.waitFor(() -> {
            AppTestSupport.tap(edit);
            return AppTestSupport.app().peekNextStartedActivity() != null;
        });
        Intent start = AppTestSupport.app().getNextStartedActivity();
        assertEquals(ModifyActivity.class.getName(), start.getComponent().getClassName());
        return AppTestSupport.start(ModifyActivity.class, start);
    }

    /** The form's row with the given label, once the form shows it (seen on the screen). */
    static View fieldRow(ModifyActivity form, String label) throws Exception {
        RecyclerView list = (RecyclerView) form.findViewById(R.id.infoRecycler);
        View[] found = new View[1];
        AppTestSupport.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                android.widget.TextView name = (android.widget.TextView) row.findViewById(R.id.name);
                if (name != null && name.getText().toString().contains(label) && row.findViewById(R.id.valueEt) instanceof EditText) {
                    found[0] = row;
                }
            }
            return found[0] != null;
        });
        return AppTestSupport.shown(found[0]);
    }

    /** Types into the form's text field with the given label. */
    static void type(ModifyActivity form, String label, String text) throws Exception {
        EditText field = AppTestSupport.shown((EditText) fieldRow(form, label).findViewById(R.id.valueEt));
        field.requestFocus();
        field.setText(text);
        field.clearFocus();
    }

    /** The labels of the form's rows, in order. */
    private static List<String> labels(ModifyActivity form) throws Exception {
        RecyclerView list = (RecyclerView) form.findViewById(R.id.infoRecycler);
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            TextView name = (TextView) AppTestSupport.row(list, i).findViewById(R.id.name);
            if (name != null) {
                labels.add(name.getText().toString());
            }
        }
        return labels;
    }

    @Test
    public void multiLineRowShowsItsValueOnce() throws Exception {
        // 陈明's need, from the detail's 需求 tab: its multi-line row shows the value as text, with no edit box
        View row = fieldRow(openEdit(CustomerTabTest.openDetail(0), "需求", SaleOppoInfoFragment.class), "需求");
        assertEquals("三房", ((TextView) row.findViewById(R.id.valueTv)).getText().toString());
        assertEquals(View.VISIBLE, row.findViewById(R.id.valueTv).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.valueEt).getVisibility());
    }

    @Test
    public void emptiedNameIsRefusedAndANewNameIsSaved() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(2);
        ModifyActivity form = openEdit(detail);
        type(form, "客户姓名", "");
        List<String> labels = labels(form);
        assertEquals(labels.toString(), labels.size(), new HashSet<>(labels).size());

        ShadowToast.reset();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        assertEquals("基本信息中的'客户姓名'字段不可空!", AppTestSupport.toastText());
        assertFalse(form.isFinishing());

        type(form, "客户姓名", "周杰伦");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
        assertEquals("周杰伦", CustomerChangesTest.row(detail, "SO003").getCustomer());
    }

    /** Saves the form and hands the detail the form's result, as the system does when the form closes. */
    private static void saveAndReturn(CusOppoDetailActivity detail, ModifyActivity form) throws Exception {
        ShadowActivity.IntentForResult start = shadowOf(detail).getNextStartedActivityForResult();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
        shadowOf(detail).receiveResult(start.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
    }

    @Test
    public void savedEditsShowOnTheDetail() throws Exception {
        // 周杰's customer tab: the new name shows in the header once the tab has loaded the customer again
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(2);
        ModifyActivity form = openEdit(detail);
        type(form, "客户姓名", "周杰伦");
        saveAndReturn(detail, form);
        AppTestSupport.waitFor(() -> "周杰伦".equals(((TextView) detail.findViewById(R.id.cusName)).getText().toString()));

        // his need (需求 tab), whose multi-line 需求 takes the text of its editor, shows as the opportunity's name
        ModifyActivity need = openEdit(detail, "需求", SaleOppoInfoFragment.class);
        AppTestSupport.tap(fieldRow(need, "需求").findViewById(R.id.valueTv));
        shadowOf(Looper.getMainLooper()).idle();
        View editor = AppTestSupport.app().getLatestPopupWindow().getContentView();
        AppTestSupport.shown((EditText) editor.findViewById(R.id.multTextEditView)).setText("四房");
        AppTestSupport.tap(editor.findViewById(R.id.sureTv));
        saveAndReturn(detail, need);
        AppTestSupport.waitFor(() -> "四房".equals(((TextView) detail.findViewById(R.id.saleOppoName)).getText().toString()));
    }
}
