/*
 * Shows one questionnaire for a sales opportunity and builds the JSON that submits its answers.
 * createContentView reads the questionnaire, opportunity oid and name from the arguments.
 * initViews shows the name and calls onLoadData, which sends two requests: one for the question
 * content and one for a result object. That result object is either the existing result being
 * modified or a new default one. handleSuccess tells the two replies apart by bean type: questions
 * are shown through QuestAdapter, while the result becomes resultJson and enables submitting.
 * buildSubmitJson then writes header fields and collects every selected answer from the
 * per-question adapters that QuestAdapter keeps in answerMap.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Context;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.QuestionAnswerAdapter;
import com.ellelix.collaboration.bean.QuestionInfoBean;
import com.ellelix.collaboration.bean.QuestionNaireListBean;
import com.ellelix.collaboration.bean.QuestionResultBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CustomerQuestionFragment extends Base3Fragment {

    @BindView(R.id.container)
    RecyclerView container;
    @BindView(R.id.questionNameTv)
    TextView questionNameTv;
    private QuestionNaireListBean.ResultBean questionNaire;
    private String questionName;
    private JSONObject resultJson ;//生成的bean对应的json串
    private String saleOppoOid = null ;
    private QuestionInfoBean questionInfo = new QuestionInfoBean();
    private boolean loaded = false ; //是否已经加载
    /**
     * Oid of the questionnaire last requested; together with loaded it stops onLoadData from
     * sending the same requests twice.
     */
    private String lastQuestOid = null;
    private QuestionResultBean resultBean = new QuestionResultBean();
    /**
     * Set to true only when the result bean arrives and never set back to false, so
     * buildSubmitJson returns null until then.
     */
    private boolean canSubmit = false ;
    /**
     * Reused by each buildSubmitJson call; it is cleared before being filled from the adapters.
     */
    private List<QuestionInfoBean.AnswerBean> answers = new ArrayList<>();
    /**
     * Stays null until the question reply arrives, and then keeps the reply's question order for
     * submitting.
     */
    private List<QuestionInfoBean.QuestBean> questBeans = null ;
    private QuestAdapter adapter = null ;
    @Override
    protected void initViews(View view) {
        // The name label changes only when a non-empty name was passed; otherwise it keeps the
        // layout's visibility.
        if (!TextUtils.isEmpty(questionName)){
            questionNameTv.setVisibility(View.VISIBLE);
            questionNameTv.setText(questionName);
        }
        onLoadData();
    }

    @Override
    public void onLoadData() {
        LogUtils.warn("加载还是不加载",loaded+"--"+questionNaire.getQuestOid()+"--"+lastQuestOid);
        // A repeat call with the same questionnaire oid returns here. The first call after
        // createContentView always loads, because createContentView resets loaded to false.
        if ( loaded &&(questionNaire == null || questionNaire.getQuestOid().equals(lastQuestOid))){
                //如果lastQuestOid 有值 ,是没有改变的话就不需要加载
                return ;
        }
        JSONArray array = new JSONArray();
        JSONObject questJson = new JSONObject();
        // The request body is {"questionNaireOid": oid}, plus "resultParent" when the
        // questionnaire was already written, so the server returns the earlier answers as each
        // question's result.
        JsonUtil.putString(questJson,"questionNaireOid",questionNaire.getQuestOid());
        if (questionNaire.isIsWrite()){
            JsonUtil.putString(questJson,"resultParent",questionNaire.getResultParent());
        }
        array.put(questJson);
        // 获取问卷内容
        ApiRequests.invokeService(getContext(),"initQuest",array,questionInfo,messageHandler);
        //获取问卷结果对象 , 再来一个请求
        if (questionNaire.isIsWrite()){
            // An already written questionnaire fetches its existing result for editing; a new one
            // gets a default result object instead.
            ApiRequests.modifyVO("QuestionnaireResult",questionNaire.getResultParent(),resultBean,getContext(),messageHandler);
        }else {
            ApiRequests.createVODefault("QuestionnaireResult",resultBean,getContext(),messageHandler);
        }
        // Both flags are set as soon as the requests are sent, not when they answer. A second call
        // with the same oid therefore sends nothing, whatever the replies were.
        loaded = true;
        lastQuestOid = questionNaire.getQuestOid();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // All three values come from the fragment arguments, so getArguments must be non-null and
        // "questionNaire" must hold a QuestionNaireListBean.ResultBean.
        questionNaire = (QuestionNaireListBean.ResultBean) getArguments().getSerializable("questionNaire");
        saleOppoOid = getArguments().getString("saleOpporunity");
        questionName = getArguments().getString("questionName");
        // Resetting here makes a newly created view load again, even for the same questionnaire.
        loaded =false;
        return inflater.inflate(R.layout.fragment_customer_question, null);
    }

    @Override
    public void handleSuccess(Message msg) {
        if (msg.obj instanceof QuestionInfoBean){
            // The two replies are handled separately and may arrive in either order. Submitting
            // also needs the adapter built by showQuestions.
            questionInfo = (QuestionInfoBean) msg.obj;
            showQuestions(questionInfo);
        }
        if (msg.obj instanceof QuestionResultBean){
            //结果 , 如果这个结果返回了就可以用来生成提交的json了
            canSubmit = true;
            resultBean = (QuestionResultBean) msg.obj;
            // The result is turned into a JSON string with Gson and parsed back, so
            // buildSubmitJson can set fields by key. If parsing fails, resultJson keeps its
            // earlier value, and a null one is replaced by an empty object at submit time.
            String data = new Gson().toJson(resultBean.getResult());
            try {
                resultJson = new JSONObject(data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        LogUtils.warn("isCanSubmit",canSubmit+"--"+msg.obj.toString());
    }
    /**
     * Returns null until the result object and the questions have arrived, or after a toast when a required question
     * has no answer. Otherwise it fills and returns the same object held in the field, so repeated
     * calls overwrite the same keys.
     */
    public JSONObject buildSubmitJson(){
        if (!canSubmit){
            // 标志还处于不可提交状态 不可提交 , result为空时 可能还没有加载出来
            return  null ;
        }
        if (resultJson == null){
            resultJson = new JSONObject();
        }
        // oprStatus is 2 for an already written questionnaire and 1 for a new one.
        JsonUtil.putValue(resultJson,"oprStatus",questionNaire.isIsWrite()?2:1);
        JsonUtil.putString(resultJson,"questResult",questionNaire.getResultParent());
        JsonUtil.putString(resultJson,"questionnaire",questionNaire.getQuestOid());
        // A new result always gets the opportunity, company and project; "projectoid" is the
        // preference written when a phase row is tapped in CusPhaseFragment.
        if (!questionNaire.isIsWrite()){
            JsonUtil.putString(resultJson,"answerSaleOpporunity",saleOppoOid);
            JsonUtil.putString(resultJson,"company", PrefsUtils.getStringPref(getContext(),"companyId",""));
            JsonUtil.putString(resultJson,"project", PrefsUtils.getStringPref(getContext(),"projectoid",""));
            // update进来的,如果商机为空的话，新建的处理不一样，需要将它增加进来，如果商机不为空的话，就不需要改变了
        }else if(JsonUtil.getObjectValue(resultJson,"answerSaleOpporunity")==null){
            JsonUtil.putString(resultJson,"answerSaleOpporunity",saleOppoOid);
            JsonUtil.putString(resultJson,"company", PrefsUtils.getStringPref(getContext(),"companyId",""));
            JsonUtil.putString(resultJson,"project", PrefsUtils.getStringPref(getContext(),"projectoid",""));
        }
        JSONArray array = new JSONArray();
        // Returns null while the questions are not shown yet, even though the header keys above
        // are already written into resultJson.
        if (adapter == null){
            return null ;
        }
        Map map = adapter.getAnswerMap();
        if (map!= null&&questBeans != null){
            answers.clear();
            // Answers are gathered in question order; a question with no selection and not marked
            // required adds nothing.
            for (QuestionInfoBean.QuestBean questBean : questBeans) {
                QuestionAnswerAdapter answerAdapter = (QuestionAnswerAdapter) map.get(questBean);
                // A row never bound has no adapter yet, so its prefilled result stands as the selection.
                List<QuestionInfoBean.AnswerBean> answer = answerAdapter != null ? answerAdapter.getSelectedAnswers() : questBean.getResult();
                // Only a required value of "1" is checked. The first such question with no answer
                // shows a toast and stops the build.
                if ("1".equals(questBean.getRequired())&&(answer == null ||answer.isEmpty())){
                    ViewUtils.showToastText(questBean.getQuestName()+" 为必填不可空,请核实!",getContext());
                    return null ;
                }
                if (answer!= null){
                    answers.addAll(answer);
                }
            }
        }
        for (QuestionInfoBean.AnswerBean answer : answers) {
            JSONObject answerJson = new JSONObject();
            JsonUtil.putString(answerJson,"question",answer.getQuestOid());
            JsonUtil.putString(answerJson,"answer",answer.getAnswerOid());
            // Text questions submit the typed input; choice questions submit the option's own
            // text.
            JsonUtil.putString(answerJson,"answerText",!answer.isText()?answer.getAnswerText():answer.getInputAnswerText());
            array.put(answerJson);
        }
        // The line array is replaced on each call, so a repeated build does not add duplicate
        // lines.
        JsonUtil.putArray(resultJson,"questionnaireResultLine",array);
        return resultJson ;
    }

    @Override
    public void handleFailure(Message msg) {

    }

    /**
     * 显示问题
     * @param data
     */
    private void showQuestions(QuestionInfoBean data) {
        questBeans = data.getResult();
        container.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL,false));
        // Each question reply creates a new adapter with an empty answerMap, so selections made
        // before a reload are dropped.
        adapter = new QuestAdapter(getContext(),questBeans);
        container.setAdapter(adapter);
    }
    /**
     * One row per question. answerMap keeps the answer adapter created for each question, so a
     * recycled row shows the same selections, and buildSubmitJson reads the choices from it.
     */
    public static class QuestAdapter extends BaseRecyclerAdapter2<QuestionInfoBean.QuestBean>{
        public Map answerMap = new HashMap();
        public QuestAdapter(Context context, List<QuestionInfoBean.QuestBean> mDatas) {
            super(context, R.layout.layout_questlinear, mDatas);
        }

        @Override
        protected void convert(RecyclerViewHolder holder, QuestionInfoBean.QuestBean item, int position) {
            TextView questNameTv = holder.getView(R.id.questName);
            RecyclerView answerLv = holder.getView(R.id.answerLv);
            answerLv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,false));
            // Numbering is one-based: position 0 is shown as "1. " followed by the question name.
            questNameTv.setText(position+1+". "+ item.getQuestName());
            QuestionAnswerAdapter adapter = (QuestionAnswerAdapter) answerMap.get(item);
            ImageView starIv = holder.getView(R.id.starIv);
            // The star is visible only when required is "1", which is the same test
            // buildSubmitJson uses.
            starIv.setVisibility("1".equals(item.getRequired())?View.VISIBLE:View.GONE);
            // An answer adapter is created only the first time a question is bound; later binds
            // reuse the one in answerMap.
            if (adapter == null){
                adapter  = new QuestionAnswerAdapter(mContext,item.getAnswer());
                if (item.getResult()!= null){
                    List<QuestionInfoBean.AnswerBean> answers = item.getResult();
                    List<QuestionInfoBean.AnswerBean> newAnswers = item.getAnswer();
                    // For each option whose textAnswer is "1", the text from the matching earlier
                    // answer is copied onto the option, so typed text shows again when editing.
                    for (QuestionInfoBean.AnswerBean answer : newAnswers) {
                        //完美回显
                        if ("1".equals(answer.getTextAnswer())){
                            //如果是这个正确答案是文本不是选择，就将原来的选择项中的内容设进去答案中
                            int index = answers.indexOf(answer);
                            // indexOf returns -1 when the option is not among the earlier answers,
                            // and then the option keeps its own text.
                            if (index>=0 && index < answers.size()){
                                answer.setAnswerText(answers.get(index).getAnswerText());
                            }
                            //看以前的回答是否有相同的问题选项，如果有就将它设定进去
                        }
                    }
                    // The earlier answers become the selection; a question with no earlier result
                    // starts with an empty one.
                    adapter.setSelectedAnswers(answers);
                }else {
                    adapter.setSelectedAnswers(new ArrayList<QuestionInfoBean.AnswerBean>());
                }
                // Single choice only when selectType is 1; every other value allows several
                // choices.
                adapter.setSingle(item.getSelectType()==1);
                answerMap.put(item,adapter);
            }
            answerLv.setAdapter(adapter);
        }

        public Map getAnswerMap() {
            return answerMap;
        }

    }
}
