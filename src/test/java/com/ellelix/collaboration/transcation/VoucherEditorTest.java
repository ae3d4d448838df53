/*
 * Opens the voucher editor from the 选房管理 list as it appears with apiversion 29 stored, and saves
 * with no room chosen. The app must refuse with a toast naming the missing room and keep the
 * editor open; toastText reads that toast's text from Robolectric.
 */
package com.ellelix.collaboration.transcation;

import android.Manifest;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;
import android.widget.Toast;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.activity.transcation.ReserveActivity;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** The voucher editor as the older servers' lists open it: a new voucher needs a room. */
@RunWith(RobolectricTestRunner.class)
public class VoucherEditorTest {

    @Before
    public void allowStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        // Gives null when no toast was shown or its view is not a TextView, so the assertion fails
        // on a mismatch instead of a cast error.
        return toast == null || !(toast.getView() instanceof TextView) ? null
                : ((TextView) toast.getView()).getText().toString();
    }

    @Test
    public void newChoiceWithoutARoomIsRefused() throws Exception {
        // the older servers' 选房管理 list, whose add button opens the editor
        MainActivity main = AppTestSupport.loginToMain();
        // Written after login but before the tap, so the entry routes to ReserveActivity.
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        ReserveActivity choices = AppTestSupport.start(ReserveActivity.class, TransactionTabTest.open(main, "选房管理"));
        AppTestSupport.tap(choices.findViewById(R.id.addIv));
        NewChooseHouseActivity editor = AppTestSupport.start(NewChooseHouseActivity.class, AppTestSupport.waitForStart());
        RecyclerView fields = (RecyclerView) editor.findViewById(R.id.listRecycler);
        // Both checks are needed: the count is read only once an adapter is set and holds field
        // rows.
        AppTestSupport.waitFor(() -> fields.getAdapter() != null && fields.getAdapter().getItemCount() > 0);

        // The title's right button saves the voucher.
        AppTestSupport.tap(editor.findViewById(R.id.title_rightlinear));
        // Runs the main looper's queued work, so the validation toast is posted before it is read.
        Shadows.shadowOf(Looper.getMainLooper()).idle();
        assertEquals("房号不可为空！", toastText());
        // A refused save leaves the editor open, unlike a saved one, which finishes.
        assertFalse(editor.isFinishing());
    }
}
