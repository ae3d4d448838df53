package com.ellelix.collaboration.tools;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.activity.channel.CustomerTakeActivity;
import com.ellelix.collaboration.bean.InitDataBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The 带看确认单 (CustomerTakeActivity): a customer's visit confirmation with its one detail line,
 * saved and its voucher printed. Nothing in the app starts CustomerTakeActivity, so it is started
 * with the extras its code reads: classBean (the form's class, CustomerTakeSure) and customer (CU001).
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerTakeTest {

    /** The form, once its header and its one 带看明细 line (for the customer) are loaded. */
    private static CustomerTakeActivity open() throws Exception {
        AppTestSupport.loginToMain();
        InitDataBean.ClassBean cb = new InitDataBean.ClassBean();
        cb.setClassCode("CustomerTakeSure");
        cb.setClassName("带看确认单");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CustomerTakeActivity.class);
        intent.putExtra("classBean", cb);
        intent.putExtra("customer", "CU001");
        CustomerTakeActivity form = AppTestSupport.start(CustomerTakeActivity.class, intent);
        AppTestSupport.waitFor(() -> form.initDataMaps.get("base") != null && form.fragmentDatasMap.size() == 1
                && form.fragmentDatasMap.values().iterator().next().size() == 1);
        return form;
    }

    private static InitDataBean field(CustomerTakeActivity form, String path) {
        return (InitDataBean) form.initDataMaps.get("base").get(path);
    }

    @Test
    public void savedConfirmationPrintsItsVoucher() throws Exception {
        CustomerTakeActivity form = open();
        assertEquals("CU001", field(form, "customer").getAddInfo().getValue());
        // the form scrolls down to its 带看明细 line
        assertEquals("带看明细", ((TextView) AppTestSupport.shown(form.findViewById(R.id.titleItem))).getText().toString());
        AppTestSupport.shown(form.findViewById(R.id.viewPagerItem));
        field(form, "takeRemark").getAddInfo().setValue("A-101 样板间");
        field(form, "takeRemark").getAddInfo().setValueString("A-101 样板间");
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_clear_content) != null);
        Dialog print = ShadowDialog.getLatestDialog();
        assertEquals("是否打印带看确认单?", ((TextView) print.findViewById(R.id.dialog_clear_content)).getText().toString());

        // 打印: the voucher of the saved record, with its customer and line, opens in the reader and the form closes
        AppTestSupport.allowAllFilesAccess();
        AppTestSupport.tap(print.findViewById(R.id.dialog_clear_sure));
        assertTrue(form.isFinishing());
        AppTestSupport.waitFor(() -> Shadows.shadowOf(form).peekNextStartedActivity() != null);
        Intent reader = Shadows.shadowOf(form).getNextStartedActivity();
        assertEquals(TbsWebActivity.class.getName(), reader.getComponent().getClassName());
        String pdf = new String(Files.readAllBytes(new File(reader.getStringExtra("filePath")).toPath()), StandardCharsets.ISO_8859_1);
        // each line is written in the PDF's Chinese font as UTF-16BE codes in hex
        assertTrue(pdf, pdf.contains(hex("Customer CU001  A-101 样板间")) && pdf.contains(hex("Taken CU001")));
    }

    private static String hex(String line) {
        StringBuilder hex = new StringBuilder();
        for (byte b : line.getBytes(StandardCharsets.UTF_16BE)) {
            hex.append(String.format("%02X", b & 0xff));
        }
        return hex.toString();
    }

    @Test
    public void emptyRemarkIsRefused() throws Exception {
        CustomerTakeActivity form = open();
        AppTestSupport.tap(form.findViewById(R.id.title_rightlinear));
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null && AppTestSupport.toastText().endsWith("'带看说明'字段不可空!"));
        assertTrue(!form.isFinishing());
    }
}
