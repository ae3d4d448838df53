/*
 * Hosts a questionnaire form for a sale opportunity inside a fragment, with the title bar showing
 * the questionnaire name and a submit action. initView reads the questionnaire, the opportunity id
 * and a no-back flag from the intent, and onViewReady passes the first two to a new
 * CustomerQuestionFragment. Submitting asks the fragment for its answers as JSON and saves them
 * through ApiRequests, whose reply arrives on messageHandler. A successful reply shows its
 * message, sets ViewUtils.needRefresh and closes the screen. When the no-back flag is "true", both
 * the back button and the title's back area stop working.
 */
package com.ellelix.collaboration.activity.customer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.fragment.customer.CustomerQuestionFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.AutoLinearLayout;

import org.json.JSONObject;

public class QuestNaireActivity extends Base2Activity {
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
    /**
     * Only the exact string "true" blocks leaving; if the extra is missing, initView sets this to
     * null, which allows it.
     */
    private String noBackFlag = "false";
    CustomerQuestionFragment questionFragment = null;
    /**
     * Passed to saveVO as the result object and replaced by the reply bean in onSuccess.
     */
    private DelImageResultBean deleteResult = new DelImageResultBean();
    private QuestionNaireListBean.ResultBean questionnaire;
    private String saleOpportunity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_quest_naire;
    }

    @Override
    protected void onViewReady() {
        // The fragment receives whatever initView stored; if that has not run yet, both arguments
        // are null.
        questionFragment = new CustomerQuestionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("saleOpporunity", saleOpportunity);
        bundle.putSerializable("questionNaire", questionnaire);
        questionFragment.setArguments(bundle);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragmentContainer,
                questionFragment).commit();
    }

    @Override
    public Handler bindHandler() {
        return messageHandler;
    }

    private BaseMessageHandler messageHandler = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, QuestNaireActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // Replies of any other type are ignored here.
            if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                ViewUtils.showToastText(deleteResult.getResult().getMsg(), QuestNaireActivity.this);
                if (deleteResult.getResult().isSuccess()) {
                    // The refresh flag is set only when the save succeeds; a failed save shows its
                    // message and keeps the screen open.
                    ViewUtils.needRefresh = true;
                    QuestNaireActivity.this.finish();
                }
            }
        }

    };

    @Override
    protected void initView() {
        questionnaire = (QuestionNaireListBean.ResultBean) getIntent().getSerializableExtra
                ("questionNaire");
        saleOpportunity = (String) getIntent().getSerializableExtra("saleOpporunity");
        noBackFlag = getIntent().getStringExtra("noBack");
        if ("true".equals(noBackFlag)) {
            // INVISIBLE keeps the back area's space in the title bar while hiding it from taps.
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        titleText.setText(questionnaire.getQuestName());
        titleRight.setText("提交");
    }

    @Override
    public void onBackPressed() {
        if ("true".equals(noBackFlag)) {
            // Returning without calling super swallows the back press entirely.
            return;
        }
        super.onBackPressed();
    }

    @OnClick({
            R.id.title_leftlinear, R.id.title_rightlinear})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // A null result from the fragment sends nothing, and the screen stays as it is.
                JSONObject jsonObject = questionFragment.buildSubmitJson();
                if (jsonObject != null) {
                    ApiRequests.saveVO("QuestionnaireResult", jsonObject, deleteResult,
                            QuestNaireActivity.this, messageHandler);
                }
                break;
        }
    }

}
