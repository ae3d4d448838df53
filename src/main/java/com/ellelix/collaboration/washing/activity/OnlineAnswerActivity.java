/*
 * Presents the questions of one training paper one at a time, checks each answer on the device,
 * and records the result on the server. initView reads the paper from the intent and requests its
 * question lines. onRequestSuccess receives every response through the shared handler and moves
 * through three stages: lines loaded, result record created (tag "create"), result lines saved,
 * after which a success view shows and the activity finishes 1.5 seconds later. The right title
 * button drives nextQuestionSubject, which only advances when the current answer is right and
 * submits once every question has been passed.
 */
package com.ellelix.collaboration.washing.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base3Activity;
import com.ellelix.collaboration.bean.CreateVOBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.QuestionSubjectListBean;
import com.ellelix.collaboration.bean.TrainQuestionListBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.StringUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.ellelix.collaboration.weight.FillBlankView;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 在线答题界面(不能翻页,答错后不能查看正确答案)
 */
public class OnlineAnswerActivity extends Base3Activity {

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
    @BindView(R.id.questTv)
    TextView questTv;
    @BindView(R.id.answerRecycler)
    RecyclerView answerRecycler;
    @BindView(R.id.fillBlankView)
    FillBlankView fillBlankView;
    @BindView(R.id.noFillBlankView)
    LinearLayout noFillBlankView;
    @BindView(R.id.pageIndexTv)
    TextView pageIndexTv;
    /**
     * When the intent carries this, the questions are skipped and a result is created at once from
     * its voucherDate and project.
     */
    private KeyValueBean history=null;
    private AnswerAdapter adapter;
    /**
     * Handed to the adapter; nextQuestionSubject empties and refills it for each choice question
     * before notifying the adapter.
     */
    private List answerItems = new ArrayList();
    private TrainQuestionListBean.TrainQuestionBean trainQuestion = null;
    /**
     * Passed to the query as the response bean, then replaced by the bean that arrives in
     * onRequestSuccess.
     */
    private QuestionSubjectListBean subjectList = new QuestionSubjectListBean();
    private QuestionSubjectListBean.QuestionSubjectBean currentSubject = null;
    /**
     * Stays null until the question-line query succeeds.
     */
    List<QuestionSubjectListBean.QuestionSubjectBean> subjects = null;
    /**
     * Its tag tells onRequestSuccess which stage a CreateVOBean response belongs to.
     */
    private CreateVOBean createResult = new CreateVOBean();

