/*
 * Shows a report customer's details reached through a QR URL, lets the user confirm the visit,
 * print its confirmation PDF, or open the matching sales opportunity. initView sends
 * getReportCustomerDetail with parameters built from the qrurl extra, and onRequestSuccess turns
 * the returned details into InitDataBean rows for an InitDataAdapter list. Responses are told
 * apart by the class of msg.obj: ChannelTakeBean fills the list, DelImageResultBean carries either
 * the save result or a PDF path, and SaleOppoListBean opens the opportunity. The fields oid, info,
 * qrUrl and pdfFilePath are shared between handlers, so printing and the goto button only make
 * sense after a detail or save response has set oid and info.
 */
package com.ellelix.collaboration.activity.channel;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import common.base.app.listener.OnItemSelectedListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SaleOppoListBean;
import com.ellelix.collaboration.bean.channel.ChannelTakeBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChannelTakeActivity extends Base3Activity{

    @Override
    protected int getLayoutId() {
        return R.layout.activity_channel_take;
    }

    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.gotoTv)
    TextView gotoTv;
    @BindView(R.id.printTv)
    TextView printTv;
    @BindView(R.id.sureTv)
    TextView sureTv;

    /**
     * Filled from the last SaleOpporunityQuery_app response; only its first element is used.
     */
    private List saleOppoList;
    /**
     * Set from the detail response or the save response; a non-empty value marks the customer as
     * already confirmed and is the key for the opportunity query.
     */
    private String oid;
    /**
     * Returned with oid by the detail and save responses and sent back as the info parameter of
     * the PDF request.
     */
    private String info;
    /**
     * Local path of the downloaded confirmation PDF; once set, printHistory opens this file
     * instead of asking the server again.
     */
    private String pdfFilePath = null;
    /**
     * Created on the first save response and reused, so its message text stays the one from that
     * first save.
     */
    private ConfirmDialog confirmDialog = null;
    private ChannelTakeBean channelTakeBean = new ChannelTakeBean();
    /**
     * Options offered for the sale and onlineSaleId rows, taken from the lists of the matching
     * detail entry.
     */
    private List<BaseVO> saleList = new ArrayList<BaseVO>();
    private List<InitDataBean> initDataList =new ArrayList<>();
    private InitDataAdapter adapter =null;
    private String qrUrl = null;
    /**
     * Passed to the opportunity query so the response comes back as a SaleOppoListBean.
     */
    private SaleOppoListBean saleOppoListBean = new SaleOppoListBean();
    /**
     * Passed to both the save and PDF requests; its tag field decides which branch of
     * onRequestSuccess handles the answer.
     */
    private DelImageResultBean resultBean = new DelImageResultBean();
    /**
     * Intent extra key for the scanned URL that identifies the report customer.
     */
    public static final String QRURL = "qrurl";

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        qrUrl = this.getIntent().getStringExtra(QRURL);
        titleLeftlinear.setVisibility(View.VISIBLE);
        titleText.setText("详情");
        // The right title area is INVISIBLE rather than GONE, so it still takes its space and
        // keeps the title centred.
        titleRightlinear.setVisibility(View.INVISIBLE);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new InitDataAdapter(initDataList,this);
        // When the adapter opens a choice dialog, this listener supplies its entries; only the
        // sale and onlineSaleId rows get options, one KeyValueBean of oid and name per saleList
        // item.
        adapter.setDialogDataListener(new InitDataAdapter.DialogDataListener(){

            @Override
            public void setDialogDatas(InitDataBean item, List details, KeyValueBean newValue) {
                if (("sale".equals(item.getPropertyPath()) || "onlineSaleId".equals(item.getPropertyPath()))
                        && saleList != null) {
                    for (BaseVO vo : saleList){
                        details.add(new KeyValueBean(vo.getOid(),vo.getName()));
                    }
                }
            }
        });
        // Until a response says otherwise, only the confirm button shows; onRequestSuccess
        // switches to goto and print once an oid is known.
        sureTv.setVisibility(View.VISIBLE);
        printTv.setVisibility(View.GONE);
        recycler.setAdapter(adapter);

        JSONArray valueJson = new JSONArray();
        JSONObject value = null;

        // A URL containing proId is split into its query parameters by JsonUtil.parseUrlParams;
        // any other value, including null, is sent whole under the qrUrl key. The same rule is
        // repeated in onClick and printHistory so all three requests identify the customer the
        // same way.
        if (qrUrl!=null&&qrUrl.contains("proId")){
            value = JsonUtil.parseUrlParams(qrUrl);
        }else{
            value = new JSONObject();
            JsonUtil.putString(value,"qrUrl",qrUrl);
        }
        valueJson.put(value);
        // channelTakeBean is passed so the response arrives in onRequestSuccess as a
        // ChannelTakeBean.
        ApiRequests.invokeServiceWithDialog(ChannelTakeActivity.this,"getReportCustomerDetail",valueJson,channelTakeBean,handler,true);
    }

    @Override
    public void onRequestFail(Message msg) {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Opportunity query result: the first opportunity, if any, is opened in
        // CusOppoDetailActivity under the saleOpporunity extra; an empty list does nothing.
        if(msg.obj instanceof SaleOppoListBean){
            saleOppoListBean = (SaleOppoListBean) msg.obj;
            saleOppoList = saleOppoListBean.getResult().getDataList();
            if(saleOppoList!=null&&saleOppoList.size()>0) {
                SaleOppoBean detailBean = (SaleOppoBean) saleOppoList.get(0);
                Intent intent = new Intent(this, CusOppoDetailActivity.class);
                JSONObject object = new JSONObject();
                JsonUtil.putString(object, "oid",oid);
                intent.putExtra("saleOpporunity", detailBean);
                startActivity(intent);
            }
        }
        if(msg.obj instanceof ChannelTakeBean){
            channelTakeBean = (ChannelTakeBean) msg.obj;
            // The list is cleared before rebuilding so a repeated detail response replaces the
            // rows instead of appending to them.
            initDataList.clear();
            List<ChannelTakeBean.DetailsBean> details = channelTakeBean.getResult().getDetails();
            oid = channelTakeBean.getResult().getOid();
            info = channelTakeBean.getResult().getInfo();
            // A non-empty oid means the visit was saved before, so confirming again is hidden,
            // goto and print are offered, and a toast tells the user.
            if(!TextUtils.isEmpty(oid)){
                sureTv.setVisibility(View.GONE);
                gotoTv.setVisibility(View.VISIBLE);
                printTv.setVisibility(View.VISIBLE);
                ViewUtils.showToastText("客户已经进行过确访!",ChannelTakeActivity.this);
            }

            // Each detail becomes one row whose label is the name, key the code, and value and
            // display text the value and display fields.
            for (int i=0;i<details.size();i++){
                ChannelTakeBean.DetailsBean detailsBean =details.get(i);
                LogUtils.warn(detailsBean.getName(),detailsBean.getCode());
                InitDataBean initBean =new InitDataBean();
                initBean.setLabel(detailsBean.getName());
                initBean.setPropertyPath(detailsBean.getCode());
                InitDataBean.AddInfoBean addInfo =new InitDataBean.AddInfoBean();
                addInfo.setValue(detailsBean.getValue());
                addInfo.setValueString(detailsBean.getDisplay());
                // Ordinary rows take their component type from the detail's mui value. The sale
                // and onlineSaleId rows get an mproperty carrying the code, type 2 only when they
                // have options, and their options copied into saleList; if both codes appear,
                // saleList ends up holding the later one's options.
                if (!"sale".equals(detailsBean.getCode()) && !"onlineSaleId".equals(detailsBean.getCode())) {
                    initBean.setMuicomponentTypeCon(detailsBean.getMui());
                } else {
                    InitDataBean.MpropertyBean mproperty =new InitDataBean.MpropertyBean();
                    //构建mproperty 添加code
                    mproperty.setCode(detailsBean.getCode());
                    if(detailsBean.getLists()!=null&&detailsBean.getLists().size()>0) {
                        initBean.setMuicomponentTypeCon((short)2);
                    }
                    initBean.setMproperty(mproperty);
                    saleList = detailsBean.getLists();
                }
                initBean.setAddInfo(addInfo);
                initDataList.add(initBean);
            }
            // One full refresh after the loop, since the whole list was rebuilt.
            adapter.notifyDataSetChanged();
        }
        if(msg.obj instanceof DelImageResultBean){
            resultBean = (DelImageResultBean) msg.obj;
            //检验是否是保存方法
            if("save".equals(resultBean.tag)){
                oid = resultBean.getResult().getOid();
                info = resultBean.getResult().getInfo();
                sureTv.setVisibility(View.GONE);
                // After a save, print is always offered but goto appears only if the server
                // returned an oid.
                if(!TextUtils.isEmpty(oid)) {
                    gotoTv.setVisibility(View.VISIBLE);
                }
                printTv.setVisibility(View.VISIBLE);
                if(confirmDialog==null) {
                    confirmDialog = new ConfirmDialog(ChannelTakeActivity.this,resultBean.getResult().getMsg()+",是否打印带看确认单?","打印","取消");
                    confirmDialog.setListener(new OnItemSelectedListener(){
                        @Override
                        public void onItemSelected(int viewId, Object data) {
                            // Only the dialog's confirm button prints; any other choice just
                            // closes the dialog.
                            if(viewId == R.id.dialog_clear_sure){
                                printHistory();
                            }
                        }
                    });
                }
                confirmDialog.show();
            }else{
                //根据返回的新的文件地址
                if (resultBean.getResult() != null && resultBean.getResult().getNewPath() != null) {
                    // The PDF is stored under a millisecond timestamp name, and its path is cached
                    // in pdfFilePath so later print taps reopen the same file without another
                    // request.
                    FileCacheHelper.downloadFile(resultBean.getResult().getNewPath(), System.currentTimeMillis() + ".pdf", this, true, new FileCacheHelper.DownloadCallback() {
                        @Override
                        public void onResult(File f) {
                            pdfFilePath = f.getAbsolutePath();
                            Intent webview = new Intent(ChannelTakeActivity.this, TbsWebActivity.class);
                            webview.putExtra("filePath", pdfFilePath);
                            startActivity(webview);
                        }
                    });
                }
            }
        }
    }

    @OnClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                this.finish();
                break;
            case R.id.sureTv:
                // The save request repeats the QR parameter rule of initView and then adds each
                // row's current value under its property path, so edits made through the adapter
                // are what is sent.
                JSONArray valueJson = new JSONArray();
                JSONObject value = null;
                if (qrUrl!=null&&qrUrl.contains("proId")){
                    value = JsonUtil.parseUrlParams(qrUrl);
                }else{
                    value = new JSONObject();
                    JsonUtil.putString(value,"qrUrl",qrUrl);
                }
                //装载数据
                for (InitDataBean bean : initDataList){
                    JsonUtil.putString(value,bean.getPropertyPath(),bean.getAddInfo().getValue());
                }
                valueJson.put(value);
                resultBean.tag = "save";
                ApiRequests.invokeServiceWithDialog(ChannelTakeActivity.this,"saveReportCustomerToERP",valueJson,resultBean,handler,true);
                break;
            case R.id.gotoTv:
                JSONObject object = new JSONObject();
                JsonUtil.putString(object, "oid",oid);
                // Looks up the sales opportunity by the saved oid, asking for page 1; the answer
                // is handled by the SaleOppoListBean branch of onRequestSuccess.
                ApiRequests.findDataListByCondTenPerPage(this, "SaleOpporunityQuery_app", 1, object,saleOppoListBean,handler);
                break;
            case R.id.printTv:
                printHistory();
                break;
        }
    }
    /**
     * Opens the confirmation PDF, downloading it first when no local copy exists. It disables the
     * confirm button and replaces resultBean, so the save tag set in onClick does not carry over
     * to this request.
     */
    public void printHistory() {
        sureTv.setClickable(false);
        resultBean = new DelImageResultBean();
        if (pdfFilePath != null) {
            Intent webview = new Intent(ChannelTakeActivity.this, TbsWebActivity.class);
            webview.putExtra("filePath", pdfFilePath);
            startActivity(webview);
        } else {
            JSONArray valueJson = new JSONArray();
            // The request array holds the voucher name first and then the customer parameters with
            // info added.
            valueJson.put("ChannelTakeVoucher");
            JSONObject value = null;
            if (qrUrl!=null&&qrUrl.contains("proId")){
                value = JsonUtil.parseUrlParams(qrUrl);
            }else{
                value = new JSONObject();
                JsonUtil.putString(value,"qrUrl",qrUrl);
            }
            JsonUtil.putString(value, "info",info);
            valueJson.put(value);
            ApiRequests.invokeServiceWithDialog(ChannelTakeActivity.this, "getPdfFilePath", valueJson, resultBean, handler, true);
        }
    }
}
