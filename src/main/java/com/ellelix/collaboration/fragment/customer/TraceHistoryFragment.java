/*
 * Shows the follow-up history of one sales opportunity as a pull-to-refresh list with paging. A
 * tap opens a trace's detail, and a long press on one of the current staff member's own traces
 * offers delete or reply. createContentView takes the host CusOppoDetailActivity and its
 * saleOppoBean, and onResult builds requestParams from the opportunity's oid and starts a refresh.
 * The refresh and load-more callbacks request pages of ten through ApiRequests, sending whatever
 * requestParams holds at that moment. Every server reply goes to responseHandler, which replaces
 * or extends the shared traces list behind TraceAdapter, or removes deletingTrace after a
 * successful delete.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.NewTraceActivity;
import com.ellelix.collaboration.activity.customer.TraceDetailActivity;
import com.ellelix.collaboration.adapter.TraceAdapter;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.TraceBean;
import com.ellelix.collaboration.bean.TraceListBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 *  商机跟进面板:商机跟进历史
 */
public class TraceHistoryFragment extends Base2Fragment implements
		AdapterView.OnItemClickListener,AdapterView.OnItemLongClickListener,PopupItemClickListener {
	/**
	 * Host activity, set in createContentView. It serves as context throughout, and
	 * onItemLongClick reads its touchX and touchY.
	 */
	private CusOppoDetailActivity activity;

	@BindView(R.id.traceLv)
	ListView traceLv;

	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;

	@BindView(R.id.empty)
	TextView empty;

	@BindView(R.id.createNewTrace)
	LinearLayout createNewTrace;

	/**
	 * Passed into each list request as the object to fill, and replaced by the parsed reply in
	 * responseHandler.
	 */
	private TraceListBean traceListBean = new TraceListBean();

	/**
	 * Backing list shared with TraceAdapter: a page-1 reply clears it, later pages append to it,
	 * and a successful delete removes from it, so each change is followed by notifyDataSetChanged.
	 */
	private List<TraceBean> traces=new ArrayList<TraceBean>();
	private TraceAdapter traceAdapter;

	/** 商机对象*/
	private SaleOppoBean saleOppo;
	private SaleOppoBean.SaleOpporunityVO saleOpporunity;
	private JSONObject requestParams;
	/**
	 * Paging info from the last list reply. It stays null until the first reply arrives, and in
	 * that case load-more makes no request.
	 */
	private PageBean pageInfo;
	private List<TraceBean> pageTraces;

	private TraceBean selectedTrace;
	/**
	 * Kept apart from selectedTrace so that a later long press doesn't change which item is
	 * removed when the delete reply arrives.
	 */
	private TraceBean deletingTrace;
	private Intent detailIntent;

	private ConfirmDialog confirmDialog;


	@Override
	protected void initViews(View view) {
		// The pref defaults to "true", so the create button is hidden only when the stored value
		// is exactly "false".
		if ("false".equals(PrefsUtils.getStringPref(getContext(),"canTraceSaleOpporunity","true"))){
			createNewTrace.setVisibility(View.GONE);
		}

		traceLv.setOnItemClickListener(this);
		traceLv.setBackgroundResource(R.color.bg);
		traceLv.setSelector(R.color.bg);
		traceLv.setDivider(new ColorDrawable(getResources().getColor(
				R.color.bg)));
		// The divider height is 1dp converted to pixels for the device's density.
		traceLv.setDividerHeight(DensityUtils.dp2px(activity, 1.0F));
		refreshLayout.setEnableLoadmore(true);
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter(){
			@Override
			public void onRefresh(final TwinklingRefreshLayout refreshLayout) {
				// Pull-to-refresh always asks for page 1, which makes responseHandler clear traces
				// before adding the new rows.
				ApiRequests.findDataListByCondTenPerPage(activity,"SaleOpporunityTraceQuery_app",1,requestParams,traceListBean,responseHandler);
			}

			@Override
			public void onLoadMore(final TwinklingRefreshLayout refreshLayout) {
				// With no paging info or no next page, the code waits 1000 ms, shows the
				// end-of-list toast and closes the load-more indicator instead of sending a
				// request. For example, currentPage 3 with hasNext true requests page 4.
				if (pageInfo==null || !pageInfo.isHasNext()){
					responseHandler.postDelayed(new Runnable(){
									public void run() {
										ViewUtils.showToastText("已经加载到最后!", activity);
										refreshLayout.finishLoadmore();
									}

								}, 1000);
				}else {
					ApiRequests.findDataListByCondTenPerPage(activity,"SaleOpporunityTraceQuery_app",pageInfo.getCurrentPage()+1,requestParams,traceListBean,responseHandler);
				}
			}

		});


		traceLv.setOnItemLongClickListener(this);
		traceAdapter=new TraceAdapter(activity,traces);
		traceLv.setAdapter(traceAdapter);
	}

	@Override
	public void onLoadData() {
		// Only logs here; saleOppo was taken from the activity in createContentView.
		LogUtils.warn("saleOppo",getClass()+"--"+saleOppo.toString()+"--"+saleOppo.getName()+"--"+saleOppo.getOid());
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		// The cast requires the fragment to be hosted by a CusOppoDetailActivity.
		activity = (CusOppoDetailActivity) getActivity();
		saleOppo = activity.saleOppoBean;
		return inflater.inflate(R.layout.fragment_trace_history, null);
	}

	@Override
	public void onResult(Object result) {
		try {
			// Replaces saleOppo with the delivered result. If the result or its addInfo is null,
			// saleOpporunity keeps its previous value. Any exception here, such as from a null
			// saleOpporunity, is caught below and no refresh starts.
			saleOppo = (SaleOppoBean) result;
			if (saleOppo!=null && saleOppo.getAddInfo()!=null){
				saleOpporunity = saleOppo.getAddInfo().getValueObject();
				saleOpporunity.getSales();
			}

			JSONObject requestParams = new JSONObject();
			JsonUtil.putString(requestParams, "saleOpporunityOid", saleOpporunity.getOid());
			this.requestParams = requestParams;

			// Triggers onRefresh, which sends the page-1 request with these params.
			refreshLayout.startRefresh();

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@OnClick({R.id.createNewTrace})
	public void onClick() {
		Intent intent = new Intent(activity,NewTraceActivity.class);
		// Passes the whole SaleOppoBean, not the nested SaleOpporunityVO.
		intent.putExtra("saleOpporunity",saleOppo);
		startActivity(intent);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LogUtils.warn("position:" + position, "id:" + id);
		try {
			// Indexes traces by the row id; any exception, such as an out-of-range index, is
			// caught and only printed.
			selectedTrace = traces.get((int) id);
			detailIntent =new Intent(activity,TraceDetailActivity.class);
			detailIntent.putExtra("item",selectedTrace);
			startActivity(detailIntent);
		}catch(Exception e){
			e.printStackTrace();
		}
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
		// Kept in selectedTrace for the popup and the delete request. The menu opens only for
		// traces whose tracePeopleOid matches the stored staffOid. Returning true consumes the
		// long press either way.
		selectedTrace=traces.get((int)id);
		if (PrefsUtils.getStringPref(activity,"staffOid","").equals(selectedTrace.getTracePeopleOid())){
			PopupHelper.showBasicEditMenu(view,activity.touchX,activity.touchY,activity,this);
		}
		return true;
	}

	@Override
	public void onPopupItemClick(View view) {
		// The tag text of the popup item picks the action: the delete entry asks for confirmation
		// and then sends the remove request, and the reply entry opens the detail screen the same
		// way a tap does.
		if ("删除".equals(view.getTag().toString())){
			confirmDialog=new ConfirmDialog(activity,"你确定要删除此条目!","确定","取消");
			confirmDialog.setSureListener(new DialogClickListener() {
				@Override
				public void onMyClick(View v) {
					deletingTrace = selectedTrace;
					// delResult is passed in as the object to fill, and responseHandler later
					// receives the reply as a DelImageResultBean.
					ApiRequests.removeValueObject("SaleOpporunityTrace",deletingTrace.getOid(),delResult,activity,responseHandler);
				}
			});
			confirmDialog.show();

		}else if ("回复".equals(view.getTag().toString())){
			detailIntent =new Intent(activity,TraceDetailActivity.class);
			detailIntent.putExtra("item",selectedTrace);
			startActivity(detailIntent);
		}
	}



	private BaseMessageHandler responseHandler = new BaseMessageHandler(){
		@Override
		public void onSuccess(final Message msg) {
			// Both indicators are closed on every successful reply, whichever request it answers.
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefreshing();
			if (msg.obj instanceof TraceListBean){
				traceListBean=(TraceListBean)msg.obj;
				pageInfo=traceListBean.getResult().getPage();
				// Page 1 means a fresh load, so the old rows are dropped; later pages append. A
				// null or empty data list leaves the list unchanged.
				if(pageInfo.getCurrentPage() == 1){
					traces.clear();
				}
				pageTraces = traceListBean.getResult().getDataList();
				if (pageTraces!=null && pageTraces.size()>0){
					traces.addAll(pageTraces);
				}
				traceAdapter.notifyDataSetChanged();

			}


			if (msg.obj instanceof DelImageResultBean) {
				delResult = (DelImageResultBean) msg.obj;
				if (delResult.getResult().isSuccess()){
					// Removes by equality with the TraceBean captured when the delete was
					// confirmed.
					traces.remove(deletingTrace);
					traceAdapter.notifyDataSetChanged();
				}else {
					ViewUtils.showToastText("删除操作失败!",activity);
				}
			}



		}

		@Override
		public void onNetworkError(Message msg) {

		}
	};
	/**
	 * Field initialisers run at construction, and the handler reads this field only when a reply
	 * arrives, so it is set by then.
	 */
	private DelImageResultBean delResult=new DelImageResultBean();

	@Override
	public void onResume() {
		super.onResume();
		// Reloads page 1 each time the fragment resumes, for example after returning from
		// NewTraceActivity. The null check skips resumes that happen before the views are bound.
		if (refreshLayout!=null) refreshLayout.startRefresh();
	}
}
