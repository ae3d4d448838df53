/*
 * Robolectric tests open a customer detail through CustomerTabTest, mark the server as apiversion
 * 29 and tap the contacts tab's add button, which starts the older AddContactActivity form. One
 * test saves a name and number and finds them in ContactSaveTest's contact list. The other leaves
 * the name empty and expects a toast while the form stays open.
 */
package com.ellelix.collaboration.customer;

import android.widget.EditText;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddContactActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.fragment.customer.ContactFragment;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The contact form of servers below apiversion 30 (AddContactActivity): a saved contact closes the form; an empty name is refused. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

    /** The form as the detail's contacts tab opens it for a server below apiversion 30. */
    private static AddContactActivity openForm() throws Exception {
        CusOppoDetailActivity detail = CustomerTabTest.openDetail(0);
        // The version is stored before the add button is tapped, so the tap already sees 29.
        PrefsUtils.putIntPref(detail, "apiversion", 29); // as an older server's login sets it
        ContactFragment tab = CustomerTabTest.detailTab(detail, "联系人", ContactFragment.class);
        AppTestSupport.tap(tab.getView().findViewById(R.id.addContact));
        AddContactActivity form = AppTestSupport.start(AddContactActivity.class, AppTestSupport.waitForStart());
        // The id-type field is filled after the form starts, so the form is returned only once
        // that field shows text, before any input is typed.
        AppTestSupport.waitFor(() -> ((android.widget.TextView) form.findViewById(R.id.idType)).getText().length() > 0);
        return form;
    }

    @Test
    public void newContactIsSavedAndTheFormCloses() throws Exception {
        AddContactActivity form = openForm();
        AppTestSupport.shown((EditText) form.findViewById(R.id.name)).setText("陈小明");
        AppTestSupport.shown((EditText) form.findViewById(R.id.number)).setText("13800001234");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(form::isFinishing);
        assertTrue(ContactSaveTest.contacts(form).contains("陈小明 13800001234"));
    }

    @Test
    public void emptyNameIsRefusedAndTheFormStays() throws Exception {
        AddContactActivity form = openForm();
        AppTestSupport.shown((EditText) form.findViewById(R.id.number)).setText("13800001234");
        // Clears earlier toasts, so the toast read below can only come from this save tap.
        ShadowToast.reset();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        assertEquals("姓名不能为空", AppTestSupport.toastText());
        assertFalse(form.isFinishing());
        // A contact saved with an empty name would read as a space followed by the number, so
        // searching for the leading space checks that none was added.
        assertFalse(ContactSaveTest.contacts(form).contains(" 13800001234"));
    }
}
