/*
 * Creates a customer visit confirmation using the shared add-form screen and, once it is saved,
 * offers to print its confirmation PDF. The customer extra is read in getLayoutId and put into the
 * header object and every new detail line, with a new record starting with a single line. After
 * the save, afterSave asks getPdfFilePath for the CustomerTakeSureVoucher of the new oid. If a
 * path comes back, a dialog asks whether to print, and printHistory downloads the file and opens
 * it in TbsWebActivity; either way the screen then closes.
 */
package com.ellelix.collaboration.activity.channel;

import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import common.base.app.listener.OnItemSelectedListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;

import java.io.File;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomerTakeActivity extends CommonAddInitDataActivity {
    /**
     * Read from the customer extra in getLayoutId, so createValueObject and
     * createDetailValueObject see null if the base class calls them before getLayoutId.
     */
    String customerId = null;
    /**
     * Holds the latest PDF path answer; printHistory reads its new path, so it must only run after
     * afterSave's response has been stored here.
     */
    private DelImageResultBean pdfResult = new DelImageResultBean();
    private ConfirmDialog confirmDialog = null;

    /**
     * Saves the file under a millisecond timestamp name and opens it from the download callback,
     * which fires after the dialog has already called finish.
     */
    private void printHistory() {
        FileCacheHelper.downloadFile(pdfResult.getResult().getNewPath(), System.currentTimeMillis() + ".pdf", this, true, new FileCacheHelper.DownloadCallback() {
            @Override
            public void onResult(File f) {
                Intent webview = new Intent(CustomerTakeActivity.this, TbsWebActivity.class);
                webview.putExtra("filePath", f.getAbsolutePath());
                startActivity(webview);
            }
        });
    }

    @Override
    public void afterSave(CreateVOBean voBean) {
        JSONArray valueJson =new JSONArray();
        valueJson.put("CustomerTakeSureVoucher");
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "oid", voBean.getResult().getOid());
        valueJson.put(jsonObject);
        // This request uses its own handler instead of the screen's shared one, so the PDF answer
        // is dealt with here and not in the base class's response handling.
        ApiRequests.invokeService(CustomerTakeActivity.this, "getPdfFilePath", valueJson, pdfResult, new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                if (msg.obj instanceof DelImageResultBean) {
                    pdfResult = (DelImageResultBean) msg.obj;
                    if (pdfResult.getResult() != null && pdfResult.getResult().getNewPath() != null) {
                        // The dialog is built once; both buttons close the screen, and only the
                        // confirm button starts printing first.
                        if (confirmDialog == null) {
                            confirmDialog = new ConfirmDialog(CustomerTakeActivity.this, "是否打印带看确认单?", "打印", "取消");
                            confirmDialog.setListener(new OnItemSelectedListener() {
                                @Override
                                public void onItemSelected(int viewId, Object data) {
                                    if (viewId == R.id.dialog_clear_sure) { //打印带看确认单
                                        printHistory();
                                        finish();
                                    }else{
                                        finish();
                                    }
                                }
                            });

                        }
                        confirmDialog.show();
                    }else{
                        // With no file path, the server's message, if any, is shown and the screen
                        // closes without a prompt.
                        if (pdfResult.getResult() != null) {
                            ViewUtils.showToastText(pdfResult.getResult().getMsg(), CustomerTakeActivity.this);
                        }
                        finish();
                    }
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        customerId = getIntent().getStringExtra("customer");
        return super.getLayoutId();
    }

    @Override
    public JSONObject createDetailValueObject(String propertyPath, int index) {
        // Every new detail line starts with the same reportCustomer value, whatever its property
        // path or position.
        JSONObject line = new JSONObject();
            JsonUtil.putString(line, "reportCustomer", customerId);
        return line;
    }

    @Override
    public boolean isLineAddButtonDisplay(InitListDataBean.AddInfoBean.LinesBean item) {
        // No line gets an add button.
        return false;
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject json =  super.createValueObject();
        JsonUtil.putString(json, "customer", customerId);
        return json;
    }

    @Override
    public int getCreateDetailLineCount(String propertyPath) {
        // A record with no oid yet is new and starts with exactly one detail line; a saved record
        // keeps the base class's count.
        if (TextUtils.isEmpty(oprClassBean.getOid())) {
            return 1;
        } else {
            return super.getCreateDetailLineCount(propertyPath);
        }
    }
}
