/*
 * Screen for creating or viewing a construction check voucher, or a construction site record when
 * the menu code is CloudBuildCheckPhone. initView reads the menu and an optional list item from
 * the intent, picks which section of the layout to show, and sends the first requests.
 * onViewClicked handles pickers, voucher lookup, QR scanning, the remark editor, signature capture
 * and submit. Every server reply comes back to the shared BaseMessageHandler, which dispatches on
 * the type of msg.obj. The handler fills state fields such as constructionApplyOid, savedOid, the
 * picker lists and checkInfo, which later clicks and saveCheckVoucher read. Submit uploads the
 * signature, then the images, then saves submitObject; a reply tagged "save" closes the screen.
 */
package com.ellelix.collaboration.washing.activity;

import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.QrScanner;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.adapter.CheckClassifyAdapter;
import com.ellelix.collaboration.washing.bean.BuildApplyResultBean;
import com.ellelix.collaboration.washing.bean.BuildCheckInfoBean;
import com.ellelix.collaboration.washing.bean.CheckClassifyBean;
import com.ellelix.collaboration.washing.bean.MobileBuildCheckListBean;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.SignatureView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import qrcode.lib.core.scan.QrCodeScan;

public class MobileBuildCheckActivity extends Base2Activity {
    /**
     * One dialog serves the company, department and work-group choices; selectorType records which
     * list the chosen row refers to.
     */
    private SearchListDialog picker = null;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_mobile_build_check;
    }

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
    @BindView(R.id.voucherIdTv)
    TextView voucherIdTv;
    @BindView(R.id.scanIv)
    ImageView scanIv;
    @BindView(R.id.projectNameTv)
    TextView projectNameTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.departmentTv)
    TextView departmentTv;
    @BindView(R.id.workGroupTv)
    TextView workGroupTv;
    @BindView(R.id.remarkTv)
    TextView remarkTv;
    @BindView(R.id.checkRecycler)
    RecyclerView checkRecycler;
    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    @BindView(R.id.checkLinear)
    AutoLinearLayout checkLinear;
    @BindView(R.id.siteRecycler)
    RecyclerView siteRecycler;
    @BindView(R.id.otherRecycler)
    RecyclerView otherRecycler;
    @BindView(R.id.siteLinear)
    AutoLinearLayout siteLinear;
    @BindView(R.id.signatureIv)
    ImageView signatureIv;
    @BindView(R.id.signatureLinear)
    AutoLinearLayout signatureLinear;
    /**
     * These are the rows offered by the picker; their keys are server oids and their values are
     * display names.
     */
    private List<KeyValueBean> companyList = new ArrayList<>();
    private List<KeyValueBean> departmentList = new ArrayList<>();
    private List<KeyValueBean> workGroupList = new ArrayList<>();
    private KeyValueBean selectedCompany = null;
    private KeyValueBean selectedDepartment = null;
    private KeyValueBean selectedWorkGroup = null;
    /**
     * Holds the three label/value rows shown in otherRecycler; both the apply-lookup reply and the
     * read-only check reply replace its contents.
     */
    private List<KeyValueBean> infoItems = new ArrayList<>();
    private ArrayList<RecyclerImageBean> siteImages = new ArrayList<>();
    private ArrayList<RecyclerImageBean> checkImages = new ArrayList<>();
    private MenuBean menu;
    private BaseRecyclerAdapter2 infoAdapter;
    private BaseRecyclerAdapter2 checkAdapter;
    /**
     * Chooses the VO type for createVO and saveVO. It starts as the check type and switches to
     * ConstructionSite in site mode; several branches compare against it.
     */
    private String bizType = "ConstructionCheck";
    /**
     * A non-null value means an existing record opened from the list, which is shown read-only.
     */
    private MobileBuildCheckListBean.MobileBuildCheckBean item = null;
    private UserBean user;
    @Override
    protected void initView() {
        picker = new SearchListDialog(this);
        // The cached user may be absent; the department preselection below guards every step of
        // the chain against null.
        user = (UserBean) CacheUtils.readCachedObject("m.rim");
        menu = (MenuBean) getIntent().getSerializableExtra("menu");
        item = (MobileBuildCheckListBean.MobileBuildCheckBean) getIntent().getSerializableExtra("item");
        titleText.setText(menu.getName());
        titleRight.setText("提交");
        // Submit is offered only when creating a new record.
        titleRightlinear.setVisibility(item == null ? View.VISIBLE : View.INVISIBLE);
        if ("CloudBuildCheckPhone".equals(menu.getCode())) {
            siteLinear.setVisibility(View.VISIBLE);
            checkLinear.setVisibility(View.GONE);
            bizType = "ConstructionSite";
            if (null != item) {
                scanIv.setVisibility(View.GONE);
                voucherIdTv.setText(item.getConstructionApply());
                projectNameTv.setText(item.getConstructionApply$$projectName());
                if (!TextUtils.isEmpty(item.getSignature())) {
                    // Only the part of the stored signature before the first colon is used as the
                    // file path. For example, "img/s.png:x" is loaded from the protocol plus the
                    // base URL plus "/img/s.png".
                    BaseApplication.bind(this, signatureIv, ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/" + item.getSignature().split(":")[0]);
                }
                ArrayList<RecyclerImageBean> images = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(item.getImages(), this);
                if (null != images) {
                    siteImages.addAll(images);
                }
            }
            // The last argument makes the image list editable only for a new record.
            ViewUtils.setupImageListEditable(siteRecycler, siteImages, this, null == item);
        } else {
            otherRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            // The adapter reads infoItems by reference, so refilling that list and notifying the
            // adapter updates the view.
            infoAdapter = new BaseRecyclerAdapter2<KeyValueBean>(this, R.layout.layout_other_item, infoItems) {
                @Override
                protected void convert(RecyclerViewHolder holder, KeyValueBean keyValueBean, int position) {
                    holder.setText(R.id.nameTv, keyValueBean.getKey());
                    holder.setText(R.id.valueTv, keyValueBean.getValue());
                }
            };
            otherRecycler.setAdapter(infoAdapter);
            siteLinear.setVisibility(View.GONE);
            checkLinear.setVisibility(View.VISIBLE);
            // classifies starts empty; the BuildCheckInfoBean reply fills it and calls
            // notifyDataSetChanged on this adapter.
            checkAdapter = new CheckClassifyAdapter(this, classifies, null == item);
            checkRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            checkRecycler.setAdapter(checkAdapter);
            if (null != item) {
                // This tag marks read-only display. The handler checks it to fill the header
                // fields, and the company, department and work-group clicks check it so that their
                // pickers stay closed.
                checkInfo.tag = "showInformation";
                scanIv.setVisibility(View.GONE);
                remarkTv.setText(item.getRemark());
                remarkTv.setText("");
                findViewById(R.id.getApplyTv).setVisibility(View.GONE);
                JSONObject data = new JSONObject();
                JsonUtil.putString(data, "oid", item.getOid());
                // Loads the existing check by its oid; the reply arrives as a BuildCheckInfoBean.
                ApiRequests.createVO(bizType, data, checkInfo, this, handler);
                ArrayList<RecyclerImageBean> images = (ArrayList<RecyclerImageBean>) RecyclerImageBean.stringTo(item.getImages(), this);
                if (null != images) {
                    checkImages.addAll(images);
                }
            } else {
                // For a new check, the user's own department is preselected and its work groups
                // are requested: page 1, up to 100 rows.
                if (null != user && null != user.getStaff() && null != user.getStaff().getDepartment()) {
                    selectedDepartment = new KeyValueBean(user.getStaff().getDepartment().getOid(), user.getStaff().getDepartment().getName());
                    departmentTv.setText(selectedDepartment.getValue());

                    queryData = new BaseDataInfoBean();
                    JSONObject conds = new JSONObject();
                    JsonUtil.putString(conds, "department", selectedDepartment.getKey());
                    queryData.tag = "workGroup";
                    ApiRequests.findDataListByCond(this, "WorkGroupQuery", 1, 100, conds, queryData, handler);
                }
            }
            ViewUtils.setupImageListEditable(imageRecycler, checkImages, this, null == item);
        }
        picker.setItemClickListener(new OnMyItemClickListener() {
            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long rowId) {
                // rowId is used as an index into the list that matches selectorType, so that list
                // must be the one the picker was last shown with.
                if ("company".equals(selectorType)) {
                    selectedCompany = companyList.get((int) rowId);
                    companyTv.setText(selectedCompany.getValue());
                } else if ("department".equals(selectorType)) {
                    selectedDepartment = departmentList.get((int) rowId);
                    departmentTv.setText(selectedDepartment.getValue());

                    // Changing the department reloads the check template for that department in
                    // check mode. It then reloads the work groups for the selected company and
                    // department.
                    JSONObject body = new JSONObject();
                    JsonUtil.putString(body, "constructionApply", constructionApplyOid);
                    JsonUtil.putString(body, "department", selectedDepartment.getKey());
                    if ("ConstructionCheck".equals(bizType)) {
                        ApiRequests.createVO(bizType, body, checkInfo, MobileBuildCheckActivity.this, handler);
                    }

                    queryData = new BaseDataInfoBean();
                    JSONObject conds = new JSONObject();
                    JsonUtil.putString(conds, "company", selectedCompany.getKey());
                    JsonUtil.putString(conds, "department", selectedDepartment.getKey());
                    queryData.tag = "workGroup";
                    ApiRequests.findDataListByCond(MobileBuildCheckActivity.this, "WorkGroupQuery", 1, 100, conds, queryData, handler);
                } else if ("workGroup".equals(selectorType)) {
                    selectedWorkGroup = workGroupList.get((int) rowId);
                    workGroupTv.setText(selectedWorkGroup.getValue());
                }
            }
        });

        // Companies come from the application-wide list. The first one is preselected so that the
        // voucher lookup and the work-group queries have a company key to send.
        if (null != BaseApplication.companys) {
            for (CompanyBean bean : (List<CompanyBean>) BaseApplication.companys) {
                companyList.add(new KeyValueBean(bean.getOid(), bean.getName()));
            }
            selectedCompany = companyList.get(0);
            companyTv.setText(selectedCompany.getValue());
        }
    }

    @Override
    protected void onViewReady() {

    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.companyLinear, R.id.getApplyTv, R.id.signatureLinear,
            R.id.departmentLinear, R.id.workGroupLinear, R.id.remarkTv, R.id.scanIv})
    public void onViewClicked(View view) {
        // All nine bound views share this method, and the view id selects the action.
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // The signature is validated first, then the site images in site mode. The
                // work-group requirement for check mode is enforced only later, inside the upload
                // callback.
                if (TextUtils.isEmpty(signature)) {
                    ViewUtils.showToastText("签名不能为空,请核实!", this);
                    break;
                }

                if ("CloudBuildCheckPhone".equals(menu.getCode()) && 0 == siteImages.size()) {
                    ViewUtils.showToastText("现场图片不能为空,请核实!", this);
                    break;
                }
                // The chain is: signature upload, then image upload, then save. Each step runs in
                // the previous step's callback, so submitObject has to be a field.
                ApiRequests.uploadSingleImage(signature, null, this, new OnFinishListener() {
                    @Override
                    public void onfinish(List<String> paths) {
                        submitObject = new JSONObject();
                        // savedOid comes from an earlier createVO reply. If that reply has not
                        // arrived yet, the oid sent here is null.
                        JsonUtil.putString(submitObject, "oid", savedOid);
                        JsonUtil.putValue(submitObject, "oprStatus", 1);
                        JsonUtil.putString(submitObject, "constructionApply", constructionApplyOid);
                        JsonUtil.putString(submitObject, "signature", paths.get(0));
                        if (null != selectedDepartment) {
                            JsonUtil.putString(submitObject, "department", selectedDepartment.getKey());
                        }
                        if (null != selectedWorkGroup) {
                            JsonUtil.putString(submitObject, "workGroup", selectedWorkGroup.getKey());
                        }
                        if ("CloudBuildCheckPhone".equals(menu.getCode())) {
                            ApiRequests.uploadImageList(siteImages, MobileBuildCheckActivity.this, new OnFinishListener() {
                                @Override
                                public void onfinish(List<String> lists) {
                                    // Joins the uploaded paths with commas and trims the last
                                    // comma. For example, ["a","b"] becomes "a,b", and an empty
                                    // list becomes "".
                                    StringBuilder builder = new StringBuilder();
                                    for (String path : lists) {
                                        builder.append(path).append(",");
                                    }
                                    JsonUtil.putString(submitObject, "images", builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");

                                    // fileFields lists the keys in submitObject whose values are
                                    // uploaded file paths.
                                    JSONArray fields = new JSONArray();
                                    fields.put("signature");
                                    fields.put("images");
                                    JSONObject addInfo = new JSONObject();
                                    JsonUtil.putArray(addInfo, "fileFields", fields);
                                    JsonUtil.putObject(submitObject, "addInfo", addInfo);

                                    // The "save" tag is what makes the handler show the success
                                    // toast and finish the screen.
                                    saveBean.tag = "save";
                                    ApiRequests.saveVO(bizType, submitObject, saveBean, MobileBuildCheckActivity.this, handler);

                                }
                            });
                        } else {
                            // Check mode requires a work group. This test runs after the signature
                            // has already been uploaded, so a failure here leaves that upload
                            // unused.
                            if (null == selectedWorkGroup) {
                                ViewUtils.showToastText("检查班组不能为空,请核实!", MobileBuildCheckActivity.this);
                                return;
                            }
                            // When there are no images the upload is skipped, and saveCheckVoucher
                            // runs without setting an images key.
                            if (0 < checkImages.size()) {
                                ApiRequests.uploadImageList(checkImages, MobileBuildCheckActivity.this, new OnFinishListener() {
                                    @Override
                                    public void onfinish(List<String> lists) {
                                        StringBuilder builder = new StringBuilder();
                                        for (String path : lists) {
                                            builder.append(path).append(",");
                                        }
                                        JsonUtil.putString(submitObject, "images", builder.length() > 0 ? builder.substring(0, builder.length() - 1) : "");

                                        saveCheckVoucher();
                                    }
                                });
                            } else {
                                saveCheckVoucher();
                            }
                        }

                    }
                });
                break;
            case R.id.companyLinear:
                // selectorType is set before the read-only test, but in read-only display the
                // picker is never opened.
                selectorType = "company";
                if ("showInformation".equals(checkInfo.tag)) {
                    break;
                }
                picker.showKeyValueItems(companyList);
                break;
            case R.id.getApplyTv:
                JSONObject data = new JSONObject();
                // Looks up the apply record by the selected company and the voucher ID in the text
                // field. The reply goes to applyResult and reaches the handler as a
                // BuildApplyResultBean.
                JsonUtil.putString(data, "company", selectedCompany.getKey());
                JsonUtil.putValue(data, "voucherID", voucherIdTv.getText());
                ApiRequests.findPageInfoByConds(this, "ConstructionProjectApp", data, applyResult, handler);
                break;
            case R.id.departmentLinear:
                selectorType = "department";
                if ("showInformation".equals(checkInfo.tag)) {
                    break;
                }
                // The department list is rebuilt on each open from departmentVos. departmentVos is
                // filled by the DepartmentQuery reply that follows the check-info reply, so it is
                // empty until that reply arrives.
                departmentList = new ArrayList<>();
                if (0 < departmentVos.size()) {
                    for (BaseVO vo : departmentVos) {
                        departmentList.add(new KeyValueBean(vo.getOid(), vo.getName()));
                    }
                }
                picker.showKeyValueItems(departmentList);
                break;
            case R.id.workGroupLinear:
                selectorType = "workGroup";
                if ("showInformation".equals(checkInfo.tag)) {
                    break;
                }
                picker.showKeyValueItems(workGroupList);
                break;
            case R.id.remarkTv:
                // The popup is anchored under the title divider, and its callback writes the
                // edited text back into remarkTv.
                PopupHelper.showMultiLineEditor(this, findViewById(R.id.titleLine), remarkTv, new ItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, Object obj) {
                        remarkTv.setText((String) obj);
                    }
                });
                break;
            case R.id.scanIv:
                // The QR payload is parsed as JSON into a ClassBean. A malformed or null payload
                // is ignored. Otherwise its class code and oid fetch the apply record into
                // applyResult, which follows the same reply path as getApplyTv.
                QrScanner.scanQrCode(this, new QrCodeScan.OnScanListener() {
                    @Override
                    public void onScanned(String qrcode) {
                        InitDataBean.ClassBean qrcodeBean;
                        try {
                            qrcodeBean = new Gson().fromJson(qrcode, InitDataBean.ClassBean.class);
                        } catch (JsonParseException e) {
                            return;
                        }
                        if (null == qrcodeBean) {
                            return;
                        }
                        ApiRequests.findValueObjectPageInfoWithDialog(MobileBuildCheckActivity.this, qrcodeBean.getClassCode(), qrcodeBean.getOid(), applyResult, handler);
                    }
                });
                break;
            case R.id.signatureLinear:
                // An existing record already has its signature, so capturing a new one is offered
                // only for new records.
                if (null != item) {
                    break;
                }
                PopupHelper.showSignaturePopupWithCallback(this, titleLine, new SignatureView.SignatureCallback() {
                    @Override
                    public void onSaved(View parentView, String path) {
                        // Only the local file path is kept here; it is uploaded when the user
                        // submits.
                        signature = path;
                        com.bumptech.glide.BitmapTypeRequest<String> request = Glide.with(MobileBuildCheckActivity.this)
                                .load(signature)
                                .asBitmap();
                        request.centerCrop();
                        // Both fallback and error show the same placeholder, so a missing or
                        // unreadable file still shows an image.
                        request.fallback(R.mipmap.tp);
                        request.error(R.mipmap.tp);
                        request.into(signatureIv);
                    }
                });
                break;
        }
    }

    /**
     * These request and reply beans are passed to ApiRequests and come back as msg.obj; the
     * handler chooses a branch by their type.
     */
    private BuildApplyResultBean applyResult = new BuildApplyResultBean();
    private BaseDataInfoBean queryData = new BaseDataInfoBean();
    private List<BaseVO> departmentVos = new ArrayList<>();

    /**
     * Set by each picker click and read by the picker callback to decide which list and which
     * selected field to update.
     */
    private String selectorType = "company";
    private BuildCheckInfoBean checkInfo = new BuildCheckInfoBean();
    private CreateVOBean saveBean = new CreateVOBean();
    private List<CheckClassifyBean> classifies = new ArrayList<>();
    private String signature = null;
    /**
     * Copied from the apply reply and sent again by saveCheckVoucher.
     */
    private String constructionRegister;
    private String constructionApplyOid = null;
    /**
     * Set from every CreateVOBean reply and sent as "oid" when saving, so the save updates the
     * draft that createVO produced.
     */
    private String savedOid = null;
    private JSONObject submitObject = null;
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {

            if (msg.obj instanceof BuildApplyResultBean) {
                applyResult = (BuildApplyResultBean) msg.obj;
                // Taking the apply oid here is what allows later createVO, department and save
                // requests to reference the apply.
                BuildApplyResultBean.BuildApplyBean applyObject = applyResult.getResult().getValueObject();
                constructionApplyOid = applyObject.getOid();
                constructionRegister = applyObject.getConstructionRegister();
                // The body links the new voucher to the apply and its construction register.
                JSONObject object = new JSONObject();
                JsonUtil.putString(object, "constructionApply", constructionApplyOid);
                JsonUtil.putString(object, "constructionRegister", applyObject.getConstructionRegister());

                companyTv.setText(applyObject.getCompany());
                projectNameTv.setText(applyObject.getProjectName());
                voucherIdTv.setText(applyObject.getVoucherID());

                infoItems.clear();
                infoItems.add(new KeyValueBean("建设单位", applyObject.getBuildCompany()));
                infoItems.add(new KeyValueBean("施工单位", applyObject.getConstructCompany()));
                infoItems.add(new KeyValueBean("施工说明", applyObject.getConstructRemark()));
                // the info list only exists in the check layout
                if (null != infoAdapter) {
                    infoAdapter.notifyDataSetChanged();
                }
                // Check mode loads the check template into checkInfo. Site mode creates a draft
                // into saveBean, and that reply supplies savedOid.
                if ("ConstructionCheck".equals(bizType)) {
                    ApiRequests.createVO(bizType, object, checkInfo, MobileBuildCheckActivity.this, this);
                } else {
                    ApiRequests.createVO(bizType, object, saveBean, MobileBuildCheckActivity.this, this);
                }
            } else if (msg.obj instanceof CreateVOBean) {
                // Every CreateVOBean reply stores its oid, but only a reply tagged "save" counts
                // as the final save.
                saveBean = (CreateVOBean) msg.obj;
                savedOid = saveBean.getResult().getOid();
                if ("save".equals(saveBean.tag)) {
                    ViewUtils.needRefresh = true;
                    ViewUtils.showToastText("保存成功!", MobileBuildCheckActivity.this);
                    finish();
                }
            } else if (msg.obj instanceof BuildCheckInfoBean) {
                // The reply replaces checkInfo. When it carries a company oid, the departments for
                // that company are requested, up to 100 rows.
                checkInfo = (BuildCheckInfoBean) msg.obj;
                if (null != checkInfo.getResult().getCompanyOid()) {
                    queryData = new BaseDataInfoBean();
                    JSONObject conds = new JSONObject();
                    JsonUtil.putString(conds, "company", checkInfo.getResult().getCompanyOid());
                    queryData.tag = "department";
                    ApiRequests.findDataListByCond(MobileBuildCheckActivity.this, "DepartmentQuery", 1, 100, conds, queryData, handler);
                }

                // The template list is refilled in place because the adapter holds this same list;
                // a reply without a data list leaves it empty.
                classifies.clear();
                if (null != checkInfo.getResult().getDataList()) {
                    classifies.addAll(checkInfo.getResult().getDataList());
                }
                checkAdapter.notifyDataSetChanged();

                if ("showInformation".equals(checkInfo.tag)) {    //点击item显示工程验收单
                    projectNameTv.setText(checkInfo.getResult().getProjectName());
                    voucherIdTv.setText(checkInfo.getResult().getVoucherID());
                    companyTv.setText(checkInfo.getResult().getCompany());
                    departmentTv.setText(checkInfo.getResult().getDepartment());
                    workGroupTv.setText(checkInfo.getResult().getWorkGroup());
                    remarkTv.setText(checkInfo.getResult().getRemark());
                    // Disabling the field stops its click from opening the remark editor in
                    // read-only display.
                    remarkTv.setEnabled(false);

                    infoItems.clear();
                    infoItems.add(new KeyValueBean("建设单位", checkInfo.getResult().getBuildCompany()));
                    infoItems.add(new KeyValueBean("施工单位", checkInfo.getResult().getConstructCompany()));
                    infoItems.add(new KeyValueBean("施工说明", checkInfo.getResult().getConstructRemark()));
                    infoAdapter.notifyDataSetChanged();

                    voucherIdTv.setEnabled(false);
                    findViewById(R.id.getApplyTv).setVisibility(View.GONE);
                    //显示签名图片
                    if (!TextUtils.isEmpty(checkInfo.getResult().getSignature())) {
                        BaseApplication.bind(MobileBuildCheckActivity.this, signatureIv, ApiConfig.protocol + PrefsUtils.getBaseUrl(MobileBuildCheckActivity.this) + "/" + checkInfo.getResult().getSignature().split(":")[0]);
                    }
                }
            } else if (msg.obj instanceof BaseDataInfoBean) {
                // The tag set on the request decides which list this reply refills. The list is
                // cleared even when the reply has no data, so an empty result empties the picker.
                queryData = (BaseDataInfoBean) msg.obj;
                if ("department".equals(queryData.tag)) {
                    departmentVos.clear();
                }
                if ("workGroup".equals(queryData.tag)) {
                    workGroupList.clear();
                }
                if (null != queryData.getResult().getDataList()) {
                    if ("department".equals(queryData.tag)) {
                        departmentVos.addAll(queryData.getResult().getDataList());
                    } else if ("workGroup".equals(queryData.tag)) {
                        for (BaseVO vo : queryData.getResult().getDataList()) {
                            workGroupList.add(new KeyValueBean(vo.getOid(), vo.getName()));
                        }
                        // The first work group is selected automatically. For example, with three
                        // groups the first name is shown, and with none the selection and its text
                        // are cleared.
                        selectedWorkGroup = null;
                        workGroupTv.setText("");
                        if (null != workGroupList && !workGroupList.isEmpty()) {
                            selectedWorkGroup = workGroupList.get(0);
                            workGroupTv.setText(selectedWorkGroup.getValue());
                        }

                    }
                }
            }
        }

        // Network errors are ignored, so a failed request leaves the screen as it was.
        @Override
        public void onNetworkError(Message msg) {
        }
    };

    /**
     * Builds one check line for each content item across all classifies and numbers them with a
     * running index. For example, two classifies with three and two items give indexes 1 to 5. Any
     * item whose result is empty or "0" stops the save with a toast naming it, and nothing is
     * sent.
     */
    public void saveCheckVoucher() {
        JSONArray lines = new JSONArray();
        JSONArray noLines = new JSONArray();
        int index = 1;
        for (CheckClassifyBean classify : classifies) {
            for (CheckClassifyBean.CheckContentBean checkContentBean : classify.getContents()) {
                JSONObject object = new JSONObject();
                JsonUtil.putValue(object, "oprStatus", 1);
                JsonUtil.putString(object, "checkClassify", classify.getOid());
                JsonUtil.putString(object, "checkContent", checkContentBean.getOid());
                JsonUtil.putValue(object, "index", index++);
                JsonUtil.putString(object, "checkStatus", checkContentBean.getResult());
                // The test runs before the line is added, so a single unanswered item aborts the
                // whole save.
                if (TextUtils.isEmpty(checkContentBean.getResult()) || "0".equals(checkContentBean.getResult())) {
                    ViewUtils.showToastText(checkContentBean.getName() + "没有选中状态,请核实!", MobileBuildCheckActivity.this);
                    return;
                }
                lines.put(object);
            }
            // A classify whose info is "true" is also reported separately with notInvolving set.
            if ("true".equals(classify.getInfo())) {
                JSONObject obj = new JSONObject();
                JsonUtil.putString(obj, "classifyOid", classify.getOid());
                JsonUtil.putBoolean(obj, "notInvolving", true);
                noLines.put(obj);
            }
        }

        // These fields are added to the submitObject that the submit chain built, which already
        // holds the oid, status, signature and optional images.
        JsonUtil.putString(submitObject, "constructionApply", constructionApplyOid);
        JsonUtil.putString(submitObject, "constructionRegister", constructionRegister);
        JsonUtil.putArray(submitObject, "constructionCheckLine", lines);
        JsonUtil.putArray(submitObject, "classify", noLines);
        JsonUtil.putString(submitObject, "remark", remarkTv.getText().toString());

        JSONArray fields = new JSONArray();
        fields.put("signature");
        fields.put("images");
        JSONObject addInfo = new JSONObject();
        JsonUtil.putArray(addInfo, "fileFields", fields);
        JsonUtil.putObject(submitObject, "addInfo", addInfo);

        // The "save" tag makes the handler close the screen when this reply arrives.
        saveBean.tag = "save";
        ApiRequests.saveVO(bizType, submitObject, saveBean, MobileBuildCheckActivity.this, handler);

    }
}
