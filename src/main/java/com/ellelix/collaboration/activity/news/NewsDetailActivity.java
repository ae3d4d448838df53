/*
 * Shows one news item (header, HTML body in a WebView, images and attachments) and its comment
 * list, where the user can comment, reply with one photo, and delete their own entries.
 * onViewReady requests the detail, and mainHandler fills the screen and the comments list shared
 * with the adapter. Posting takes two requests: a tap first creates a blank server object whose
 * oid and oprStatus mainHandler stores, then submit saves the filled JSON under that oid, and the
 * tagged save response clears the input and reloads. The mode field, set by clicks and
 * long-clicks, decides whether submit, the popup and delete act on a comment or a reply.
 */
package com.ellelix.collaboration.activity.news;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.CallbackListener;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnFinishListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.adapter.NewsCommentAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FeedBackReplyBean;
import com.ellelix.collaboration.bean.NewsBean;
import com.ellelix.collaboration.bean.NewsDetailBean;
import com.ellelix.collaboration.bean.NewsListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.GalleryHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.ListViewForScrollView;
import com.ellelix.collaboration.weight.RoundProgressBar;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity itself serves as the click listener for the outer list rows and for the nested
 * reply rows, as the long-click listener, as the popup menu listener, and as the click listener
 * for the bound views and for commentLinear.
 */
public class NewsDetailActivity extends Base2Activity implements AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PopupItemClickListener, View.OnClickListener {

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;
    @BindView(R.id.imageRecycler)
    RecyclerView imageRecycler;
    @BindView(R.id.bottomLinear)
    LinearLayout bottomLinear;
    @BindView(R.id.commentContent)
    EditText commentContent;
    @BindView(R.id.commentPhoto)
    ImageView commentPhoto;
    @BindView(R.id.commentImage)
    ImageView commentImage;
    @BindView(R.id.commentSubmit)
    TextView commentSubmit;
    @BindView(R.id.newsTitle)
    TextView newsTitle;
    @BindView(R.id.publishPerson)
    TextView publishPerson;
    @BindView(R.id.publishDate)
    TextView publishDate;
    @BindView(R.id.attachment)
    ImageView attachment;
    @BindView(R.id.sharePeople)
    TextView sharePeople;
    @BindView(R.id.seeCount)
    TextView seeCount;
    @BindView(R.id.commentCount)
    TextView commentCount;
    @BindView(R.id.linear)
    LinearLayout linear;
    @BindView(R.id.image)
    ImageView image;
    @BindView(R.id.imageCard)
    CardView imageCard;
    @BindView(R.id.repleyLv)
    ListViewForScrollView repleyLv;
    @BindView(R.id.webView)
    WebView webView;

    /**
     * These two values serve as the possible values of mode and also as the tags that sendComment
     * and saveReply put on their save requests; mainHandler compares against them to recognise a
     * save response.
     */
    private static final String CULLENT_DISCUSS = "comment";
    private static final String REPLY_DISCUSS = "reply";

    /**
     * Set from the "item" extra, or built in initView holding only the oid of the "push" extra.
     * onViewReady and sendComment read its oid, so one of the two extras has to be present.
     */
    private NewsListInfoBean.NewsItemBean newsItem;     //   传递过来的当前条目对象
    /**
     * Set from the "push" extra; only its oid is used, and only when no item extra was passed.
     */
    private BaseVO pushVo;
    /**
     * oid and oprStatus are filled by mainHandler from each create response and sent back
     * unchanged by sendComment and saveReply, so the save carries the values of the most recent
     * create response.
     */
    private String oid;
    private int oprStatus;
    //默认的评论
    private List<NewsBean.NewCommentsBean> comments = new ArrayList<NewsBean.NewCommentsBean>();
    private ArrayList<RecyclerImageBean> recyclerImages;
    /**
     * Stays "" until a comment or reply flow starts; while it equals neither constant, submit
     * sends nothing.
     */
    private String mode = "";                           //   用来标识当前是哪一种方式提交的回复
    private NewsDetailBean newsDetail = new NewsDetailBean();
    private ErrorInfoBean errorInfo;
    private ConfirmDialog confirmDialog;
    private NewsCommentAdapter commentAdapter;
    private CreateObjectBean createBean;        //  保存新对象的实体类
    private DelImageResultBean deleteResult;  //  删除之后的结果
    private NewsBean.NewCommentsBean currentComment;    //  当前操作的评论对象
    private FeedBackReplyBean currentReply;    //  当前操作的回复对象
    private SearchListDialog attachmentDialog;//  查看附件的对话框
    private List<String> fileNames;
    private List<AttachmentBean> attachments;

