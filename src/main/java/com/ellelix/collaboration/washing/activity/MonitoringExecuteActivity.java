/*
 * Fills in a monitoring-execution record through the shared add-data form and adds a hand-drawn
 * signature that must be uploaded before saving. The hooks prefill the monitoring staff and date,
 * hide the signature field from the generic form, and make the monitoring item choices follow the
 * chosen monitoring class. Tapping the signature row opens a signature pad, and the saved image
 * path is kept and previewed. Tapping save requires that path, uploads the image, stores the
 * returned file id and then calls saveVO. beforeSaveVO writes that id into the record as a file
 * field.
 */
package com.ellelix.collaboration.washing.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import app.base.ui.listener.OnFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.adapter.InitDataAdapter2;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ReviewTabBuilder;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SignatureView;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MonitoringExecuteActivity extends CommonAddInitDataActivity {
    @BindView(R.id.signatureIv)
    ImageView signatureIv;
    @BindView(R.id.signatureLinear)
    AutoLinearLayout signatureLinear;
    @Override
    public void beforeSaveInitData(InitDataBean initData) {

    }

    @Override
    public void beforeDisplayLineTab(InitListDataBean.AddInfoBean.LinesBean lineInfo) {

    }

    @Override
    public JSONObject createValueObject() {
        JSONObject jsonObject=new JSONObject();
        // The staff name comes from the staffname preference, defaulting to an empty string, and
        // the date is today in the shared date picker format.
        JsonUtil.putString(jsonObject,"monitoringStaff", PrefsUtils.getStringPref(this,"staffname",""));
        JsonUtil.putString(jsonObject,"monitoringDate", DatePickerUtil.dateFormat.format(new Date()));
        return jsonObject;
    }

    @Override
    public JSONObject createDetailValueObject(String lineCode, int typeIndex) {
        return new JSONObject();
    }

    @Override
    public void initNoHiddenDataBefore(InitDataBean initData) {
        // The signature field is hidden from the generic form because it is captured through the
        // signature row instead; monitoringClass and monitoringItem both get setNullity(true).
        if ("signature".equals(initData.getMproperty().getCode()))
            initData.getAddInfo().setHidden(true);
        if ("monitoringClass".equals(initData.getMproperty().getCode())||"monitoringItem".equals(initData.getMproperty().getCode()))
            initData.getMproperty().setNullity(true);
    }

    @Override
    public void afterInitDataItemChangeListener(List<InitDataBean> items, InitDataBean dataBean) {
        // When monitoringClass changes, each monitoringItem field gets a filter holding that class
        // value and reloads its choices, so it offers only entries for the selected class. Changes
        // to other fields do nothing here.
        if ("monitoringClass".equals(dataBean.getMproperty().getCode())){
            for (InitDataBean item:items){
                if ("monitoringItem".equals(item.getMproperty().getCode())){
                    Map<String,String> filterCond=new HashMap<>();
                    filterCond.put("monitoringClass",dataBean.getAddInfo().getValue());
                    item.getAddInfo().setFilterCond(filterCond);
                    ReviewTabBuilder.loadSchemeData(item,this,bindHandler());
                }
            }
        }
    }

    @Override
    public void setDialogDatas(InitDataBean dataBean, List<KeyValueBean> list, KeyValueBean filterBean) {
        // Appends filterBean to the dialog's options unconditionally.
        list.add(filterBean);
    }

    /**
     * Expects jsonObject to hold addInfo with a fileFields array. signature is appended to that
     * array, then set to the id from the upload in onViewClicked, so the record stores a file
     * reference.
     */
    @Override
    public void beforeSaveVO(JSONObject jsonObject) {
        ((JSONArray)JsonUtil.getObjectValue((JSONObject) JsonUtil.getObjectValue(jsonObject,"addInfo"),"fileFields")).put("signature");
        JsonUtil.putString(jsonObject,"signature",signatureFileId);
    }

    @Override
    public void onchange(List<InitDataBean> items, InitDataBean dataBean, InitDataAdapter2 adapter) {

    }

    @Override
    @OnClick({R.id.signatureLinear, R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        // The signature popup is anchored at titleLine. Its callback keeps the saved path and
        // previews it in signatureIv, showing the tp image when the path is null or loading fails.
        if (view.getId()==R.id.signatureLinear)
            PopupHelper.showSignaturePopupWithCallback(this, titleLine, new SignatureView.SignatureCallback() {
                @Override
                public void onSaved(View itemview, String saveImgPath) {
                    signaturePath=saveImgPath;
                    BitmapTypeRequest<String> request = Glide.with(MonitoringExecuteActivity.this).load(signaturePath).asBitmap();
                    request.centerCrop();
                    request.fallback(R.mipmap.tp);
                    request.error(R.mipmap.tp);
                    request.into(signatureIv);
                }
            });
        else if(view.getId()==R.id.title_rightlinear){
            // Saving is refused while no signature has been drawn, since the upload below needs a
            // file path.
            if (TextUtils.isEmpty(signaturePath)){
                ViewUtils.showToastText("签名不能为空,请核实!",MonitoringExecuteActivity.this);
                return;
            }
            // 先上传签名图片，拿到文件Id后再保存
            ApiRequests.uploadImage(signaturePath, this, new OnFinishListener() {
                @Override
                public void onfinish(List<String> fileIds) {
                    // Only the first returned id is used, as a single image is uploaded. It is
                    // stored before saveVO is called because beforeSaveVO reads signatureFileId.
                    MonitoringExecuteActivity.this.signatureFileId=fileIds.get(0);
                    MonitoringExecuteActivity.this.saveVO();
                }
            });
        }
        else
            super.onViewClicked(view);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_monitoring_execute;
    }
    /**
     * signaturePath is set once a signature is drawn and gates saving; signatureFileId is set only
     * after a successful upload.
     */
    private String signaturePath=null;//签名文件的路径
    private String signatureFileId=null;//签名文件的Id
}
