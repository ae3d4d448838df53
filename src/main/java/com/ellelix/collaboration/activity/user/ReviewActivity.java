/*
 * Shows one approval mail item and lets the user act on it by submitting an opinion, removing a
 * copied mail, or opening its process. onCreate sets ViewUtils.needRefresh, so the first onResume
 * calls refresh. refresh queries the item by oid, taken from the "item" extra or a "push" BaseVO.
 * resultHandler receives every response and dispatches on the type of msg.obj: MailListBean feeds
 * resetValue, which fills the header and comment list, picks the controls from sourceType and
 * auditType, and then loads the process detail. Picking an opinion in selectDialog enables text,
 * image or voice replies, and each goes through submitReply. A failed submit can ask for next-node
 * staff or a position, and either choice resubmits.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.AuditCommentAdapter;
import com.ellelix.collaboration.adapter.EvaluationAdapter;
import com.ellelix.collaboration.adapter.AttachmentListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MailTypeBean;
import com.ellelix.collaboration.bean.PositionListBean;
import com.ellelix.collaboration.bean.ReviewListBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.bean.SubmitResultBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PermissionUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.AudioRecordButton;
import com.ellelix.collaboration.weight.OperationPopupWindow;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * 评价   审批
 *
 */
@SuppressWarnings("unchecked")
public class ReviewActivity extends BaseActivity implements View.OnClickListener, TextWatcher, AudioRecordButton.OnFinishedListener,OnMyItemClickListener,AdapterView.OnItemClickListener {

    /**
     * Clicking this image opens the camera only after an opinion has been chosen; the captured
     * picture is uploaded and its key is submitted as the reply.
     */
    private ImageView reviewImage;//审批提交人附件上传
    private View readButton;
    private EditText replyEditText;
    private View keyboardButton;
    private ImageView photoView;

    /**
     * Audit records shown in the RecyclerView. resetValue may replace this field with a view of
     * only the last five records. The moreText click clears and refills the same list object, so
     * the adapter, which holds this reference, then shows every record.
     */
    private List<MailListBean.AuditInfoListBean> auditInfoList = new ArrayList<>();
    private RecyclerView recyclerView;
    private View voiceButton;
    /**
     * progressView is shown before each request and hidden by resultHandler. whiteBgView covers
     * the screen when the activity is opened from a push and is hidden once the first MailListBean
     * arrives.
     */
    private View progressView,messageView,approvalProcessView,submitLayout,commentLayout,whiteBgView;
    private TextView reviewYesText;
    private TextView moreText;
    /**
     * requestParams, requestJson and serviceParams are rebuilt from scratch by removeReply,
     * submitReply and requestProcessInfo. maskedRequest reads requestJson, so it logs whichever
     * request was built last.
     */
    private RequestParams requestParams;//请求参数
    private JSONObject requestJson;//请求body
    private JSONArray serviceParams;//请求参数service paraList
    private JSONObject submitJson;

    private MailListBean.DataListBean selectedItem;//待办列表实体
    private Intent intent;
    private Bundle bundle;
    private String invokeUrl;
    /**
     * Either read from the "type" extra or set to "待办"/"已办理" for push items. It chooses
     * auditStatus in refresh, and in resetValue only "待办" shows the submit controls.
     */
    private String sourceType;//待办已办状态
    private View sendButton,titleLeftView,mainView;
    private List<MailListBean.ResultByActivity> resultByActivities;
    /**
     * Sorts lines by ascending index and pushes Attachment lines with an index below 1 to the end.
     * Example: an Attachment line with index 0 and a line with index 3 become MAX_VALUE and 3, so
     * compare returns 1 and the attachment sorts after.
     */
    public static class LineComparator implements Comparator<InitListDataBean.AddInfoBean.LinesBean> {
        @Override
        public int compare(InitListDataBean.AddInfoBean.LinesBean o1, InitListDataBean.AddInfoBean.LinesBean o2) {
            // The index is overwritten on the bean itself, so after sorting the affected
            // Attachment lines keep Integer.MAX_VALUE as their index.
            if ("Attachment".equals(o1.getmClassCode())&&o1.getIndex()<1){
                o1.setIndex(Integer.MAX_VALUE);
            }

            if ("Attachment".equals(o2.getmClassCode())&&o2.getIndex()<1){
                o2.setIndex(Integer.MAX_VALUE);
            }
            // Comparing with > and == instead of subtracting keeps the sign correct when one index
            // is Integer.MAX_VALUE, where a subtraction could overflow.
            if (o1.getIndex() > o2.getIndex()) {
                return 1;
            } else if (o1.getIndex() == o2.getIndex()) {
                return 0;
            } else
                return -1;
        }
    }
    private TextView jobNameText;
    private TextView jobDjpgText;
    private TextView jobStatusText;
    private TextView jobContentText;
    private TextView reviewKhdjpgText;
    private TextView jobTimeText;
    private TextView titleText;
    private AudioRecordButton audioRecordButton;
    /**
     * Set in onCreate when the intent carries a BaseVO under "push". When it is non-null, refresh
     * queries by its oid and its "handle" value instead of the "item" extra.
     */
    private BaseVO pushVO;
    private LinearLayout detailLayout;
    private MailListBean.AddInfoBean addInfo;
    /**
     * Taken from the handle type of the item's addInfo. It makes back and the title button remove
     * the mail for "CopyTo", adds extra fields to the submit for "PlusSign", and picks the visible
     * controls in resetValue.
     */
    private String auditType;
    /**
     * Display values of resultByActivities in the same order, so a position clicked in
     * selectDialog indexes straight back into resultByActivities.
     */
    private List<String> selectedOpinions=new ArrayList<>();
    private OperationPopupWindow operationPopup;
    private MailTypeBean handleType;
    private List<MailListBean.AuditInfoListBean> tagItems;
    private MailListBean.AuditInfoListBean selectedAuditInfo;

