/*
 * Lets the user add or edit one customer contact and save it under a parent record. getLayoutId
 * reads an optional "contact" to edit and the "parent" oid. initView sets up the title bar and the
 * picker dialog, and fills the form when editing. onViewReady starts loading the certificate-type
 * list, and the loading flag blocks the ID-type picker until that list arrives or the request
 * fails. Saving takes two requests through resultHandler: a create or modify call whose reply
 * carries a value object's oid and status, then saveValueObject, which posts the form under that
 * oid. createObject.tag records which step a reply belongs to; the "save" reply sets the refresh
 * flag and closes the screen.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.ContactBean;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AddContactActivity extends Base2Activity implements OnMyItemClickListener {
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.sex)
    TextView sex;
    @BindView(R.id.sexLinear)
    LinearLayout sexLinear;
    @BindView(R.id.relate)
    EditText relate;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.email)
    EditText email;
    @BindView(R.id.idType)
    TextView idType;
    @BindView(R.id.idTypeLinear)
    LinearLayout idTypeLinear;
    @BindView(R.id.idNumber)
    EditText idNumber;
    @BindView(R.id.address)
    EditText address;
    private View progressView = null;
    @BindView(R.id.sexGroup)
    RadioGroup sexGroup;
    private SearchListDialog selectDialog;
    /**
     * Certificate types from the server; while pickerType is "id", indexes into optionLabels match
     * indexes here.
     */
    private List<BaseDataInfoBean.DataListBean> dataList;
    /**
     * Null until fillForm sets it from the contact or the list arrives; saveValueObject leaves out
     * certificateType while it is still null.
     */
    private BaseDataInfoBean.DataListBean selectedType;
    private ContactBean contact;
    private ContactBean.ContactVO contactVO;
    private String parentOid;
    /**
     * Tells onMyItemClick which picker the shared dialog is showing, "sex" or "id", and so how to
     * read the clicked index.
     */
    private String pickerType;
    /**
     * Reused by both pickers and cleared before each fill, so its contents always belong to the
     * picker opened last.
     */
    private List<String> optionLabels = new ArrayList<>();
    private BaseDataInfoBean dataInfo = new BaseDataInfoBean();
    private boolean loading = false;
    /**
     * Replaced with a new object before each request.
     */
    private JSONObject requestBody;
    /**
     * Shared by the create, modify and save steps; the tag is set before each request and read
     * again when the reply arrives.
     */
    private CreateObjectBean createObject = new CreateObjectBean();
    private CreateVOBean createVO = new CreateVOBean();

    /**
     * Sorts replies by the type of msg.obj: a BaseDataInfoBean is the certificate-type list, and a
     * CreateObjectBean is a step of saving.
     */
    private BaseMessageHandler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if(msg.obj instanceof BaseDataInfoBean) {
                dataInfo = (BaseDataInfoBean) msg.obj;
                // loading is cleared when the list arrives, or by onNetworkError when a request
                // fails.
                loading = false;
                dataList = dataInfo.getResult().getDataList();
                if(dataList != null && !dataList.isEmpty() && selectedType == null){
                    // When the list arrives and nothing is selected yet, its first entry becomes
                    // the selection, so a type that fillForm set from the contact is kept.
                    selectedType = dataList.get(0);
                    idType.setText(selectedType.getName());
                }
            }
            if(msg.obj instanceof CreateObjectBean) {
                createObject = (CreateObjectBean) msg.obj;
                // Example: tapping save on a new contact sets tag "create". Its reply is
                // relabelled "save" before saveValueObject sends the form with the returned oid
                // and status, so a reply still tagged "save" takes the finish branch.
                if("modify".equals(createObject.tag) || "create".equals(createObject.tag)){
                    createObject.tag = "save";
                    // The progress view stays visible through the second request; only
                    // onNetworkError hides it here.
                    progressView.setVisibility(View.VISIBLE);
                    saveValueObject(createObject.getResult().getValueObject().getOid(),createObject.getResult().getValueObject().getOprStatus());
                }else if("save".equals(createObject.tag)){
                    // The flag is static on ViewUtils, so it outlives this activity after finish.
                    ViewUtils.needRefresh = true;
                    finish();
                }
            }

        }

        @Override
        public void onNetworkError(Message msg) {
            // Clearing loading on failure stops the ID-type row from showing the wait toast
            // forever; dataList may still be null then, in which case the row does nothing.
            loading = false;
            progressView.setVisibility(View.GONE);
            ViewUtils.showToastText("网络异常,请重试", AddContactActivity.this);
        }


    };


    @Override
    protected void onViewReady() {
        // Set before the request, so a tap on the ID-type row during loading shows a wait toast
        // instead of an empty picker.
        loading = true;
        requestBody = new JSONObject();
        // The company and project ids come from stored preferences, each falling back to an empty
        // string when unset.
        JsonUtil.putString(requestBody, "company", PrefsUtils.getStringPref(this,"companyId",""));
        JsonUtil.putString(requestBody, "project", PrefsUtils.getStringPref(this,"projectoid",""));
        ApiRequests.findDataListByCond(this, "CertificateTypeValidQuery", 1, 100, requestBody, dataInfo, resultHandler);
    }

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected int getLayoutId() {
        // contact is absent when adding a new entry; when present, its nested value object later
        // supplies the certificate type's oid and name to fillForm.
        contact = (ContactBean) getIntent().getSerializableExtra("contact");
        if(contact != null){
            contactVO = contact.getAddInfo().getValueObject();
        }
        parentOid = getIntent().getStringExtra("parent");
        return R.layout.activity_add_contact;
    }

    @Override
    protected void initView() {
        titleText.setText("联系人");
        titleRight.setText("保存");
        progressView = findViewById(R.id.progressLinear);
        selectDialog = new SearchListDialog(this);
        selectDialog.setItemClickListener(this);
        resultHandler.setLoadingView(progressView);

        // Only an existing contact pre-fills the form; a new one starts empty with no selected
        // type.
        if (contact != null) {
            fillForm();
        }
    }

    /**
     * Copies the contact into the form. sexGroup is checked from the sex text, so any value other
     * than "男" selects the woman button.
     */
    private void fillForm() {
        name.setText(contact.getName());
        sex.setText(contact.getSex());
        sexGroup.check("男".equals(contact.getSex()) ? R.id.man : R.id.woman);
        relate.setText(contact.getRelation());
        number.setText(contact.getLinkTel());
        email.setText(contact.getEmail());
        idType.setText(contact.getCertificateType());

        // Building selectedType from the contact keeps its certificate type on save and stops the
        // list reply from replacing it with the first entry.
        selectedType = new BaseDataInfoBean.DataListBean();
        selectedType.setOid(contactVO.getCertificateType().getOid());
        selectedType.setName(contactVO.getCertificateType().getName());


        idNumber.setText(contact.getCertificate());
        address.setText(contact.getAddress());
    }

    /**
     * One handler serves all four clickable views and switches on the clicked view's id.
     */
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear,R.id.sexLinear,  R.id.idTypeLinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.sexLinear:
                pickerType = "sex";
                optionLabels.clear();
                optionLabels.add("男");
                optionLabels.add("女");
                selectDialog.show();
                selectDialog.showStringItems(optionLabels);
                break;
            case R.id.idTypeLinear:
                pickerType = "id";
                // pickerType is already "id" when this returns early, which does no harm because
                // no dialog is shown.
                if(loading){
                    ViewUtils.showToastText("基础资料加载中,请稍候...",this);
                    return;
                }
                // When loading is false but there is no list (after a network error), the tap does
                // nothing.
                if (dataList != null) {
                    optionLabels.clear();
                    for (BaseDataInfoBean.DataListBean s : dataList) {
                        optionLabels.add(s.getName());
                    }
                    selectDialog.show();
                    selectDialog.showStringItems(optionLabels);
                }
                break;
            // A null contact means a new entry, so create asks for a fresh value object; otherwise
            // modify works on the existing contact's oid. Both replies continue in resultHandler.
            case R.id.title_rightlinear:
                progressView.setVisibility(View.VISIBLE);
                if(contact == null){
                    createObject.tag = "create";
                    ApiRequests.createValueObjectDefault("CustomerContactLine",createObject,this,resultHandler);
                }else {
                    createObject.tag = "modify";
                    ApiRequests.modifyValueObject("CustomerContactLine",contact.getOid(),createObject,this,resultHandler);
                }

                break;
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        if ("sex".equals(pickerType)) {
            sex.setText(optionLabels.get((int) id));
            sexGroup.check("男".equals(optionLabels.get((int) id)) ? R.id.man : R.id.woman);
        } else if ("id".equals(pickerType)) {
            selectedType = dataList.get((int) id);
            idType.setText(selectedType.getName());
        }
    }


    /**
     * Sends a flat body through saveVO with createVO as the result holder: parent and
     * certificateType go as plain oid strings, and the phone number goes under officeTel.
     */
    public void save(String businessOid, int oprStatus){
        requestBody = new JSONObject();
        JsonUtil.putString(requestBody,"oid",businessOid);
        // any status other than 1 is sent as 2
        oprStatus = oprStatus == 1 ? 1 : 2;
        JsonUtil.putValue(requestBody,"oprStatus",oprStatus);
        JsonUtil.putString(requestBody,"parent",parentOid);
        JsonUtil.putString(requestBody,"name",name.getText().toString());
        // Sends "1" when the man button is checked and "2" otherwise, including when no button is
        // checked.
        JsonUtil.putString(requestBody,"sex",sexGroup.getCheckedRadioButtonId() == R.id.man ? "1" : "2");
        JsonUtil.putString(requestBody,"relation",relate.getText().toString());
        JsonUtil.putString(requestBody,"email",email.getText().toString());
        JsonUtil.putString(requestBody,"officeTel",number.getText().toString());
        JsonUtil.putString(requestBody,"certificateType",selectedType.getOid());
        JsonUtil.putString(requestBody,"certificate",idNumber.getText().toString());
        JsonUtil.putString(requestBody,"address",address.getText().toString());

        ApiRequests.saveVO("CustomerContactLine", requestBody, createVO, this, resultHandler);
    }


    /**
     * Unlike save, this nests parent and certificateType as objects holding an oid and sends the
     * phone number under linkTel. Its reply returns to resultHandler with createObject already
     * tagged "save".
     */
    public void saveValueObject(String businessOid, int oprStatus){
        requestBody = new JSONObject();
        JsonUtil.putString(requestBody,"oid",businessOid);
        // Example: a status of 0 or 3 becomes 2; only 1 passes through unchanged.
        oprStatus = oprStatus == 1 ? 1 : 2;
        JsonUtil.putValue(requestBody,"oprStatus",oprStatus);
        JSONObject parent = new JSONObject();
        JsonUtil.putString(parent, "oid", parentOid);
        JsonUtil.putObject(requestBody, "parent", parent);
        JsonUtil.putString(requestBody,"name",name.getText().toString());
        JsonUtil.putString(requestBody,"sex",sexGroup.getCheckedRadioButtonId() == R.id.man ? "1" : "2");
        JsonUtil.putString(requestBody,"relation",relate.getText().toString());
        JsonUtil.putString(requestBody,"email",email.getText().toString());
        JsonUtil.putString(requestBody,"linkTel",number.getText().toString());
        // certificateType is left out entirely when no type was chosen, for example for a new
        // contact saved after the type list failed to load.
        if (selectedType != null) {
            JSONObject certificateType = new JSONObject();
            JsonUtil.putString(certificateType, "oid", selectedType.getOid());
            JsonUtil.putObject(requestBody, "certificateType", certificateType);
        }
        JsonUtil.putString(requestBody,"certificate",idNumber.getText().toString());
        JsonUtil.putString(requestBody,"address",address.getText().toString());

        ApiRequests.saveValueObject("CustomerContactLine", requestBody, createObject, this, resultHandler);
    }

}
