/*
 * Form screen that creates or edits a problem-feedback record of rectification type "1"
 * (inspection dates, supplier, score and optional weather) or "2" (meeting details). getLayoutId
 * reads the intent extras. initView shows the sections for the type, wires the adapters and either
 * fills the form from an existing record or asks the server for a new default record. Network
 * replies, which include the created record, meeting types, inspection types, weather and save
 * results, all arrive through resultHandler, which branches on the reply's class. Submitting
 * uploads newly picked picture files and then attachment files through chained callbacks before
 * saveForm builds the JSON request, and a save reply finishes the screen.
 */
package com.ellelix.collaboration.activity.quest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.OnFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.ProviderDirectoryActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.adapter.ImageAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.DialogGroupBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MeetingInitBean;
import com.ellelix.collaboration.bean.MeetingPlanTypeBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemInitBean;
import com.ellelix.collaboration.bean.ProviderDirectoryListBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.WeatherInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.ExpandableDialog;
import com.ellelix.collaboration.weight.FlowLayout;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.ellelix.collaboration.weight.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

/**
 * The activity is its own listener for view clicks, option-dialog item clicks and tag clicks on
 * the three person tag layouts. Each handler routes by view id or by the pickerKind field.
 */
public class AddNewQuestActivity extends Base2Activity implements OnMyItemClickListener
        , TagFlowLayout.OnTagLongClickListener, TagFlowLayout.OnTagClickListener, View.OnClickListener {

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.projectTv)
    TextView projectTv;
    @BindView(R.id.companyTv)
    TextView companyTv;
    @BindView(R.id.subject)
    EditText subject;
    @BindView(R.id.content)
    EditText content;
    /**
     * Backs the picture grid. Entries flagged as files are local picks still to be uploaded; the
     * rest carry server path strings taken from the record.
     */
    private ArrayList<RecyclerImageBean> imageList = new ArrayList<>();
    /**
     * Scratch list rebuilt on every submit with the file entries from imageList, which are the
     * only pictures sent to the upload call.
     */
    private ArrayList<RecyclerImageBean> pendingFiles = new ArrayList<>();
    /**
     * Attachments picked through addAttachemtTv. All of them are flagged as files and are uploaded
     * on each submit that has any, whether or not they were uploaded before.
     */
    List<RecyclerImageBean> attachmentImages = new ArrayList<>();
    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    private ExpandableDialog projectDialog;
    private List<KeyValueBean> projects = new ArrayList<>();
    private ImageAdapter imageAdapter;
    @BindView(R.id.addJCR)
    TextView addJCR;
    @BindView(R.id.addZRR)
    TextView addZRR;
    private List<DialogGroupBean> projectGroups = new ArrayList<>();
    @BindView(R.id.jcrTagFlowLayout)
    TagFlowLayout jcrTagFlowLayout;
    @BindView(R.id.zrrTagFlowLayout)
    TagFlowLayout zrrTagFlowLayout;
    private TagAdapter responsibleAdapter;
    private TagAdapter inspectorAdapter;
    private TagAdapter ccAdapter;
    /**
     * rectificationType starts as "3" but getLayoutId always replaces it, either from the record
     * or from the intent extra.
     */
    private String titleName = "新增问题", rectificationType = "3";
    @BindView(R.id.addCSR)
    TextView addCSR;
    @BindView(R.id.addAttachemtTv)
    TextView addAttachemtTv;
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    private PhotoAdapter attachmentAdapter;
    private SearchListDialog optionDialog;
    @BindView(R.id.csrTagFlowLayout)
    TagFlowLayout csrTagFlowLayout;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.startDate)
    TextView startDate;
    @BindView(R.id.endDate)
    TextView endDate;
    @BindView(R.id.finishDate)
    TextView finishDate;
    @BindView(R.id.xjlinear)
    LinearLayout xjlinear;
    @BindView(R.id.meetingDate)
    TextView meetingDate;
    @BindView(R.id.meetingType)
    TextView meetingType;
    @BindView(R.id.meetingFinishDate)
    TextView meetingFinishDate;
    @BindView(R.id.jobName)
    EditText jobName;
    @BindView(R.id.meetinglinear)
    LinearLayout meetinglinear;
    @BindView(R.id.departmentTv)
    EditText departmentTv;
    @BindView(R.id.lxrTv)
    EditText lxrTv;
    @BindView(R.id.scoreTv)
    EditText scoreTv;
    @BindView(R.id.lxPhoneTv)
    EditText lxPhoneTv;
    @BindView(R.id.xjlinear2)
    LinearLayout xjlinear2;
    @BindView(R.id.supplierLinear)
    LinearLayout supplierLinear;
    @BindView(R.id.scoreLinear)
    LinearLayout scoreLinear;
    @BindView(R.id.departmentLinear)
    LinearLayout departmentLinear;
    @BindView(R.id.supplierTv)
    TextView supplierTv;
    /**
     * Intent flag that, together with a new record (oprStatus 1), makes back press offer a
     * temporary save.
     */
    private boolean statusFlag = false;
    /**
     * Record being edited, or the one the server returned for a new form. Once set, it is the
     * source for setValue and holds the comma-joined picture paths that submitForm computes.
     */
    private ModifyProInfoBean.ValueObjectBean valueObject;
    @BindView(R.id.questionClassfiyTv)
    TextView questionClassfiyTv;
    @BindView(R.id.weatherTv)
    TextView weatherTv;
    @BindView(R.id.temperatureTv)
    TextView temperatureTv;
    @BindView(R.id.weatherLinear)
    LinearLayout weatherLinear;
    /**
     * Set only in type "1" when a login city is stored. It gates both the weather fetch in
     * setValue and the weather, temperature and classification fields in saveForm.
     */
    private boolean hasWeather = false;
    /**
     * Upload results written by the upload callbacks and handed to saveForm. submitForm resets
     * them at the start of each submit.
     */
    List uploadedPictures;
    /**
     * Null until the attachment upload reports back; saveForm treats null as no attachments.
     */
    List uploadedAttachments;
    /**
     * Comma-split copy of the record's picture paths from the last setValue call.
     */
    private String pictureAttachments[];
    @BindView(R.id.inspectionTypeLinear)
    LinearLayout inspectionTypeLinear;
    @BindView(R.id.inspectionNameLinear)
    LinearLayout inspectionNameLinear;
    @BindView(R.id.inspectionNameTv)
    EditText inspectionNameTv;
    @BindView(R.id.inspectionTypeTv)
    TextView inspectionTypeTv;


    @Override
    protected void onViewReady() {
    }

    /**
     * Base-class hook that returns the same handler passed to every ApiRequests call in this
     * activity, so all replies arrive in one place.
     */
    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    /**
     * Reads all intent extras before the layout id is returned, because initView depends on
     * rectificationType, companies and valueObject already being set.
     */
    @Override
    protected int getLayoutId() {
        companies = (ArrayList<ProblemFeeFilerInfo.CompanyBean>) getIntent().getSerializableExtra("companys");
        valueObject = (ModifyProInfoBean.ValueObjectBean) getIntent().getSerializableExtra("item");
        initDataList = (List<InitDataBean>) getIntent().getSerializableExtra("initData");
        // A true status extra makes back press offer a temporary save even when the record is not
        // new.
        statusFlag = getIntent().getBooleanExtra("status", false);
        // An existing record's own type wins over the intent extra. A missing extra leaves the
        // type null, so neither type branch in initView or saveForm runs.
        if (valueObject != null) {
            rectificationType = valueObject.getRectificationType();
        } else {
            rectificationType = getIntent().getStringExtra("rectificationType");//1为检查，2为会议
        }
        return R.layout.activity_add_new_quest;
    }

    /**
     * Runs after the layout is bound. The branch on valueObject splits editing an existing record
     * from creating one; creating fires the meeting-type query, the problem init call and the
     * default-record request.
     */
    @Override
    protected void initView() {
        if ("1".equals(rectificationType)) {//1为工程巡检，2为会议任务
            xjlinear.setVisibility(View.VISIBLE);
            xjlinear2.setVisibility(View.VISIBLE);
            titleName = "工程巡检";
            // Weather display depends only on a non-empty stored login city; the fetch itself
            // waits for setValue once a record is known.
            city = PrefsUtils.getStringPref(this, "loginCity", "");
            if (!TextUtils.isEmpty(city)) {
                weatherLinear.setVisibility(View.VISIBLE);
                hasWeather = true;
            }
            // When supplier evaluation is enabled, the supplier and score rows replace the
            // free-text department row. The department field is still filled from the chosen
            // supplier's name in onActivityResult.
            boolean mSupplier = PrefsUtils.getBooleanPref(this, "enableSupplierEvaluate", false);
            LogUtils.warn("enableSupplierEvaluate", "" + mSupplier);
            if (mSupplier) {
                supplierLinear.setVisibility(View.VISIBLE);
                scoreLinear.setVisibility(View.VISIBLE);
                departmentLinear.setVisibility(View.GONE);
            }
        }
        if ("2".equals(rectificationType)) {
            meetinglinear.setVisibility(View.VISIBLE);
            titleName = "会议任务";
        }
        // The project dialog's listener reads the company oid from the KeyValueBean tag, which the
        // projectTv click fills for every project before showing the dialog, so choosing a project
        // also sets the company.
        projectDialog = new ExpandableDialog(this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyValueBean k = (KeyValueBean) v.getTag(R.layout.menu_item_item);
                companyOid = k.tag;
                projectOid = k.getKey();
                projectTv.setText(k.getValue());
                projectDialog.dismiss();

            }
        });
        // Attachments are shown in a ListView with editing enabled so that entries can be changed
        // before submit.
        attachmentAdapter = new PhotoAdapter(this, attachmentImages);
        attachmentAdapter.setEditable(true);
        attachmentLv.setAdapter(attachmentAdapter);
        optionDialog = new SearchListDialog(this);
        optionDialog.setItemClickListener(this);
        titleText.setText(titleName);
        titleRight.setText("确定");
        imageAdapter = new ImageAdapter(imageList, this, true);
        // The same callback field receives both gallery and camera picks for the picture grid and
        // appends them as file entries.
        ViewUtils.setupEditableList(imageRecycler,imageAdapter,this,callback,true);
        // Each tag adapter wraps the live list it is given, so adding to or removing from
        // inspectors, responsibles or ccPersons followed by notifyDataChanged updates the layout.
        inspectorAdapter = new TagAdapter(inspectors, this);
        jcrTagFlowLayout.setAdapter(inspectorAdapter);
        responsibleAdapter = new TagAdapter(responsibles, this);
        responsibleAdapter.setEditable(true);
        zrrTagFlowLayout.setAdapter(responsibleAdapter);
        jcrTagFlowLayout.setOnTagClickListener(this);
        inspectorAdapter.setEditable(true);
        zrrTagFlowLayout.setOnTagClickListener(this);
        ccAdapter = new TagAdapter(ccPersons, this);
        ccAdapter.setEditable(true);
        csrTagFlowLayout.setAdapter(ccAdapter);
        csrTagFlowLayout.setOnTagClickListener(this);
        // Editing an existing record disables the company and project pickers, and oprStatus 2
        // means back press never offers a temporary save.
        if (valueObject != null) {
            canEdit = false;
            oprStatus = 2;
            recordOid = valueObject.getOid();
            try {
                setValue();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        } else {
            // For a new form the first company is the default. Its oid drives the meeting-type
            // query, and projects gathers the projects of every company, so the default project is
            // the first one found in company order.
            if (companies != null && companies.size() > 0) {
                companyTv.setText(companies.get(0).getName());
                companyOid = companies.get(0).getOid();
                companyQueryJson = new JSONObject();
                JsonUtil.putString(companyQueryJson, "companyOid", companyOid);
                // Meeting plan types are requested in one page of up to 1000 rows; the reply lands
                // in resultHandler, which preselects the first type.
                ApiRequests.findDataListByCond(this, "MeetingPlanTypeQuery", 1, 1000, companyQueryJson, meetingInit, resultHandler);
                for (ProblemFeeFilerInfo.CompanyBean c : companies) {
                    if (c.getProject() != null) {
                        projects.addAll(c.getProject());
                    }
                }
                if (projects.size() > 0) {
                    projectTv.setText(projects.get(0).getValue());
                    projectOid = projects.get(0).getKey();
                }
            }
            // The problem init reply lists the inspection types. Only when that list is non-empty
            // does resultHandler reveal the inspection type and name rows.
            try {
                ApiRequests.invokeService(this, "initMeetingProblem", new JSONArray(), problemInit, resultHandler);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            // Always true at this point, because this is the branch where valueObject is null.
            if (valueObject == null) {
                loadFeedback();
            }
        }
    }


    /**
     * Asks the server for a default ProblemFeedback record. Its reply reaches the
     * ModifyProInfoBean branch of resultHandler, which sets recordOid; the confirm button stays
     * refused until then.
     */
    private void loadFeedback() {
        try {
            ApiRequests.createValueObjectDefault("ProblemFeedback", saveResult, this, resultHandler);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * Every startActivityForResult here uses request code 100, so the result is routed by the type
     * extra and the pickerType field rather than by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (data != null) {
            resultExtras = data.getExtras();
        } else {
            resultExtras = null;
        }
        // Only result code 200 with extras is handled. Cancelled or failed pickers leave the form
        // unchanged.
        if (resultCode == 200 && data != null && resultExtras != null) {
            //	得到新Activity返回的数据，进行具体的业务操作
            if ("after".equals(resultExtras.getString("type"))) {
                imageList.clear();
                ArrayList<RecyclerImageBean> mImages = (ArrayList<RecyclerImageBean>) resultExtras.getSerializable("data");
                imageList.addAll(mImages);
            } else {
                // The three staff pickers share one branch. The picked list is merged into the
                // list chosen by pickerType, skipping entries that equals reports as already
                // present. For example, picking A and B when A is already listed adds only B.
                if ("检查人".equals(pickerType) || "责任人".equals(pickerType) || "抄送人".equals(pickerType)) {
                    pickedStaffs = (List<BaseVO>) resultExtras.getSerializable("list");
                    if ("检查人".equals(pickerType) && pickedStaffs != null) {
                        for (BaseVO b : pickedStaffs) {
                            if (!inspectors.contains(b)) {
                                inspectors.add(b);
                            }
                        }
                        inspectorAdapter.notifyDataChanged();
                    } else if ("责任人".equals(pickerType) && pickedStaffs != null) {
                        for (BaseVO b : pickedStaffs) {
                            if (!responsibles.contains(b)) {
                                responsibles.add(b);
                            }
                        }
                        responsibleAdapter.notifyDataChanged();
                    } else if ("抄送人".equals(pickerType) && pickedStaffs != null) {
                        for (BaseVO b : pickedStaffs) {
                            if (!ccPersons.contains(b)) {
                                ccPersons.add(b);
                            }
                        }
                        ccAdapter.notifyDataChanged();
                    }
                    // Clearing pickerType makes a later result with no new picker open fall
                    // through both branches.
                    pickerType = null;
                } else if ("整改单位".equals(pickerType)) {
                    // A supplier pick fills the supplier name, contact person and phone, and
                    // copies the name into the department field that saveForm sends as the
                    // rectification unit.
                    ProviderDirectoryListBean.ProviderDirectoryBean mDirectoryBean = (ProviderDirectoryListBean.ProviderDirectoryBean) resultExtras.getSerializable("providerDirectoryBean");
                    if (mDirectoryBean != null) {
                        constructionUnit = mDirectoryBean;
                        supplierTv.setText(mDirectoryBean.getName());
                        lxrTv.setText(mDirectoryBean.getLinkman());
                        lxPhoneTv.setText(mDirectoryBean.getLinkmanTelphone());
                        departmentTv.setText(constructionUnit.getName());
                    }
                }
            }
            // Runs for every accepted result, even when only the tag lists changed.
            imageAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Back press is handled in stages. The first press leaves picture delete mode. After that,
     * when the stored apiversion is above 10 and the record is new or the status flag is set, a
     * dialog offers a temporary save; otherwise the screen closes.
     */
    @Override
    public void onBackPressed() {
        if (imageAdapter.isShowDelete()) {
            imageAdapter.setShowDelete(false);
            imageAdapter.notifyDataSetChanged();
        } else {
            if (PrefsUtils.getIntPref(this, "apiversion", 0) > 10) {
                if (oprStatus == 1 || statusFlag) {
                    // The dialog is built once and reused, so its listener is attached a single
                    // time.
                    if (confirmDialog == null) {
                        confirmDialog = new ConfirmDialog(this, "是否保存当前内容?", "保存", "取消");
                        confirmDialog.setListener(new ItemSelectListener() {
                            @Override
                            public void onItemSelect(int i, Object o) {
                                if (i == R.id.dialog_clear_sure) {
                                    // Choosing save submits with the tempSave action, which
                                    // saveForm sends to the temporary-save call. The screen then
                                    // closes only through the save reply path in resultHandler.
                                    submitForm("tempSave");
                                } else {
                                    AddNewQuestActivity.super.onBackPressed();
                                }
                            }
                        });
                    }
                    confirmDialog.show();
                } else {
                    super.onBackPressed();
                }
            } else {
                super.onBackPressed();
            }
        }
    }

    /**
     * Starts a submit: it splits the pictures into already-stored paths and new files, then runs
     * the upload chain. With new pictures, FileUploadCallback uploads them and then hands off to
     * attachment upload, and finally saveForm runs. Without new pictures but with attachments,
     * only attachments are uploaded. With neither, saveForm runs at once.
     */
    private void submitForm(String action) {
        // Results from an earlier submit are dropped so that they cannot leak into this one.
        uploadedPictures = null;
        uploadedAttachments = null;
        // already uploaded pictures keep their paths, newly picked files are uploaded first
        if (imageAdapter.getImages().size() > 0) {
            pendingFiles.clear();
            StringBuilder s = new StringBuilder();
            // For example, with stored paths p and q and one new file, pendingFiles gets the file
            // and the builder becomes "p,q,", which is trimmed to "p,q" below.
            for (RecyclerImageBean image : imageList) {
                if (image.isFile()) {
                    pendingFiles.add(image);
                } else {
                    s.append(image.getPathStr());
                    s.append(",");
                }
            }
            // Stored paths are written back to the record so that saveForm can prepend them to
            // whatever the upload returns.
            if (!TextUtils.isEmpty(s)) {
                valueObject.setPictureAttachment(s.substring(0, s.length() - 1));
            } else if (valueObject != null) {
                valueObject.setPictureAttachment("");
            }
        } else {
            pendingFiles.clear();
            if (valueObject != null) {
                valueObject.setPictureAttachment("");
            }
        }
        if (pendingFiles.size() > 0) {
            ApiRequests.uploadImageList(pendingFiles, this, new FileUploadCallback(this, action));
        } else if (attachmentImages.size() > 0) {
            // Attachments-only path. The picture result stays null, so saveForm sends just the
            // stored picture paths.
            ApiRequests.uploadImageList(attachmentImages, this, new OnFinishListener() {
                @Override
                public void onfinish(List<String> list) {
                    uploadedAttachments = list;
                    saveForm(action, uploadedPictures, uploadedAttachments);
                }
            });
        } else {
            saveForm(action, uploadedPictures, uploadedAttachments);
        }
    }

    /**
     * Request-building scratch fields. saveForm reassigns them on every call, so they carry
     * nothing between submits.
     */
    private JSONObject requestJson;
    private JSONObject itemJson;
    private JSONArray personArray;
    /**
     * recordOid comes from the created or loaded record and is required before submit. companyOid
     * and projectOid come from the defaults or the pickers. meetingTypeOid is required for type
     * "2".
     */
    private String recordOid, projectOid, companyOid, meetingTypeOid,questionClassifyOid;
    private JSONObject companyQueryJson = null;
    private JSONArray fileFieldArray;

    /**
     * Builds the ProblemFeedback JSON from the form and the upload results, then sends it as a
     * temporary save or a full save depending on action. The reply returns through resultHandler
     * with its tag set to "save".
     */
    final void saveForm(String action, List<String> pictures, List<String> attachments) {
        try {
            requestJson = new JSONObject();
            requestJson.put("oid", recordOid);
            requestJson.put("oprStatus", oprStatus);
            requestJson.put("taskName", subject.getText().toString());
            requestJson.put("rectificationType", rectificationType);
            requestJson.put("contentRemark", content.getText().toString());
            // Inspection type and name are sent only when one has been chosen or typed, whatever
            // the rectification type.
            if (inspectionType != null) {
                JSONObject typeJson = new JSONObject();
                JsonUtil.putString(typeJson, "oid", inspectionType.getKey());
                requestJson.put("inspectionType", typeJson);
            }
            if (!TextUtils.isEmpty(inspectionNameTv.getText())) {
                requestJson.put("inspectionName", inspectionNameTv.getText().toString());
            }
            // Type "1" sends the inspection fields. The constructionUnit reference is included
            // only after a supplier has been picked or loaded.
            if ("1".equals(rectificationType)) {
                requestJson.put("rectificationUnit", departmentTv.getText().toString());
                requestJson.put("contactPerson", lxrTv.getText().toString());
                requestJson.put("contactNumber", lxPhoneTv.getText().toString());
                requestJson.put("inspectionStartDate", startDate.getText().toString());
                requestJson.put("inspectionEndDate", endDate.getText().toString());
                requestJson.put("planEndDate", finishDate.getText().toString());
                if (constructionUnit != null) {
                    JSONObject unitJson = new JSONObject();
                    JsonUtil.putString(unitJson, "oid", constructionUnit.getOid());
                    requestJson.put("constructionUnit", unitJson);
                }
                requestJson.put("buckleNumeric", scoreTv.getText().toString());
            }
            if ("2".equals(rectificationType)) {
                // A type "2" submit with no meeting type shows a toast and returns before any
                // request is sent, after the uploads have already finished.
                if (TextUtils.isEmpty(meetingTypeOid)) {
                    ViewUtils.showToastText("会议类型不能为空!", this);
                    return;
                }
                itemJson = new JSONObject();
                itemJson.put("oid", meetingTypeOid);
                requestJson.put("meetingPlanType", itemJson);
                requestJson.put("planEndDate", meetingFinishDate.getText().toString());
                // Overwrites the subject text written earlier, so a type "2" record takes its task
                // name from jobName.
                requestJson.put("taskName", jobName.getText().toString());
            }
            // Without a project the company falls back to the stored mycompany pref, which also
            // replaces the in-memory companyOid for later submits.
            if (!TextUtils.isEmpty(projectOid)) {
                itemJson = new JSONObject();
                itemJson.put("oid", projectOid);
                requestJson.put("project", itemJson);
            } else {
                companyOid = PrefsUtils.getStringPref(this, "mycompany", "");
            }
            itemJson = new JSONObject();
            itemJson.put("oid", companyOid);
            requestJson.put("company", itemJson);
            // Each person list is sent as an array of {oid} objects and is left out entirely when
            // empty.
            if (inspectors.size() > 0) {
                personArray = new JSONArray();
                for (BaseVO vo : inspectors) {
                    itemJson = new JSONObject();
                    itemJson.put("oid", vo.getOid());
                    personArray.put(itemJson);
                }
                requestJson.put("checkPerson", personArray);
            }
            if (responsibles.size() > 0) {
                personArray = new JSONArray();
                for (BaseVO vo : responsibles) {
                    itemJson = new JSONObject();
                    itemJson.put("oid", vo.getOid());
                    personArray.put(itemJson);
                }
                requestJson.put("responsePeople", personArray);
            }
            if (ccPersons.size() > 0) {
                personArray = new JSONArray();
                for (BaseVO vo : ccPersons) {
                    itemJson = new JSONObject();
                    itemJson.put("oid", vo.getOid());
                    personArray.put(itemJson);
                }
                requestJson.put("ccPerson", personArray);
            }
            // The addInfo.fileFields entry tells the server that pictureAttachment holds file
            // references.
            itemJson = new JSONObject();
            fileFieldArray = new JSONArray();
            fileFieldArray.put("pictureAttachment");
            itemJson.put("fileFields", fileFieldArray);
            requestJson.put("addInfo", itemJson);
            // Joins the stored paths and the new upload keys with commas and trims the last comma.
            // For example, stored "p,q" plus uploaded [r] gives "p,q,r", and nothing on either
            // side gives "".
            StringBuilder s = new StringBuilder();
            if (valueObject != null && !TextUtils.isEmpty(valueObject.getPictureAttachment())) {
                s.append(valueObject.getPictureAttachment());
                s.append(',');
            }
            if (pictures != null) {
                for (String p : pictures) {
                    s.append(p);
                    s.append(",");
                }
            }
            requestJson.put("pictureAttachment", s.length() > 0 ? s.substring(0, s.length() - 1) : "");
            // Each attachment upload key is wrapped as {addInfo:{uploadKey}}. A null list, meaning
            // no upload ran, leaves out the attachments key.
            if (attachments != null) {
                JSONArray array = new JSONArray();
                JSONObject j = null;
                for (String str : attachments) {
                    j = new JSONObject();
                    JsonUtil.putString(j, "uploadKey", str);
                    JSONObject json = new JSONObject();
                    JsonUtil.putObject(json, "addInfo", j);
                    array.put(json);
                }
                JsonUtil.putArray(requestJson, "attachments", array);
            }
            // The classification, weather and temperature are sent only when weather is enabled,
            // since their rows exist only in that mode.
            if (hasWeather) {
                JsonUtil.putString(requestJson,"questionClassify",questionClassifyOid);
                JsonUtil.putValue(requestJson,"weather",weatherTv.getText());
                JsonUtil.putValue(requestJson,"temperature",temperatureTv.getText());
            }
            // A fresh result bean tagged "save" lets resultHandler tell this reply from the
            // default-record reply that loadFeedback requested.
            saveResult = new ModifyProInfoBean();
            saveResult.tag = "save";
            if ("tempSave".equals(action)) {
                ApiRequests.tempSaveValueObject("ProblemFeedback", requestJson, saveResult, AddNewQuestActivity.this, resultHandler);
            } else {
                ApiRequests.saveValueObject("ProblemFeedback", requestJson, saveResult, AddNewQuestActivity.this, resultHandler);
            }
        } catch (Exception ex) {
            // Any JSON or request error is only printed, so the user gets no feedback and the
            // screen stays open.
            ex.printStackTrace();
        }
    }


    /**
     * Filled by the weather request in setValue; resultHandler then shows its weather text and its
     * two temperature values as "low-high".
     */
    private WeatherInfoBean weatherInfo = new WeatherInfoBean();
    /**
     * Single handler for every network reply. Each branch tests msg.obj against one bean class, so
     * a message only changes the state for its own request.
     */
    private Handler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof WeatherInfoBean) {
                weatherInfo = (WeatherInfoBean) obj;
                WeatherInfoBean.WeatherBean weatherBean = weatherInfo.getWeatherinfo();
                if (weatherBean != null) {
                    weatherTv.setText(weatherBean.getWeather());
                    temperatureTv.setText(weatherBean.getTemp1() + "-" + weatherBean.getTemp2());
                }
            }

            Object obj1 = msg.obj;
            // The first meeting plan type becomes the default selection, which keeps saveForm's
            // required meeting-type check satisfied unless the list is empty.
            if (obj1 instanceof MeetingInitBean) {
                meetingInit = (MeetingInitBean) obj1;
                if (meetingInit.getResult() != null) {
                    meetingPlanTypes = meetingInit.getResult().getDataList();
                    if (meetingPlanTypes != null && meetingPlanTypes.size() > 0) {
                        meetingType.setText(meetingPlanTypes.get(0).getName());
                        meetingTypeOid = meetingPlanTypes.get(0).getOid();
                    }
                }
            }
            Object obj2 = msg.obj;
            if (obj2 instanceof ProblemInitBean) {
                problemInit = (ProblemInitBean) obj2;
                // The inspection rows stay hidden unless the server returns at least one
                // inspection type.
                if (problemInit.getResult().getInspectionType() != null && problemInit.getResult().getInspectionType().size() > 0) {
                    inspectionTypeLinear.setVisibility(View.VISIBLE);
                    inspectionNameLinear.setVisibility(View.VISIBLE);
                }
            }

            Object obj3 = msg.obj;
            if (obj3 instanceof ModifyProInfoBean) {
                saveResult = (ModifyProInfoBean) obj3;
                // A save reply closes the screen and flags list screens for refresh. Any other
                // ModifyProInfoBean reply, such as the default-record reply, adopts the returned
                // record instead.
                if ("save".equals(saveResult.tag) && recordOid != null) {
                    ViewUtils.showToastText("提交成功!", AddNewQuestActivity.this);
                    ViewUtils.needRefresh = true;
                    finish();
                } else {
                    if (saveResult.getResult() != null && saveResult.getResult().getValueObject() != null) {
                        LogUtils.warn("create", "createObjectBean" + saveResult.tag + "--" + saveResult.getResult().getValueObject().getOprStatus());
                        // Adopting the returned record sets recordOid, which unlocks the confirm
                        // button, along with oprStatus and the init data that setValue reads for
                        // classification and weather.
                        recordOid = saveResult.getResult().getValueObject().getOid();
                        oprStatus = saveResult.getResult().getValueObject().getOprStatus();
                        valueObject = saveResult.getResult().getValueObject();
                        initDataList = saveResult.getResult().getInitData();
                        try {
                            setValue();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        // Only a new record (oprStatus 1) gets today's date in the meeting and
                        // inspection date fields and the first classification literal; a loaded
                        // draft keeps its own values from setValue.
                        if (oprStatus == 1) {
                            meetingDate.setText(DatePickerUtil.formatDate(new Date()));
                            startDate.setText(DatePickerUtil.formatDate(new Date()));
                            endDate.setText(DatePickerUtil.formatDate(new Date()));
                            if (classifyLiterals != null && classifyLiterals.size() > 0) {
                                questionClassifyOid = classifyLiterals.get(0).getId();
                                questionClassfiyTv.setText(classifyLiterals.get(0).getName());
                            }
                        }
                    }
                }
            }
        }

        // Network errors are ignored, so a failed create leaves recordOid empty and the confirm
        // button keeps refusing.
        @Override
        public void onNetworkError(Message msg) {

        }
    };

    /**
     * 1 marks a new record and 2 an existing one opened for editing. The server reply can change
     * it, and it is sent with every save.
     */
    private int oprStatus = 1;
    /**
     * Set by the staff and supplier clicks and read by onActivityResult to decide where the picked
     * data goes.
     */
    private String pickerType = "";
    /**
     * Set by the company, project, classification and meeting-type clicks and read by
     * onMyItemClick to decide which list the option-dialog position indexes.
     */
    private String pickerKind = "";
    private String city = null;
    private MeetingInitBean meetingInit = new MeetingInitBean();
    private List<MeetingPlanTypeBean> meetingPlanTypes = new ArrayList<>();
    private boolean canEdit = true;
    private ProblemInitBean problemInit = new ProblemInitBean();
    private ModifyProInfoBean saveResult = new ModifyProInfoBean();
    /**
     * Classification choices from the questionClassify init entry. The option dialog shows their
     * names in list order, so a dialog position maps straight to an entry.
     */
    private List<InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean> classifyLiterals = null;
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies;
    /**
     * Per-property init entries from the intent or from the server reply; setValue reads the
     * questionClassify, weather and temperature entries.
     */
    private List<InitDataBean> initDataList = null;
    private KeyValueBean inspectionType = null;
    private Intent intent;

    /**
     * Copies the record and its init data into the form. It needs valueObject to be non-null and
     * the adapters to exist, which initView and resultHandler both ensure before calling it. It
     * starts the weather fetch when enabled and no stored weather or temperature was found.
     */
    private void setValue() throws Exception {
        // weather is only fetched when the record carries no weather or temperature yet
        boolean flag = true;
        if (initDataList != null) {
            for (InitDataBean in : initDataList) {
                // A non-empty stored value preselects the classification; otherwise the default
                // from the create reply applies.
                if (questionClassfiyTv != null && "questionClassify".equals(in.getPropertyPath())) {
                    classifyLiterals = in.getMproperty().getMdataType().getMenumerationType().getMenumerationLiteralList();
                    if (!TextUtils.isEmpty(in.getAddInfo().getValue())) {
                        questionClassifyOid = in.getAddInfo().getValue();
                        questionClassfiyTv.setText(in.getAddInfo().getValueString());
                    }
                }
                if (weatherTv != null && "weather".equals(in.getPropertyPath())) {
                    if (!TextUtils.isEmpty(in.getAddInfo().getValueString())) {
                        weatherTv.setText(in.getAddInfo().getValueString());
                        flag = false;
                    }
                }
                if (temperatureTv != null && "temperature".equals(in.getPropertyPath())) {
                    if (!TextUtils.isEmpty(in.getAddInfo().getValueString())) {
                        temperatureTv.setText(in.getAddInfo().getValueString());
                        flag = false;
                    }
                }
            }
        }
        if (hasWeather && flag) {
            // The request URL is built from the stored login city. The reply is parsed into
            // weatherInfo and reaches resultHandler's WeatherInfoBean branch.
            RequestParams params = new RequestParams("http://www.weather.com.cn/data/cityinfo/" + city + ".html");
            ApiRequests.httpGet(params, weatherInfo, null, resultHandler);
        }
        // The company is copied only when the record has a project, and it is read without a null
        // check in that case.
        if (valueObject.getProject() != null) {
            companyTv.setText(valueObject.getCompany().getName());
            companyOid = valueObject.getCompany().getOid();
            projectTv.setText(valueObject.getProject().getName());
            projectOid = valueObject.getProject().getOid();
        }
        if (valueObject.getInspectionType() != null) {
            inspectionType = new KeyValueBean(valueObject.getInspectionType().getOid(), valueObject.getInspectionType().getName());
            inspectionTypeTv.setText(valueObject.getInspectionType().getName());
        }
        inspectionNameTv.setText(valueObject.getInspectionName());
        constructionUnit = valueObject.getConstructionUnit();
        if (constructionUnit != null) {
            supplierTv.setText(constructionUnit.getName());
        }
        scoreTv.setText(valueObject.getBuckleNumeric());
        startDate.setText(valueObject.getInspectionStartDate());
        endDate.setText(valueObject.getInspectionEndDate());
        finishDate.setText(valueObject.getPlanEndDate());
        departmentTv.setText(valueObject.getRectificationUnit());
        lxrTv.setText(valueObject.getContactPerson());
        lxPhoneTv.setText(valueObject.getContactNumber());
        subject.setText(valueObject.getTaskName());
        content.setText(valueObject.getContentRemark());
        // Keeps only the text before the first space of the release date, so a date-time value
        // shows as its date part.
        if (valueObject.getReleaseDate() != null) {
            meetingDate.setText(valueObject.getReleaseDate().split(" ")[0]);
        }
        if (valueObject.getMeetingPlanType() != null) {
            meetingType.setText(valueObject.getMeetingPlanType().getName());
            meetingTypeOid = valueObject.getMeetingPlanType().getOid();
        }
        meetingFinishDate.setText(valueObject.getPlanEndDate());
        jobName.setText(valueObject.getTaskName());
        // Stored pictures become non-file grid entries, so a later submit keeps their paths
        // instead of uploading them again.
        if (!TextUtils.isEmpty(valueObject.getPictureAttachment())) {
            pictureAttachments = valueObject.getPictureAttachment().split(",");
            for (String s : pictureAttachments) {
                // Takes the text after the last backslash and splits it on colons. For example,
                // dir\a:b gives full name a and name b, while an entry with no colon gives one
                // part and is skipped.
                String ss[] = s.substring(s.lastIndexOf("\\") + 1).split(":");
                if (ss.length > 1) {
                    tempImage = new RecyclerImageBean();
                    tempImage.setPathStr(s);
                    tempImage.setImgFullName(ss[0]);
                    tempImage.setImgName(ss[1]);
                    imageList.add(tempImage);
                }
                imageAdapter.notifyDataSetChanged();
            }
        } else {
            // An empty array marks a record without pictures.
            pictureAttachments = new String[0];
        }
        // Person lists are appended to, not replaced, so the tag layouts show the record's people
        // plus any already in the lists.
        if (valueObject.getCheckPerson() != null) {
            inspectors.addAll(valueObject.getCheckPerson());
            inspectorAdapter.notifyDataChanged();
        }
        if (valueObject.getResponsePeople() != null) {
            responsibles.addAll(valueObject.getResponsePeople());
            responsibleAdapter.notifyDataChanged();
        }
        if (valueObject.getCcPerson() != null) {
            ccPersons.addAll(valueObject.getCcPerson());
            ccAdapter.notifyDataChanged();
        }
    }


    /**
     * Handles every click-bound view registered by the binder. The keyboard is hidden first so
     * that pickers and dialogs open over the full form.
     */
    @Override
    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.projectTv, R.id.companyTv,
            R.id.addJCR, R.id.addZRR, R.id.addCSR, R.id.addAttachemtTv, R.id.startDate, R.id.endDate, R.id.finishDate
            , R.id.meetingDate, R.id.meetingType, R.id.meetingFinishDate, R.id.supplierLinear
            , R.id.questionClassfiyTv, R.id.inspectionTypeLinear})
    public void onClick(View v) {
        ViewUtils.hideKeyboard(v, this);
        switch (v.getId()) {
            case R.id.title_leftlinear:
                onBackPressed();
                break;
            case R.id.title_rightlinear:
                // Submitting needs the record oid from the create reply; until that reply arrives,
                // the user is told to recreate the form.
                if (TextUtils.isEmpty(recordOid)) {
                    ViewUtils.showToastText("创建表单失败,请退出重新创建!", this);
                    return;
                }
                submitForm("save");
                break;
            // Each date field opens a picker that writes the chosen date back into the clicked
            // TextView, which saveForm later reads as text.
            case R.id.startDate:
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), (TextView) v);
                break;
            case R.id.inspectionTypeLinear:
                // The key/value list is rebuilt from the problem init reply on every click. The
                // new dialog's listener indexes that same list, so a position maps to the entry
                // shown.
                List<KeyValueBean> list = new ArrayList<>();
                if (problemInit.getResult() != null && problemInit.getResult().getInspectionType() != null) {
                    for (BaseDataInfoBean.DataListBean r : problemInit.getResult().getInspectionType()) {
                        list.add(new KeyValueBean(r.getOid(), r.getName()));
                    }
                }
                SearchListDialog dialog = new SearchListDialog(this);
                dialog.showKeyValueItems(list);
                dialog.setItemClickListener(new OnMyItemClickListener() {
                    @Override
                    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                        inspectionType = list.get(position);
                        inspectionTypeTv.setText(inspectionType.getValue());
                    }
                });
                dialog.show();
                break;
            // The supplier directory is opened for a result, and pickerType routes the returned
            // bean to the supplier fields in onActivityResult.
            case R.id.supplierLinear:
                pickerType = "整改单位";
                intent = new Intent(this, ProviderDirectoryActivity.class);
                startActivityForResult(intent, 100);
                break;
            case R.id.endDate:
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), (TextView) v);
                break;
            case R.id.finishDate:
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), (TextView) v);
                break;
            case R.id.meetingDate:
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), (TextView) v);
                break;
            case R.id.meetingFinishDate:
                DatePickerUtil.showDateToTextView(this, getSupportFragmentManager(), (TextView) v);
                break;
            case R.id.projectTv:
                // Project and company pickers are disabled when editing an existing record.
                if (canEdit) {
                    pickerKind = "项目";
                    projectGroups.clear();
                    if (companies != null) {
                        for (ProblemFeeFilerInfo.CompanyBean c : companies) {
                            DialogGroupBean<KeyValueBean> g = new DialogGroupBean<>();
                            g.setGroupName(c.getName());
                            // A fresh list per company is built, with each project tagged with its
                            // company's oid so that the project dialog listener can set both ids.
                            // After the loop, projects holds only the last company's list.
                            projects = new ArrayList<>();
                            if (c.getProject() != null) {
                                for (KeyValueBean k : c.getProject()) {
                                    k.tag = c.getOid();
                                    projects.add(k);
                                }
                            }
                            g.setChilds(projects);
                            projectGroups.add(g);
                        }
                        projectDialog.show();
                        projectDialog.setGroups(projectGroups);
                    } else {
                        ViewUtils.showToastText("公司项目数据为空!", this);
                    }
                }
                break;
            // The three staff pickers open the same query screen with different struId extras;
            // pickerType is set first so the returned list goes into the right tag list.
            case R.id.addJCR:
                pickerType = "检查人";
                intent = new Intent(this, StaffQueryActivity.class);
                intent.putExtra("struId", "0082100b");
                startActivityForResult(intent, 100);
                break;
            case R.id.addZRR:
                pickerType = "责任人";
                intent = new Intent(this, StaffQueryActivity.class);
                intent.putExtra("struId", "0082100b");
                startActivityForResult(intent, 100);
                break;
            case R.id.addCSR:
                pickerType = "抄送人";
                intent = new Intent(this, StaffQueryActivity.class);
                intent.putExtra("struId", "0082100a");
                startActivityForResult(intent, 100);
                break;
            case R.id.addAttachemtTv:
                // Each picked path becomes a file-flagged attachment named after its last path
                // segment, so submitForm uploads it.
                GalleryHelper.showPickMenu(this, true, new CallbackListener() {
                    @Override
                    public void onResult(List<String> list) {
                        super.onResult(list);
                        for (String s : list) {
                            new RecyclerImageBean();
                            RecyclerImageBean attachment = new RecyclerImageBean();
                            attachment.setImgName(new File(s).getName());
                            attachment.setImgFullName(s);
                            attachment.setFile(true);
                            attachment.setPathStr(s);
                            attachmentImages.add(attachment);
                        }
                        attachmentAdapter.notifyDataSetChanged();
                    }
                });
                break;
            // Company names are listed in companies order, so onMyItemClick can use the dialog
            // position as an index into companies.
            case R.id.companyTv:
                if (canEdit) {
                    pickerKind = "公司";
                    if (companies != null) {
                        pickerItems.clear();
                        for (ProblemFeeFilerInfo.CompanyBean c : companies) {
                            pickerItems.add(c.getName());
                        }
                        optionDialog.show();
                        optionDialog.showStringItems(pickerItems);
                    } else {
                        ViewUtils.showToastText("公司数据为空!", this);
                    }
                }
                break;
            case R.id.questionClassfiyTv:
                // No dialog opens when no classification literals have arrived yet.
                pickerKind = "问题类型";
                if (classifyLiterals != null && classifyLiterals.size() > 0) {
                    pickerItems.clear();
                    for (InitDataBean.MenumerationTypeBean.MenumerationLiteralListBean c : classifyLiterals) {
                        pickerItems.add(c.getName());
                    }
                    optionDialog.show();
                    optionDialog.showStringItems(pickerItems);
                }
                break;
            case R.id.meetingType:
                pickerKind = "类型";
                if (meetingPlanTypes != null && meetingPlanTypes.size() > 0) {
                    pickerItems.clear();
                    for (MeetingPlanTypeBean c : meetingPlanTypes) {
                        pickerItems.add(c.getName());
                    }
                    optionDialog.show();
                    optionDialog.showStringItems(pickerItems);
                }
                break;
        }
    }

    private List<BaseVO> pickedStaffs;
    private RecyclerImageBean tempImage;
    /**
     * The supplier chosen or loaded for this record; saveForm sends its oid as constructionUnit
     * only when it is set.
     */
    private BaseVO constructionUnit = null;

    /**
     * Resolves an option-dialog pick by pickerKind against the list that was shown, using position
     * i as the index.
     */
    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if ("公司".equals(pickerKind)) {
            companyOid = companies.get(i).getOid();
            companyTv.setText(companies.get(i).getName());
            // Choosing a company swaps projects to that company's list but leaves projectOid
            // unchanged.
            projects = companies.get(i).getProject();
        } else if ("项目".equals(pickerKind)) {
            projectOid = projects.get(i).getKey();
            projectTv.setText(projects.get(i).getValue());
        } else if ("类型".equals(pickerKind)) {
            meetingTypeOid = meetingPlanTypes.get(i).getOid();
            meetingType.setText(meetingPlanTypes.get(i).getName());
        } else if ("问题类型".equals(pickerKind)) {
            questionClassifyOid = classifyLiterals.get(i).getId();
            questionClassfiyTv.setText(classifyLiterals.get(i).getName());
        }
        // The dialog is dismissed for every pick, including an unknown pickerKind.
        optionDialog.dismiss();
    }

    /**
     * A long press on a tag toggles editing for that layout only. Editing decides whether a plain
     * tag click removes the person.
     */
    @Override
    public boolean onLongTagClick(View view, int position, FlowLayout parent) {
        if (parent.getId() == R.id.jcrTagFlowLayout) {
            inspectorAdapter.setEditable(!inspectorAdapter.isEditable());
            inspectorAdapter.notifyDataChanged();
        } else if (parent.getId() == R.id.zrrTagFlowLayout) {
            responsibleAdapter.setEditable(!responsibleAdapter.isEditable());
            responsibleAdapter.notifyDataChanged();
        } else if (parent.getId() == R.id.csrTagFlowLayout) {
            ccAdapter.setEditable(!ccAdapter.isEditable());
            ccAdapter.notifyDataChanged();
        }
        return false;

    }


    private Bundle resultExtras;
    /**
     * Lists wrapped by the three tag adapters. onActivityResult and setValue add to them,
     * onTagClick removes from them, and saveForm turns each into an oid array.
     */
    private List<BaseVO> inspectors = new ArrayList<>();
    private List<BaseVO> responsibles = new ArrayList<>();
    private List<BaseVO> ccPersons = new ArrayList<>();


    /**
     * In edit mode a tap removes the person stored as the tag view's tag from the matching list;
     * outside edit mode taps are ignored.
     */
    @Override
    public boolean onTagClick(View view, int position, FlowLayout parent) {
        if (parent.getId() == R.id.jcrTagFlowLayout) {
            if (inspectorAdapter.isEditable()) {
                inspectors.remove(view.getTag());
                inspectorAdapter.notifyDataChanged();
            }
        } else if (parent.getId() == R.id.zrrTagFlowLayout) {
            if (responsibleAdapter.isEditable()) {
                responsibles.remove(view.getTag());
                responsibleAdapter.notifyDataChanged();
            }
        } else if (parent.getId() == R.id.csrTagFlowLayout) {
            if (ccAdapter.isEditable()) {
                ccPersons.remove(view.getTag());
                ccAdapter.notifyDataChanged();
            }
        }
        return false;
    }

    /**
     * Receives paths from the gallery or camera for the picture grid and adds each as a file entry
     * whose name and full name are both the path, so submitForm uploads it.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> list) {
            super.onResult(list);
            for (String s : list) {
                tempImage = new RecyclerImageBean();
                tempImage.setImgFullName(s);
                tempImage.setImgName(s);
                tempImage.setFile(true);
                imageList.add(tempImage);
            }
            imageAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Names shown in the shared option dialog, rebuilt before each showing in the same order as
     * the backing list.
     */
    private List<String> pickerItems = new ArrayList<>();
    /**
     * Created on the first back press that needs it and reused afterwards.
     */
    private ConfirmDialog confirmDialog = null;


}