    /**
     * Set in onItemClick to the author of the comment or reply being answered, and written as
     * replyTo by saveReply.
     */
    private String replyToOid;        //  被回复人的OID


    //  提交评论或回复时使用的JSON
    private JSONObject commentJson;
    /**
     * A fresh object is created for each nested entry in sendComment and saveReply, because the
     * previous one is already attached to commentJson.
     */
    private JSONObject parentJson;
    private JSONObject addInfoJson;
    private JSONArray fileFieldsArray;
    /**
     * Set by onItemLongClick on the outer list and read back in onPopupItemClick, because the
     * popup callback receives only the menu view.
     */
    private int selectedPosition;           //  当前被操作评论的位置
    private View commentLayout;
    private String imagePath;

    /**
     * The author checked in onPopupItemClick against the logged-in staffOid before a delete is
     * allowed.
     */
    private BaseVO person;                  //  当前操作条目的发布人


    @BindView(R.id.whiteBg)
    View whiteBg;

    /**
     * Looked up in initView; mainHandler returns early while it is still null, so any response
     * delivered before then is dropped.
     */
    private View progressView;
    private View imageReportProgress;

    @Override
    protected int getLayoutId() {
        final String uploadUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/FileUploadService.upload";
        // Either extra may be absent; initView handles a missing item by building one from pushVo.
        newsItem = (NewsListInfoBean.NewsItemBean) getIntent().getSerializableExtra("item");

        pushVo = (BaseVO) getIntent().getSerializableExtra("push");

        return R.layout.activity_news_detail;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Records the touch point of every event before normal dispatch, so that onItemLongClick
        // can open its popup at the last finger position held in x and y.
        x = (int) ev.getX();
        y = (int) ev.getY();
        return super.dispatchTouchEvent(ev);

    }

    @Override
    protected void onViewReady() {
        // Requires newsItem to be non-null, and the result arrives on mainHandler as a
        // NewsDetailBean. mainHandler also calls this method again after each successful comment
        // or reply save, which reloads the whole page.
        ApiRequests.findValueObjectPageInfoWithDialog(this, "NewMa", newsItem.getOid(), newsDetail, mainHandler);
    }

    @Override
    public Handler bindHandler() {
        return mainHandler;
    }

