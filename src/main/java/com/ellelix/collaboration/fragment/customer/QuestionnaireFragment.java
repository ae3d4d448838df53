/*
 * Shows the questionnaires attached to one sale opportunity as a list and opens a chosen one for
 * filling in. onResult receives the opportunity, shows the progress view and asks the server for
 * its questionnaires. callback.onSuccess refills the shared questionnaires list in place and tells
 * the adapter to redraw. Tapping a row starts QuestNaireActivity with that questionnaire and the
 * opportunity oid. activity is set in createContentView and used by initViews for the adapter, and
 * progressView is set in initViews and used by onResult, so the host must call them in that order.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.QuestNaireActivity;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class QuestionnaireFragment extends Base2Fragment implements AdapterView.OnItemClickListener {

    private BaseListAdapter adapter;
    private View progressView;
    private TextView emptyView;
    private ListView questionListView;
    private QuestionNaireListBean questionnaireBean = new QuestionNaireListBean();
    private SaleOppoBean saleOppo;
    /**
     * The adapter reads this same list instance. It is only ever cleared and refilled, never
     * reassigned, so the adapter and the click handler always see the current rows.
     */
    private List<QuestionNaireListBean.ResultBean> questionnaires = new ArrayList<>();
    private CusOppoDetailActivity activity;


    @Override
    protected void initViews(View v) {
        questionListView = v.findViewById(R.id.questLv);
        emptyView = v.findViewById(R.id.empty);
        progressView = v.findViewById(R.id.progressLinear);
        questionListView.setOnItemClickListener(this);
        questionListView.setEmptyView(emptyView);
        callback.setLoadingView(progressView);
        adapter = new BaseListAdapter<QuestionNaireListBean.ResultBean>(activity, questionnaires, R.layout.layout_questionnaire_item) {

            @Override
            public void convert(CommonViewHolder viewHolder, QuestionNaireListBean.ResultBean resultBean) {
                // Both branches set the icon and the text colour, so a recycled row view never
                // keeps the look of a previously drawn row. Written questionnaires get the
                // selected icon and blacktv3; unwritten ones get the plain icon and graytv.
                if (resultBean.isIsWrite()) {
                    viewHolder.setImageResource2(R.id.questnaireImg, R.mipmap.kehu_icon_wenjuan_selected);
                    viewHolder.setTextColor2(R.id.questnaireName, activity.getResources().getColor(R.color.blacktv3));
                } else {
                    viewHolder.setImageResource2(R.id.questnaireImg, R.mipmap.kehu_icon_wenjuan);
                    viewHolder.setTextColor2(R.id.questnaireName, activity.getResources().getColor(R.color.graytv));
                }

                viewHolder.setText2(R.id.questnaireName, resultBean.getQuestName());
            }
        };


        questionListView.setAdapter(adapter);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_questionnaire, null);
    }

    public BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message message) {
            if (message.obj instanceof QuestionNaireListBean) {
                questionnaireBean = (QuestionNaireListBean) message.obj;
                // Clearing before adding makes the list mirror only the latest reply. A null
                // result leaves it empty, and the list view then falls back to emptyView.
                questionnaires.clear();
                if (questionnaireBean.getResult() != null)
                    questionnaires.addAll(questionnaireBean.getResult());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    @Override
    public void onResult(Object o) {
        progressView.setVisibility(View.VISIBLE);
        saleOppo = (SaleOppoBean) o;
        LogUtils.warn("saleOppo", getClass() + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        // The request body is a one-element JSON array holding the stored project oid (empty when
        // the preference is missing) and this opportunity's oid.
        JSONArray jsonArray = new JSONArray();
        JSONObject object = new JSONObject();
        JsonUtil.putString(object, "project", PrefsUtils.getStringPref(activity, "projectoid", ""));
        JsonUtil.putString(object, "saleOpporunity", saleOppo.getOid());
        jsonArray.put(object);
        // The reply arrives at callback, which ignores any message whose obj is not a
        // QuestionNaireListBean.
        ApiRequests.invokeService(activity, "getQuestionNaire", jsonArray, questionnaireBean, callback);
    }


    @Override
    public void onLoadData() {

    }


    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Position i indexes questionnaires directly, matching the adapter's order. saleOppo must
        // already have been set by onResult, because its oid goes into the intent.
        QuestionNaireListBean.ResultBean questionNaire = questionnaires.get(i);
        if (questionNaire != null) {
            Intent intent = new Intent(activity, QuestNaireActivity.class);
            intent.putExtra("questionNaire", questionNaire);
            intent.putExtra("saleOpporunity", saleOppo.getOid());
            startActivity(intent);
        }
    }
}
