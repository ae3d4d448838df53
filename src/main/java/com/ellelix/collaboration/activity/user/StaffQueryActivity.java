/*
 * Searches staff by name or by conditions and lets the user pick from the paged results. In mail
 * or single mode one person is returned at once; otherwise several are collected into a shared
 * selection list. Every query goes through loadPage, which sends requestJson with a page size of
 * 15. resultHandler then clears staffList on page 1 and appends on later pages, so a refresh
 * replaces the rows and load-more extends them. requestJson is rebuilt by the keyboard action, the
 * text watcher, the search button and onActivityResult, and each rebuild replaces the filters that
 * came from the starting Intent.
 */
package com.ellelix.collaboration.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.ItemSelectListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.BaseActivity;
import com.ellelix.collaboration.adapter.StaffSelectAdapter;
import com.ellelix.collaboration.adapter.TagAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.ForwordStaffInfoBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.JsonUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.TagFlowLayout;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 人员查询界面
 */
public class StaffQueryActivity extends BaseActivity implements
        View.OnClickListener, AdapterView.OnItemClickListener {
    public static final int STAFFQUERYREQUESTCODE = 4626;

    private View titleLeftLayout, titleRightLayout;
    private TextView titleRightText;
    //标题
    private TextView titleText;
    //搜索输入框，清除键，还有确定键
    private EditText searchEdit;
    private View clearLayout, searchLayout, sureLayout;
    //上拉加载，下拉刷新控件
    private TwinklingRefreshLayout refreshLayout;
    private ListView listView;
    //流式布局
    private TagFlowLayout tagLayout;
    // 组织机构ID
    private String structureId;
    //当前查询页
    private PageBean pageInfo;
    //查询结果对象
    private ForwordStaffInfoBean queryResult = new ForwordStaffInfoBean();
    //数据
    private List<StaffBean> staffList = new ArrayList<>();
    private StaffSelectAdapter staffAdapter;
    // 查询框内的关键字
    private String searchKeyword;

    /**
     * Selected staff in tap order. The same list object is given to both adapters and returned
     * under "list" when the sure button is pressed, so replacing it with a new list would unlink
     * them.
     */
    private ArrayList<BaseVO> selectedStaffs = new ArrayList<>();
    private TagAdapter tagAdapter = null;

    /**
     * Trimmed text of the last query the text watcher sent. It starts empty, so the first
     * non-blank character triggers a query, and clearing the box back to blank triggers one again.
     */
    private String lastKeyword = "";
    /**
     * Conditions for every loadPage call, later pages included, so load-more keeps the filters of
     * the query that fetched page 1.
     */
    private JSONObject requestJson;

    // 是否选人还是邮件选人
    public String type;

    /**
     * 结果处理handler
     */
    private BaseMessageHandler resultHandler = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            // Both finish calls run because the failed request may have been either a refresh or a
            // load-more, and the spinner would otherwise keep turning.
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            ViewUtils.showToastResource(R.string.internet_error,
                    StaffQueryActivity.this);
        }

        @Override
        public void onSuccess(Message msg) {
            // 获取数据，刷新成功
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
            if (msg.obj instanceof ForwordStaffInfoBean) {
                queryResult = (ForwordStaffInfoBean) msg.obj;
                // When result is null, pageInfo keeps its previous value and nothing is cleared;
                // the else branch below then shows the empty-data toast.
                if (queryResult.getResult() != null) {
                    // 更新分页
                    pageInfo = queryResult.getResult().getPage();
                    // Only page 1 clears the list. A refresh or a new search asks for page 1 and
                    // replaces the rows, while load-more asks for page 2, 3 and so on and appends,
                    // e.g. 15 rows after page 1 and 30 after page 2.
                    if (pageInfo != null
                            && pageInfo.getCurrentPage() == 1) {
                        staffList.clear();
                    }
                }
                // 更新数据
                if (queryResult.getResult() != null
                        && queryResult.getResult().getDataList() != null) {
                    staffList
                            .addAll(queryResult.getResult().getDataList());
                } else {
                    // Reached when the response has no result or no data list; if page 1 already
                    // cleared the list, the empty view set in initView shows.
                    ViewUtils.showToastResource(R.string.data_empty,
                            StaffQueryActivity.this);
                }
                staffAdapter.notifyDataSetChanged();
            }
        }
    };

    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {

        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            // Only the keyboard search key is handled; any other action falls through to the
            // return below.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                ViewUtils.hideKeyboard(v, StaffQueryActivity.this);
                // Blank input shows a toast instead of searching, unlike the text watcher, which
                // also sends a query for empty text.
                if (!TextUtils.isEmpty(v.getText())) {
                    searchKeyword = searchEdit.getText().toString();
                    JSONObject json = new JSONObject();
                    JsonUtil.putString(json, "name", searchKeyword);
                    // Replacing requestJson drops any company or department filter from the
                    // starting Intent, so this search covers only name and positionState.
                    requestJson = json;
                    JsonUtil.putString(requestJson, "positionState", "1||2||3||5");
                    loadPage(1);
                } else {
                    ViewUtils.showToastText("搜索内容不能为空!",
                            StaffQueryActivity.this);
                }
            }
            // Returning false leaves the event to the default editor handling as well.
            return false;
        }
    };

    /**
     * 初始化控件
     */
    private void initView() {
        // 返回按钮
        titleLeftLayout = findViewById(R.id.title_leftlinear);
        titleLeftLayout.setOnClickListener(this);
        // 右侧空layout,点击搜索
        titleRightLayout = findViewById(R.id.title_rightlinear);
        titleRightLayout.setOnClickListener(this);
        titleRightText = (TextView) findViewById(R.id.title_right);
        // 右侧搜索按钮背景
        titleRightText.setBackgroundResource(R.mipmap.topbtn_search);
        titleText = (TextView) findViewById(R.id.title_Text);
        titleText.setText(R.string.search_people); // 标题
        // 搜索框
        searchEdit = (EditText) findViewById(R.id.staffSearch_et);
        // 监听键盘搜索按钮
        searchEdit.setOnEditorActionListener(editorActionListener);
        // 监听搜索框内容变化
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Comparing trimmed text skips a query when only surrounding spaces change: "ab"
                // followed by "ab " sends nothing. Any other edit, each keystroke included, sends
                // a new page-1 query.
                if (!lastKeyword.equals(s.toString().trim())) {
                    JSONObject json = new JSONObject();
                    // The untrimmed CharSequence is stored under "name", while lastKeyword keeps
                    // the trimmed form.
                    JsonUtil.putValue(json, "name", s);
                    requestJson = json;
                    JsonUtil.putString(requestJson, "positionState", "1||2||3||5");
                    loadPage(1);
                    lastKeyword = s.toString().trim();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 清空搜索内容
        clearLayout = findViewById(R.id.staffSearch_clear);
        clearLayout.setOnClickListener(this);
        //确定
        sureLayout = findViewById(R.id.staff_sure);
        sureLayout.setOnClickListener(this);

        searchLayout = findViewById(R.id.staffSearch_search);
        searchLayout.setOnClickListener(this);
        // listview
        listView = (ListView) findViewById(R.id.listview);
        // 刷新布局
        refreshLayout = (TwinklingRefreshLayout) findViewById(R.id.refreshLayout);
        //流式布局
        tagLayout = (TagFlowLayout) findViewById(R.id.flowLayout);
        // TagAdapter works on the same selectedStaffs list that StaffSelectAdapter gets below, so
        // both views show one selection.
        tagAdapter = new TagAdapter(selectedStaffs, this);
        tagAdapter.setEditable(true);
        tagLayout.setAdapter(tagAdapter);

        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);

        staffAdapter = new StaffSelectAdapter(staffList, this);
        staffAdapter.setSelectedStaffs(selectedStaffs);
        listView.setAdapter(staffAdapter);

        // When the list adapter reports a selection change, the tag layout is refreshed so it
        // matches selectedStaffs.
        staffAdapter.setOnSelectionChangedListener(new ItemSelectListener() {
            @Override
            public void onItemSelect(int position, Object item) {
                tagAdapter.notifyDataChanged();
            }
        });

        // 空状态
        listView.setEmptyView(findViewById(R.id.dataEmpty));
        listView.setOnItemClickListener(this);

        // Mail and single modes return a person on the first tap in onItemClick, so the confirm
        // button is hidden. type must already be set here, which onCreate does before calling
        // initView.
        if ("mail".equals(type) || "single".equals(type)) {
            sureLayout.setVisibility(View.GONE);
        }

        // Initial conditions come from the optional "company" and "dept" extras; an absent extra
        // is simply left out of the JSON.
        requestJson = new JSONObject();

        if (getIntent().getStringExtra("company") != null) {
            JsonUtil.putString(requestJson, "company", getIntent().getStringExtra("company"));
        }

        if (getIntent().getStringExtra("dept") != null) {
            // Commas become "||", the separator also used in positionState, e.g. "d1,d2" becomes
            // "d1||d2".
            JsonUtil.putString(requestJson, "department", getIntent().getStringExtra("dept").replaceAll(",", "||"));
        }
        JsonUtil.putString(requestJson, "positionState", "1||2||3||5");
        // 上下拉刷新
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                loadPage(1);
            }

            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // The next page is requested only when the last response reported one. Otherwise
                // finishLoadmore() is called here, because no response will reach onResponse, where it is
                // otherwise called.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    // The page number comes from the last response, and requestJson still holds
                    // that query's conditions.
                    loadPage(pageInfo.getNextPageNumber());
                } else {
                    ViewUtils.showToastResource(R.string.endpage,
                            StaffQueryActivity.this);
                    refreshLayout.finishLoadmore();
                }
            }
        });
        // 加载数据
        refreshLayout.startRefresh();

    }

    /**
     * 按条件查询组织结构中人员
     *
     * @param pageNum 第几页
     */
    private void loadPage(int pageNum) {
        // Page size is fixed at 15; resultHandler accepts only a ForwordStaffInfoBean in msg.obj.
        ApiRequests.findDataListByCond(this, "StaffQuery", pageNum,
                15, requestJson, queryResult, resultHandler);
    }

    @Override
    public Handler bindHandler() {
        // Hands BaseActivity the same handler that loadPage passes to every request.
        return resultHandler;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code is not checked: any result with code 200 reloads. Conditions come from
        // the static JsonUtils.json, not from data, and replace requestJson whole, including
        // positionState.
        if (resultCode == 200) {
            JSONObject json = JsonUtils.json;
            if (json != null) {
                requestJson = json;
                // 条件查询
                loadPage(1);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                // Opens the condition search screen with the organisation ID; its conditions come
                // back through onActivityResult.
                Intent intent = new Intent(this, SearchActivity.class);
                intent.putExtra("struId", structureId);
                startActivityForResult(intent, 100);
                break;
            case R.id.staffSearch_clear:
                // Setting empty text also fires the text watcher, which sends a page-1 query with
                // an empty name when the last keyword was not blank.
                searchEdit.setText("");
                //隐藏键盘
                ViewUtils.hideKeyboard(searchEdit, this);
                break;
            case R.id.staffSearch_search:
                // A fresh object drops earlier filters; unlike the keyboard action, an empty box
                // is still sent as a name search.
                requestJson = new JSONObject();
                // 搜索框内容
                searchKeyword = searchEdit.getText().toString();
                // 拼接请求参数，按姓名搜索
                try {
                    requestJson.put("name", searchKeyword);
                    requestJson.put("positionState", "1||2||3||5");
                    // 条件查询
                    loadPage(1);
                    // 隐藏键盘
                    ViewUtils.hideKeyboard(searchEdit, this);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.staff_sure:

                // The starting Intent is reused as the result, carrying selectedStaffs as a
                // Serializable under "list" with result code 200.
                Intent it = getIntent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("list", selectedStaffs);
                it.putExtras(bundle);

                setResult(200, it);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staff_query);

        // 组织机构ID
        structureId = getIntent().getStringExtra("struId");
        BaseApplication.addActivity(this);
        // type is read before initView because initView decides from it whether to hide the sure
        // button.
        type = getIntent().getStringExtra("type");
        initView();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        StaffBean user = staffList.get((int) id);

        // Mail and single modes send the tapped person back at once under "staff" with code 200.
        if ("mail".equals(type) || "single".equals(type)) {
            Intent it = getIntent();
            it.putExtra("staff", user);
            setResult(200, it);
            finish();
        } else {
            // Tapping toggles membership. contains and remove rely on StaffBean equality, so a
            // person already selected is removed rather than added twice.
            if (selectedStaffs.contains(user)) {
                selectedStaffs.remove(user);
            } else {
                selectedStaffs.add(user);
            }

            // Both the list adapter and the tag adapter are notified on this path.
            staffAdapter.notifyDataSetChanged();
            tagAdapter.notifyDataChanged();
        }
    }
}
