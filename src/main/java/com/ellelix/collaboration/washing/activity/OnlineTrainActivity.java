/*
 * Lists the training questions from the server and lets the trainee open each one for reading or,
 * once its reading standard is met, for the exam. initView builds the row adapter over the shared
 * questions list, fills queryParams once with the trainee id from preferences and an optional
 * project filter, and then calls load. The reply comes back through onRequestSuccess, which copies
 * its rows into the same list and refreshes the adapter. onResume reloads only when the static
 * ViewUtils.needRefresh or answerSubmitted flag is set, and it clears both flags first.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 在线培训: the training questions (of the project passed as "project", else all), each opened for
 * reading (OnlineTrainReadActivity) or, once read, for the exam (OnlineAnswerActivity).
 */
public class OnlineTrainActivity extends Base3Activity {

    private RecyclerView recycler;
    private TextView emptyTv;
    /**
     * Final and handed to the adapter in initView, so a reply is copied into this list rather than
     * replacing it, or the adapter would keep showing the old rows.
     */
    private final List<TrainQuestionListBean.TrainQuestionBean> questions = new ArrayList<>();
    /**
     * Handed to every request and replaced by the bean that arrives in onRequestSuccess.
     */
    private TrainQuestionListBean questionListBean = new TrainQuestionListBean();
    private BaseRecyclerAdapter2<TrainQuestionListBean.TrainQuestionBean> adapter;
    /**
     * Filled once in initView and reused by each load, so every reload uses the same trainee and
     * project filter.
     */
    private JSONObject queryParams = new JSONObject();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_train;
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    protected void initView() {
        ((TextView) findViewById(R.id.title_Text)).setText("在线培训");
        findViewById(R.id.title_leftlinear).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyTv = (TextView) findViewById(R.id.emptyTv);
        recycler = (RecyclerView) findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The entity parameter is final so that each row's click listeners capture that row's own
        // question.
        adapter = new BaseRecyclerAdapter2<TrainQuestionListBean.TrainQuestionBean>(this, R.layout.layout_online_train_item, questions) {
            @Override
            protected void convert(RecyclerViewHolder holder, final TrainQuestionListBean.TrainQuestionBean entity, int position) {
                holder.setText(R.id.nameTv, entity.getName());
                holder.setText(R.id.projectTv, entity.getProjectName());
                // A surplus time of 5 shows "还需阅读5分钟"; 0 or any negative value shows that the
                // reading standard is met.
                holder.setText(R.id.surplusTv, entity.getSurplusTime() > 0
                        ? "还需阅读" + entity.getSurplusTime() + "分钟" : "已达到阅读标准");
                holder.getView(R.id.readTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        open(OnlineTrainReadActivity.class, entity);
                    }
                });
                holder.getView(R.id.answerTv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The same surplus-time test as the row label, so the exam opens only when
                        // the label shows the standard as met; the read button has no such gate.
                        if (entity.getSurplusTime() > 0) {
                            ViewUtils.showToastText("尚未达到阅读标准,请先完成学习!", OnlineTrainActivity.this);
                            return;
                        }
                        open(OnlineAnswerActivity.class, entity);
                    }
                });
            }
        };
        recycler.setAdapter(adapter);
        // the trainee's reading time so far counts against each question's reading standard
        JsonUtil.putString(queryParams, "identification", PrefsUtils.getStringPref(this, "trainPersonId", ""));
        // A missing or empty extra adds no "project" key, so the query is then not limited to one
        // project.
        String project = getIntent().getStringExtra("project");
        if (!TextUtils.isEmpty(project)) {
            JsonUtil.putString(queryParams, "project", project);
        }
        load();
    }

    /**
     * The question goes in as the "item" extra, which both target screens receive.
     */
    private void open(Class<?> screen, TrainQuestionListBean.TrainQuestionBean question) {
        Intent intent = new Intent(this, screen);
        intent.putExtra("item", question);
        startActivity(intent);
    }

    private void load() {
        // Page 1 with Integer.MAX_VALUE as the page size fetches the whole list in one request;
        // this screen does no paging.
        ApiRequests.findDataListByCond(this, "TrainQuestionQuery", 1, Integer.MAX_VALUE, queryParams, questionListBean, handler);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // reading time or an exam was saved on the screen just left
        if (ViewUtils.needRefresh || ViewUtils.answerSubmitted) {
            // Both flags are static and shared between screens, so they are cleared before the
            // reload, or every later resume would reload again.
            ViewUtils.needRefresh = false;
            ViewUtils.answerSubmitted = false;
            load();
        }
    }

    @Override
    public void onRequestSuccess(Message msg) {
        // Other message types are ignored, which leaves the list unchanged.
        if (msg.obj instanceof TrainQuestionListBean) {
            questionListBean = (TrainQuestionListBean) msg.obj;
            questions.clear();
            // A null result or a null dataList leaves the list empty, so the empty text shows
            // instead of rows.
            if (questionListBean.getResult() != null && questionListBean.getResult().getDataList() != null) {
                questions.addAll(questionListBean.getResult().getDataList());
            }
            emptyTv.setVisibility(questions.isEmpty() ? View.VISIBLE : View.GONE);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRequestFail(Message msg) {

    }
}
