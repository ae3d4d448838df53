/*
 * Edits or shows one work log record in one of three modes chosen from the intent: creating a new
 * record, editing an existing one, or read-only display with a paged comment list. initView picks
 * the mode, sets up the adapters and sends the first request. Each server reply arrives through
 * handler in onRequestSuccess, which dispatches on the type of msg.obj: a detail reply fills the
 * screen through resetViewDatas, or closes the screen when it is tagged "save". Submitting uploads
 * any new local pictures and attachments first; saveVO then builds the record JSON from
 * valueObject, the form fields and the uploaded oids. CC persons picked in StaffQueryActivity
 * return through onActivityResult and are merged into ccVOs.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.ItemSelectListener;
import app.base.ui.listener.OnFinishListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.adapter.CommentAdapter;
import com.ellelix.collaboration.adapter.PhotoAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CommentListBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.WorkLogDetailBean;
import com.ellelix.collaboration.bean.WorkLogListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 工作日志
 */

public class WorkLogActivity extends Base3Activity {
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
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.ccPersionTv)
    TextView ccPersionTv;
    @BindView(R.id.attachmentTv)
    TextView attachmentTv;
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    @BindView(R.id.personFlowLayout)
    TagFlowLayout personFlowLayout;
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    @BindView(R.id.submitTv)
    TextView submitTv;
    @BindView(R.id.commentLinear)
    LinearLayout commentLinear;
    @BindView(R.id.commentRecycler)
    RecyclerView commentRecycler;
    @BindView(R.id.commentRefresh)
    TwinklingRefreshLayout commentRefresh;
    @BindView(R.id.bottomLinear)
    LinearLayout bottomLinear;
    @BindView(R.id.shareWeChatGroupBox)
    CheckBox shareWeChatGroupBox;
    @BindView(R.id.titleLine)
    View titleLine;


    /**
     * Bundle from the last staff picker result, read in onActivityResult.
     */
    private Bundle extras;
    /**
     * The list item passed in the intent; it stays null for a new record, which saveVO sends as
     * oprStatus 1, while an existing record is sent as 2.
     */
    private WorkLogListBean.WorkLogBean workLogBean = null;
    /**
     * Passed to each comment request to receive the reply, then replaced by the parsed reply in
     * onRequestSuccess.
     */
    private CommentListBean commentBean = new CommentListBean();
    /**
     * Backing list of commentAdapter; it is cleared when page 1 arrives and appended to for later
     * pages.
     */
    private List<CommentListBean.CommentBean> comments = new ArrayList<>();
    private PhotoAdapter attachmentAdapter;
    /**
     * Backing list of attachmentAdapter; entries with isFile true are local files still to upload,
     * and the others came from the server record.
     */
    private List<RecyclerImageBean> attachments = new ArrayList<>();
    /**
     * Images shown in imageRecycler, split into uploads and server entries in the same way as
     * attachments on submit.
     */
    private ArrayList<RecyclerImageBean> pictures = new ArrayList<>();
    private WorkLogDetailBean detailBean = new WorkLogDetailBean();
    /**
     * This default is overwritten in initView by the "oprStatus" extra, so a missing extra leaves
     * the field null, which counts as editable wherever it is compared with "showInformation".
     */
    private String operationStatus = "showInformation";
    private CommentAdapter commentAdapter = null;
    /**
     * Paging state from the last comment reply; it stays null until the first reply, and load more
     * uses it to pick the next page.
     */
    private PageBean commentPage = null;
    private BaseVO pushVO = null;
    /**
     * Server record set in resetViewDatas; submit does nothing until it is set, and saveVO reads
     * its oid and its file fields.
     */
    private WorkLogDetailBean.ValueObjectBean valueObject = null;
    /**
     * Receives the replies to the read mark and to comment posting; a DelImageResultBean reply
     * triggers a fresh comment load.
     */
    private DelImageResultBean delImageResult = new DelImageResultBean();
    /**
     * Oids returned by the picture upload, appended after the existing picture value in saveVO.
     */
    private List<String> uploadedPictures = null;
    private List<String> uploadedAttachments = null;
    private TagAdapter personAdapter;
    /**
     * Maps each CC person's name to an oid, so that people already listed are skipped when the
     * picker returns them again.
     */
    private Map<String, String> ccNameToOid = new HashMap<>();
    private List<BaseVO> selectedVOs = new ArrayList<>();
    /**
     * Backing list of personAdapter and the source of the ccPerson field sent by saveVO.
     */
    private List<BaseVO> ccVOs = new ArrayList<>();


    @Override
    protected int getLayoutId() {
        return R.layout.activity_work_log;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        pushVO = (BaseVO) getIntent().getSerializableExtra("push");
        titleText.setText("工作日志");
        // A missing extra leaves operationStatus null, and both adapters below are then made
        // editable.
        operationStatus = getIntent().getStringExtra("oprStatus");
        personAdapter = new TagAdapter(ccVOs, this);
        personAdapter.setEditable(!"showInformation".equals(operationStatus));//如果有编辑权限
        personFlowLayout.setAdapter(personAdapter);

        attachmentAdapter = new PhotoAdapter(this, attachments);
        attachmentAdapter.setEditable(!"showInformation".equals(operationStatus));
        attachmentLv.setAdapter(attachmentAdapter);


        // A null item means a new record unless a push message supplies the oid below.
        workLogBean = (WorkLogListBean.WorkLogBean) getIntent().getSerializableExtra("item");

        // An entry from a push message only carries the oid, so the screen is forced into display
        // mode, and the adapters are made read-only here as well.
        if (workLogBean == null && pushVO != null) {//推送消息处理
            workLogBean = new WorkLogListBean.WorkLogBean();
            workLogBean.setOid(pushVO.getOid());
            operationStatus = "showInformation";//默认是展示模式
            personAdapter.setEditable(false);
            attachmentAdapter.setEditable(false);
        }

        if (workLogBean == null)//新增工作日志
        {
            // The reply to this request arrives as a WorkLogDetailBean without the "save" tag, so
            // onRequestSuccess passes it to resetViewDatas, which sets valueObject for the form.
            ApiRequests.createValueObject("WorkLog", new JSONObject(), detailBean, this, handler);

        } else {

            if ("modify".equals(operationStatus))//如果是编辑模式
            {
                // Editing loads the record through the same reply path as creation, so the form
                // fills through resetViewDatas.
                ApiRequests.modifyValueObject("WorkLog", workLogBean.getOid(), detailBean, this, handler);
            } else {//展示模式
                shareWeChatGroupBox.setEnabled(false);
                bottomLinear.setVisibility(View.VISIBLE);
                commentLinear.setVisibility(View.VISIBLE);
                // The comment views are built only in display mode, so commentAdapter stays null
                // in the create and edit modes.
                commentRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
                commentAdapter = new CommentAdapter(this, comments);
                commentRecycler.setAdapter(commentAdapter);
                commentRefresh.setEnableLoadmore(true);
                commentRefresh.setEnableRefresh(true);
                commentRefresh.setOnRefreshListener(new RefreshListenerAdapter() {

                    @Override
                    public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                        super.onLoadMore(refreshLayout);
                        // A next page is requested only when the last reply says one exists;
                        // otherwise no request will finish the spinner, so it is stopped here.
                        if (commentPage != null && commentPage.isHasNext()) {
                            // For example, after page 2 has loaded, this asks for page 3.
                            int pageIndex = commentPage.getCurrentPage() + 1;

                            JSONObject condition = new JSONObject();
                            JsonUtil.putString(condition, "oid", workLogBean.getOid());
                            ApiRequests.findCommentMsgDataList(WorkLogActivity.this, "WorkLog", pageIndex, condition, commentBean, handler);
                        } else {
                            ViewUtils.showToastResource(R.string.endpage, WorkLogActivity.this);
                            commentRefresh.finishLoadmore();
                        }
                    }

                    @Override
                    public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                        super.onRefresh(refreshLayout);

                        JSONObject condition = new JSONObject();
                        JsonUtil.putString(condition, "oid", workLogBean.getOid());
                        // Refresh always asks for page 1, which makes onRequestSuccess clear the
                        // list before adding the new comments.
                        ApiRequests.findCommentMsgDataList(WorkLogActivity.this, "WorkLog", 1, condition, commentBean, handler);
                    }
                });
                // Display mode hides the submit button and the text editor, shows the plain text
                // view, and removes the arrow drawables from the two picker rows.
                submitTv.setVisibility(View.GONE);
                attachmentTv.setCompoundDrawables(null, null, null, null);
                ccPersionTv.setCompoundDrawables(null, null, null, null);
                contentEt.setVisibility(View.GONE);
                contentTv.setVisibility(View.VISIBLE);
                ApiRequests.findValueObjectPageInfoWithDialog(this, "WorkLog", workLogBean.getOid(), detailBean, handler);
                // startRefresh runs onRefresh above, which loads comment page 1 alongside the
                // record request.
                commentRefresh.startRefresh();
                ApiRequests.setReaded("WorkLog", workLogBean.getOid(), delImageResult, this, null);
            }
        }
    }

    @OnClick({R.id.attachmentTv, R.id.submitTv, R.id.title_leftlinear, R.id.ccPersionTv, R.id.bottomLinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.attachmentTv:
                // In display mode this row does nothing, although its click listener stays
                // attached.
                if ("showInformation".equals(operationStatus)) {
                    return;
                }
                GalleryHelper.showPickMenu(this, true, new CallbackListener() {
                    @Override
                    public void onResult(List<String> pathList) {
                        super.onResult(pathList);
                        // Each picked path becomes an attachment with isFile true, so that submit
                        // uploads it; for example, /sdcard/a.pdf gets the name a.pdf and the full
                        // path as its full name.
                        for (String path : pathList) {
                            RecyclerImageBean imageBean = new RecyclerImageBean();
                            imageBean = new RecyclerImageBean();
                            imageBean.setImgName(new File(path).getName());
                            imageBean.setImgFullName(path);
                            imageBean.setFile(true);
                            imageBean.setPathStr(path);
                            attachments.add(imageBean);
                            attachmentAdapter.notifyDataSetChanged();
                        }

                    }
                });
                break;

            case R.id.submitTv:
                // Submit is ignored until the server record has arrived through resetViewDatas.
                if (valueObject == null) {
                    break;
                }
                List<RecyclerImageBean> files = new ArrayList<RecyclerImageBean>();
                StringBuilder picSb = new StringBuilder();
                // Local files are queued for upload, while server images are kept as comma-joined
                // fullName:name pairs.
                if (pictures.size() > 0) {
                    for (RecyclerImageBean imgInfo : pictures) {
                        if (imgInfo.isFile()) {
                            files.add(imgInfo);
                        } else {
                            picSb.append(imgInfo.getImgFullName() + ":" + imgInfo.getImgName());
                            picSb.append(",");
                        }
                    }
                }
                // For example, server pictures x/a and y/b give "x:a,y:b," with the trailing comma
                // trimmed to "x:a,y:b"; with no server pictures the value is an empty string.
                valueObject.setPictures(picSb.length() > 0 ? picSb.substring(0, picSb.length() - 1) : "");//赋值图片

                final List<RecyclerImageBean> attachFiles = new ArrayList<RecyclerImageBean>();
                StringBuilder attachSb = new StringBuilder();
                if (attachments.size() > 0) {
                    for (RecyclerImageBean imgInfo : attachments) {
                        if (imgInfo.isFile()) {
                            attachFiles.add(imgInfo);
                        } else {
                            attachSb.append(imgInfo.getImgFullName() + ":" + imgInfo.getImgName());
                            attachSb.append(",");
                        }
                    }
                }
                valueObject.setAttach(attachSb.length() > 0 ? attachSb.substring(0, attachSb.length() - 1) : "");
                // The uploads run one after another, pictures first and then attachments from
                // inside the first callback, so saveVO runs once, after both oid lists are set.
                if (files.size() > 0) {
                    ApiRequests.uploadImageList(files, this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> oids) {
                            uploadedPictures = oids;

                            if (attachFiles.size() > 0) {
                                ApiRequests.uploadImageList(attachFiles, WorkLogActivity.this, new OnFinishListener() {
                                    @Override
                                    public void onfinish(List<String> oids) {
                                        uploadedAttachments = oids;
                                        saveVO();
                                    }
                                });
                            } else {
                                saveVO();
                            }

                        }
                    });
                } else if (attachFiles.size() > 0) {
                    ApiRequests.uploadImageList(attachFiles, this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> oids) {
                            uploadedAttachments = oids;
                            saveVO();
                        }
                    });
                } else {
                    saveVO();
                }
                break;


            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.bottomLinear:
                // Opens a multi-line editor anchored at titleLine; the text entered is posted as a
                // comment, and the DelImageResultBean reply then reloads the comments.
                PopupHelper.showMultiLineEditor(this, titleLine, null, new ItemSelectListener() {
                    @Override
                    public void onItemSelect(int position, Object value) {
                        String workLogOid = workLogBean.getOid();
                        JSONObject params = new JSONObject();
                        JsonUtil.putValue(params, "content", value);
                        ApiRequests.setThumbComments("WorkLog", workLogOid, params, delImageResult, WorkLogActivity.this, handler);
                    }
                });
                break;

            case R.id.ccPersionTv:
                if ("showInformation".equals(operationStatus)) {
                    return;
                }
                Intent intent = new Intent(WorkLogActivity.this, StaffQueryActivity.class);
                // The picker's result is handled in onActivityResult, which checks for resultCode
                // 200 but does not check request code 100.
                intent.putExtra("company", PrefsUtils.getStringPref(WorkLogActivity.this, "companyId", ""));
                intent.putExtra("struId", "00821001");
                startActivityForResult(intent, 100);
                break;

            default:
                break;
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // The three type checks are independent, and each reply matches at most one of them.
        if (msg.obj instanceof WorkLogDetailBean) {
            detailBean = (WorkLogDetailBean) msg.obj;

            if (detailBean != null) {
                // saveVO tags detailBean with "save" before saving, which tells the save reply
                // apart from a load reply; needRefresh is set just before the screen closes.
                if ("save".equals(detailBean.tag)) {
                    ViewUtils.needRefresh = true;
                    finish();
                } else {
                    resetViewDatas(detailBean.getResult().getValueObject());
                }
            }

        }

        if (msg.obj instanceof CommentListBean) {
            // Both spinners are stopped because this reply may answer either a refresh or a load
            // more.
            commentRefresh.finishRefreshing();
            commentRefresh.finishLoadmore();
            commentBean = (CommentListBean) msg.obj;
            commentPage = commentBean.getResult().getPage();
            // Page 1 replaces the list and later pages append to it; for example, a refresh after
            // three pages leaves only the first page's comments.
            if (commentPage.getCurrentPage() == 1) {
                comments.clear();
            }

            if (commentBean.getResult().getDataList() != null) {
                comments.addAll(commentBean.getResult().getDataList());
            }

            commentAdapter.notifyDataSetChanged();
            // emptyTv has no bound field, so it is looked up by id and shown only when no comments
            // are present.
            findViewById(R.id.emptyTv).setVisibility(comments.isEmpty() ? View.VISIBLE : View.GONE);
        }

        if (msg.obj instanceof DelImageResultBean) {
            commentRefresh.startRefresh();
        }

    }

    /************************************
     * 重置界面
     *******************************/
    public void resetViewDatas(WorkLogDetailBean.ValueObjectBean obj) {
        // Stored for submit and saveVO, which both need the record's oid and its file fields.
        valueObject = obj;
        contentEt.setText(obj.getContent());
        contentTv.setText(obj.getContent());
        shareWeChatGroupBox.setChecked(obj.isShareWeChatGroup());

        //设置照片列表
        if (!TextUtils.isEmpty(obj.getPictures())) {
            // Parsed images are appended to whatever pictures already holds.
            pictures.addAll(ViewUtils.parseImageListNoCheck(obj.getPictures()));
        }

        // The image list is editable in every mode except display.
        ViewUtils.setupImageListEditable(imageRecycler, pictures, this, !"showInformation".equals(operationStatus));

        //设置附件列表

        if (!TextUtils.isEmpty(obj.getAttach())) {
            attachments.addAll(ViewUtils.parseImageListNoCheck(obj.getAttach()));
            attachmentAdapter.notifyDataSetChanged();
        }

        if (obj.getCcPerson()!=null) {
            for (BaseVO item : obj.getCcPerson()) {
                // Known names are recorded so that onActivityResult can skip people who are
                // already listed.
                ccNameToOid.put(item.getName(), item.getOid());
            }
            ccVOs.addAll(obj.getCcPerson());
            personAdapter.notifyDataChanged();
        }

        //默认是可以分享微信群的
        if(workLogBean==null){
            shareWeChatGroupBox.setChecked(true);
        }
    }

    public void saveVO() {
        JSONObject valueObjectJsonObject = new JSONObject();
        JsonUtil.putString(valueObjectJsonObject, "oid", valueObject.getOid());
        // 1 marks a new record and 2 an existing one, following whether an item came in the
        // intent.
        JsonUtil.putValue(valueObjectJsonObject, "oprStatus", workLogBean == null ? 1 : 2);
        JsonUtil.putValue(valueObjectJsonObject, "content", contentEt.getText());
        // ccPerson is sent only when someone is listed; for example, oids a and b become "a,b".
        if (ccVOs.size() > 0) {
            StringBuilder ccsb = new StringBuilder();
            JSONArray oids = new JSONArray();
            for (BaseVO item : ccVOs) {
                ccsb.append(item.getOid());
                ccsb.append(",");
            }

            JsonUtil.putString(valueObjectJsonObject, "ccPerson", ccsb.substring(0, ccsb.length() - 1));
        }

        // addInfo.fileFields names the two fields whose values carry file references.
        JSONArray fileFields = new JSONArray();
        fileFields.put("pictures");
        fileFields.put("attach");
        JSONObject addInfo = new JSONObject();
        JsonUtil.putArray(addInfo, "fileFields", fileFields);
        JsonUtil.putObject(valueObjectJsonObject, "addInfo", addInfo);

        StringBuilder picSb = new StringBuilder();
        // The stored value is the pair string built on submit, and new oids follow it; for
        // example, "x:a" with uploads ["u1"] gives "x:a,u1".
        String originPicOids = valueObject.getPictures();
        if (!TextUtils.isEmpty(originPicOids)) {
            picSb.append(originPicOids);
            picSb.append(',');
        }
        if (uploadedPictures != null && uploadedPictures.size() > 0) {
            for (String imgOid : uploadedPictures) {
                picSb.append(imgOid);
                picSb.append(",");
            }
        }
        // With neither an original value nor uploads the field is sent empty, which clears it.
        JsonUtil.putString(valueObjectJsonObject, "pictures", picSb.length() > 0 ? picSb.substring(0, picSb.length() - 1) : "");
        StringBuilder attachSb = new StringBuilder();
        String originAttachOids = valueObject.getAttach();
        if (!TextUtils.isEmpty(originAttachOids)) {
            attachSb.append(originAttachOids);
            attachSb.append(',');
        }
        if (uploadedAttachments != null && uploadedAttachments.size() > 0) {
            for (String imgOid : uploadedAttachments) {
                attachSb.append(imgOid);
                attachSb.append(",");
            }

        }
        // Same joining as for pictures, using the attachment pair string and the attachment upload
        // oids.
        JsonUtil.putString(valueObjectJsonObject, "attach", attachSb.length() > 0 ? attachSb.substring(0, attachSb.length() - 1) : "");
        JsonUtil.putBoolean(valueObjectJsonObject,"shareWeChatGroup", shareWeChatGroupBox.isChecked());
        JsonUtil.putString(valueObjectJsonObject,"activityCode", "WorkLog");
        // The tag lets onRequestSuccess recognise this save reply and close the screen instead of
        // refilling the form.
        detailBean.tag = "save";
        ApiRequests.saveVO("WorkLog", valueObjectJsonObject, detailBean, this, handler);
    }

    /********************
     * 人员选取结果回调
     *********************/
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //联系人选择返回
        if (resultCode == 200 && data != null) {
            extras = data.getExtras();
            if (extras != null) {
                // The picker returns the chosen people as a serialized list of BaseVO under
                // "list".
                selectedVOs = (List<BaseVO>) extras.getSerializable("list");
                if (selectedVOs != null) {
                    for (BaseVO item : selectedVOs) {
                        // A person is added unless the same name already maps to the same oid; a
                        // new name, or a known name with a different oid, is added and the map
                        // entry is overwritten.
                        if (ccNameToOid.get(item.getName()) == null || !ccNameToOid.get(item.getName()).equals(item.getOid())) {
                            ccNameToOid.put(item.getName(), item.getOid());
                            ccVOs.add(item);
                        }
                    }

                    // One notify after the loop refreshes the flow layout for all the people
                    // added.
                    personAdapter.notifyDataChanged();
                }
            }
        }
    }


    @Override
    public void onRequestFail(Message msg) {

    }

}