    public Handler finishHandler = new Handler();
    /**
     * Sets the shared ViewUtils.answerSubmitted flag before closing, so code reading that flag can
     * see the exam was submitted.
     */
    public Runnable runnable = new Runnable() {
        @Override
        public void run() {
            ViewUtils.answerSubmitted = true;
            finish();
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_online_answer;
    }

    @Override
    protected void initView() {
        titleText.setText("填空题");
        titleRight.setText("提交");
        // trainQuestion must be present: its oid filters the query below, and its company, oid and
        // project fill the saved result.
        trainQuestion = (TrainQuestionListBean.TrainQuestionBean) getIntent().getSerializableExtra("item");
        answerRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        adapter = new AnswerAdapter(this, answerItems);
        adapter.setSingleChoice(true);
        answerRecycler.setAdapter(adapter);
        history= (KeyValueBean) getIntent().getSerializableExtra("history");
        JSONObject params = new JSONObject();
        JsonUtil.putString(params, "parent", trainQuestion.getOid());
        // Page 1 with a page size of Integer.MAX_VALUE fetches all lines in one request; the reply
        // is handled in onRequestSuccess.
        ApiRequests.findDataListByCond(this, "QuestionPaperLineQuery", 1, Integer.MAX_VALUE, params, subjectList, handler);
    }

    /**
     * Counts the questions shown so far. After the last one is shown it equals subjects.size(), so
     * the next correct answer triggers submission.
     */
    private int currentIndex = 0;

    private QuestionSubjectListBean.AnswersBean currentAnswer = null;

    /**
     * Blocks a second submission while one is in flight; cleared on failure so the user can retry.
     */
    private boolean submitting = false;

    /**
     * Checks the answer to the shown question and returns early with a toast if it is wrong;
     * otherwise it shows the next question, or submits once none are left. On the first call
     * currentSubject is null, so the check is skipped.
     */
    public void nextQuestionSubject() {
        if (currentSubject != null) {
            List selected = adapter.getSelected();
            List<QuestionSubjectListBean.AnswersBean> answers = currentSubject.getAnswers();
            // 只保留正确答案,再与所选/所填答案比对
            for (Iterator<QuestionSubjectListBean.AnswersBean> it = answers.iterator(); it.hasNext(); ) {
                currentAnswer = it.next();
                if (currentAnswer.getAnswer() != 1) {
                    it.remove();
                }
            }
            // Classify 4 is a fill-in question, checked against the text typed into fillBlankView.
            if (currentSubject.getClassify() == 4) {
                List<String> answerList = fillBlankView.getAnswerList();
                List<String> normalizedAnswers = new ArrayList<>();
                for (String string : answerList) {
                    // Both sides go through StringUtils.normalize and lose all Unicode punctuation
                    // (\p{P}), so "a," typed for "a" still matches.
                    normalizedAnswers.add(StringUtils.normalize(string).replaceAll("\\p{P}", ""));
                }
                // Counts must match, but order does not, since each correct answer is only looked
                // up with contains.
                if (normalizedAnswers.size() != answers.size()) {
                    ViewUtils.showToastText("所填答案不正确,请核实!", OnlineAnswerActivity.this);
                    return;
                }
                for (int i = 0; i < answers.size(); i++) {
                    currentAnswer = answers.get(i);
                    if (!normalizedAnswers.contains(StringUtils.normalize(currentAnswer.getName()).replaceAll("\\p{P}", ""))) {
                        ViewUtils.showToastText("所填答案不正确,请核实!", OnlineAnswerActivity.this);
                        return;
                    }
                }
            } else {
                // The adapter holds the same bean objects that were listed from this subject, so
                // contains matches a ticked option to the correct option it was built from.
                if (selected.size() != answers.size()) {
                    ViewUtils.showToastText("所选答案不正确,请核实!", OnlineAnswerActivity.this);
                    return;
                }
                for (int i = 0; i < answers.size(); i++) {
                    currentAnswer = answers.get(i);
                    if (!selected.contains(currentAnswer)) {
                        ViewUtils.showToastText("所选答案不正确,请核实!", OnlineAnswerActivity.this);
                        return;
                    }
                }
            }
        }
        if (currentIndex==subjects.size()-1){
            titleRight.setText("提交");
        }
        if (currentIndex >=subjects .size()) {
            if (submitting) {
                return;
            }
            submitting = true;
            createResult.tag = "create";
            ApiRequests.createVODefault("QuestionResult", createResult, this, handler);
        } else {
            currentSubject = subjects.get(currentIndex);
            // Both answer areas are hidden first, so only the one for this question's type ends up
            // visible.
            fillBlankView.setVisibility(View.GONE);
            noFillBlankView.setVisibility(View.GONE);
            if (currentSubject.getClassify() == 4) {
                List<FillBlankView.BlankSpan> spans = new ArrayList<>();
                fillBlankView.setVisibility(View.VISIBLE);
                // 统一为全角括号,并把空括号扩成可填写的空白
                String content = currentSubject.getName().replaceAll("\\(", "（").replaceAll("\\)", "）");
                LogUtils.warn("content1:" + content.length(), content);
                // An empty pair becomes a pair holding four tabs, giving the blank room to be
                // filled.
                content = content.replaceAll("（）", "（\t\t\t\t）");
                LogUtils.warn("content2:" + content.length(), content);
                String[] leftParents = content.split("（");
                String[] rightParents = content.split("）");
                // split drops trailing empty strings, so text ending in "）" yields one fewer right
                // part: "A（x）" gives ["A","x）"] and ["A（x"]. That case is accepted silently, while
                // any other mismatch only warns and still renders.
                if (leftParents.length != rightParents.length) {
                    if (leftParents.length == rightParents.length + 1 && content.endsWith("）")) {

                    } else {
                        ViewUtils.showToastText("该填空题的(   )不闭合,请核实!", OnlineAnswerActivity.this);
                    }
                }
                int left = 0;
                int right = 0;
                // Each span runs from a "（" to just past its "）". For "A（x）B（y）C", i=0 gives left
                // 2, right 4, so span (1,4); i=1 adds 4 to each, giving span (5,8).
                for (int i = 0; i < leftParents.length - 1 && i < rightParents.length; i++) {
                    left += leftParents[i].length() + 1;
                    right += rightParents[i].length() + 1;
                    LogUtils.warn("left:" + left, "right:" + right);
                    spans.add(new FillBlankView.BlankSpan(left - 1, right));
                }
                fillBlankView.setData(content, spans);
            } else {
                noFillBlankView.setVisibility(View.VISIBLE);
                questTv.setText(currentSubject.getName());
                // Classify 2 allows several ticks; every other choice type allows one.
                // setSingleChoice also clears the previous question's selections.
                adapter.setSingleChoice(currentSubject.getClassify() != 2);
                answerItems.clear();
                titleText.setText(currentSubject.getClassifyName());
                answerItems.addAll(currentSubject.getAnswers());
                adapter.notifyDataSetChanged();
            }
            currentIndex++;
            // currentIndex was just incremented, so the first question reads "1/N".
            pageIndexTv.setText(currentIndex + "/" + subjects.size());
        }
    }

    @OnClick({R.id.title_leftlinear, R.id.title_rightlinear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                onBackPressed();
                break;
            case R.id.title_rightlinear:
                nextQuestionSubject();
                break;
        }
    }

    @Override
    protected void onViewReady() {

    }

    @Override
    public void onRequestSuccess(Message msg) {
        if (msg.obj instanceof QuestionSubjectListBean) {
            subjectList = (QuestionSubjectListBean) msg.obj;
            subjects = subjectList.getResult().getDataList();
            // With a history entry, the result record is created straight away, and its "create"
            // response saves the result without showing any question.
            if(history!=null){
                createResult.tag = "create";
                JSONObject params = new JSONObject();
                JsonUtil.putValue(params,"voucherDate",history.getAddInfo("voucherDate"));
                JsonUtil.putValue(params,"project",history.getAddInfo("project"));
                ApiRequests.createVO("QuestionResult", params, createResult, this, handler);
            }
            else if (subjects != null && !subjects.isEmpty()) {
                nextQuestionSubject();
            } else {
                ViewUtils.showToastText("本次培训内容没有考试答题,请确认!", OnlineAnswerActivity.this);
            }
        } else if (msg.obj instanceof CreateVOBean) {
            // The returned bean replaces createResult, so its tag decides the stage: "create"
            // saves the result lines, and any other tag means the save has finished.
            createResult = (CreateVOBean) msg.obj;
            if ("create".equals(createResult.tag)) {
                JSONObject params = new JSONObject();
                JsonUtil.putString(params, "oid", createResult.getResult().getOid());
                JsonUtil.putValue(params, "oprStatus", 1);
                JsonUtil.putString(params, "company", trainQuestion.getCompany());
                JsonUtil.putString(params, "question", trainQuestion.getOid());
                JsonUtil.putString(params, "project", trainQuestion.getProject());
                JsonUtil.putString(params, "name", PrefsUtils.getStringPref(this, "trainPersonName", ""));
                JsonUtil.putString(params, "unitName", PrefsUtils.getStringPref(this, "trainPersonUnit", ""));
                JsonUtil.putString(params, "identification", PrefsUtils.getStringPref(this, "trainPersonId", ""));
                JSONArray array = new JSONArray();
                int index = 0;
                // One line per subject; index is its position in the list, starting at 0.
                for (QuestionSubjectListBean.QuestionSubjectBean questionSubjectBean : subjects) {
                    JSONObject questionResultLine = new JSONObject();
                    JsonUtil.putValue(questionResultLine, "index", index++);
                    JsonUtil.putString(questionResultLine, "subject", questionSubjectBean.getOid());
                    StringBuilder strs = new StringBuilder();
                    // The oids of the options flagged 1 are joined with commas and the trailing
                    // comma is cut, so oids x and y give "x,y".
                    for (QuestionSubjectListBean.AnswersBean answersBean : questionSubjectBean.getAnswers()) {
                        if (1 == answersBean.getAnswer()) {
                            strs.append(answersBean.getOid()).append(",");
                        }
                    }
                    JsonUtil.putString(questionResultLine, "answer", "" + strs.substring(0, strs.length() - 1));
                    array.put(questionResultLine);
                }
                JsonUtil.putArray(params, "questionResultLine", array);
                createResult.tag = "save";
                ApiRequests.saveVO("QuestionResult", params, createResult, this, handler);
            } else {
                // The save succeeded: show the success panel and finish after 1500 ms through
                // runnable.
                findViewById(R.id.successLinear).setVisibility(View.VISIBLE);
                finishHandler.postDelayed(runnable, 1500);
            }

        } else if (msg.obj instanceof ErrorInfoBean) {
            // An error reply ends the submission, so the button can submit again.
            submitting = false;
        }
    }

    @Override
    public void onRequestFail(Message msg) {
        submitting = false;
    }

    /**
     * Lists a question's options as checkboxes and tracks which ones are ticked, either one at a
     * time or several.
     */
    public static class AnswerAdapter extends BaseRecyclerAdapter<QuestionSubjectListBean.AnswersBean> {


        CheckBox checkBox = null;

        private View.OnClickListener itemClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // convert stores the bean under the checkbox's own id, so reading the tag with
                // v.getId() gets it back.
                Object answersBean = v.getTag(v.getId());
                // In single-choice mode the list is cleared first, so tapping the ticked option
                // clears and re-adds it, and it stays ticked.
                if (singleChoice) {
                    selectedAnswers.clear();
                }
                if (selectedAnswers.contains(answersBean)) {
                    selectedAnswers.remove(answersBean);
                } else {
                    selectedAnswers.add(answersBean);
                }
                notifyDataSetChanged();
            }
        };
        private List selectedAnswers = new ArrayList();