    /**
     * Handles every request started with mainHandler by checking the type of msg.obj. A
     * NewsDetailBean refreshes the screen, while a CreateObjectBean either stores a new object's
     * identity or completes a save. An arg1 of 2 marks success and an arg1 of 1 a network error.
     */
    private Handler mainHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if(progressView == null){
                return;
            }
            int whatId = msg.arg1;
            if (whatId == 2) {//请求成功回调
                if (msg.obj instanceof NewsDetailBean) {
                    whiteBg.setVisibility(View.GONE);
                    // The adapter holds this same comments list, so the list is cleared and
                    // refilled in place and then followed by notifyDataSetChanged, rather than
                    // being replaced with a new list.
                    newsDetail = (NewsDetailBean) msg.obj;
                    setValue();
                    String getNewsContent = newsDetail.getResult().getValueObject().getPublishContent();
                    String html = buildHtml(getNewsContent);
                    // The server address is passed as the base URL, so relative image and link
                    // paths inside the body resolve against it.
                    webView.loadDataWithBaseURL(ApiConfig.protocol + PrefsUtils.getBaseUrl(NewsDetailActivity.this), html, "text/html", "utf-8", null);
                    comments.clear();
                    if(newsDetail.getResult().getValueObject().getNewComments() != null){
                        comments.addAll(newsDetail.getResult().getValueObject().getNewComments());
                    }
                    commentAdapter.notifyDataSetChanged();
                    if (newsDetail.getResult().getValueObject() != null) {
                        if (newsDetail.getResult().getValueObject().getNewViewStaff() != null) {
                            // Each count is the size of its list, or 0 when the list is null. For
                            // three viewers the text is the label, a carriage return, and then 3.
                            seeCount.setText("浏览\r" + newsDetail.getResult().getValueObject().getNewViewStaff().size());
                        } else {
                            seeCount.setText("浏览\r" + 0);
                        }
                        if (newsDetail.getResult().getValueObject().getNewComments() != null) {
                            commentCount.setText("评论\r" + newsDetail.getResult().getValueObject().getNewComments().size());
                        } else {
                            commentCount.setText("评论\r" + 0);
                        }
                    }
                }
                // The create requests sent from onClick, onItemClick and onPopupItemClick get no
                // tag from this class, so their responses only store oid and oprStatus. The saves
                // sent by sendComment and saveReply are tagged, and on success they discard the
                // draft, hide the input area and reload the detail.
                if (msg.obj instanceof CreateObjectBean) {
                    createBean = (CreateObjectBean) msg.obj;
                    oid = createBean.getResult().getValueObject().getOid();
                    oprStatus = createBean.getResult().getValueObject().getOprStatus();
                    if (CULLENT_DISCUSS.equals(createBean.tag) || REPLY_DISCUSS.equals(createBean.tag)) {
                        imagePath = null;
                        imageCard.setVisibility(View.GONE);
                        commentContent.setText("");
                        commentLayout.setVisibility(View.GONE);
                        onViewReady();
                    }
                }
            } else if (whatId == 1) {
                // An arg1 of 1 reports a network failure as a toast, and the screen keeps its
                // current contents.
                ViewUtils.showToastResource(R.string.internet_error, NewsDetailActivity.this);
            }
        }
    };

    @Override
    protected void initView() {

        WebSettings webSettings = webView.getSettings();// 得到设置属性的对象
        webSettings.setJavaScriptEnabled(true);// 设置webView支持javascript脚本
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);// 优先使用缓存
        webSettings.setAllowFileAccess(true);// 允许访问文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);// 支持通过JS打开新窗口
        webSettings.setLoadsImagesAutomatically(true);// 支持自动加载图像
        webView.setWebViewClient(new WebViewClient());

        webView.setInitialScale(25);// 为25%
        webSettings.setTextSize(WebSettings.TextSize.SMALLER);// 较小字号

        webSettings.setDefaultTextEncodingName("utf-8");// 设置编码格式
        // TEXT_AUTOSIZING is available only from KitKat onward, so older versions fall back to
        // NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm
                    (WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm
                    (WebSettings.LayoutAlgorithm.NORMAL);
        }

        TextView numberCount = (TextView) findViewById(R.id.numberCount);
        imageReportProgress = findViewById(R.id.image_report_numberprogress);
        RoundProgressBar numberProgress = (RoundProgressBar) findViewById(R.id.numberProgress);


        // progressView becomes non-null here, and from this point on mainHandler starts processing
        // responses.
        progressView = findViewById(R.id.newsProgress);
        commentLayout = findViewById(R.id.commentLinear);
        // commentLinear is not among the bound views, so it is registered here by hand; its case
        // in onClick closes the input area and discards the draft.
        commentLayout.setOnClickListener(NewsDetailActivity.this);
        titleText.setText("新闻阅览");
        titleRightlinear.setVisibility(View.GONE);

        // Giving focus to the title keeps it away from the comment field until a comment or reply
        // flow calls requestFocus there.
        newsTitle.setFocusable(true);
        newsTitle.setFocusableInTouchMode(true);
        newsTitle.requestFocus();


        // The adapter shares the comments list, so later code changes that list and refreshes the
        // adapter instead of creating a new adapter.
        commentAdapter = new NewsCommentAdapter(NewsDetailActivity.this, comments);

        repleyLv.setAdapter(commentAdapter);
        repleyLv.setEmptyView(findViewById(R.id.empty));
        repleyLv.setOnItemClickListener(this);
        repleyLv.setOnItemLongClickListener(this);


        // Fills the header from the list item right away, and setValue overwrites the same views
        // once the detail arrives. For a push launch only the oid is known, so the header waits
        // for the detail.
        if (newsItem != null) {
            newsTitle.setText(newsItem.getNewTitle());
            publishPerson.setText(newsItem.getRelease());
            publishDate.setText(newsItem.getPublished());
            if (!TextUtils.isEmpty(newsItem.getPortalPicSrc())) {
                imageRecycler.setVisibility(View.VISIBLE);
                recyclerImages = ViewUtils.parseImageList(newsItem.getPortalPicSrc());
                ViewUtils.showHorizontalImages(NewsDetailActivity.this, imageRecycler, recyclerImages);
            } else {
                imageRecycler.setVisibility(View.GONE);
            }
        } else if (pushVo != null) {
            newsItem = new NewsListInfoBean.NewsItemBean();
            newsItem.setOid(pushVo.getOid());
        }

    }

    /**
     * 将HTML字段封装成网页
     */
    private String buildHtml(String bgHtml) {
        // Wraps the body fragment in a page whose viewport follows the device width and whose
        // styles cap images and tables at the full width, so wide content fits the screen; the
        // fragment itself is inserted unchanged.
        StringBuilder builder = new StringBuilder();
        builder.append("<html>").append("<head>")
                .append("<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> ").append("<style>img{max-width: 100%; width:auto; height:auto;}</style>").append("<style>table{max-width: 100%; width:auto; max-height: 100px;height:auto;}</style>")
                .append("</head>").append("<body>");
        builder.append(bgHtml);
        builder.append("</body>").append("</html>");
        return builder.toString();
    }

    @Override
    @OnClick
    public void onClick(View v) {
        // One handler serves all the bound clickable views and commentLinear, and the view id
        // selects the action.
        switch (v.getId()) {
            case R.id.bottomLinear: //   尝试创建一个
                // Starts a new comment: mode switches to comment, and a blank NewComments object
                // is requested so that its oid and oprStatus are stored before the user submits.
                mode = CULLENT_DISCUSS;
                createBean = new CreateObjectBean();
                ApiRequests.createValueObjectDefault("NewComments", createBean, NewsDetailActivity.this, mainHandler);
                commentLayout.setVisibility(View.VISIBLE);
                commentContent.requestFocus();
                commentContent.setHint("输入评价内容!");
                ViewUtils.showKeyboard(commentContent, NewsDetailActivity.this);
                break;
            case R.id.commentPhoto:
                ViewUtils.hideKeyboard(v, NewsDetailActivity.this);
                // Both picture sources deliver the chosen file to callback, which shows the
                // preview and sets imagePath.
                GalleryHelper.openSingleCamera(callback, NewsDetailActivity.this);
                break;
            case R.id.commentImage:
                ViewUtils.hideKeyboard(v, NewsDetailActivity.this);
                GalleryHelper.openCameraWithConfig(NewsDetailActivity.this, GalleryHelper.createSingleConfig(callback));
                break;
            case R.id.commentSubmit://  提交
                ViewUtils.hideKeyboard(v, NewsDetailActivity.this);
                // Text is required even when a photo is attached, so a photo-only comment is
                // rejected here.
                if (TextUtils.isEmpty(commentContent.getText().toString())) {
                    ViewUtils.showToastText("输入内容不能为空!", NewsDetailActivity.this);
                    return;
                }
                // With a photo, the upload runs first and its first returned value becomes the
                // files field of the save; without a photo, the save is sent at once.
                if (!TextUtils.isEmpty(imagePath)) {
                    ApiRequests.uploadSingleImage(imagePath, progressView, NewsDetailActivity.this, new OnFinishListener() {
                        @Override
                        public void onfinish(List<String> strings) {
                            // mode is read when the upload finishes, not at the moment submit was
                            // tapped.
                            if (CULLENT_DISCUSS.equals(mode)) {
                                sendComment(strings.get(0));
                            } else if (REPLY_DISCUSS.equals(mode)) {
                                saveReply(strings.get(0));
                            }
                        }
                    });
                } else {
                    if (CULLENT_DISCUSS.equals(mode)) {
                        sendComment(null);
                    } else if (REPLY_DISCUSS.equals(mode)) {
                        saveReply(null);
                    }
                }
                break;
            case R.id.title_leftlinear:
                NewsDetailActivity.this.finish();
                break;
            case R.id.attachment:
                // A single attachment is downloaded directly. Several attachments show a name
                // list, and because the names are added in the same order, a tapped position
                // indexes the matching attachment.
                if (newsDetail != null) {
                    attachments = newsDetail.getResult().getValueObject().getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        if(attachments.size() == 1){
                            FileCacheHelper.downloadAttachment(attachments.get(0), NewsDetailActivity.this);
                        }else{
                            fileNames = new ArrayList<>();
                            for (AttachmentBean bean : attachments) {
                                fileNames.add(bean.getFileName());
                            }
                            attachmentDialog = new SearchListDialog(this);
                            attachmentDialog.show();
                            attachmentDialog.showStringItems(fileNames);
                            attachmentDialog.setItemClickListener(new OnMyItemClickListener() {
                                @Override
                                public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    FileCacheHelper.downloadAttachment(attachments.get(position), NewsDetailActivity.this);
                                    attachmentDialog.dismiss();
                                }
                            });
                        }
                    } else {
                        ViewUtils.showToastText("没有附件!", this);
                    }
                }
                break;
            case R.id.commentLinear:
                ViewUtils.hideKeyboard(v, NewsDetailActivity.this);
                // Performs the same reset as mainHandler after a successful save, discarding any
                // photo and text.
                imagePath = null;
                imageCard.setVisibility(View.GONE);
                commentContent.setText("");
                commentLayout.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Keeps only the first picked path, and a later pick replaces it. The path stays set until a
     * save succeeds or commentLinear is tapped.
     */
    public CallbackListener callback = new CallbackListener() {
        @Override
        public void onResult(List<String> filePaths) {
            super.onResult(filePaths);
            imageCard.setVisibility(View.VISIBLE);
            imagePath = filePaths.get(0);
            BaseApplication.bind(image,imagePath);
        }
    };


    /**
     * Builds the NewComments save body: the created oid and oprStatus, a parent holding the news
     * oid, the text, the current time, and a discussPerson holding the staffOid saved in
     * preferences. A fresh JSONObject is made before parentJson is reused, because the earlier
     * object is already attached under parent and changing it would rewrite that entry.
     */
    private void sendComment(String fildValue) {
        createBean = new CreateObjectBean();
        createBean.tag = "comment";
        commentJson = new JSONObject();
        JsonUtil.putString(commentJson, "oid", oid);
        JsonUtil.putValue(commentJson, "oprStatus", oprStatus);
        parentJson = new JSONObject();
        JsonUtil.putString(parentJson, "oid", newsItem.getOid());
        JsonUtil.putObject(commentJson, "parent", parentJson);
        String content = commentContent.getText().toString();
        JsonUtil.putString(commentJson, "discussText", content);
        String sendTime = DatePickerUtil.dateTimeFormat.format(new Date());
        JsonUtil.putString(commentJson, "discussTime", sendTime);
        parentJson = new JSONObject();
        JsonUtil.putString(parentJson, "oid", PrefsUtils.getStringPref(this, "staffOid", ""));
        JsonUtil.putObject(commentJson, "discussPerson", parentJson);
        // When a photo is attached, addInfo carries a fileFields array containing the single name
        // "files", and the files entry carries the value returned by the upload.
        if(!TextUtils.isEmpty(imagePath)){
            addInfoJson = new JSONObject();
            fileFieldsArray = new JSONArray();
            fileFieldsArray.put("files");
            JsonUtil.putArray(addInfoJson, "fileFields", fileFieldsArray);
            JsonUtil.putObject(commentJson,"addInfo",addInfoJson);
            JsonUtil.putString(commentJson,"files",fildValue);
        }
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.saveValueObject("NewComments", commentJson, createBean, NewsDetailActivity.this, mainHandler);
    }

    /**
     * Has the same shape as sendComment, but targets NewCommentsReply and uses reply field names.
     * Here parent is currentComment, replyPerson is the logged-in staff member, and replyTo is
     * replyToOid, so onItemClick must have set both of those first.
     */
    private void saveReply(String fileValue) {
        createBean = new CreateObjectBean();
        createBean.tag = "reply";
        commentJson = new JSONObject();
        JsonUtil.putString(commentJson, "oid", oid);
        JsonUtil.putValue(commentJson, "oprStatus", oprStatus);
        parentJson = new JSONObject();
        JsonUtil.putString(parentJson, "oid", currentComment.getOid());
        JsonUtil.putObject(commentJson, "parent", parentJson);
        String content = commentContent.getText().toString();
        JsonUtil.putString(commentJson, "content", content);
        String sendTime = DatePickerUtil.dateTimeFormat.format(new Date());
        JsonUtil.putString(commentJson, "createTime", sendTime);
        parentJson = new JSONObject();
        JsonUtil.putString(parentJson, "oid", PrefsUtils.getStringPref(this, "staffOid", ""));
        JsonUtil.putObject(commentJson, "replyPerson", parentJson);
        parentJson = new JSONObject();
        JsonUtil.putString(parentJson, "oid", replyToOid);
        JsonUtil.putObject(commentJson, "replyTo", parentJson);
        if(!TextUtils.isEmpty(imagePath)){
            addInfoJson = new JSONObject();
            fileFieldsArray = new JSONArray();
            fileFieldsArray.put("files");
            JsonUtil.putArray(addInfoJson, "fileFields", fileFieldsArray);
            JsonUtil.putObject(commentJson,"addInfo",addInfoJson);
            JsonUtil.putString(commentJson,"files",fileValue);
        }
        progressView.setVisibility(View.VISIBLE);
        ApiRequests.saveValueObject("NewCommentsReply", commentJson, createBean, NewsDetailActivity.this, mainHandler);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 回复一条
        mode = REPLY_DISCUSS;
        // The row tap always switches to reply mode before deciding which entry is being answered.
        sharePeople.setVisibility(View.GONE);
        // Outer-list rows answer the comment's author. Rows of a nested reply list answer the
        // reply's author: the parent comment comes from the list's tag, and the reply comes from
        // the row's tag keyed by the reply item layout id.
        if (parent.getId() == R.id.repleyLv) {
            // The row id is used as the index into comments.
            currentComment = comments.get((int) id);
            commentContent.setHint("回复" + "\t" + currentComment.getDiscussPerson().getName());
            replyToOid = currentComment.getDiscussPerson().getOid();

        } else if (parent.getId() == R.id.repleyItemLv) {

            currentComment = (NewsBean.NewCommentsBean) parent.getTag();
            currentReply = (FeedBackReplyBean) view.getTag(R.layout.listview_replyquest_item);
            replyToOid = currentReply.getReplyPerson().getOid();


            // Tapping one's own reply offers deletion instead of a reply and returns before any
            // reply object is requested.
            if (PrefsUtils.getStringPref(this, "staffOid", "").equals(currentReply.getReplyPerson().getOid())) {

                confirmDialog = new ConfirmDialog(NewsDetailActivity.this, "确定删除此条目内容!", "确定", "取消");
                confirmDialog.setSureListener(new DialogClickListener() {
                    @Override
                    public void onMyClick(View v) {
                        if (R.id.dialog_clear_sure == v.getId()) {
                            deleteResult = new DelImageResultBean();
                            deleteResult.tag = "回复";
                            ApiRequests.removeValueObject("NewCommentsReply", currentReply.getOid(), deleteResult, NewsDetailActivity.this, deleteHandler);
                        }
                        confirmDialog.dismiss();
                    }
                });
                confirmDialog.show();
                return;
            } else {
                commentContent.setHint("回复" + "\t" + currentReply.getReplyPerson().getName());
            }

        }

        // Requests a blank NewCommentsReply object; mainHandler stores its oid and oprStatus,
        // which saveReply then sends back.
        ApiRequests.createValueObjectDefault("NewCommentsReply", new CreateObjectBean(), NewsDetailActivity.this, mainHandler);
        commentLayout.setVisibility(View.VISIBLE);
        commentContent.requestFocus();
        ViewUtils.showKeyboard(commentContent, NewsDetailActivity.this);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Records which entry the popup refers to (selectedPosition, or currentComment and
        // currentReply) and sets mode, but opens the edit popup only when the entry belongs to the
        // logged-in staff member.
        if (parent.getId() == R.id.repleyLv) {
            mode = CULLENT_DISCUSS;
            selectedPosition = (int) id;
            String staffOid = PrefsUtils.getStringPref(this, "staffOid", "");
            if (staffOid.equals(comments.get(selectedPosition).getDiscussPerson().getOid())) {
                PopupHelper.showBasicEditMenu(view, x, y, NewsDetailActivity.this, NewsDetailActivity.this);
            }
        } else if (parent.getId() == R.id.repleyItemLv) {
            mode = REPLY_DISCUSS;
            currentComment = (NewsBean.NewCommentsBean) parent.getTag();
            currentReply = (FeedBackReplyBean) view.getTag(R.layout.listview_replyquest_item);
            String staffOid = PrefsUtils.getStringPref(this, "staffOid", "");
            if (staffOid.equals(currentReply.getReplyPerson().getOid())) {
                PopupHelper.showBasicEditMenu(view, x, y, NewsDetailActivity.this, NewsDetailActivity.this);
            }
        }
        // Returning true consumes the long press, so onItemClick is not triggered for the same
        // gesture.
        return true;
    }

    /**
     * Receives the results of the removeValueObject calls. The tag set before each request decides
     * whether currentComment is dropped from comments or currentReply from its comment's reply
     * list, and the adapter is then refreshed without reloading the page.
     */
    private Handler deleteHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            int whatId = msg.arg1;
            if (whatId == 2) {
                if (msg.obj instanceof DelImageResultBean) {
                    deleteResult = (DelImageResultBean) msg.obj;
                    if (deleteResult.getResult() != null && deleteResult.getResult().isSuccess()) {
                        ViewUtils.showToastText("删除成功!", NewsDetailActivity.this);
                        if ("评论".equals(deleteResult.tag)) {
                            comments.remove(currentComment);
                        } else if ("回复".equals(deleteResult.tag)) {
                            currentComment.getNewCommentsReply().remove(currentReply);
                        }
                        commentAdapter.notifyDataSetChanged();
                    }
                }

                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    // Only errors tagged "del" produce the failure toast; other errors are ignored
                    // here.
                    if ("del".equals(errorInfo.tag))
                        ViewUtils.showToastText("删除失败或者你没有权限删除!", NewsDetailActivity.this);
                }
            }
        }
    };

    @Override
    public void onPopupItemClick(View view) {
        // The tag of the popup view names the chosen action, one for delete and one for reply.
        if ("删除".equals(view.getTag().toString())) {
            String staffOid = PrefsUtils.getStringPref(NewsDetailActivity.this, "staffOid", "");
            // Uses the entry stored by onItemLongClick and checks ownership again against
            // staffOid; a null author is refused.
            if (CULLENT_DISCUSS.equals(mode)) {
                currentComment = comments.get(selectedPosition);
                person = currentComment.getDiscussPerson();
            } else if (REPLY_DISCUSS.equals(mode)) {
                person = currentReply.getReplyPerson();
            }
            if (person == null || !staffOid.equals(person.getOid())) {
                ViewUtils.showToastText("不可操作非自己的业务单据!", NewsDetailActivity.this);
                return;
            }
            confirmDialog = new ConfirmDialog(NewsDetailActivity.this, "你确定要删除此条目!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        // mode is read again when the dialog is confirmed, and it picks both the
                        // object type and the tag that deleteHandler uses to update the local
                        // lists.
                        if (CULLENT_DISCUSS.equals(mode)) {
                            deleteResult = new DelImageResultBean();
                            deleteResult.tag = "评论";
                            ApiRequests.removeValueObject("NewComments", currentComment.getOid(), deleteResult, NewsDetailActivity.this, deleteHandler);
                        } else if (REPLY_DISCUSS.equals(mode)) {
                            deleteResult = new DelImageResultBean();
                            deleteResult.tag = "回复";
                            ApiRequests.removeValueObject("NewsCommentsReply", currentReply.getOid(), deleteResult, NewsDetailActivity.this, deleteHandler);
                        }
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else if ("回复".equals(view.getTag().toString())) {
            // Prepares a new comment or reply by requesting a blank object through createBean, so
            // mainHandler stores its oid and oprStatus; submit then relies on mode to choose
            // sendComment or saveReply.
            if (CULLENT_DISCUSS.equals(mode)) {
                ApiRequests.createValueObjectDefault("NewComments", createBean, NewsDetailActivity.this, mainHandler);
                commentContent.setHint("请输入反馈内容!");
            } else if (REPLY_DISCUSS.equals(mode)) {
                ApiRequests.createValueObjectDefault("NewCommentsReply", createBean, NewsDetailActivity.this, mainHandler);
                sharePeople.setVisibility(View.GONE);
                commentContent.setHint("回复" + "\t" + currentReply.getReplyPerson().getName());
            }
            commentLayout.setVisibility(View.VISIBLE);
            commentContent.requestFocus();
            ViewUtils.showKeyboard(commentContent, NewsDetailActivity.this);
        }
    }

    /**
     * Copies the title, publisher, date and image strip from the loaded detail, replacing what
     * initView showed from the list item; an empty picture source hides the strip.
     */
    public void setValue() {
        NewsBean news = newsDetail.getResult().getValueObject();
        newsTitle.setText(news.getNewTitle());
        publishPerson.setText(news.getRelease());
        publishDate.setText(news.getPublished());
        if (!TextUtils.isEmpty(news.getPortalPicSrc())) {
            imageRecycler.setVisibility(View.VISIBLE);
            recyclerImages = ViewUtils.parseImageList(news.getPortalPicSrc());
            ViewUtils.showHorizontalImages(NewsDetailActivity.this, imageRecycler, recyclerImages);
        } else {
            imageRecycler.setVisibility(View.GONE);
        }

    }

    /**
     * The last touch coordinates, written by dispatchTouchEvent and used by onItemLongClick to
     * position the popup.
     */
    public int x, y;


}