    private SearchListDialog selectDialog;//审批选项选择Dialog
    private ErrorInfoBean errorInfo = new ErrorInfoBean();//错误信息实体
    /**
     * Guards the send, image and voice paths. onMyItemClick sets it once an opinion is picked, and
     * resetValue sets it directly for PlusSign and PlusSignParent, where the opinion picker is
     * hidden.
     */
    private boolean opinionSelected=false;//是否已经选择审批意见
    /**
     * Passed to findDataListByCond as the bean to fill; resultHandler replaces the field with the
     * parsed response.
     */
    private MailListBean mailListResult=new MailListBean();

    AuditCommentAdapter auditCommentAdapter = null;
    private ReviewListBean reviewListBean = new ReviewListBean();//评审详细内容

    private InitListDataBean initListData = new InitListDataBean();//流程详情数据

    private List<AttachmentBean> attachments;//附件列表
    private SubmitResultBean submitResult = new SubmitResultBean();//提交回复结果
    /**
     * Receives every response of this screen; each branch is chosen by the runtime type of
     * msg.obj.
     */
    private Handler resultHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            progressView.setVisibility(View.GONE);
            ViewUtils.showToastResource(R.string.internet_error, ReviewActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // This type is checked before arg1, so a MailListBean is handled whatever arg1 holds.
            if(msg.obj instanceof MailListBean){
                whiteBgView.setVisibility(View.GONE);
                mailListResult= (MailListBean)msg.obj;
                // An empty result means the query found no matching item, so the user is told it
                // was already handled and the screen closes.
                if(mailListResult.getResult().getDataList()!=null&&mailListResult.getResult().getDataList().size()>0){
                    // refresh asks for page 1 with size 1, so only the first row is used.
                    currentItem=mailListResult.getResult().getDataList().get(0);
                    // handleType and auditType are also set here, so back handling works for every
                    // sourceType. resetValue sets them again only on its "待办" path.
                    if (currentItem.getAddInfo() != null) {
                        addInfo = currentItem.getAddInfo();
                        if (addInfo != null) {
                            handleType = addInfo.getHandleType();
                            if (handleType != null) {
                                auditType = handleType.getAuditType();
                            }
                        }
                    }
                    // Exceptions from resetValue are printed, and the screen keeps whatever values
                    // were already set.
                    try {
                        resetValue();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else {
                    ViewUtils.showToastText("待办邮件已处理,请核实!",ReviewActivity.this);
                    finish();
                }

            }else if(msg.arg1 == ResponseCallback.SUCCESS) {
                progressView.setVisibility(View.GONE);

                // Old-style detail: inflates a header with the base info list and, when
                // attachments exist, the attachment list, then appends it to detailLayout. Each
                // such response appends one more header.
                if (msg.obj instanceof ReviewListBean) {
                    //评审信息
                    progressView.setVisibility(View.VISIBLE);
                    View headView = LayoutInflater.from(ReviewActivity.this).inflate(R.layout.layout_old_review, null);
                    ListView listView = (ListView) headView.findViewById(R.id.baseInfolist);
                    View attaLinear = headView.findViewById(R.id.attaLinear);
                    ListView attaList = (ListView) headView.findViewById(R.id.attaList);
                    progressView.setVisibility(View.GONE);
                    reviewListBean = (ReviewListBean) msg.obj;
                    List<ReviewListBean.ResultBean.InitDataBean> mailDetailInfo = reviewListBean.getResult().getInitData();
                    if (mailDetailInfo != null) {
                        listView.setAdapter(new EvaluationAdapter(mailDetailInfo, ReviewActivity.this));
                    }
                    if (reviewListBean.getResult().getValueObject() != null) {
                        attachments = reviewListBean.getResult().getValueObject().getAttachments();
                        if (attachments != null) {
                            attaLinear.setVisibility(View.VISIBLE);
                            attaList.setAdapter(new AttachmentListAdapter(attachments, ReviewActivity.this));
                        }
                    }
                    detailLayout.addView(headView);
                }
                // New-style detail: detailLayout is hidden and the data is shown in
                // InitDetailFragment instead.
                if (msg.obj instanceof InitListDataBean) {
                    detailLayout.setVisibility(View.GONE);
                    showInitDetail((InitListDataBean) msg.obj);
                }
                if (msg.obj instanceof SubmitResultBean) {
                    // flagB is set for any submit or remove response, successful or not.
                    ViewUtils.flagB = true;
                    progressView.setVisibility(View.GONE);
                    submitResult = (SubmitResultBean) msg.obj;
                    // Status 1 is success. It sets the shared needRefresh flag, which onResume
                    // checks, clears the text and closes the screen.
                    if (submitResult.getStatus() == 1) {
                        ViewUtils.needRefresh = true;
                        replyEditText.setText("");
                        finish();
                    } else {
                        // On failure, the first result entry is shown as a toast and its text
                        // chooses the follow-up. "MntNextJoin" opens StaffQueryActivity with
                        // request code 100, whose answer reaches onActivityResult. Text containing
                        // "职位" queries selectFirmPosition with the stored staffOid, and the answer
                        // comes back as a PositionListBean.
                        ViewUtils.showToastText(submitResult.getResult().get(0).toString(), ReviewActivity.this);
                        if(submitResult.getResult().get(0).toString().contains("MntNextJoin")){
                            //选择下一节点审批人
                            Intent mIntent=new Intent(ReviewActivity.this,StaffQueryActivity.class);
                            mIntent.putExtra("struId","008210051003");
                            startActivityForResult(mIntent,100);
                        }else if(submitResult.getResult().get(0).toString().contains("职位")){
                            JSONArray serviceParams = new JSONArray();
                            serviceParams.put(PrefsUtils.getStringPref(ReviewActivity.this, "staffOid", ""));
                            ApiRequests.invokeService(ReviewActivity.this,"selectFirmPosition",serviceParams,positionListBean,this);
                        }else{
                            if (submitResult.getStatus() == 1) {
                                finish();
                            }
                        }

                    }
                }
                // Turns each position into a KeyValueBean of oid and name for positionDialog.
                // Choosing one stores positionCode and resubmits.
                if(msg.obj instanceof PositionListBean){
                    positionListBean=(PositionListBean)msg.obj;
                    positionItems.clear();
                    for(BaseVO item:positionListBean.getResult()){
                        positionItems.add(new KeyValueBean(item.getOid(),item.getName()));
                    }
                    positionDialog.show();
                    positionDialog.showKeyValueItems(positionItems);
                }
                // submitReply passes errorInfo as the error target, so its error response lands
                // here and its first error entry is shown.
                if (msg.obj instanceof ErrorInfoBean) {
                    progressView.setVisibility(View.GONE);
                    errorInfo = (ErrorInfoBean) msg.obj;
                    ViewUtils.showToastText(errorInfo.getError().get(0).toString(), ReviewActivity.this);
                }

            }
        }
    };
    /**
     * Filled by onActivityResult. submitReply sends it once as "participator" and then sets it to
     * null, so later submits do not repeat it.
     */
    private List<String> participantOids;
    private List<StaffBean> selectedStaffs;
    private SearchListDialog positionDialog;//职位选择Dialog
    /**
     * Once a position is chosen it stays set and is sent with every later submit from this
     * activity instance.
     */
    private String positionCode=null;
    private PositionListBean positionListBean=new PositionListBean();
    private List<KeyValueBean> positionItems=new ArrayList<>();

    /**
     * Receives the camera or gallery result and uses only the first path. Non-image files are
     * rejected. An image is uploaded, and the first returned key is submitted as the reply.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> list) {
            super.onResult(list);
            String path = list.get(0);
            if (FileOpenUtils.isImageFile(path)) {
                if(opinionSelected) {
                    ApiRequests.uploadSingleImage(path, progressView, ReviewActivity.this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> uploadKeys) {
                            try {
                                submitReply(uploadKeys.get(0));
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                    });
                }else {
                    ViewUtils.showToastText("请选择审批意见!",ReviewActivity.this);
                }
            } else {
                ViewUtils.showToastText("你选择的文件不是图片格式,请选择图片!", ReviewActivity.this);
            }
        }
    };

    private MailListBean.DataListBean currentItem;
    private String selectedResult;

    public ReviewActivity() {
        new HashMap<>();
        new LinkedList<>();
    }

    /**
     * Non-empty text swaps the voice button for the send button, and empty text swaps them back.
     * The keyboard button stays hidden in both cases.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!TextUtils.isEmpty(s)) {
            sendButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
            keyboardButton.setVisibility(View.GONE);
        } else {
            sendButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
            keyboardButton.setVisibility(View.GONE);
        }
    }

    @Override
    public Handler bindHandler() {
        return resultHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only resultCode 200 with data is handled; requestCode is not checked. The staff under
        // "list" are deduplicated by oid (staff A, B, A gives [A, B]), and the reply is
        // resubmitted with them.
        if(resultCode==200&&data!=null){
            bundle=data.getExtras();
            if(bundle!=null){
                selectedStaffs=(List<StaffBean>)bundle.getSerializable("list");
                participantOids=new ArrayList<>();
                for (StaffBean staffVO : selectedStaffs) {
                    if(!participantOids.contains(staffVO.getOid())) {
                        participantOids.add(staffVO.getOid());
                    }
                }
                try {
                    submitReply(null);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    /**
     * For CopyTo items, back removes the mail through removeReply instead of leaving. The screen
     * closes once the remove response has status 1.
     */
    @Override
    public void onBackPressed() {
        if("CopyTo".equals(auditType)){
            removeReply();
        }else {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        try {
            switch (v.getId()) {
                // Opens the progress screen for the item that resetValue tagged on this view on
                // its non-"待办" path.
                case R.id.job_approval_process:
                    selectedItem = (MailListBean.DataListBean) v.getTag(R.id.job_approval_process);
                    intent = new Intent(ReviewActivity.this, ApprovalProgressActivity.class);
                    bundle = new Bundle();
                    bundle.putString("oid", selectedItem.getOid());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    break;
                // Dismisses any open popup before creating a new one. The window is dimmed to 0.5
                // alpha while it shows, and the dismiss listener restores 1.0.
                case R.id.iv_jobs_message:
                    if(operationPopup !=null&& operationPopup.isShowing()){
                        operationPopup.dismiss();
                    }

                    operationPopup = new OperationPopupWindow(this);
                    ViewUtils.setWindowAlpha(ReviewActivity.this, 0.5f);
                    v.setTag(currentItem);
                    operationPopup.showAtAnchor(v);
                    operationPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                        @Override
                        public void onDismiss() {
                            ViewUtils.setWindowAlpha(ReviewActivity.this, 1.0f);
                        }
                    });
                    break;
                case R.id.title_leftlinear:

                    if ("CopyTo".equals(auditType)) {
                        removeReply();
                    } else {
                        finish();
                    }
                    break;
                // Rebuilds the opinion choices from the item's _resultByActivity. The dialog opens
                // only when that list exists, and onMyItemClick handles the selection.
                case R.id.review_yes://审批
                    if(currentItem.getAddInfo()!=null){
                        resultByActivities=currentItem.getAddInfo().get_resultByActivity();
                        selectedOpinions.clear();
                        if(resultByActivities!=null){
                            for(MailListBean.ResultByActivity item:resultByActivities){
                                selectedOpinions.add(item.getValue());
                            }
                            selectDialog.show();
                            selectDialog.showStringItems(selectedOpinions);
                        }
                    }
                    break;
                // Returns to text input. The voice button here only checks and requests
                // permissions; it does not switch changeState to voice mode.
                case R.id.review_ivKeyboard:
                    changeState(1);
                    break;
                case R.id.review_ivVoice:
                    PermissionUtils.checkAndRequestPermissions(ReviewActivity.this);
                    break;
                // Text reply: submitReply(null) sends the edit text as the opinion. The keyboard
                // is hidden whether or not the submit happened.
                case R.id.review_tvSend:
                    if(opinionSelected) {
                        submitReply(null);
                    }else {
                        ViewUtils.showToastText("请选择审批意见!",ReviewActivity.this);
                    }
                    ViewUtils.hideKeyboard(replyEditText, ReviewActivity.this);
                    break;
                case R.id.review_image:
                    if(opinionSelected) {
                        GalleryHelper.openCameraWithConfig(ReviewActivity.this, GalleryHelper.createSingleConfig(callback));
                    }else {
                        ViewUtils.showToastText("请选择审批意见!",ReviewActivity.this);
                    }
                    break;
                // Read button, shown only for CopyTo items, removes the mail from the list of
                // items to handle.
                case R.id.review_read:
                    removeReply();
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_review);
        BaseApplication.addActivity(this);
        // Every POST built in this class targets this endpoint; the serviceCode in the body
        // selects the operation.
        invokeUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        mainView=findViewById(R.id.review_main);
        whiteBgView=findViewById(R.id.whiteBg);
        Intent intent = getIntent();

        // A push launch carries a BaseVO. The white cover hides stale views until the first query
        // result arrives.
        Serializable serializableExtra = intent.getSerializableExtra("push");
        if (serializableExtra instanceof BaseVO) {
            pushVO = (BaseVO) serializableExtra;
            whiteBgView.setVisibility(View.VISIBLE);
        }
        initView();
        moreText=(TextView)findViewById(R.id.moreTv);
        moreText.setVisibility(View.GONE);
        // Shows the full audit history after resetValue trimmed it to five, then hides itself.
        moreText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                auditInfoList.clear();
                auditInfoList.addAll(currentItem.getAddInfo().getAuditInfoList());
                auditCommentAdapter.notifyDataSetChanged();
                moreText.setVisibility(View.GONE);
            }
        });
        // Position picker used when a submit fails for lack of a position. A pick stores its key
        // and resubmits.
        positionDialog = new SearchListDialog(this);
        positionDialog.setItemClickListener(new OnMyItemClickListener() {

            @Override
            public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                positionCode=positionItems.get(position).getKey();
                positionDialog.dismiss();
                try {
                    submitReply(null);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // The first load happens in onResume, which sees this flag, clears it and calls refresh.
        ViewUtils.needRefresh=true;
    }

    /**
     * A finished voice recording is uploaded through the same single-file upload as images, and
     * its key is submitted as the reply.
     */
    @Override
    public void onFinished(float seconds, String filePath) {
        if(opinionSelected) {
            ApiRequests.uploadSingleImage(filePath, progressView, this, new OnFinishListener() {
                @Override
                public void onfinish(List<String> uploadKeys) {
                    try {
                        submitReply(uploadKeys.get(0));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        }else {
            ViewUtils.showToastText("请选择审批意见!",ReviewActivity.this);
        }
    }

    /**
     * Reads the record list that was tagged under R.id.lv_jobs_list. Records with a gestor open
     * ApprovalReplyActivity; the others show a "cannot reply" toast.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        tagItems = (List<MailListBean.AuditInfoListBean>) parent.getTag(R.id.lv_jobs_list);
        if (tagItems != null) {
            selectedAuditInfo = tagItems.get(position);
            if (selectedAuditInfo != null && selectedAuditInfo.getGestor() != null) {
                intent = new Intent(this, ApprovalReplyActivity.class);
                bundle = new Bundle();
                bundle.putSerializable("item", selectedAuditInfo);
                intent.putExtras(bundle);
                startActivity(intent);
                return;
            }
        }
        ViewUtils.showToastText("此条记录不可回复!", ReviewActivity.this);


    }
    /**
     * The position indexes resultByActivities. The value is shown on the button, and the key is
     * kept as selectedResult for submitReply. The text box is cleared, then prefilled with the
     * value when it is "同意".
     */
    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        reviewYesText.setText(resultByActivities.get(position).getValue());
        selectedResult=resultByActivities.get(position).getKey();
        replyEditText.setText("");
        if("同意".equals(resultByActivities.get(position).getValue())){
            replyEditText.setText(resultByActivities.get(position).getValue());
        }
        opinionSelected=true;
        selectDialog.dismiss();
    }

    /**
     * Reloads only when needRefresh is set, which happens on first creation or after a successful
     * submit.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ViewUtils.needRefresh) {
            ViewUtils.needRefresh = false;
            refresh();
        }
    }

    /**
     * 请求内容的日志形式（隐藏sessionID）
     */
    private String maskedRequest() throws Exception {
        // Works on a parsed copy, so the real sessionID stays in requestJson and only the log
        // shows "***".
        JSONObject copy = new JSONObject(requestJson.toString());
        copy.put("sessionID", "***");
        return copy.toString();
    }

    /**
     * 删除邮件
     */
    private void removeReply() {
        // Posts bizMailRemove with the item's oid. The response is parsed into submitResult with
        // no error bean, so a status of 1 finishes the screen through the submit branch of
        // resultHandler.
        try {
            requestParams = new RequestParams(invokeUrl);
            requestJson = new JSONObject();
            requestJson.put("sessionID", PrefsUtils.getUserId(this));
            requestJson.put("serviceCode", "bizMailRemove");
            serviceParams = new JSONArray();
            serviceParams.put(currentItem.getOid());
            requestJson.put("serviceParamList", serviceParams);
            requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
            requestParams.setAsJsonContent(true);
            LogUtils.warn(String.valueOf(getClass()), maskedRequest());
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(requestParams, submitResult,null, resultHandler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 展示流程详情
     *
     * @param listDataBean
     */
    private void showInitDetail(InitListDataBean listDataBean) {
        // Each call replaces whatever fragment is already in fragmentContainer.
        FragmentManager fm = getSupportFragmentManager();
        Fragment details = new InitDetailFragment();
        Bundle budle = new Bundle();
        budle.putSerializable("data", listDataBean);
        details.setArguments(budle);
        fm.beginTransaction().replace(R.id.fragmentContainer, details).commit();


    }
    /**
     * 提交回复
     *
     * @param key 图片的key
     */
    private void submitReply(String key) throws Exception {
      // Builds bizMailAuditSubmit with serviceParamList [oid, submitJson]. Example: opinion "同意"
      // with result key "1" and no upload gives {"result":1,"opinion":"同意"}. Each call starts a
      // new SubmitResultBean for the response.
      try {
          submitResult=new SubmitResultBean();
          // String concatenation turns a null key into the text "null".
          submitResult.tag=""+key;
          requestParams = new RequestParams(invokeUrl);
          requestJson = new JSONObject();
          requestJson.put("sessionID", PrefsUtils.getUserId(this));
          requestJson.put("serviceCode", "bizMailAuditSubmit");
          serviceParams = new JSONArray();
          serviceParams.put(currentItem.getOid());
          submitJson = new JSONObject();
          // PlusSign submits also carry the auditType, the public flag as 1 or 0, and the remark
          // from the handle type's audit object.
          if("PlusSign".equals(auditType)){
              submitJson.put("auditType", auditType);
              submitJson.put("public", handleType.getWfAuditVO().isPublicX()?1:0);
              submitJson.put("remark",handleType.getWfAuditVO().getRemark());
          }
          // Integer.valueOf throws on a non-numeric key. The catch below then prints it and no
          // request is sent.
          if(selectedResult!=null) {
              submitJson.put("result",Integer.valueOf(selectedResult));
          }
          // With an upload key, the opinion is sent empty and the typed text is ignored.
          if (!TextUtils.isEmpty(key)) {
              submitJson.put("uploadKey", key + "");
              submitJson.put("opinion", "");
          } else {
              submitJson.put("opinion", replyEditText.getText().toString());
          }
          if(!TextUtils.isEmpty(positionCode)){
              submitJson.put("addInfo_wfFirmPosition",positionCode);
          }
          // Participants from StaffQueryActivity are sent once and then cleared.
          if (participantOids != null && participantOids.size() > 0) {
              JSONArray participant=new JSONArray();
              for (String oid : participantOids) {
                  participant.put(oid);
              }
              submitJson.put("participator",participant);
              participantOids=null;
          }
          serviceParams.put(submitJson);
          requestJson.put("serviceParamList", serviceParams);
          requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
          requestParams.setAsJsonContent(true);
          LogUtils.warn(String.valueOf(getClass()), maskedRequest());
          progressView.setVisibility(View.VISIBLE);
          LogUtils.warn("提交信息",maskedRequest());
          BaseApplication.POST(requestParams, submitResult, errorInfo, resultHandler);
      }catch (Exception e){
          e.printStackTrace();
      }
    }
    /**
     * 加载流程详情
     */
    private void loadReplies() {
      // Loads the detail through showInformationFlagged into initListData. The answer reaches
      // resultHandler as an InitListDataBean and is shown in InitDetailFragment.
      try {
          progressView.setVisibility(View.VISIBLE);
          ApiRequests.showInformationFlagged(this, null, currentItem.getOid(), initListData, resultHandler,false);
      }catch (Exception e){
          e.printStackTrace();
      }

    }

    /**
     * Posts findValueObjectPageInfo with the item's oid. The answer reaches resultHandler as a
     * ReviewListBean and is shown as an inflated header.
     */
    private void requestProcessInfo() {
      try {
          requestParams = new RequestParams(invokeUrl);
          requestJson = new JSONObject();
          requestJson.put("sessionID", PrefsUtils.getUserId(this));
          requestJson.put("serviceCode", "findValueObjectPageInfo");
          serviceParams = new JSONArray();
          serviceParams.put(currentItem.getOid());
          requestJson.put("serviceParamList", serviceParams);
          requestParams.setRequestBody(new StringBody(requestJson.toString(), "utf-8"));
          requestParams.setAsJsonContent(true);
          LogUtils.warn(String.valueOf(getClass()), maskedRequest());
          progressView.setVisibility(View.VISIBLE);
          BaseApplication.POST(requestParams, reviewListBean, null, resultHandler);
      }catch (Exception e){
          e.printStackTrace();
      }
    }

    /**
     * 刷新
     */
    public void refresh() {
      // Shows progress and queries the item by oid through WfBizMailQuery; resultHandler continues
      // with the MailListBean.
      try {
          progressView.setVisibility(View.VISIBLE);
          if (pushVO == null) {
              // Without a push, the item comes from the "item" extra, and a missing item closes
              // the screen.
              currentItem = (MailListBean.DataListBean) getIntent().getExtras().getSerializable("item");
              if(currentItem==null){
                  finish();
              }

              sourceType = getIntent().getExtras().getString("type");
              JSONObject jsonObject = new JSONObject();
              JsonUtil.putString(jsonObject, "oid", currentItem.getOid());
              // auditStatus follows sourceType: "已办理" sends 2, "我发起" sends 3, and anything else
              // sends 1.
              if("已办理".equals(sourceType)){
                  JsonUtil.putString(jsonObject, "auditStatus", "2");
              }else if("我发起".equals(sourceType)){
                  JsonUtil.putString(jsonObject, "auditStatus", "3");
              }else {
                  JsonUtil.putString(jsonObject, "auditStatus", "1");
              }

              // Page 1 with page size 1, because only the first row is used.
              ApiRequests.findDataListByCond(ReviewActivity.this, "WfBizMailQuery", 1, 1, jsonObject, mailListResult, resultHandler);
          } else {
              sourceType = "待办";
              JSONObject jsonObject = new JSONObject();
              JsonUtil.putString(jsonObject, "oid", pushVO.getOid());
              // A push whose "handle" is "1" is queried as handled (status 2) and shown read-only.
              // Any other push is treated as to-do (status 1).
              if ("1".equals(pushVO.get("handle"))) {
                  JsonUtil.putString(jsonObject, "auditStatus", "2");
                  sourceType = "已办理";
              } else {
                  JsonUtil.putString(jsonObject, "auditStatus", "1");

              }
              ApiRequests.findDataListByCond(ReviewActivity.this, "WfBizMailQuery", 1, 1, jsonObject, mailListResult, resultHandler);
          }
      }catch (Exception e){
          e.printStackTrace();
      }
    }
    /**
     * Binds the views and click listeners. This runs before refresh, so currentItem is still unset
     * when it is tagged on messageView here.
     */
    private void initView() {

        detailLayout = (LinearLayout) findViewById(R.id.detailLinear);
        // This activity is the dialog's item listener, so picks arrive in onMyItemClick.
        selectDialog = new SearchListDialog(ReviewActivity.this);
        selectDialog.setItemClickListener(this);
        progressView = findViewById(R.id.review_progress);

        progressView.setOnClickListener(this);
        photoView = (ImageView) findViewById(R.id.photo);
        jobNameText = (TextView) findViewById(R.id.job_name);
        jobDjpgText = (TextView) findViewById(R.id.job_djpg);
        jobStatusText = (TextView) findViewById(R.id.job_spzt);
        jobContentText = (TextView) findViewById(R.id.job_content);
        jobTimeText = (TextView) findViewById(R.id.job_time);
        reviewKhdjpgText=(TextView)findViewById(R.id.review_khdjpg);
        reviewImage = (ImageView) findViewById(R.id.review_image);
        reviewImage.setOnClickListener(this);
        commentLayout= findViewById(R.id.job_commentlinear);
        titleLeftView=findViewById(R.id.title_leftlinear);
        titleLeftView.setOnClickListener(this);
        titleText=(TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.review_title);
        messageView = findViewById(R.id.iv_jobs_message);
        messageView.setTag(currentItem);
        messageView.setOnClickListener(this);

        approvalProcessView=findViewById(R.id.job_approval_process);
        approvalProcessView.setOnClickListener(this);
        submitLayout = findViewById(R.id.review_submitlinear);
        reviewYesText=(TextView)findViewById(R.id.review_yes);
        reviewYesText.setOnClickListener(this);
        keyboardButton = findViewById(R.id.review_ivKeyboard);
        keyboardButton.setOnClickListener(this);
        voiceButton = findViewById(R.id.review_ivVoice);
        voiceButton.setOnClickListener(this);
        sendButton = findViewById(R.id.review_tvSend);
        sendButton.setOnClickListener(this);
        readButton = findViewById(R.id.review_read);
        readButton.setOnClickListener(this);
        replyEditText = (EditText) findViewById(R.id.review_etcontent);
        replyEditText.addTextChangedListener(this);
        audioRecordButton = (AudioRecordButton) findViewById(R.id.review_arbRecord);
        audioRecordButton.setAudioFinishRecorderListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.lv_jobs_list);
        recyclerView.setFocusable(false);

    }

    /**
     * 重置控件的值
     *
     * @throws Exception
     */
    public void resetValue() throws Exception {
        // Fills the header from currentItem and shows the newest audit records. It then picks the
        // controls by sourceType and auditType, and finally loads the process detail.
        BaseApplication.bindPhoto(photoView, ViewUtils.getImageLocalPath(ReviewActivity.this, currentItem.getPicture()));
        if (currentItem != null) {
            jobNameText.setText(currentItem.getAddresser());
            jobContentText.setText(currentItem.getSubject());
            jobTimeText.setText(currentItem.getReceiveTime());
            // The work label is replaced by the approval node name when addInfo has a value object
            // with a destination node.
            jobDjpgText.setText("业务工作:"+currentItem.getActivityName());
            if(currentItem.getAddInfo()!=null
                    &&currentItem.getAddInfo().getValueObject()!=null
                    &&currentItem.getAddInfo().getValueObject().getDestNode()!=null) {
                jobDjpgText.setText("审批节点:"+currentItem.getAddInfo().getValueObject().getDestNode().getName());
            }
            jobStatusText.setText(currentItem.getStatusStr());
            if (currentItem.getAddInfo() != null) {
                this.auditInfoList.clear();
                this.auditInfoList.addAll(currentItem.getAddInfo().getAuditInfoList());
            }
            reviewKhdjpgText.setText(currentItem.getMetaClass());
        }
        // More than five records keeps only the last five. With 8 records, subList(3, 8) shows
        // indices 3 to 7, and moreText appears.
        if (auditInfoList != null && auditInfoList.size() > 0) {
            if (auditInfoList.size() > 5) {
                auditInfoList = auditInfoList.subList(auditInfoList.size() - 5, auditInfoList.size());
                moreText.setVisibility(View.VISIBLE);
            }

            // 设置RecyclerView管理器
            recyclerView.setLayoutManager(new LinearLayoutManager(ReviewActivity.this, LinearLayoutManager.VERTICAL, false));

            auditCommentAdapter = new AuditCommentAdapter(ReviewActivity.this, auditInfoList, resultHandler, mainView);
            auditCommentAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // The record is read from the clicked view's tag under the R.color.blue key.
                    MailListBean.AuditInfoListBean auditInfoListBean= (MailListBean.AuditInfoListBean) view.getTag(R.color.blue);
                    if (auditInfoListBean != null && auditInfoListBean.getGestor() != null) {
                        intent = new Intent(ReviewActivity.this, ApprovalReplyActivity.class);
                        bundle = new Bundle();
                        bundle.putSerializable("item", auditInfoListBean);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        ViewUtils.showToastText("此条记录不可回复!", ReviewActivity.this);
                    }
                }
                @Override
                public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) { return false; }
            });
            // 设置RecyclerView的适配器
            recyclerView.setAdapter(auditCommentAdapter);
            // Stored under the same key that onItemClick reads its records from.
            recyclerView.setTag(R.id.lv_jobs_list,auditInfoList);
        } else {
            commentLayout.setVisibility(View.GONE);
        }

        // Always starts in text mode.
        changeState(1);

        // Only "待办" items can be acted on: the popup button is shown, and the auditType below
        // decides between submitting and marking as read.
        if ("待办".equals(sourceType)) {
            messageView.setVisibility(View.VISIBLE);
            messageView.setTag(R.id.iv_jobs_message, currentItem);
            approvalProcessView.setVisibility(View.GONE);

            if(currentItem.getAddInfo()!=null) {
                 addInfo = currentItem.getAddInfo();
                if (addInfo != null) {
                    handleType = addInfo.getHandleType();
                    if (handleType != null) {
                        auditType = handleType.getAuditType();
                        if (auditType != null) {
                            // Audit_Parallel and Audit_Create show the submit bar, and CopyTo
                            // shows only the read button.
                            if ("Audit_Parallel".equals(auditType)) {
                                readButton.setVisibility(View.GONE);
                                submitLayout.setVisibility(View.VISIBLE);
                            } else
                            if ("CopyTo".equals(auditType)) {
                                submitLayout.setVisibility(View.GONE);
                                readButton.setVisibility(View.VISIBLE);
                            } else
                            if ("Audit_Create".equals(auditType)) {
                                readButton.setVisibility(View.GONE);
                                submitLayout.setVisibility(View.VISIBLE);
                            } else
                            if ("PlusSign".equals(auditType)) {
                                reviewYesText.setVisibility(View.GONE);
                                opinionSelected=true;
                                submitLayout.setVisibility(View.VISIBLE);
                            } else
                            if ("PlusSignParent".equals(auditType)) {
                                submitLayout.setVisibility(View.VISIBLE);
                                reviewYesText.setVisibility(View.GONE);
                                opinionSelected=true;

                            }else
                            if ("error".equals(auditType)) {
                                //错误提示
                                ViewUtils.showToastText(addInfo.getHandleType().getInfo(),ReviewActivity.this);
                                submitLayout.setVisibility(View.GONE);
                                readButton.setVisibility(View.GONE);
                            }else
                            if ("Mnt_Modify".equals(auditType)) {
                               if(handleType.getSrcOid()!=null&&handleType.getClassCode()!=null) {
                                  intent = new Intent();
                                  intent.setAction("android.intent.action.modify." + handleType.getClassCode());
                                  intent.addCategory("andorid.intent.category.modify." + handleType.getClassCode());
                                  intent.setDataAndType(Uri.parse("rim://vendor.example/" + handleType.getClassCode()), "text/html");
                                  InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                                  classBean.setClassName("邮件退回修改");
                                  classBean.setClassCode(handleType.getClassCode());
                                  classBean.setOid(handleType.getSrcOid());
                                  intent.putExtra("classBean", classBean);

                                  try {
                                      ReviewActivity.this.startActivity(intent);
                                      finish();
                                  } catch (Exception e) {
                                      ViewUtils.showToastText(addInfo.getHandleType().getInfo(),ReviewActivity.this);
                                      submitLayout.setVisibility(View.GONE);
                                      readButton.setVisibility(View.GONE);
                                  }
                              }
                            }
                        }
                    }
                }
            }
        } else {
            // Handled or initiated items are read-only: the submit bar, opinion button and popup
            // are hidden, and the process button is shown with currentItem as its tag.
            submitLayout.setVisibility(View.GONE);
            reviewYesText.setVisibility(View.GONE);
            messageView.setVisibility(View.GONE);
            replyEditText.setHint("回复");
            approvalProcessView.setTag(R.id.job_approval_process, currentItem);
            approvalProcessView.setVisibility(View.VISIBLE);
        }

        // The "newWorkFlow" preference chooses the detail source: loadReplies for the fragment
        // view, requestProcessInfo for the old header.
        boolean newWorkFlow = PrefsUtils.getBooleanPref(this, "newWorkFlow", false);
        if (newWorkFlow) {
            loadReplies();
        } else {
            requestProcessInfo();
        }
    }

    /**
     * 改变发送内容的状态
     *
     * @param state
     */
    private void changeState(int state) {
        // State 1 shows the text box and voice button; any other value shows the recorder and
        // keyboard button.
        if (state == 1) {
            keyboardButton.setVisibility(View.GONE);
            replyEditText.setVisibility(View.VISIBLE);
            audioRecordButton.setVisibility(View.GONE);
            voiceButton.setVisibility(View.VISIBLE);
        } else {
            keyboardButton.setVisibility(View.VISIBLE);
            replyEditText.setVisibility(View.GONE);
            audioRecordButton.setVisibility(View.VISIBLE);
            voiceButton.setVisibility(View.GONE);
        }
    }
}
