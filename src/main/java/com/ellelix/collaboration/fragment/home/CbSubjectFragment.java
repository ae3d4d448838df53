/*
 * Shows the cost lines of one contract project as a table: five header cells above a list that
 * CostLineAdapter draws from costLineBeans. onCreateView builds the service url, binds the views
 * and reads the project from the "projectoid" argument. initViews then fills the headers, attaches
 * the adapter and calls loadCostData, which posts a findValueObjectPageInfo request for
 * "CostData". The reply goes to cbSubjectHanlder, which refills the list and stores valueObject.
 * When the host is ProjectHtDetailActivity, the handler also sets its projectOid and shows or
 * hides its attachment button. openAttachment later downloads the first attachment from the stored
 * valueObject.
 */
package com.ellelix.collaboration.fragment.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.home.ProjectHtDetailActivity;
import com.ellelix.collaboration.adapter.CostLineAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CostInfoBean;
import com.ellelix.collaboration.bean.ProjectCostInfoBean;
import com.ellelix.collaboration.fragment.BaseFragment;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.swipe.RefreshSwipeMenuListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

public class CbSubjectFragment extends BaseFragment {

    @BindView(R.id.cb_subject)
    TextView cbSubject;
    @BindView(R.id.cb_goal)
    TextView cbGoal;
    @BindView(R.id.cb_dynamic)
    TextView cbDynamic;
    @BindView(R.id.cb_change)
    TextView cbChange;
    @BindView(R.id.cb_changeRate)
    TextView cbChangeRate;
    @BindView(R.id.cbSubjectList)
    RefreshSwipeMenuListView cbSubjectList;
    /**
     * Holds the bindings made in onCreateView, and onDestroy calls unbind on it.
     */
    private Unbinder unbinder;
    private RequestParams params;
    private JSONObject jsonObject;
    private JSONArray paramList;
    private CostInfoBean.DataListBean projectBean;
    private String url;
    private CostLineAdapter costLineAdapter;
    /**
     * 所有的合同成本信息
     */
    private List<ProjectCostInfoBean.CostDataLineBean> costLineBeans = new ArrayList<>();
    private ProjectCostInfoBean.ValueObjectBean valueObject;
    /**
     * Passed to POST as the object to fill, then replaced by the delivered reply in the handler.
     */
    private ProjectCostInfoBean bean = new ProjectCostInfoBean();
    private List<ProjectCostInfoBean.CostDataLineBean> costDataLine;
    /**
     * 加载动画
     */
    private View loadProgress;
    private Context context;
    private Handler cbSubjectHanlder = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {

            // The list loading state and the progress view are ended before the result is checked,
            // so both end even on failure or empty data.
            cbSubjectList.finishLoading();
            loadProgress.setVisibility(View.GONE);
            if (msg.arg1 == ResponseCallback.SUCCESS) {

                if (msg.obj instanceof ProjectCostInfoBean) {
                    //无论数据正常加载还是为空都会调用这里
                    bean = (ProjectCostInfoBean) msg.obj;
                    // Clearing and notifying first removes the old rows even when the new reply
                    // carries no lines.
                    costLineBeans.clear();
                    costLineAdapter.notifyDataSetChanged();
                    // The assignment inside the condition stores valueObject for openAttachment.
                    // When the result is null, valueObject keeps its previous value and the
                    // data-empty toast is shown.
                    if (bean.getResult() != null && (valueObject = bean.getResult().getValueObject()) != null) {
                        if (valueObject.getProject() != null) {
                            if (context instanceof ProjectHtDetailActivity) {
                                ((ProjectHtDetailActivity) context).projectOid = valueObject.getProject().getOid();
                            }
                            // The host's attachment button is shown only when at least one
                            // attachment exists, and the host is touched only when it is a
                            // ProjectHtDetailActivity.
                            if (valueObject.getAttachments() != null && valueObject.getAttachments().size() > 0)//有合同组附件 同时让附件按钮显示
                            {
                                if (context instanceof ProjectHtDetailActivity)
                                    ((ProjectHtDetailActivity) context).attachmentLinear.setVisibility(View.VISIBLE);
                            } else {
                                if (context instanceof ProjectHtDetailActivity)
                                    ((ProjectHtDetailActivity) context).attachmentLinear.setVisibility(View.GONE);
                            }
                        }

                        // Only a non-empty line list is added, so an empty one leaves the table
                        // blank after the clear above.
                        costDataLine = valueObject.getCostDataLine();
                        if (costDataLine != null && costDataLine.size() > 0) {
                            costLineBeans.addAll(costDataLine);
                            costLineAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ViewUtils.showToastResource(R.string.data_empty, context);
                    }
                }

            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                // A reply flagged as failure only shows the network-error toast and leaves the
                // list as it was.
                ViewUtils.showToastResource(R.string.internet_error, context);
            }
        }
    };

