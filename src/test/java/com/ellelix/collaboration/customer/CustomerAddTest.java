/*
 * Covers the customer-tab add form that creates a customer with an opportunity. A save with no
 * customer name is refused by a toast. A full save closes the form, starts QuestNaireActivity and
 * lists the new row with its phone and project P001. A second customer with the same phone is then
 * refused. openAddForm logs in, taps the tab's add icon and waits for mainView; save fills the
 * labelled rows through ContactSaveTest's helpers, sets the multi-line text through its popup
 * editor, and taps save, while CustomerChangesTest.list reads the stored rows back.
 */
package com.ellelix.collaboration.customer;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.CustomerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** Adding a customer with an opportunity through the tab's add form: its required fields, the save, the duplicate phone. */
@RunWith(RobolectricTestRunner.class)
public class CustomerAddTest {

    private static AddCusOppoActivity openAddForm() throws Exception {
        MainActivity main = AppTestSupport.loginToMain();
        CustomerFragment tab = AppTestSupport.tab(main, "客户", CustomerFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.addIv));
        Intent add = AppTestSupport.waitForStart();
        assertEquals(AddCusOppoActivity.class.getName(), add.getComponent().getClassName());
        AddCusOppoActivity form = AppTestSupport.start(AddCusOppoActivity.class, add);
        // The rows are only looked up once mainView turns visible, so callers can find them right
        // away.
        AppTestSupport.waitFor(() -> form.findViewById(R.id.mainView).getVisibility() == View.VISIBLE);
        return form;
    }

    @Test
    public void emptyCustomerNameIsRefusedBeforeSaving() throws Exception {
        AddCusOppoActivity form = openAddForm();
        // Save is tapped once progressLinear is hidden, and the toast is read without waiting, so
        // the refusal must come within the tap itself.
        AppTestSupport.waitFor(() -> form.findViewById(R.id.progressLinear).getVisibility() != View.VISIBLE);
        ShadowToast.reset();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        assertEquals("客户信息中的'客户姓名'字段不可空!", AppTestSupport.toastText());
        assertEquals(false, form.isFinishing());
    }

    /** Types the customer's name and mobile and the first trace into the form and saves it. */
    private static void save(AddCusOppoActivity form, String name, String tel) throws Exception {
        ContactSaveTest.type(ContactSaveTest.field(form, "客户姓名"), name);
        ContactSaveTest.type(ContactSaveTest.field(form, "手机"), tel);
        // 跟进内容 (跟进信息, below 客户信息 and 需求信息) is multi-line: its text opens an editor, whose text it takes
        AppTestSupport.tap(((View) ContactSaveTest.field(form, "跟进内容").getParent()).findViewById(R.id.valueTv));
        // Idling the main looper lets the popup editor open before it is fetched as the latest
        // PopupWindow.
        shadowOf(Looper.getMainLooper()).idle();
        View editor = AppTestSupport.app().getLatestPopupWindow().getContentView();
        AppTestSupport.shown((EditText) editor.findViewById(R.id.multTextEditView)).setText("首次来访");
        AppTestSupport.tap(editor.findViewById(R.id.sureTv));
        // Toasts are reset just before saving so callers read only this save's toast.
        ShadowToast.reset();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
    }

    @Test
    public void savedCustomerIsListedAndDuplicatePhoneIsRefused() throws Exception {
        AddCusOppoActivity form = openAddForm();
        save(form, "王芳", "13922220001");
        AppTestSupport.waitFor(form::isFinishing);
        // the project's questionnaire opens for the new opportunity
        assertEquals(QuestNaireActivity.class.getName(), AppTestSupport.waitForStart().getComponent().getClassName());
        // The loop keeps the last row for the customer just saved; with no match saved stays null
        // and the next assertion throws a NullPointerException.
        SaleOppoBean saved = null;
        for (SaleOppoBean row : CustomerChangesTest.list(form)) {
            saved = "王芳".equals(row.getCustomer()) ? row : saved;
        }
        assertEquals("13922220001", saved.getCustomer$$linkTel());
        assertEquals("P001", saved.getAddInfo().getValueObject().getProject().getOid());

        // The second form differs in name but shares the phone, so only the phone rule can refuse
        // it, and the form must stay open.
        AddCusOppoActivity again = openAddForm();
        save(again, "王芳二", "13922220001");
        // The refusal comes later as a toast naming the number and the customer that holds it.
        AppTestSupport.waitFor(() -> "手机号13922220001已被客户王芳使用".equals(AppTestSupport.toastText()));
        assertFalse(again.isFinishing());
    }
}
