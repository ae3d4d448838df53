/*
 * Shows a paged, pull-to-refresh list of problem-feedback records together with a right-hand
 * drawer of filters that rebuild the server query. createContentView and initViews prepare the
 * default query, the adapter and the refresh listener; onRefresh and onLoadMore send requests
 * whose replies come back to the shared handler, which fills dataList. Filter pickers store chosen
 * ids in fields that the sure button copies into a fresh queryParams before starting a refresh. A
 * long press puts the adapter into selection mode, with a top popup for select all, cancel and
 * marking checked rows read.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.adapter.ProblemFeedbackAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProblemFeeFilerInfo;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.DateUtils3;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.MoreListDialog;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 问题反馈
 */

public class QuestFragment extends Base2Fragment implements AdapterView.OnItemClickListener,
    DialogClickListener, OnMyItemClickListener, View.OnClickListener {

    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;

    @BindView(R.id.title_Text)
    TextView titleText;

    @BindView(R.id.title_rightlinear)
    LinearLayout titleRightlinear;

    @BindView(R.id.title_right)
    TextView titleRight;

    @BindView(R.id.questList)
    ListView questList;

    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;

    @BindView(R.id.addQuest)
    ImageView addQuest;

    @BindView(R.id.title_et)
    EditText titleEt;

    @BindView(R.id.companyTv)
    TextView companyTv;

    @BindView(R.id.projectTv)
    TextView projectTv;

    @BindView(R.id.deptTv)
    EditText deptTv;

    @BindView(R.id.publisherEt)
    EditText publisherEt;

    @BindView(R.id.responsePeopleEt)
    EditText responsePeopleEt;

    @BindView(R.id.checkPeopleEt)
    EditText checkPeopleEt;

    @BindView(R.id.cycleTv)
    TextView cycleTv;

    @BindView(R.id.queStateTv)
    TextView queStateTv;

    @BindView(R.id.date_start)
    TextView dateStart;

    @BindView(R.id.date_end)
    TextView dateEnd;

    @BindView(R.id.reset)
    TextView reset;

    @BindView(R.id.sure)
    TextView sure;

    @BindView(R.id.mDrawerLayout)
    DrawerLayout mDrawerLayout;

    @BindView(R.id.readedLinear)
    AutoLinearLayout readedLinear;

    @BindView(R.id.popOprLinear)
    AutoLinearLayout popOprLinear;

    @BindView(R.id.topline)
    View topline;

    private Intent intent;
    private SearchListDialog listPopup;
    private MoreListDialog statePopup;

    private PopupWindow popupWindow;
    private MainActivity mainActivity;

    private ProblemFeedbackAdapter adapter;
    private Context context;
    /**
     * The adapter holds this same list instance, so the handler and the sure button clear and
     * append to it in place, then notify, rather than assigning a new list.
     */
    private List<ProblemListInfoBean.DataListBean> dataList = new ArrayList<>();
    /**
     * Items shown in whichever list popup is open; onMyItemClick indexes it by the clicked
     * position, so its order must match companies, projects or the fixed cycle choices it was
     * built from.
     */
    private List<String> labels = new ArrayList<>();

    /**
     * Row last clicked or long-pressed, taken from dataList.
     */
    private ProblemListInfoBean.DataListBean selectedItem = null;

    /**
     * Passed to the scheme request as the response holder; the handler replaces it with the parsed
     * reply and reads companies and task statuses from it.
     */
    private ProblemFeeFilerInfo filterInfo = new ProblemFeeFilerInfo();
    private ArrayList<ProblemFeeFilerInfo.CompanyBean> companies;
    private JSONArray queryArray;
    private JSONObject queryParams = new JSONObject();
    /**
     * Paging data from the latest list reply; it stays null until a reply carries a result, and
     * while it is null onLoadMore reports no more data.
     */
    private PageBean page;
    /**
     * Passed to each list request as the response holder and replaced by the parsed reply in the
     * handler.
     */
    private ProblemListInfoBean listInfo = new ProblemListInfoBean();

    //公司id，项目id，任务状态
    private String companyOid, projectOid, taskStatusValue;
    /**
     * projects is filled from the chosen company in onMyItemClick and is null until a company is
     * picked; taskStatuses comes from the scheme reply.
     */
    private List<KeyValueBean> projects, taskStatuses;

    private List<String> selectedStates;
    private StringBuilder statusBuilder;

    /**
     * Receives the replies for this fragment's scheme, list and mark-read requests; the runtime
     * type of msg.obj decides which branch runs.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof ProblemFeeFilerInfo) {
                filterInfo = (ProblemFeeFilerInfo) msg.obj;
                companies = filterInfo.getResult().getQsInitData().getCompany();
                taskStatuses = filterInfo.getResult().getQsInitData().getTaskStatus();
            }

            if (msg.obj instanceof ProblemListInfoBean) {
                // Both spinners are stopped on every list reply, whichever gesture started the
                // request.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                listInfo = (ProblemListInfoBean) msg.obj;

                if (listInfo.getResult() != null) {
                    page = listInfo.getResult().getPage();
                    // A page 1 reply means a refresh, so old rows are removed before the new ones
                    // are added; later pages only append. For example, after pages 1 and 2 of ten
                    // rows each, a refresh that returns page 1 leaves ten rows, not thirty.
                    if (page != null && page.getCurrentPage() == 1) {
                        dataList.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (listInfo.getResult().getDataList() != null
                        && listInfo.getResult().getDataList().size() > 0) {
                        dataList.addAll(listInfo.getResult().getDataList());
                        adapter.notifyDataSetChanged();
                    } else {
                        // An empty page also shows this toast, including a load-more that returned
                        // no rows.
                        ViewUtils.showToastResource(R.string.data_empty, context);
                    }
                }
            } else if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                ViewUtils.showToastText(deleteResult.getResult().getMsg(), context);

                // After a successful mark-read, the same startRefresh() call used by sure and onResume runs
                // so the rows reload.
                if (deleteResult.getResult().isSuccess()) {
                    refreshLayout.startRefresh();
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            // Stops both spinners on failure so the list does not stay stuck in a loading state.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            ViewUtils.showToastResource(R.string.internet_error, context);
        }
    };

    /**
     * Requests the filter scheme for the fixed query code; the ProblemFeeFilerInfo reply reaches
     * handler and supplies the data that the add button and the company and state pickers wait
     * for.
     */
    private void loadQueryScheme() {
        try {
            queryArray = new JSONArray();
            queryArray.put("ProblemFeedBackQuery_app");
            queryArray.put("0082100510031001");

            ApiRequests.invokeService(getContext(), "findQuerySchemeDataByCode", queryArray,
                filterInfo, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Records which picker opened a popup; onClick sets it, and onMyClick and onMyItemClick
     * compare it to choose the field a pick fills. While it is empty a pick only dismisses the
     * popup.
     */
    private String currentFilter = "";

    @Override
    public void onLoadData() {

    }

    @Override
    protected void initViews(View content) {
        // searchLinear is not in the binder's click list, so its listener is set here, and the
        // searchLinear case of onClick only hides the keyboard.
        View searchLinear = content.findViewById(R.id.searchLinear);
        searchLinear.setOnClickListener(this);

        // Both dialogs are built with context, which createContentView has set from the activity.
        listPopup = new SearchListDialog(context);
        listPopup.setItemClickListener(this);

        statePopup = new MoreListDialog(context);
        statePopup.setSureListener(this);

        titleLeftlinear.setVisibility(View.GONE);
        titleRight.setBackgroundResource(R.mipmap.topbtn_search);
        titleText.setText("问题反馈");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Always requests page 1 with the current queryParams, which the handler treats as
                // a reset of dataList.
                ApiRequests.findDataListByCondTenPerPage(getContext(), "ProblemFeedBackQuery_app", 1,
                    queryParams, listInfo, handler);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page number is current plus one; for example, currentPage 2 with
                // hasNext true asks for page 3.
                if (page != null && page.isHasNext()) {
                    ApiRequests.findDataListByCondTenPerPage(getContext(), "ProblemFeedBackQuery_app",
                        page.getCurrentPage() + 1, queryParams, listInfo, handler);
                } else {
                    ViewUtils.showToastText("暂无更多数据!", context);
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }
        });

        //设置列表点击事件
        questList.setOnItemClickListener(this);
        questList.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // The row id is used as the index into dataList, which holds only while the
                // adapter's ids equal row positions.
                selectedItem = dataList.get((int) id);
                // A long press during selection only dismisses the popup, whose dismiss listener
                // ends selection mode. Otherwise selection starts with the pressed row checked,
                // but only when the host is MainActivity.
                if (adapter.isSelectionMode()) {
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                } else {
                    if (getActivity() instanceof MainActivity) {
                        mainActivity = ((MainActivity) getActivity());
                        topWindow();
                        adapter.setSelectionMode(true);
                        popOprLinear.setVisibility(View.VISIBLE);
                        adapter.addChecked(selectedItem);
                        adapter.notifyDataSetChanged();
                    }
                }
                return true;
            }
        });

        // The adapter shares dataList, so the handler's in-place changes show after each
        // notifyDataSetChanged.
        adapter = new ProblemFeedbackAdapter(context, dataList);
        questList.setAdapter(adapter);

        loadQueryScheme();
        // loadQueryScheme only starts a request, and this resets queryParams to the default
        // filter: type 3 with statuses 1 or 2, sent by onRefresh until sure rebuilds it.
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "rectificationType", "3");
        JsonUtil.putString(queryParams, "taskStatus", "1||2");
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Makes the first onResume start a refresh; onResume clears the flag before refreshing.
        ViewUtils.needRefresh = true;
        context = getActivity();
        //获取后台地址和服务
        String baseUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/ws/wadl/message/invoke";
        queryParams = new JSONObject();
        JsonUtil.putString(queryParams, "rectificationType", "3");
        JsonUtil.putString(queryParams, "taskStatus", "1||2");
        return inflater.inflate(R.layout.fragment_quest, null);
    }

    @Override
    @OnClick({R.id.addQuest, R.id.companyTv, R.id.projectTv, R.id.cycleTv, R.id.queStateTv, R.id.date_start,
        R.id.date_end, R.id.reset, R.id.sure, R.id.readedLinear, R.id.title_rightlinear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_rightlinear:
                // The filter drawer slides in from the end edge.
                mDrawerLayout.openDrawer(Gravity.END);
                break;

            case R.id.addQuest: {
                // Adding needs the company list from the scheme reply; until that arrives, the tap
                // does nothing.
                if (companies != null) {
                    intent = new Intent(context, AddNewQuestActivity.class);
                    intent.putExtra("companys", companies);
                    intent.putExtra("rectificationType", "3");
                    startActivity(intent);
                }
                break;
            }

            case R.id.searchLinear:
                ViewUtils.hideKeyboard(v, context);
                break;

            case R.id.date_start:
                // DatePickerUtil writes the picked date into the tapped TextView, and sure later
                // reads that text as a release date bound.
                DatePickerUtil.showDateToTextView(context, getFragmentManager(), (TextView) v);
                break;

            case R.id.date_end:
                DatePickerUtil.showDateToTextView(context, getFragmentManager(), (TextView) v);
                break;

            case R.id.companyTv:
                currentFilter = "公司";
                labels.clear();
                // No popup opens while the scheme is missing or has no companies.
                if (companies != null && companies.size() > 0) {
                    for (ProblemFeeFilerInfo.CompanyBean bean : companies) {
                        labels.add(bean.getName());
                    }
                    listPopup.show();
                    listPopup.showStringItems(labels);
                }
                break;

            case R.id.projectTv:
                currentFilter = "项目";
                labels.clear();
                // projects is only set after a company pick, hence the toast asking for a company
                // first.
                if (projects != null && projects.size() > 0) {
                    for (KeyValueBean bean : projects) {
                        labels.add(bean.getValue());
                    }
                    listPopup.show();
                    listPopup.showStringItems(labels);
                } else {
                    ViewUtils.showToastText("先选择公司或者公司项目为空!", context);
                }
                break;

            // The three choices are fixed; sure converts the chosen text into completion date
            // bounds through DateUtils3.
            case R.id.cycleTv:
                currentFilter = "周期";
                labels.clear();
                labels.add("本周");
                labels.add("本月");
                labels.add("全部");
                listPopup.show();
                listPopup.showStringItems(labels);
                break;

            case R.id.queStateTv:
                currentFilter = "状态";
                labels.clear();
                // The state popup allows several choices; onMyClick reads them when it is
                // confirmed.
                if (taskStatuses != null && taskStatuses.size() > 0) {
                    for (KeyValueBean bean : taskStatuses) {
                        labels.add(bean.getValue());
                    }
                    statePopup.show();
                    statePopup.setStringItems(labels);
                }
                break;

            // Clears the inputs and the picked ids but leaves queryParams and the list alone, so
            // the cleared values take effect only on the next sure. projects keeps the last
            // company's entries.
            case R.id.reset:
                companyOid = "";
                projectOid = "";
                taskStatusValue = "";
                titleEt.setText("");
                companyTv.setText("");
                projectTv.setText("");
                deptTv.setText("");
                publisherEt.setText("");
                responsePeopleEt.setText("");
                checkPeopleEt.setText("");
                cycleTv.setText("");
                queStateTv.setText("");
                dateStart.setText("");
                dateEnd.setText("");
                break;

            // queryParams is rebuilt from scratch so no earlier filter remains; startRefresh then
            // triggers onRefresh, which sends page 1.
            case R.id.sure:
                mDrawerLayout.closeDrawer(Gravity.END);
                dataList.clear();
                adapter.notifyDataSetChanged();
                queryParams = new JSONObject();
                JsonUtil.putString(queryParams, "rectificationType", "3");
                JsonUtil.putString(queryParams, "taskName", titleEt.getText().toString());
                JsonUtil.putString(queryParams, "completionDate_GTE", DateUtils3.getPeriodStart(cycleTv.getText().toString()));
                JsonUtil.putString(queryParams, "completionDate_LTE", DateUtils3.getPeriodEnd(cycleTv.getText().toString()));
                JsonUtil.putString(queryParams, "releaseDate_GTE", dateStart.getText().toString());
                JsonUtil.putString(queryParams, "releaseDate_LTE", dateEnd.getText().toString());
                JsonUtil.putString(queryParams, "company", companyOid);
                JsonUtil.putString(queryParams, "staff", publisherEt.getText().toString());
                JsonUtil.putString(queryParams, "rp", responsePeopleEt.getText().toString());
                JsonUtil.putString(queryParams, "cp", checkPeopleEt.getText().toString());
                JsonUtil.putString(queryParams, "project", projectOid);
                JsonUtil.putString(queryParams, "department$$name", deptTv.getText().toString());
                // When no state was picked, the query falls back to statuses 1 or 2, the same
                // default initViews uses, and that fallback is also kept in taskStatusValue.
                if (TextUtils.isEmpty(taskStatusValue)) {
                    taskStatusValue = "1||2";
                }
                JsonUtil.putString(queryParams, "taskStatus", taskStatusValue);
                refreshLayout.startRefresh();
                break;

            case R.id.readedLinear:
                // Sends the oids of all checked rows in one request, whose DelImageResultBean
                // reply goes to handler. The popup is dismissed even when nothing is checked,
                // which also ends selection mode.
                List<ProblemListInfoBean.DataListBean> list = adapter.getCheckedList();
                deleteResult = new DelImageResultBean();
                if (list != null && list.size() > 0) {
                    JSONArray array = new JSONArray();
                    for (ProblemListInfoBean.DataListBean bean : list) {
                        array.put(bean.getOid());
                    }
                    JSONObject object = new JSONObject();
                    JsonUtil.putArray(object, "oids", array);
                    ApiRequests.setAllReaded("ProblemFeedback", object, deleteResult, context, handler);
                }

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }

                break;

            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // In selection mode a tap only toggles the row's check. Otherwise a row whose status is
        // neither of the two quoted values opens the reply screen and is marked read locally, and
        // the rest go through modifyValueObject, whose reply is handled by the adapter's own
        // handler.
        selectedItem = dataList.get((int) id);
        if (adapter.isSelectionMode()) {
            adapter.toggleChecked(selectedItem);
        } else {
            if (selectedItem != null) {
                if (!"保存".equals(selectedItem.getStatus()) && !"1".equals(selectedItem.getStatus())) {
                    intent = new Intent(context, ReplyQuestActivity.class);
                    intent.putExtra("item", dataList.get((int) id));
                    dataList.get((int) id).getAddInfo().setReaded(true);
                    startActivity(intent);
                } else {
                    ApiRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), new ModifyProInfoBean(),
                        context, adapter.getHandler());
                }
            }
        }
    }

    @Override
    public void onMyClick(View view) {
        // Each selected value is an index into taskStatuses, and their keys are joined with ||.
        // For example, selections 0 and 2 whose keys are 1 and 3 give 1||3; the separator is added
        // only once the builder already holds text, so there is no leading one.
        if ("状态".equals(currentFilter)) {
            selectedStates = statePopup.getSelectedValues();
            statusBuilder = new StringBuilder();
            for (String s : selectedStates) {
                if (!TextUtils.isEmpty(statusBuilder)) {
                    statusBuilder.append("||");
                }
                statusBuilder.append(taskStatuses.get(Integer.valueOf(s)).getKey());
            }
            taskStatusValue = statusBuilder.toString();
            queStateTv.setText(statePopup.getSelectedText());
        }
        // Dismissed on every confirm, whichever picker was open.
        statePopup.dismiss();
    }

    @Override
    public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes both labels and the list they were built from. A company pick also
        // replaces projects with that company's projects, while an earlier projectOid stays until
        // a new project is picked or reset runs.
        if ("公司".equals(currentFilter)) {
            companyTv.setText(labels.get(position));
            companyOid = companies.get(position).getOid();
            projects = companies.get(position).getProject();
        } else if ("项目".equals(currentFilter)) {
            projectTv.setText(labels.get(position));
            projectOid = projects.get(position).getKey();
        } else if ("周期".equals(currentFilter)) {
            cycleTv.setText(labels.get(position));
        }
        listPopup.dismiss();
    }

    private DelImageResultBean deleteResult = null;

    @Override
    public void onResume() {
        // Refreshes only while the flag is set, clearing it first so a later resume does not
        // reload again.
        if(ViewUtils.needRefresh){
            ViewUtils.needRefresh=false;
            refreshLayout.startRefresh();
        }
        // Redraws on every resume so local changes, such as rows marked read in onItemClick,
        // become visible.
        adapter.notifyDataSetChanged();
        super.onResume();
    }

    /**
     * When true, the next tap on the toggle selects all rows; each tap flips it, and building a
     * new popup sets it back to true.
     */
    private boolean allSelected = true;
    private boolean backHandled = true;
    /**
     * Returns false after closing an open selection popup and true in every other case;
     * MainActivity decides what each value means.
     */
    private MainActivity.BackPressListener backListener = new MainActivity.BackPressListener() {
        @Override
        public boolean interceptBack() {
            backHandled = true;
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
                backHandled = false;
            }
            return backHandled;
        }
    };

    /**
     * Hides MainActivity's bottom bar and installs backListener, then either closes a popup that
     * is already showing or builds a new one. Every way of dismissing it, whether cancel, back,
     * readedLinear or a second long press, runs the dismiss listener, which restores the bar and
     * leaves selection mode.
     */
    public void topWindow() {
        if (mainActivity != null) {
            mainActivity.setBottomLinear(View.GONE);
            mainActivity.setPressBackListener(backListener);
        }
        // A second call while the popup is showing only closes it and returns without building a
        // new one.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
            return;
        }
        popOprLinear.setVisibility(View.VISIBLE);
        allSelected = true;
        View view = LayoutInflater.from(context).inflate(R.layout.toplinear, null);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (mainActivity != null) {
                    mainActivity.setBottomLinear(View.VISIBLE);
                }
                popOprLinear.setVisibility(View.GONE);
                adapter.setSelectionMode(false);
                adapter.getCheckedList().clear();
                adapter.notifyDataSetChanged();
            }
        });
        View cancelView = view.findViewById(R.id.cancel);
        final TextView checkSureView = (TextView) view.findViewById(R.id.checkSure);
        checkSureView.setText("全选");
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        checkSureView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (allSelected) {
                    allSelected = false;
                    checkSureView.setText("全不选");
                    adapter.selectAll();
                    adapter.notifyDataSetChanged();
                } else {
                    allSelected = true;
                    checkSureView.setText("全选");
                    adapter.getCheckedList().clear();
                    adapter.notifyDataSetChanged();
                }
            }
        });
        popupWindow.setAnimationStyle(R.style.anim_popup5);
        // Below Android N the popup drops down under topline; from N on it is placed at x 0 and
        // topline's window y position.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            popupWindow.showAsDropDown(topline, 0, 0);
        } else {
            int[] location = new int[2];
            topline.getLocationInWindow(location);
            popupWindow.showAtLocation(topline, Gravity.NO_GRAVITY, 0, location[1]);
        }
    }
}
