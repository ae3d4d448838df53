/*
 * Shows a paged, pull-to-refresh list of room-reservation records and opens a detail screen for a
 * tapped row. onResult stores a filter JSONObject and starts a refresh. A refresh requests page 1
 * and load-more requests the page after currentPage, both through loadPage and ApiRequests.
 * handleSuccess clears reserveList on page 1, appends the received rows and notifies
 * RoomReserveAdapter, which displays that same list.
 */
package com.ellelix.collaboration.fragment.transcation;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RoomReserveInfoBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.CircleView;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RoomReserveFragment extends Base3Fragment {
	@BindView(R.id.listRecycler)
	RecyclerView listRecycler;
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;

	/**
	 * Shared with RoomReserveAdapter and changed only in place, so the adapter always sees current
	 * rows.
	 */
	private List<RoomReserveInfoBean.RoomReserveBean> reserveList = new ArrayList<>();
	/**
	 * Handed to invokeService as the response holder; each success replaces it with the received
	 * bean.
	 */
	private RoomReserveInfoBean roomReserveInfo = new RoomReserveInfoBean();
	private RoomReserveAdapter adapter = null;
	/**
	 * While no response has set this, load-more finishes immediately instead of sending a request.
	 */
	private PageBean currentPage = null;
	private JSONObject queryParams = null;
		
	@Override
	protected void initViews(View view) {
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// Example: after a response for page 1, load-more asks for page 2.
				if(currentPage != null)
					loadPage(currentPage.getCurrentPage() + 1);
				else
					refreshLayout.finishLoadmore();
			}

			@Override
			public void onRefresh(TwinklingRefreshLayout refreshLayout) {
				super.onRefresh(refreshLayout);
				loadPage(1);
			}

		});
		adapter = new RoomReserveAdapter(getContext(), reserveList);
		listRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		listRecycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The tapped row's oid, together with this query's class code and a display name,
				// tells the detail screen which record to show.
				InitDataBean.ClassBean classBean= new InitDataBean.ClassBean();
				classBean.setClassCode("RoomReserve");
				classBean.setClassName("房屋预留");
				classBean.setOid(reserveList.get(position).getOid());
				Intent i = new Intent(getContext(), SubscribeActivity.class);
				i.putExtra("classBean",classBean);
				startActivity(i);

			}

			@Override
			public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
				return false;
			}
		});
	}

	@Override
	public View createContentView(LayoutInflater inflater) {
		// Uses the same layout as the other list fragments here, which must provide both bound
		// ids.
		return inflater.inflate(R.layout.fragment_sale_voucher, null);
	}

	@Override
	public void onLoadData() {

	}

	@Override
	public void onResult(Object result) throws Exception {
		super.onResult(result);
		if(result instanceof JSONObject) {
			queryParams = (JSONObject) result;
			// The refresh started here reaches onRefresh, which reloads page 1 with the stored
			// filter.
			refreshLayout.startRefresh();
		}
	}

	@Override
	public void handleSuccess(Message msg) {
		if(msg.obj instanceof RoomReserveInfoBean) {
			// Both indicators end because this response may answer a refresh or a load-more.
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefreshing();
			roomReserveInfo = (RoomReserveInfoBean) msg.obj;
			currentPage = roomReserveInfo.getResult().getPage();
			// Example: a page-1 response drops all old rows first, while a page-2 response keeps
			// them and appends.
			if(currentPage != null && currentPage.getCurrentPage() == 1)
				reserveList.clear();
			// With no rows in the response, a toast is shown and nothing is added; for page 1 this
			// leaves an empty list.
			if(roomReserveInfo.getResult().getDataList() != null && !roomReserveInfo.getResult().getDataList().isEmpty())
				reserveList.addAll(roomReserveInfo.getResult().getDataList());
			else
				ViewUtils.showToastText("暂无更多数据!",getContext());
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleFailure(Message msg) {
		// Rows and currentPage stay as they were, so a later load-more retries the same page.
		refreshLayout.finishLoadmore();
		refreshLayout.finishRefreshing();
	}

	public void loadPage(int pageNum) {
		// query code, page number, page size, filter conditions
		JSONArray params = new JSONArray();
		params.put("RoomReserveQuery");
		params.put(pageNum);
		// Each request asks for 10 rows.
		params.put(10);
		params.put(queryParams);
		ApiRequests.invokeService(getContext(), "findTranscationListData", params, roomReserveInfo, messageHandler);
	}

	public class RoomReserveAdapter extends BaseRecyclerAdapter2<RoomReserveInfoBean.RoomReserveBean> {

		public RoomReserveAdapter(Context context, List<RoomReserveInfoBean.RoomReserveBean> data) {
			super(context, R.layout.layout_homedatail_item, data);

		}

		@Override
		protected void convert(RecyclerViewHolder holder, RoomReserveInfoBean.RoomReserveBean item, int position) {
			// Both branches set visibility because recycled holders keep the previous row's state.
			CircleView colorView = (CircleView) holder.getView(R.id.colorView);
			if (!TextUtils.isEmpty(item.getColor())) {
				colorView.setColor(item.getColor());
				colorView.setVisibility(View.VISIBLE);
			} else {
				colorView.setVisibility(View.GONE);
			}
			holder.setText(R.id.itemTv1, item.getRoom());
			holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
			// itemTv7 is shown but blanked, so a recycled holder shows no text left from another
			// row.
			holder.setText(R.id.itemTv7, "");
			holder.setText(R.id.itemTv5, item.getReserveMan());
			// This list has no values for itemTv3 and itemTv4, so both are hidden on every bind.
			holder.getView(R.id.itemTv3).setVisibility(View.GONE);
			holder.getView(R.id.itemTv4).setVisibility(View.GONE);
			holder.setText(R.id.itemTv6, item.getVoucherDate());
		}

	}
}
