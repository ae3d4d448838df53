/*
 * Drives the contact form under Robolectric and checks three save outcomes against what the server
 * stores. A plain save closes the form. A phone already in use first raises a ConfirmDialog and
 * saves only on its confirm button. An empty "姓名" is refused with a toast. Each test reaches the
 * form through openForm, fills rows found by label through field and type, and taps the title's
 * right button; contacts then reads the stored list back, and CustomerAddTest reuses field and
 * type.
 */
package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.CustomerContactActivity;
import com.ellelix.collaboration.fragment.customer.ContactFragment;

import android.os.Message;

import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.ContactListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.weight.ConfirmDialog;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contact form (apiversion 30 and above): the server's pre-save check, a duplicate phone, an empty name. */
@RunWith(RobolectricTestRunner.class)
public class ContactSaveTest {

    /** The text field of the form row with the given label, in whichever section list lays it out. */
    static EditText field(android.app.Activity form, String label) throws Exception {
        // The one-slot array lets the lambda hand its match out, and waitFor retries the search
        // until the form has laid out the labelled row.
        EditText[] found = new EditText[1];
        AppTestSupport.waitFor(() -> {
            found[0] = find(form.getWindow().getDecorView(), label);
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Depth-first: a RecyclerView counts as a form section and only its attached rows are checked,
     * with no recursion into them; any other ViewGroup is descended; the first match wins and null
     * means not laid out yet.
     */
    private static EditText find(View v, String label) {
        if (v instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) v;
            for (int i = 0; i < list.getChildCount(); i++) {
                View row = list.getChildAt(i);
                TextView name = (TextView) row.findViewById(R.id.name);
                View et = row.findViewById(R.id.valueEt);
                // The label is matched with contains, so a label carrying extra marks still
                // matches; a row whose valueEt is not an EditText is passed over and the search
                // goes on.
                if (name != null && name.getText().toString().contains(label) && et instanceof EditText) {
                    return (EditText) et;
                }
            }
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                EditText e = find(((ViewGroup) v).getChildAt(i), label);
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    /**
     * Focus, text, then loss of focus, in the order a user's edit gives them; shown first requires
     * the field to be on screen.
     */
    static void type(EditText et, String text) {
        AppTestSupport.shown(et).requestFocus();
        et.setText(text);
        et.clearFocus();
    }

    /** The contact form as 陈明's contacts tab opens it (the login's apiversion is 30). */
    private static CustomerContactActivity openForm() throws Exception {
        // Group 0's first customer; the intent that addContact starts must target
        // CustomerContactActivity and is then launched by hand.
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        ContactFragment tab = CustomerTabTest.detailTab(detail, "联系人", ContactFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.addContact));
        Intent form = AppTestSupport.waitForStart();
        assertEquals(CustomerContactActivity.class.getName(), form.getComponent().getClassName());
        return AppTestSupport.start(CustomerContactActivity.class, form);
    }

    /** The customer's contacts as the contacts tab lists them: "name tel" each. */
    static List<String> contacts(android.app.Activity screen) throws Exception {
        // The query answers through the handler, so the reference stays null until onSuccess runs
        // and waitFor holds until then; only page 1 is read.
        AtomicReference<ContactListBean> list = new AtomicReference<>();
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "customerOid", "CU001");
        ApiRequests.findDataListByCondTenPerPage(screen, "CustomerContactQuery_app", 1, cond, new ContactListBean(), new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                list.set((ContactListBean) msg.obj);
            }
        });
        AppTestSupport.waitFor(() -> list.get() != null);
        List<String> rows = new ArrayList<>();
        // Each entry reads "name tel", e.g. "陈小明 13800001234"; a null name prints as "null".
        for (ContactBean c : list.get().getResult().getDataList()) {
            rows.add(c.getName() + " " + c.getLinkTel());
        }
        return rows;
    }

    @Test
    public void newContactIsSavedAndTheFormCloses() throws Exception {
        CustomerContactActivity form = openForm();
        type(field(form, "姓名"), "陈小明");
        type(field(form, "电话"), "13800001234");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // The form finishing marks the save as accepted; the list read next shows it was stored.
        AppTestSupport.waitFor(form::isFinishing);
        assertTrue(contacts(form).contains("陈小明 13800001234"));
    }

    /** A phone number another contact already has makes the server's check ask before saving. */
    @Test
    public void knownPhoneAsksFirstAndSavesOnConfirm() throws Exception {
        CustomerContactActivity form = openForm();
        type(field(form, "姓名"), "陈小明");
        type(field(form, "电话"), "13911119999");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        // The check answers later, so the dialog is waited for, and the form must still be open
        // while it asks.
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof ConfirmDialog);
        ConfirmDialog ask = (ConfirmDialog) ShadowDialog.getLatestDialog();
        assertEquals("手机号已存在(陈太太),是否继续保存?",
                ((TextView) ask.findViewById(R.id.dialog_clear_content)).getText().toString());
        assertFalse(form.isFinishing());
        AppTestSupport.tap(ask.findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(form::isFinishing);
        assertTrue(contacts(form).contains("陈小明 13911119999"));
    }

    @Test
    public void emptyNameIsRefused() throws Exception {
        CustomerContactActivity form = openForm();
        // The name row is awaited but left blank, so the save meets an empty required field.
        field(form, "姓名");
        type(field(form, "电话"), "13800001234");
        // Earlier toasts are cleared so toastText reflects only this save's answer.
        ShadowToast.reset();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        assertEquals("基本信息中的'姓名'字段不可空!", AppTestSupport.toastText());
        assertFalse(form.isFinishing());
        // A contact stored without a name would list as "null 13800001234", so its absence shows
        // nothing was saved.
        assertFalse(contacts(form).contains("null 13800001234"));
    }
}
