package com.ellelix.collaboration.tools;

import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.Intent;
import android.os.Process;
import android.provider.Settings;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.activity.channel.ChannelTakeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * A scanned visit code's detail (确访): the consultant chosen, the visit saved, its voucher offered.
 * Nothing in the app starts ChannelTakeActivity, so it is started with the extra its code reads (qrurl).
 */
@RunWith(RobolectricTestRunner.class)
public class ChannelVisitTest {

    private static ChannelTakeActivity scan(String qrUrl) throws Exception {
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ChannelTakeActivity.class);
        open.putExtra(ChannelTakeActivity.QRURL, qrUrl);
        return AppTestSupport.start(ChannelTakeActivity.class, open);
    }

    /** Chooses the consultant, saves the visit and gives the print offer that follows. */
    private static Dialog saveVisit(ChannelTakeActivity take) throws Exception {
        RecyclerView rows = (RecyclerView) take.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rows.layout(0, 0, 1080, rows.getMeasuredHeight());
        // the last row is the consultant (置业顾问), offering the project's staff
        AppTestSupport.tap(rows.findViewHolderForAdapterPosition(4).itemView);
        Dialog picker = ShadowDialog.getLatestDialog();
        AppTestSupport.tapRow((ListView) picker.findViewById(R.id.dialog_list), 0);
        AppTestSupport.tap(take.findViewById(R.id.sureTv));
        // the progress dialog of the save shows first; the offer is the dialog with a message
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != picker && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_content) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void savingTheVisitWithAConsultantOffersItsVoucher() throws Exception {
        AppTestSupport.loginToMain();
        ChannelTakeActivity take = scan("http://127.0.0.1/take?proId=P001&filingId=FL002");
        Dialog print = saveVisit(take);
        assertEquals("确访成功,是否打印带看确认单?", ((TextView) print.findViewById(R.id.dialog_clear_content)).getText().toString());
        assertEquals(View.VISIBLE, take.findViewById(R.id.gotoTv).getVisibility());

        // 打印: the voucher PDF is generated, downloaded and opened in the document reader
        AppTestSupport.allowAllFilesAccess();
        AppTestSupport.tap(print.findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> Shadows.shadowOf(take).peekNextStartedActivity() != null);
        Intent reader = Shadows.shadowOf(take).getNextStartedActivity();
        assertEquals(TbsWebActivity.class.getName(), reader.getComponent().getClassName());
        byte[] pdf = Files.readAllBytes(new File(reader.getStringExtra("filePath")).toPath());
        assertTrue(new String(pdf, StandardCharsets.ISO_8859_1).startsWith("%PDF-"));
    }

    /** Without all-files access the download stops at the settings page that grants it. */
    @Test
    public void printingWithoutAllFilesAccessAsksForIt() throws Exception {
        AppTestSupport.loginToMain();
        ChannelTakeActivity take = scan("http://127.0.0.1/take?proId=P001&filingId=FL002");
        Dialog print = saveVisit(take);
        // the device's storage, with all-files access not yet granted (the op left at its default)
        ShadowEnvironment.addExternalDir("external");
        take.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                Process.myUid(), take.getPackageName(), AppOpsManager.MODE_DEFAULT);
        AppTestSupport.tap(print.findViewById(R.id.dialog_clear_sure));
        AppTestSupport.waitFor(() -> Shadows.shadowOf(take).peekNextStartedActivity() != null);
        Intent settings = Shadows.shadowOf(take).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals("package:" + take.getPackageName(), settings.getDataString());
    }

    @Test
    public void savingWithoutAConsultantIsRefused() throws Exception {
        AppTestSupport.loginToMain();
        ChannelTakeActivity take = scan("http://127.0.0.1/take?proId=P001&filingId=FL002");
        RecyclerView rows = (RecyclerView) take.findViewById(R.id.recycler);
        AppTestSupport.waitFor(() -> rows.getAdapter().getItemCount() == 5);
        String before = AppTestSupport.toastText();
        AppTestSupport.tap(take.findViewById(R.id.sureTv));
        // the refusal comes back as a failed request; the visit stays unsaved and no voucher is offered
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null && !AppTestSupport.toastText().equals(before));
        assertEquals(View.VISIBLE, take.findViewById(R.id.sureTv).getVisibility());
        assertEquals(View.GONE, take.findViewById(R.id.printTv).getVisibility());
    }
}