    /**
     * Builds a body such as {"sessionID": user id, "serviceCode": "findValueObjectPageInfo",
     * "serviceParamList": ["CostData", project oid, true]}. With a null projectBean the oid is
     * left out, so the list has two entries. JSON errors are caught and printed before the
     * progress view is shown.
     */
    private void loadCostData() {

        try {
            params = new RequestParams(url);
            jsonObject = new JSONObject();
            jsonObject.put("sessionID", PrefsUtils.getUserId(context));
            jsonObject.put("serviceCode", "findValueObjectPageInfo");
            paramList = new JSONArray();
            paramList.put("CostData");
            if (projectBean != null) {
                paramList.put(projectBean.getOid());
            }
            paramList.put(true);
            jsonObject.put("serviceParamList", paramList);
            // Sent as a UTF-8 string body that is marked as JSON content.
            params.setRequestBody(new StringBody(jsonObject.toString(), "utf-8"));
            params.setAsJsonContent(true);
            loadProgress.setVisibility(View.VISIBLE);
            LogUtils.warn(getClass() + "", jsonObject.toString());
            // The call is asynchronous; the reply is delivered to cbSubjectHanlder, not returned
            // here.
            BaseApplication.POST(params, bean, null, cbSubjectHanlder);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        cbSubject.setText("科目");
        cbGoal.setText("目标(万元)");
        cbChange.setText("差异(万元)");
        cbChangeRate.setText("差异率");
        cbDynamic.setText("动态(万元)");
        cbSubjectList.setListViewMode(RefreshSwipeMenuListView.MODE_NONE);
        costLineAdapter = new CostLineAdapter(context, costLineBeans);
        cbSubjectList.setAdapter(costLineAdapter);

        // Runs after the adapter is attached, so the handler's notifyDataSetChanged calls have an
        // adapter to update.
        loadCostData();

    }

    @Override
    public Handler getHandler() {
        return cbSubjectHanlder;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_cb_subject, container, false);
        context = this.getActivity();
        // Endpoint is ApiConfig.protocol, then the stored per-user base path, then
        // "/ws/wadl/message/invoke".
        url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        unbinder = ButterKnife.bind(this, view);
        // The "projectoid" argument must hold a non-null CostInfoBean.DataListBean, because the
        // log line below reads its oid.
        projectBean = (CostInfoBean.DataListBean) getArguments().getSerializable("projectoid");
        LogUtils.warn("fragment接受的对象", projectBean.getOid());
        // Found by hand because it is not a bound field. loadCostData, which runs next through
        // initViews, shows this view, so it must be assigned before initViews.
        loadProgress = view.findViewById(R.id.projectSubProgress);
        initViews();
        return view;
    }

    @Override
    public void onDestroy() {
        // Nulls the six bound fields when the fragment is destroyed.
        unbinder.unbind();
        super.onDestroy();
    }

    /**
     * Uses valueObject from the last reply. Before any reply, or when there are no attachments, it
     * shows a toast instead.
     */
    public void openAttachment() {
        if (valueObject != null && valueObject.getAttachments() != null && valueObject.getAttachments().size() > 0) {
            FileCacheHelper.downloadAttachment(valueObject.getAttachments().get(0), context);
        } else {
            ViewUtils.showToastText("没有相应的附件文件!", context);
        }
    }
}
