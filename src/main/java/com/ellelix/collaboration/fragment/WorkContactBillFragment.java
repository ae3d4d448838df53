/*
 * Shows work contact bills fetched ten per page from the WorkContactBillQuery_app query, in one of
 * two views: grouped under contract-type levels in an expandable list, or as one flat
 * pull-to-refresh list. It also builds a filter drawer from the server's filter definition. Every
 * request goes through ApiRequests with messageHandler, and replies come back to handleSuccess or
 * handleFailure, which tell level, bill and filter results apart by the type of msg.obj.
 * isLevelMode picks whether levelElv or refreshLayout is visible, and that visibility in turn
 * decides whether a bill page lands in billList or under currentLevel. queryParams, page and
 * currentLevel are shared by the refresh, load-more, group and menu handlers, so whichever handler
 * last set queryParams decides what later refresh and load-more calls ask for.
 */
package com.ellelix.collaboration.fragment;

import android.os.Build;
import android.os.Message;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.base.ui.listener.GroupClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.ExpandFilterAdapter;
import com.ellelix.collaboration.adapter.WorkContactBillParentAdapter;
import com.ellelix.collaboration.adapter.SelectableStringAdapter;
import com.ellelix.collaboration.adapter.WorkContactBillAdapter;
import com.ellelix.collaboration.bean.CusLevelInfoBean;
import com.ellelix.collaboration.bean.FilterListBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.WorkContactBillInfoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.BasePopupWindow;
import com.ellelix.collaboration.weight.PinnedHeaderExpandableListView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The annotated views below are bound by the companion ViewBinder, which also routes the listed
 * clicks to onViewClicked.
 */
public class WorkContactBillFragment extends Base3Fragment {
	@BindView(R.id.searchLinear)
	AutoLinearLayout searchLinear;
	@BindView(R.id.sortTv)
	TextView sortTv;
	@BindView(R.id.sortIv)
	ImageView sortIv;
	@BindView(R.id.sortLinear)
	AutoLinearLayout sortLinear;
	@BindView(R.id.filterLinear)
	AutoLinearLayout filterLinear;
	@BindView(R.id.threeLinear)
	AutoLinearLayout threeLinear;
	@BindView(R.id.keywordEt)
	EditText keywordEt;
	@BindView(R.id.keywordClear)
	AutoLinearLayout keywordClear;
	@BindView(R.id.queryCancel)
	TextView queryCancel;
	@BindView(R.id.keywordlinear)
	AutoLinearLayout keywordlinear;
	@BindView(R.id.sortLine)
	View sortLine;
	
	@BindView(R.id.levelElv)
	PinnedHeaderExpandableListView levelElv;
	@BindView(R.id.listRecycler)
	RecyclerView listRecycler;
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;
	@BindView(R.id.filterKeywordEt)
	EditText filterKeywordEt;
	@BindView(R.id.filterExLv)
	PinnedHeaderExpandableListView filterExLv;
	@BindView(R.id.filterReset)
	TextView filterReset;
	@BindView(R.id.filterSure)
	TextView filterSure;
	@BindView(R.id.drawerLayout)
	DrawerLayout drawerLayout;
	@BindView(R.id.topline)
	View topline;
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
	@BindView(R.id.line)
	View line;

	/**
	 * Read from preferences in createContentView. It is an empty string when the preference is
	 * unset.
	 */
	private String companyId=null;//公司id
	/**
	 * Request body for the level-group service, rebuilt on each level load.
	 */
	private JSONObject contractTypeParams=null;//合同类型查询条件
	private CusLevelInfoBean levelInfo=new CusLevelInfoBean();
	/**
	 * The level whose group was last expanded or clicked. Bill pages that arrive while the flat
	 * list is hidden are appended to its children.
	 */
	private LevelBean currentLevel=null;
	private WorkContactBillParentAdapter levelAdapter=null;
	private List<LevelBean> levelList=new ArrayList<>();
	/**
	 * The condition object sent with every bill page request. It is replaced by search, group
	 * expand and filter confirm, and the sort menu adds a sort key to it.
	 */
	private JSONObject queryParams=null;
	/**
	 * Passed to each bill request as the result bean, then replaced by the bean in the reply.
	 */
	private WorkContactBillInfoBean billInfo=new WorkContactBillInfoBean();
	private List<WorkContactBillInfoBean.WorkContactBillBean> billList=new ArrayList<>();
	private WorkContactBillAdapter billAdapter=null;
	
