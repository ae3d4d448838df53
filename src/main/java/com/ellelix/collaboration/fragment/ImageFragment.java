/*
 * Lists image progress reports in a pull-to-refresh list, filtered by project and by a name
 * keyword. Start-up asks the server for query-scheme data. The reply is flattened into a project
 * list with a leading "all projects" entry and then triggers the first filtered load. loadPage
 * only rebuilds the shared queryParams and starts the refresh widget. The widget's refresh and
 * load-more callbacks send the page requests, and one handler receives every reply and acts on its
 * type. A long press lets the report's author edit or delete it. selectedPosition carries the
 * chosen row from the press to the dialog and then to the server reply.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.OnMyItemClickListener;
import app.base.ui.listener.PopupItemClickListener;
import app.core.net.common.ResponseCallback;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.image.ImageReportActivity;
import com.ellelix.collaboration.activity.image.ImageReportDetailActivity;
import com.ellelix.collaboration.adapter.ImageListAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ImageListBean;
import com.ellelix.collaboration.bean.ImageModifyBean;
import com.ellelix.collaboration.bean.InitInfoBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.ProjectProductBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImageFragment extends BaseFragment implements View.OnClickListener, OnMyItemClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener, PopupItemClickListener {

    private View rootView;

    private Context context;
    private Intent intent;
    private View titleLeftLayout;
    private View rightLayout;
    /**
     * 设置项目
     */
    private View titleLayout;
    private View leftView;
    private ImageView rightImage;
    /**标题*/
    private TextView titleText;
    private ListView listView;
    private ImageListAdapter adapter;
    /**
     * The list the adapter displays. It is changed in place, and the handler must call
     * notifyDataSetChanged after each change.
     */
    private List<ImageListBean.ResultBean.DataListBean> items = new ArrayList<>();
    private List<ImageListBean.ResultBean.DataListBean> dataList;
    private PageBean pageBean;
    /**
     * 下拉刷新和上拉加载
     **/
    private TwinklingRefreshLayout refreshLayout;
    /**
     * Used as the reply target of loadFilter and replaced by the reply object when it arrives.
     */
    private InitInfoBean initInfo = new InitInfoBean();
    /**
     * Holds the latest page reply; onLoadMore reads its page info to decide whether a next page
     * exists and what its number is.
     */
    private ImageListBean imageListBean = new ImageListBean();
    private ImageListBean.ResultBean.DataListBean reportItem;
    /**
     * 项目列表
     */
    private List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> projects = new ArrayList<>();
    /**
     * 公司列表
     */
    private List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean> companyList;
    private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean tempProject;
    /**
     * The project filter in use; null means no project filter, which is what choosing the "all
     * projects" entry produces.
     */
    private InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean selectedProject;
    /**
     * A project passed in the fragment arguments under "project". When present it overrides the
     * selection each time filter data arrives.
     */
    private ProjectProductBean.ResultBean initialProject;
    /**
     * Built by loadPage and reused unchanged by both refresh and load-more, so page 3 is fetched
     * with the same project and name filter as page 1.
     */
    private JSONObject queryParams = new JSONObject();
    /**
     * Row chosen by the last long press. The delete and modify replies act on this row, so it must
     * still point at the same item when they arrive.
     */
    private int selectedPosition;
    private ConfirmDialog dialog;
    private ErrorInfoBean errorInfo;
    private EditText searchEdit;
    private View searchClear;
    private MainActivity mainActivity;
    private Bundle arguments;
    private HashMap<String, MenuBean> menuMap;

    /**
     * Single receiver for every server reply. It branches on the reply object's type instead of on
     * the request, so each branch must tolerate arriving at any time.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof ImageListBean) {
                    // One handler serves both gestures, so both indicators are stopped whichever
                    // started the request.
                    refreshLayout.finishLoadmore();
                    refreshLayout.finishRefreshing();
                    imageListBean = (ImageListBean) msg.obj;
                    pageBean = imageListBean.getResult() != null ? imageListBean.getResult().getPage() : null;
                    // Page 1 replaces the list and later pages append. With ten per page, page 1
                    // leaves 10 rows and page 2 brings the list to 20. A reply without a result
                    // keeps the rows.
                    if (pageBean != null && pageBean.getCurrentPage() == 1) {
                        items.clear();
                    }
                    if (imageListBean.getResult() != null) {
                        dataList = imageListBean.getResult().getDataList();
                        if (dataList != null && dataList.size() > 0) {
                            items.addAll(dataList);
                        } else {
                            ViewUtils.showToastResource(R.string.data_empty, context);
                        }
                    } else {
                        ViewUtils.showToastResource(R.string.data_empty, context);
                    }
                    adapter.notifyDataSetChanged();
                }
                // Filter data: every company's projects are merged into one list, each stamped
                // with its company oid. For two companies with 2 and 3 projects this gives 5
                // entries, and 6 once the "all projects" entry is added.
                if (msg.obj instanceof InitInfoBean) {
                    initInfo = (InitInfoBean) msg.obj;
                    if (initInfo.getResult() != null) {
                        if (initInfo.getResult().getQsInitData() != null) {
                            companyList = initInfo.getResult().getQsInitData().getCompany();
                            if (companyList != null) {
                                // Cleared first so a repeated filter reply replaces the menu
                                // rather than doubling it.
                                projects.clear();
                                for (InitInfoBean.ResultBean.QsInitDataBean.CompanyBean company : companyList) {
                                    List<InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean> project = company.getProject();
                                    if (project != null && project.size() > 0) {
                                        for (int i = 0; i < project.size(); i++) {
                                            tempProject = project.get(i);
                                            tempProject.setComOid(company.getOid());
                                            projects.add(tempProject);
                                        }
                                    }
                                }
                                if (projects.size() > 0) {
                                    // Entry 0 has a null key and an empty company oid.
                                    // onMyItemClick turns a null key into no project filter.
                                    InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean allProject = new InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean();
                                    allProject.setKey(null);
                                    allProject.setValue("全部项目");
                                    allProject.setComOid("");
                                    projects.add(0, allProject);
                                    // Built from the argument bean each time, so the argument's
                                    // project wins over any earlier menu choice.
                                    if (initialProject != null) {
                                        selectedProject = new InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean();
                                        selectedProject.setKey(initialProject.getProjectOid());
                                        selectedProject.setValue(initialProject.getProjectName());
                                        selectedProject.setComOid(initialProject.getComOid());
                                    }
                                    if (selectedProject != null)
                                        PrefsUtils.putStringPref(context, "project", selectedProject.getKey());
                                    // Uses the current keyword as well, so a search typed before
                                    // the filter reply keeps its name filter.
                                    loadPage(1, selectedProject, searchKeyword);
                                } else {
                                    ViewUtils.showToastText("没有项目选择", context);
                                }
                            }
                        }
                    }
                }
                if (msg.obj instanceof ImageModifyBean) {
                    intent = new Intent(context, ImageReportActivity.class);
                    // The modify permission reply opens the editor for the long-pressed row.
                    // Request code 100 brings its result back through onActivityResult.
                    reportItem = items.get(selectedPosition);
                    LogUtils.warn("reportItem", "" + reportItem);
                    intent.putExtra("reportItem", reportItem);
                    startActivityForResult(intent, 100);
                }
                if (msg.obj instanceof DelImageResultBean) {
                    // On confirmed success the row at selectedPosition is removed locally, without
                    // reloading the page.
                    delResult = (DelImageResultBean) msg.obj;
                    if (delResult.getResult() != null && delResult.getResult().isSuccess()) {
                        items.remove(selectedPosition);
                        adapter.notifyDataSetChanged();
                        ViewUtils.showToastText("删除成功!", context);
                    }
                }
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    // Only errors tagged "del" get a message; other error replies are ignored
                    // here.
                    if ("del".equals(errorInfo.tag)) {
                        ViewUtils.showToastText("删除失败或者你没有权限删除!", context);
                    }
                }
            } else if (msg.arg1 == ResponseCallback.FAILURE) {
                // Any transport failure shows the generic network error, whatever the request was.
                ViewUtils.showToastResource(R.string.internet_error, context);
            }
        }
    };
    /**
     * Last searched name. It is reset to null when a project is picked from the menu.
     */
    private String searchKeyword = null;
    private ImageModifyBean modifyBean = new ImageModifyBean();
    private DelImageResultBean delResult = new DelImageResultBean();

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Reloads page 1 for the current project with no keyword whenever the returned data has
        // "refresh" set, whatever the request code. A null result intent does nothing.
        if (data != null) {
            if (data.getBooleanExtra("refresh", false) && refreshLayout != null) {
                loadPage(1, selectedProject, null);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.titlelinear:
                if (projects.size() > 0) {
                    ViewUtils.showCompanyMenuAnchor(context, rootView.findViewById(R.id.titleLine), this, projects);
                }
                break;
            case R.id.fragment_image_searchClear:
                searchEdit.setText("");
                break;
            case R.id.right:
                if (selectedProject != null) {
                    intent = new Intent(context, ImageReportActivity.class);
                    intent.putExtra("project", selectedProject);
                    startActivityForResult(intent, 100);
                } else {
                    ViewUtils.showToastText("请先选择项目!", context);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Menu permissions come from the cached map and fall back to the application's map.
        // initViews reads this map, so it must be set first.
        menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        if (menuMap == null) {
            menuMap = BaseApplication.twoMenus;
        }
        context = this.getActivity();
        // Clears the stored project so nothing from an earlier visit survives before the filter
        // reply stores the new one.
        PrefsUtils.putStringPref(context, "project", null);
        if (context instanceof MainActivity) {
            mainActivity = (MainActivity) context;
        }
        arguments = getArguments();
        if (arguments != null) {
            initialProject = (ProjectProductBean.ResultBean) arguments.getSerializable("project");
        }
        rootView = inflater.inflate(R.layout.fragment_image, container, false);
        initViews();
        // Runs after initViews because the filter reply drives refreshLayout and the adapter that
        // initViews creates.
        loadFilter();
        return rootView;
    }

    private void loadFilter() {
        try {
            JSONArray params = new JSONArray();
            params.put("ImageProgressEeportQuery");
            params.put("008210021001");
            // The tag marks this bean as the filter request's reply object.
            initInfo.tag = "filter";
            ApiRequests.invokeService(getContext(), "findQuerySchemeDataByCode", params, initInfo, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initViews() {
        titleLeftLayout = rootView.findViewById(R.id.title_leftlinear);
        rightLayout = rootView.findViewById(R.id.right);
        rightImage = (ImageView) rootView.findViewById(R.id.rightIv);
        rightLayout.setVisibility(View.VISIBLE);
        // The create button works only when the permission map holds this menu code. Otherwise it
        // turns INVISIBLE, which keeps its space in the title bar.
        if (menuMap.get("008210021002") != null) {
            rightLayout.setOnClickListener(this);
        } else {
            rightLayout.setVisibility(View.INVISIBLE);
        }
        leftView = rootView.findViewById(R.id.title_left);
        leftView.setVisibility(View.INVISIBLE);
        leftView.setBackgroundResource(R.mipmap.topbtn_menu);
        rightImage.setImageResource(R.mipmap.btntop_photo);
        titleText = (TextView) rootView.findViewById(R.id.title);
        titleText.setText("全部项目");
        titleLayout = rootView.findViewById(R.id.titlelinear);
        titleLayout.setOnClickListener(this);
        searchEdit = (EditText) rootView.findViewById(R.id.fragment_image_searchContent);
        searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a query. An empty box stores an empty
                // keyword but sends no request.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    //隐藏键盘
                    ViewUtils.hideKeyboard(searchEdit, context);
                    searchKeyword = searchEdit.getText().toString();
                    if (!TextUtils.isEmpty(searchEdit.getText())) {
                        // The search passes no project, so the results are filtered by name alone
                        // even while a project is selected.
                        loadPage(1, null, searchKeyword);
                    }
                }
                // Returning false leaves the editor's default handling of the action in place.
                return false;
            }
        });
        searchClear = rootView.findViewById(R.id.fragment_image_searchClear);
        searchClear.setOnClickListener(this);
        listView = (ListView) rootView.findViewById(R.id.fragment_image_list);
        refreshLayout = (TwinklingRefreshLayout) rootView.findViewById(R.id.refreshLayout);
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {

            // loads the next page
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                // If the last reply had no result there is no page info, and load-more ends with
                // the last-page message.
                pageBean = imageListBean.getResult() != null ? imageListBean.getResult().getPage() : null;
                if (pageBean != null && pageBean.isHasNext()) {
                    // Requests the page after the last received one with the same queryParams.
                    // After page 2 of a reply with a next page, page 3 is asked for.
                    ApiRequests.findDataListByCondTenPerPage(getContext(), "ImageProgressEeportQuery", pageBean.getCurrentPage() + 1, queryParams, imageListBean, handler);
                } else {
                    ViewUtils.showToastText("已到最后一页", context);
                    handler.sendEmptyMessageDelayed(1, 500);
                }
            }

            // reloads from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Always restarts at page 1; the handler then clears the list because the reply's
                // current page is 1.
                ApiRequests.findDataListByCondTenPerPage(getContext(), "ImageProgressEeportQuery", 1, queryParams, imageListBean, handler);
            }
        });
        adapter = new ImageListAdapter(items, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        listView.setOnItemLongClickListener(this);
        // Starts the first load while queryParams is still empty, so the unfiltered list appears
        // before the filter data arrives.
        refreshLayout.startRefresh();
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        intent = new Intent(context, ImageReportDetailActivity.class);
        reportItem = items.get((int) l);
        LogUtils.warn("reportItem", "" + reportItem);
        intent.putExtra("reportItem", reportItem);
        startActivity(intent);
    }

    private void loadPage(int flag, InitInfoBean.ResultBean.QsInitDataBean.CompanyBean.ProjectBean project, String key) {
        try {
            // A new object on each call, so an earlier project or name does not leak into the new
            // query.
            queryParams = new JSONObject();
            if (project != null) {
                queryParams.put("project", project.getKey());
                queryParams.put("company", project.getComOid());
            }
            if (key != null) {
                queryParams.put("name", key);
            }
            // flag 1 starts a refresh, which fetches page 1; any other value starts a load-more of
            // the next page.
            if (flag == 1) {
                refreshLayout.startRefresh();
            } else {
                refreshLayout.startLoadMore();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter id is kept as the row index for the popup and dialog that follow.
        selectedPosition = (int) id;
        // Only when the stored staff oid equals the report person's oid does the edit menu open;
        // for anyone else the press does nothing visible.
        if (PrefsUtils.getStringPref(context, "staffOid", "").equals(items.get(selectedPosition).getAddInfo().getValueObject().getReportPerson().getOid())) {
            // The menu is placed at the coordinates MainActivity holds in x and y.
            PopupHelper.showEditMenu(view, mainActivity.x, mainActivity.y, context, this);
        }
        // Returning true consumes the press, so a long press does not also open the detail screen.
        return true;
    }

    @Override
    public void onPopupItemClick(View view) {
        // The popup item's tag text selects the action; delete asks for confirmation first, while
        // modify goes straight to the server.
        if ("删除".equals(view.getTag().toString())) {
            dialog = new ConfirmDialog(context, "确定要删除此条目内容!", "确认", "取消");
            dialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View view) {
                    // Only the confirm button sends the delete; the dialog closes for either
                    // button.
                    if (R.id.dialog_clear_sure == view.getId()) {
                        deleteImage(items.get(selectedPosition).getOid());
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if ("修改".equals(view.getTag().toString())) {
            modifyImage(items.get(selectedPosition).getOid());
        }
    }

    private void modifyImage(String oid) {
        try {
            // The server reply arrives in the handler as an ImageModifyBean, and only then does
            // the editor open.
            ApiRequests.modifyValueObject("ImageProgressEeport", oid, modifyBean, getContext(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void deleteImage(String oid) {
        try {
            // Success and failure both come back through the handler, as DelImageResultBean or as
            // an ErrorInfoBean.
            ApiRequests.removeValueObject("ImageProgressEeport", oid, delResult, getContext(), handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onMyItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // Index 0 is the "all projects" entry. Picking it shows its name as the title and stores a
        // null project key.
        selectedProject = projects.get(i);
        searchKeyword = null;
        PrefsUtils.putStringPref(context, "project", selectedProject.getKey());
        titleText.setText(selectedProject.getValue());
        // A null key becomes no selection, so loadPage sends neither project nor company.
        if (selectedProject.getKey() == null) {
            selectedProject = null;
        }
        loadPage(1, selectedProject, searchKeyword);
    }
}
