/*
 * Runs a timed reading session over a training item's attachments and, once every attachment is
 * marked read, records a learning record on the server. initView takes the item from the intent,
 * sets the required remaining seconds and requests the attachment list. onRequestSuccess fills the
 * list and, when there is a single attachment, opens it at once. Each opened file is downloaded
 * and shown either in an embedded fragment or in a separate viewer activity, while a
 * once-per-second Handler task counts read and remaining seconds. Pausing stops that task, and
 * returning from the viewer adds the time spent there.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import base.common.app.listener.OnItemActionListener;
import base.common.app.listener.OnMyClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.activity.TbsWebActivity;
import com.ellelix.collaboration.adapter.AttachmentListAdapter;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.fragment.TbsWebFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.TbsReaderHelper;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.zhy.autolayout.AutoLinearLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class OnlineTrainReadActivity extends Base3Activity{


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
    @BindView(R.id.attachmentLv)
    ListView attachmentLv;
    @BindView(R.id.timeTv)
    TextView timeTv;
    @BindView(R.id.sureLearnTv)
    TextView sureLearnTv;

    /**
     * Supplied by the intent extra "item"; initView dereferences it, so the activity needs that
     * extra to start.
     */
    private TrainQuestionListBean.TrainQuestionBean trainQuestion = null;
    private AttaListBean attaList = new AttaListBean();
    private ConfirmDialog exitDialog = null;
    private AttachmentListAdapter attachmentAdapter = null;
    /**
     * Seconds read so far in this session; sent to the server as whole minutes when saving.
     */
    private int readSeconds = 0;
    /**
     * Seconds still needed to reach the reading standard; starts at the surplus minutes times 60,
     * so 5 minutes gives 300.
     */
    private int surplusSeconds = 0;
    private CreateVOBean createVO = new CreateVOBean();

    Handler timerHandler = new Handler();

    // Ticks once per second while a document is being read
    Runnable timerTask = new Runnable() {
        @Override
        public void run() {
            try {
                readSeconds++;
                surplusSeconds--;
                titleRight.setText(DatePickerUtil.formatDuration(readSeconds));
                // Html.fromHtml renders the font tags so that both durations appear in red.
                timeTv.setText(Html.fromHtml("<span>本次阅读<font color='red'>" + DatePickerUtil.formatDuration(readSeconds) + "</font>分钟," +
                        "距到达阅读标准还有<font color='red'>" + DatePickerUtil.formatDuration(surplusSeconds) + "</font>分钟</span>"));
                // Reschedules itself, forming a chain that runs until removeCallbacks is called in
                // onPause or before another file opens.
                timerHandler.postDelayed(this, 1000);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_train_read;
    }

    @Override
    protected void initView() {
        // Confirming this dialog starts the same create-then-save request as the confirm button.
        exitDialog = new ConfirmDialog(OnlineTrainReadActivity.this, "确定要退出本次学习?", "退出", "取消");
        exitDialog.setSureListener(new OnMyClickListener() {
            @Override
            public void onMyClick(View view) {
                createVO.tag = "create";
                ApiRequests.createVODefault("LearningRecord", createVO, OnlineTrainReadActivity.this, handler);
            }
        });
        titleText.setText("在线学习");
        trainQuestion = (TrainQuestionListBean.TrainQuestionBean) getIntent().getSerializableExtra("item");
        surplusSeconds = trainQuestion.getSurplusTime() * 60;
        attachmentAdapter = new AttachmentListAdapter(attachments, OnlineTrainReadActivity.this);
        attachmentAdapter.setOnItemActionListener(new OnItemActionListener() {
            @Override
            public void onItemAction(int position, Object data) {
                currentAttachment = ((AttachmentBean) data);
                String url = currentAttachment.getAddInfo().getFilePath();
                FileCacheHelper.downloadFile(url, currentAttachment.getFileName(),
                        OnlineTrainReadActivity.this, true, downloadCallback);
                // Removing before posting leaves only one pending tick, so opening several
                // attachments in a row does not stack timers that would count twice as fast.
                timerHandler.removeCallbacks(timerTask);
                timerHandler.postDelayed(timerTask, 1000);
            }
        });
        attachmentLv.setAdapter(attachmentAdapter);

        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "parent", trainQuestion.getOid());
        // Requests every attachment whose parent is this item, as page 1 with a page size of
        // Integer.MAX_VALUE; the result arrives in onRequestSuccess as an AttaListBean.
        ApiRequests.findDataListByCond(OnlineTrainReadActivity.this, "Attachment", 1,
                Integer.MAX_VALUE, params, attaList, handler);

        // The first text uses the raw surplus minutes, so 5 shows "5:00", until the first tick
        // switches to formatDuration.
        timeTv.setText(Html.fromHtml("<span>本次阅读<font color='red'>" + "0:00" + "</font>分钟," +
                "距到达阅读标准还有<font color='red'>" + trainQuestion.getSurplusTime() + ":00</font>分钟</span>"));
        titleRight.setText("00:00");
        titleRight.setTextColor(getResources().getColor(R.color.red));
    }

    long pauseTime = 0;

    @Override
    protected void onPause() {
        super.onPause();
        // Recorded on every pause; onResume uses it only when returning from the separate viewer.
        pauseTime = System.currentTimeMillis();
        // Stops the tick chain so that time spent in the background or in the viewer activity is
        // not counted here as well.
        timerHandler.removeCallbacks(timerTask);
    }

    @Override
    public void onRequestFail(Message m) {
        // Any failed request, whether the list fetch or the record save, sets the shared refresh
        // flag and closes the screen.
        ViewUtils.needRefresh = true;
        finish();
    }

    @Override
    public void onRequestSuccess(Message m) {
        Object o = m.obj;
        if (o instanceof AttaListBean) {
            attaList = ((AttaListBean) o);
            if(attaList.getResult().getDataList() != null){
                attachments.addAll(attaList.getResult().getDataList());
            }
            // With exactly one attachment it is opened at once and the timer is started; with zero
            // or several, the user picks from the list.
            if (attachments != null && attachments.size() == 1) {
                currentAttachment = attachments.get(0);
                String url = currentAttachment.getAddInfo().getFilePath();
                FileCacheHelper.downloadFile(url, currentAttachment.getFileName(),
                        OnlineTrainReadActivity.this, true, downloadCallback);
                timerHandler.postDelayed(timerTask, 1000);
            }
            attachmentAdapter.notifyDataSetChanged();
        } else if (o instanceof CreateVOBean) {
            createVO = (CreateVOBean) o;
            // The tag selects the step: after the create call returns, the new record's oid is
            // saved with the session details, and any other tag, such as the "save" set below,
            // finishes the screen.
            if ("create".equals(createVO.tag)) {
                JSONObject jo = new JSONObject();
                JsonUtil.putString(jo, "oid", createVO.getResult().getOid());
                JsonUtil.putValue(jo, "oprStatus", 1);
                JsonUtil.putString(jo, "company", trainQuestion.getCompany());
                JsonUtil.putString(jo, "question", trainQuestion.getOid());
                JsonUtil.putString(jo, "project", trainQuestion.getProject());
                JsonUtil.putString(jo, "name", PrefsUtils.getStringPref(OnlineTrainReadActivity.this, "trainPersonName", ""));
                JsonUtil.putString(jo, "unitName", PrefsUtils.getStringPref(OnlineTrainReadActivity.this, "trainPersonUnit", ""));
                JsonUtil.putString(jo, "identification", PrefsUtils.getStringPref(OnlineTrainReadActivity.this, "trainPersonId", ""));
                // Integer division drops partial minutes, so 150 seconds is sent as 2.
                JsonUtil.putValue(jo, "time", readSeconds / 60);
                createVO.tag = "save";
                ApiRequests.saveVO("LearningRecord", jo, createVO, this, handler);
            } else {
                ViewUtils.needRefresh = true;
                finish();
            }
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


    @Override
    protected void onViewReady() {

    }

    private TbsReaderHelper.StateCallback readListener = new TbsReaderHelper.StateCallback() {
        @Override
        public void onChanged(boolean isAllReaded) {
            // Called by the reader helper with the current attachment's read state; allRead is
            // then recomputed over the whole list, starting at true and turning false at the first
            // unread entry.
            currentAttachment.setReaded(isAllReaded);
            allRead = true;
            for (AttachmentBean att : attachments){
                if(!att.isReaded()){
                    allRead = false;
                    break;
                }
            }
            attachmentAdapter.notifyDataSetChanged();
            // The blue background marks the confirm button as usable; gray matches the state in
            // which onViewClicked refuses with a toast.
            sureLearnTv.setBackgroundResource(allRead ? R.drawable.shape_map_blue : R.drawable.shape_map_gray);
        }
    };

    /**
     * Set only when a file opens in the separate viewer activity, so that onResume adds that time
     * once.
     */
    private boolean returnedFromViewer = false;
    /**
     * Becomes true after the first download finishes and stays true, so later resumes restart the
     * timer.
     */
    private boolean fileOpened = false;

    @Override
    protected void onResume() {
        // Count the time spent in the separate viewer activity as reading time
        if (returnedFromViewer) {
            // A pause of 90.5 seconds in the viewer gives 90, which is added to the read seconds
            // and taken from the remaining seconds; integer division drops the fraction.
            int elapsedSeconds = (int) ((System.currentTimeMillis() - pauseTime) / 1000);
            readSeconds += elapsedSeconds;
            surplusSeconds -= elapsedSeconds;
        }
        returnedFromViewer = false;
        if (fileOpened) {
            // Posted without delay, so the first tick after resuming counts a second at once;
            // onPause removed the chain, so only one runs.
            timerHandler.post(timerTask);
        }
        super.onResume();
    }


    private FileCacheHelper.DownloadCallback downloadCallback = new FileCacheHelper.DownloadCallback() {
        @Override
        public void onResult(File localFile) {
            fileOpened = true;
            TbsReaderHelper.getInstance().setListener(readListener);

            // A single attachment is shown inside this activity, so the running timer covers it;
            // with several, the file opens in TbsWebActivity and this activity pauses.
            if (attachments.size() == 1) {
                TbsWebFragment tbsWebFragment = new TbsWebFragment();
                Bundle bundle = new Bundle();
                bundle.putString("filePath", localFile.getAbsolutePath());
                bundle.putString("checkRemark", " 我已阅读完毕,选中可以继续阅读和确认学习.");
                tbsWebFragment.setArguments(bundle);
                getSupportFragmentManager().beginTransaction().add(R.id.containerLinear, tbsWebFragment).commit();
            } else {
                // Set before startActivity so that the onResume that follows the viewer adds its
                // elapsed wall-clock time.
                returnedFromViewer = true;
                Intent intent = new Intent(OnlineTrainReadActivity.this, TbsWebActivity.class);
                intent.putExtra("filePath", localFile.getAbsolutePath());
                intent.putExtra("checkRemark", " 我已阅读完毕,选中可以继续阅读和确认学习.");
                startActivity(intent);
            }
        }
    };

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear, R.id.sureLearnTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.sureLearnTv:
                if(!allRead){
                    ViewUtils.showToastText("请核实确认已经勾选所有资料的阅读确认说明!", OnlineTrainReadActivity.this);
                    return;
                }
                createVO.tag = "create";
                // Starts the two-step record flow handled in onRequestSuccess: create, then save
                // with the reading time.
                ApiRequests.createVODefault("LearningRecord", createVO, OnlineTrainReadActivity.this, handler);
                break;
        }
    }


    AttachmentBean currentAttachment = null;
    /**
     * Shared by the adapter, the read-state check and the download callback, which uses its size
     * to choose the viewer.
     */
    List<AttachmentBean> attachments = new ArrayList<>();
    boolean allRead = false;


}