	/**
	 * Chooses the view that handleSuccess shows: true shows levelElv, false shows the list inside
	 * refreshLayout.
	 */
	private boolean isLevelMode=true;//true表示分级模式
	private String conditionsJson=null;//查询条件的json字符串
	private FilterListBean filterList=new FilterListBean();
	private ExpandFilterAdapter filterAdapter=null;
	private List<FilterListBean.FilterBean> filterGroups=new ArrayList<>();
	/**
	 * Paging info from the last bill reply. It stays null until a first page arrives, and while
	 * null, load-more and group clicks only show the end-of-list toast.
	 */
	private PageBean page=null;//当前分页信息
	/**
	 * Kept so showSortMenu can find sortLine to use as the popup anchor.
	 */
	private View rootView;//根视图，包含sortLine

	@Override
	public View createContentView(LayoutInflater inflater) {
		//组件初始化过程
		companyId=PrefsUtils.getStringPref(getContext(),"companyId", "");//得到公司id
		View view=inflater.inflate(R.layout.fragment_work_contact_bill, null);
		rootView=view;
		return view;
	}

	@Override
	protected void initViews(View view) {
		//组件初始化过程
		if (getArguments() != null) {
			//查询条件的json字符串
			conditionsJson = getArguments().getString("conds");
			//传递过来的conditonal参数
			LogUtils.warn("findSaleOpporunityLevelGroup",conditionsJson);
		}
		titleText.setText("工作联系单");
		//默认查询条件：当前公司
		queryParams = new JSONObject();
		// Uses the same preference key as companyId, so this default carries the same company
		// value the keyword search sends.
		JsonUtil.putString(queryParams, "company", PrefsUtils.getStringPref(getContext(), "companyId",""));

		//监听回车键完成查询过程
		keywordEt.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int id, KeyEvent Event) {
				// Only the search action runs a query; any other action falls through unchanged.
				if (id == EditorInfo.IME_ACTION_SEARCH) {
					//切换到列表模式并隐藏键盘
					isLevelMode=false;
					ViewUtils.hideKeyboard(keywordEt, getContext());
					
					refreshLayout.setVisibility(View.VISIBLE);
					levelElv.setVisibility(View.GONE);
					// A fresh object drops any level, filter or sort condition from before, so the
					// search asks for company and keyword only.
					queryParams = new JSONObject();
					JsonUtil.putString(queryParams, "company", companyId);
					JsonUtil.putValue(queryParams, "keyword", keywordEt.getText());
					// startRefresh fires onRefresh below, which requests page 1 with this
					// queryParams.
					refreshLayout.startRefresh();
				}
				// Returning false leaves the action unconsumed, so the editor's default handling
				// still runs.
				return false;
			}
		});
		//初始化列表视图
		listRecycler.setLayoutManager(new LinearLayoutManager(getContext(),LinearLayoutManager.VERTICAL,false));
		//初始化工作联系单列表适配器
		billAdapter=new WorkContactBillAdapter(getContext(),billList);
		listRecycler.setAdapter(billAdapter);
		
		//下拉刷新监听
		refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
		// onRefresh always asks for page 1, and handleSuccess clears billList when page 1 comes
		// back, so a refresh replaces the list rather than extending it.
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
	        	@Override 
	            public void onRefresh(final TwinklingRefreshLayout refreshLayout) { 
	        		//刷新时查询第一页
	        		ApiRequests.findDataListByCondTenPerPage(getContext(), "WorkContactBillQuery_app" , 1, queryParams, billInfo, messageHandler); 
	            } 
	            // Requests page current+1 only while the last reply reported more pages: after
	            // page 3 with hasNext true it asks for page 4. Otherwise it stops the load-more
	            // indicator at once, because no reply will arrive to stop it.
	            @Override 
	            public void onLoadMore(TwinklingRefreshLayout refreshLayout) { 
					//读取page对象，获取当前的页码，同时判断是否还有下一页，还有就自动加1
					if (page != null && page.isHasNext()) {
						//执行加载更多的操作，并于列表数据中做出反应
						ApiRequests.findDataListByCondTenPerPage(getContext(), "WorkContactBillQuery_app", page.getCurrentPage() + 1, queryParams, billInfo, messageHandler);
					}else{
						//已经加载完所有数据
						refreshLayout.finishLoadmore();
						ViewUtils.showToastResource(R.string.endpage, getContext());
					}
	            } 
	        });
		//初始化分级列表适配器类
		levelAdapter=new WorkContactBillParentAdapter(levelList, getContext());
		// A group click reuses the shared page info to fetch the next page. Since refreshLayout is
		// hidden in level mode, handleSuccess appends those rows to currentLevel's children.
		levelAdapter.setGroupClickListener(new GroupClickListener() {
			@Override
			public void onGroupClick(Object childCONdata,int position) {
				//记录当前分级对象
				currentLevel=(LevelBean)childCONdata;
				//还有下一页时继续分页查询，把查询到的数据列表显示在分级下面
				if (page != null && page.isHasNext()) {
					//执行加载更多的操作，并于列表数据中做出反应
					ApiRequests.findDataListByCondTenPerPage(getContext(), "WorkContactBillQuery_app", page.getCurrentPage() + 1, queryParams, billInfo, messageHandler);
				}else {
					ViewUtils.showToastResource(R.string.endpage, getContext());
					levelAdapter.notifyDataSetChanged();
				}
			}
			
		});
		levelElv.setAdapter(levelAdapter);
		//分级视图的视图逻辑
		levelElv.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {			
			@Override
			public void onGroupExpand(int groupPosition) {
				// The expanded level becomes the target for incoming bill pages.
				currentLevel = levelList.get(groupPosition);
				// The query is rebuilt with only the level's oid, so group pages are not narrowed
				// by keyword, filter or company.
				queryParams = new JSONObject();
				JsonUtil.putString(queryParams, "singConteactType", currentLevel.getOid());
				// The progress dialog is shown only if prepareDialog left one in place.
				ApiRequests.prepareDialog(getContext());
				//获取分级信息，向服务器查询分页列表信息
				if(ApiRequests.progressDialog!=null){
					ApiRequests.progressDialog.show();
				}
				// Every expand starts again at page 1. This relies on the collapse handler below
				// having emptied the children first.
				ApiRequests.findDataListByCondTenPerPage(getContext(), "WorkContactBillQuery_app", 1, queryParams, billInfo, messageHandler);
			}
		});
		
		levelElv.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				// Clearing the children on collapse stops a later expand from appending page 1 a
				// second time on top of the old rows. Groups that never loaded children are
				// skipped.
				if (levelList.get(groupPosition).getChilds() != null) {
					levelList.get(groupPosition).getChilds().clear();
				}
				levelAdapter.notifyDataSetChanged();
			}
		});
		//获取分级数据
		if (isLevelMode) {
			// With a conds argument, its JSON is the base and classCode is added to it. Without
			// one, the request carries company plus classCode.
			JSONArray invokeParams=new JSONArray();
			if(!TextUtils.isEmpty(conditionsJson)){
				try {
					contractTypeParams=new JSONObject(conditionsJson);
					JsonUtil.putString(contractTypeParams, "classCode", "ContractType");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else{
				contractTypeParams=new JSONObject();
				JsonUtil.putString(contractTypeParams, "company", companyId);
				JsonUtil.putString(contractTypeParams, "classCode", "ContractType");
			}
			
			invokeParams.put(contractTypeParams);//加入对应的JSONObject对象
			// The reply arrives as a CusLevelInfoBean and fills levelList in handleSuccess.
			ApiRequests.invokeService(getContext(), "findSaleOpporunityLevelGroup", invokeParams, levelInfo, messageHandler);
		}else {
			//列表模式直接刷新
			refreshLayout.startRefresh();
		}
		
		//获取筛选项数据
		JSONArray invokeParams=new JSONArray();
		// The service takes the entity name followed by an empty condition object, and its reply
		// is a FilterListBean.
		invokeParams.put("WorkContactBill");
		invokeParams.put(new JSONObject());
		ApiRequests.invokeService(getContext(), "findQueryFilter", invokeParams, filterList, messageHandler);

		//初始化筛选列表
		ExpandFilterAdapter.setupPinnedHeader(filterExLv, getContext(), new ExpandFilterAdapter.FilterAdapterProvider() {
			@Override
			public BaseExpandableListAdapter getFilterAdapter() {
				return filterAdapter;
			}
		});
		// The adapter wraps filterGroups itself, so handleSuccess refills that list in place and
		// only needs to notify.
		filterAdapter=new ExpandFilterAdapter(filterGroups, getContext());
		filterExLv.setAdapter(filterAdapter);
	}

	@Override
	public void onLoadData() {
		
	}

	@Override
	public void handleSuccess(Message msg) {
		//组件状态变化处理过程
		if (isLevelMode) {
			levelElv.setVisibility(View.VISIBLE);
			refreshLayout.setVisibility(View.GONE);
		}else {
			levelElv.setVisibility(View.GONE);
			refreshLayout.setVisibility(View.VISIBLE);
		}
		if (msg.obj instanceof CusLevelInfoBean) {
			//执行分级数据响应
			levelInfo = (CusLevelInfoBean) msg.obj;
			//每次都是如此，重置分级数据
			levelList.clear();
			if(levelInfo.getResult() != null){
				levelList.addAll(levelInfo.getResult());
			}
			levelAdapter.notifyDataSetChanged();
			// Pinned headers are set up once the list has data, using a provider that returns
			// levelAdapter.
			WorkContactBillParentAdapter.setupPinnedHeader(levelElv, getContext(), new ExpandFilterAdapter.FilterAdapterProvider() {
				@Override
				public BaseExpandableListAdapter getFilterAdapter() {
					return levelAdapter;
				}
			});
		}
		else if(msg.obj instanceof WorkContactBillInfoBean){
			//执行分页数据响应
			billInfo=(WorkContactBillInfoBean) msg.obj;
			//保存页码信息，以便继续分页查询
			page = billInfo.getResult().getPage();
			List<WorkContactBillInfoBean.WorkContactBillBean> tempList=billInfo.getResult().getDataList();
			//1.分页数据模式，把信息加载到billList容器
			//2.分级数据模式，把信息加载到currentLevel的下级成员容器
			if(refreshLayout.getVisibility() == View.VISIBLE){
				// Page 1 means a fresh query, so the old rows are removed, while later pages
				// append. For example, a refresh followed by one load-more leaves page 1's rows
				// followed by page 2's.
				if(null != page && page.getCurrentPage() == 1){
					billList.clear();
				}
				if (tempList != null) {
					billList.addAll(tempList);
				}
				billAdapter.notifyDataSetChanged();
				
			}else{
				// In level mode the rows go under the level last expanded or clicked, and its
				// child list is created on first use.
				if (currentLevel.getChilds() == null) {
					currentLevel.setChilds(new ArrayList<>());
				}
				if (tempList != null) {
					currentLevel.getChilds().addAll(tempList);
				}
				levelAdapter.notifyDataSetChanged();
			}
			//结束刷新和加载更多
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefreshing();
		}
		else if(msg.obj instanceof FilterListBean){
			//重组过滤项数据
			filterList=(FilterListBean) msg.obj;
			// A reply with no result keeps the previous filter groups.
			if (filterList.getResult()!=null) {
				filterGroups.clear();
				filterGroups.addAll(filterList.getResult());
				filterAdapter.notifyDataSetChanged();
				//打开所有的分组
				for (int i = 0; i < filterGroups.size(); i++) {
					filterExLv.expandGroup(i);
				}
			}
		}
	}

	/**
	 * Only the indicators are stopped. The shown rows and the saved page info stay as they were.
	 */
	@Override
	public void handleFailure(Message msg) {
		//结束刷新和加载更多
		refreshLayout.finishLoadmore();
		refreshLayout.finishRefreshing();

	}
	
	@OnClick({R.id.title_leftlinear, R.id.searchLinear, R.id.sortLinear, R.id.filterLinear
			, R.id.keywordClear, R.id.queryCancel, R.id.filterReset, R.id.filterSure})
	public void onViewClicked(View view) {
		// The ids match the eight views the ViewBinder routes to this method.
		switch (view.getId()) {
			//返回
		case R.id.title_leftlinear:
			getActivity().onBackPressed();
			break;
			//搜索
		case R.id.searchLinear:
			// Search swaps the three-button bar for the keyword bar. queryCancel swaps back
			// without running or undoing a query.
			threeLinear.setVisibility(View.GONE);
			keywordlinear.setVisibility(View.VISIBLE);
			break;
			//排序
		case R.id.sortLinear:
			ViewUtils.hideKeyboard(keywordEt, getContext());
			// sortLine, looked up through rootView, is the anchor the sort menu opens from.
			showSortMenu(rootView.findViewById(R.id.sortLine));
			break;
			//高级筛选
		case R.id.filterLinear:
			drawerLayout.openDrawer(Gravity.END);
			break;
			//清空关键字
		case R.id.keywordClear:
			keywordEt.setText("");
			break;
			//取消搜索
		case R.id.queryCancel:
			threeLinear.setVisibility(View.VISIBLE);
			keywordlinear.setVisibility(View.GONE);
			break;
			//筛选重置
		case R.id.filterReset:
			// A new adapter over the same filterGroups replaces the old one, and any state it held
			// goes with it. The groups are expanded again because a newly set adapter starts with
			// every group collapsed.
			filterAdapter = new ExpandFilterAdapter(filterGroups, getContext());
			filterExLv.setAdapter(filterAdapter);
			//打开所有的分组
			for (int i = 0; i < filterGroups.size(); i++) {
				filterExLv.expandGroup(i);
			}
			break;
			//筛选确定
		case R.id.filterSure:
			drawerLayout.closeDrawer(Gravity.END);
			//执行筛选项的查询过程
			queryParams = filterAdapter.toJson();
			refreshLayout.setVisibility(View.VISIBLE);
			levelElv.setVisibility(View.GONE);
			isLevelMode = false;//不再是分级模式
			refreshLayout.startRefresh();
			break;
		default:
			break;
		}
	}
	//弹出排序菜单
	private void showSortMenu(View view) {
		// Position 0 is the grouping by contract type and position 1 the area sort. onItemClick
		// recognises the first entry by its text.
		List<String> data = Arrays.asList(new String[]{"签约类型", "签约面积降序"});
		View menuView = LayoutInflater.from(getContext()).inflate(R.layout.pop_sortlinear, null);
		int[] rect=new int[2];//x,y
		view.getLocationInWindow(rect);
		LogUtils.warn("x:"+rect[0],"y:"+rect[1]);
		//show popupWindow
		final BasePopupWindow popupWindow=new BasePopupWindow(menuView, DensityUtils.getScreenWidth(getContext()), DensityUtils.getScreenHeight(getContext())-rect[1]);
		popupWindow.setGravity(Gravity.TOP);
		menuView.setOnClickListener(new View.OnClickListener() {
			@Override
			public	void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		// Below API 24 the popup drops under the anchor. From API 24 on, it is placed at the
		// anchor's window y with no gravity.
		if(Build.VERSION.SDK_INT<Build.VERSION_CODES.N){//7.0(24)
			popupWindow.showAsDropDown(view,0,0);
		}else{
			popupWindow.showAtLocation(view,Gravity.NO_GRAVITY,0,rect[1]);
		}
		// While the menu is open, the sort label turns blue with an up arrow. The dismiss listener
		// restores the grey colour and the down arrow.
		sortTv.setTextColor(getResources().getColor(R.color.blue));
		sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.ico_arr_up_blue));
		popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener(){
			@Override
			public void onDismiss() {
				sortTv.setTextColor(getResources().getColor(R.color.graytv));
				sortIv.setImageDrawable(getResources().getDrawable(R.mipmap.btn_down));
			}
		});
		
		ListView menuListView = (ListView) menuView.findViewById(R.id.menulv);
		SelectableStringAdapter menuAdapter = new SelectableStringAdapter(getContext(), data);
		menuAdapter.setTextColor(R.color.graytv);
		menuListView.setAdapter(menuAdapter);
		menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Choosing the grouping reloads levels by company and class code only, ignoring
				// any conds argument. The switch back to levelElv happens in handleSuccess when
				// the reply arrives.
				if ("签约类型".equals(data.get(position))) {
					//签约类型
					isLevelMode = true;//切换到分级模式数据
					JSONArray invokeParams=new JSONArray();
					contractTypeParams=new JSONObject();
					JsonUtil.putString(contractTypeParams, "company", companyId);
					JsonUtil.putString(contractTypeParams, "classCode", "ContractType");
					invokeParams.put(contractTypeParams);//加入对应的JSONObject对象
					ApiRequests.invokeService(getContext(), "findSaleOpporunityLevelGroup", invokeParams, levelInfo, messageHandler);
				} else {
					//签约面积降序
					//不再是分级模式
					isLevelMode = false;
					//按签约面积排序后刷新列表
					JsonUtil.putString(queryParams, "sort", "rentArea");
					// queryParams keeps any keyword or filter already in it and now also carries
					// the rentArea sort. The flat list is shown and refreshed from page 1.
					refreshLayout.setVisibility(View.VISIBLE);
					levelElv.setVisibility(View.GONE);
					refreshLayout.startRefresh();
				}
				// Either choice closes the menu, which also fires the dismiss listener that resets
				// the sort label.
				popupWindow.dismiss();
			}
		});

	}
}