        public AnswerAdapter(Context context, List<QuestionSubjectListBean.AnswersBean> answers) {
            super(context, R.layout.layout_single_item, answers);
        }

        private boolean singleChoice = true;

        @Override
        protected void convert(RecyclerViewHolder holder, QuestionSubjectListBean.AnswersBean item, int position) {
            checkBox = (CheckBox) holder.getView(R.id.checkbox);
            checkBox.setTag(R.id.checkbox, item);
            checkBox.setText(item.getName());
            checkBox.setChecked(selectedAnswers.contains(item));
            checkBox.setOnClickListener(itemClickListener);
        }

        /**
         * Returns the live list, which nextQuestionSubject reads without copying.
         */
        public List getSelected() {
            return selectedAnswers;
        }

        public void setSingleChoice(boolean single) {
            singleChoice = single;
            // A new list drops all selections whenever the mode is set, which happens for each
            // choice question.
            selectedAnswers = new ArrayList();
        }
    }

    ConfirmDialog confirmDialog = null;

    /**
     * Both the system back key and the left title button land here. The dialog is built once and
     * reused; only its confirm button calls the default back handling, which closes the screen.
     */
    @Override
    public void onBackPressed() {
        if (confirmDialog == null) {
            confirmDialog = new ConfirmDialog(this, "确认退出本次考试?", "退出", "取消");
            confirmDialog.setSureListener(
                    new DialogClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            OnlineAnswerActivity.super.onBackPressed();
                        }
                    }
            );
        }
        confirmDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending finish, so runnable does not run after the activity has been
        // destroyed.
        finishHandler.removeCallbacks(runnable);
    }
}
