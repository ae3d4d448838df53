/*
 * Shows one announcement as header fields and an HTML body in a WebView, and lets the user
 * download its attachments. getLayoutId reads the list item or push record from the intent, and
 * initView sets up the WebView and fills the header from the list item. onViewReady then requests
 * the full record by oid. The handler stores that record, overwrites the header with its values
 * and loads the body, and onClick reads attachments from the same stored record.
 */
package com.ellelix.collaboration.activity.notice;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.NoticeBean;
import com.ellelix.collaboration.bean.NoticeDetailBean;
import com.ellelix.collaboration.bean.NoticeListInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SearchListDialog;

import java.util.ArrayList;
import java.util.List;

public class NoticeDetailActivity extends Base2Activity {
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.noticeTitle)
    TextView noticeTitle;
    @BindView(R.id.publishPerson)
    TextView publishPerson;
    @BindView(R.id.publishDate)
    TextView publishDate;
    @BindView(R.id.seeCount)
    TextView seeCount;
    @BindView(R.id.attachment)
    ImageView attachment;
    @BindView(R.id.webView)
    WebView webView;
    @BindView(R.id.whiteBg)
    View whiteBg;
    private NoticeListInfoBean.NoticeItemBean noticeItem;
    private NoticeDetailBean noticeDetail = new NoticeDetailBean();
    /**
     * onSuccess ignores any result that is not a NoticeDetailBean, and does nothing once whiteBg
     * has been cleared by unbinding.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if(msg.obj instanceof NoticeDetailBean && whiteBg!=null) {
                whiteBg.setVisibility(View.GONE);
                noticeDetail = (NoticeDetailBean) msg.obj;
                // setValue overwrites the header values that initView took from the list item.
                setValue();
                // The server's base URL is passed so that relative image and link paths in the
                // notice HTML resolve against it.
                webView.loadDataWithBaseURL(ApiConfig.protocol + PrefsUtils.getBaseUrl(NoticeDetailActivity.this), wrapHtml(noticeDetail.getResult().getValueObject().getNoticeContent()), "text/html", "utf-8", null);// 不设置的话输出中文会乱码
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };
    private BaseVO pushBean;
    private List<String> fileNames;
    private List<AttachmentBean> attachments;
    private SearchListDialog attachmentDialog;
    /**
     * Wraps the body in a page whose viewport matches the device width and whose images and tables
     * are capped at 100% width, so wide content scales down instead of overflowing.
     */
    private String wrapHtml(String content){
        String start = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\"> <style>img{max-width: 100%; width:auto;height:auto;}</style><style>image{max-width: 100%; width:auto;height:auto;}</style><style>table{max-width: 100%; width:auto;height:auto;}</style></head><body>";
        return start + content+"</body></html>";
    }
    private void setValue(){
        NoticeBean result = noticeDetail.getResult().getValueObject();
        noticeTitle.setText(result.getNoticeTitle());
        // The issuer may be absent, in which case the field shows an empty string.
        String p=result.getIssuePerson()!=null?result.getIssuePerson().getName():"";
        publishPerson.setText(p);
        publishDate.setText(result.getIssueDate());
        // The view count is the size of the announcementView list, so three entries give "浏览\r3";
        // a null list shows 0.
        if(result.getAnnouncementView()!=null){
            seeCount.setText("浏览\r"+result.getAnnouncementView().size());
        }else{
            seeCount.setText("浏览\r"+"0");
        }

    }
    @Override
    protected void onViewReady() {
        // noticeItem must be non-null here; initView builds one from the push record when no list
        // item was passed.
        ApiRequests.findValueObjectPageInfoWithDialog(this,"Announcement",noticeItem.getOid(), noticeDetail,handler);
    }

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected int getLayoutId() {
        // initView and onViewReady rely on this method having filled noticeItem and pushBean.
        noticeItem = (NoticeListInfoBean.NoticeItemBean) getIntent().getSerializableExtra("item") ;
        pushBean = (BaseVO) getIntent().getSerializableExtra("push");
        return R.layout.activity_notice_detail;
    }

    private View progressView;
    @Override
    protected void initView() {
        WebSettings settings =webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        settings.setDisplayZoomControls(false);
        // LOAD_CACHE_ELSE_NETWORK uses a cached copy whenever one exists, even an expired one, and
        // goes to the network only otherwise.
        settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setLoadsImagesAutomatically(true);
        webView.setWebViewClient(new WebViewClient());
        // A 25 percent initial scale, combined with wide viewport and overview mode, starts the
        // page zoomed out.
        webView.setInitialScale(25);
        settings.setTextSize(WebSettings.TextSize.SMALLER);
        settings.setDefaultTextEncodingName("utf-8");
        // TEXT_AUTOSIZING exists only from KitKat on, so older devices fall back to NORMAL.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        } else {
            webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NORMAL);
        }
        progressView = findViewById(R.id.noticeProgress);
        titleText.setText("公告阅览");
        // A list item gives header values at once. A push record gives only the oid, so the header
        // stays empty until the request returns.
        if(noticeItem!=null) {
            noticeTitle.setText(noticeItem.getNoticeTitle());
            publishPerson.setText(noticeItem.getIssuePerson());
            publishDate.setText(noticeItem.getIssueDate());
            if (noticeItem.getAddInfo() != null)
                seeCount.setText("浏览\r" + noticeItem.getAddInfo().getViewNum());
            else
                seeCount.setText("浏览\r" + "0");
        }else if (pushBean!=null){
            noticeItem = new NoticeListInfoBean.NoticeItemBean();
            noticeItem.setOid(pushBean.getOid());
        }
    }



    @OnClick({ R.id.title_leftlinear,R.id.attachment})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.attachment:
                // Attachments come from the loaded detail, not from the list item, so this check
                // skips the tap while no result is stored.
                if(noticeDetail!=null && noticeDetail.getResult()!=null) {
                    attachments = noticeDetail.getResult().getValueObject().getAttachments();
                    if (attachments != null && attachments.size() > 0) {
                        // A single attachment downloads at once. Two or more open a dialog that
                        // lists file names in list order, so the clicked position indexes
                        // attachments directly.
                        if (attachments.size() == 1) {
                            AttachmentBean file = attachments.get(0);
                            FileCacheHelper.downloadAttachment(file, this);
                        } else {
                            fileNames = new ArrayList<>();
                            for (AttachmentBean file : attachments) {
                                fileNames.add(file.getFileName());
                            }
                            attachmentDialog = new SearchListDialog(this);
                            attachmentDialog.show();
                            attachmentDialog.showStringItems(fileNames);
                            attachmentDialog.setItemClickListener(new OnMyItemClickListener() {
                                @Override
                                public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // attachments is read when an item is clicked, and each tap on
                                    // the icon reassigns it from the stored detail.
                                    FileCacheHelper.downloadAttachment(attachments.get(position), NoticeDetailActivity.this);
                                    attachmentDialog.dismiss();

                                }
                            });
                        }
                    } else {
                        // A null or empty attachment list shows a toast instead.
                        ViewUtils.showToastText("没有附件!", this);
                    }
                    break;
                }
        }


    }

}
