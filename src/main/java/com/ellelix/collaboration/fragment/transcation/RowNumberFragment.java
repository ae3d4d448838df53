/*
 * Shows a paged, pull-to-refresh list of appointment queue-number records and opens a detail
 * screen for a tapped row. A filter JSONObject received in onResult is stored and starts a
 * refresh. A refresh asks loadPage for page 1, and load-more asks for the page after currentPage.
 * handleSuccess replaces rowNumberList on page 1 or appends to it, then notifies RowNumberAdapter,
 * which displays the same list. The contact number in each row can be tapped to dial it, or to
 * choose one from a picker when several are listed.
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
import android.widget.AdapterView;

import app.base.ui.listener.OnMyItemClickListener;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.bean.RowNumberInfoBean;
import com.ellelix.collaboration.fragment.Base3Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.SearchListDialog;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class RowNumberFragment extends Base3Fragment {
	@BindView(R.id.listRecycler)
	RecyclerView listRecycler;
	@BindView(R.id.refreshLayout)
	TwinklingRefreshLayout refreshLayout;

	/**
	 * Backs RowNumberAdapter; it is changed in place and never reassigned, so the adapter always
	 * sees the current rows.
	 */
	private List<RowNumberInfoBean.RowNumberBean> rowNumberList = new ArrayList<>();
	/**
	 * Response holder given to invokeService; each success replaces it with the received bean.
	 */
	private RowNumberInfoBean rowNumberInfo = new RowNumberInfoBean();
	private RowNumberAdapter adapter = null;
	/**
	 * Paging info from the last success; while it is null, load-more stops without sending a
	 * request.
	 */
	private PageBean currentPage = null;
	/**
	 * Filter conditions sent with each page request; null until onResult delivers a JSONObject.
	 */
	private JSONObject queryParams = null;
		
	@Override
	protected void initViews(View view) {
		refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
			@Override
			public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
				super.onLoadMore(refreshLayout);
				// Example: if the last response reported page 4, this requests page 5.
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
		adapter = new RowNumberAdapter(getContext(), rowNumberList);
		listRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
		listRecycler.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
				// The detail screen is given this query's class code, a display name and the oid
				// of the row at the tapped position in rowNumberList.
				InitDataBean.ClassBean classBean= new InitDataBean.ClassBean();
				classBean.setClassCode("RowNumber");
				classBean.setClassName("预约排号");
				classBean.setOid(rowNumberList.get(position).getOid());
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
		// The same layout is used by the other list fragments here and must contain both bound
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
			// Starting the refresh leads to onRefresh, which requests page 1 with the new filter.
			refreshLayout.startRefresh();
		}
	}

	@Override
	public void handleSuccess(Message msg) {
		if(msg.obj instanceof RowNumberInfoBean) {
			// Both indicators are stopped since this response may answer either a refresh or a
			// load-more.
			refreshLayout.finishLoadmore();
			refreshLayout.finishRefreshing();
			rowNumberInfo = (RowNumberInfoBean) msg.obj;
			currentPage = rowNumberInfo.getResult().getPage();
			// Example: a page-1 response clears the old rows before adding its own, while a page-2
			// response appends below them.
			if(currentPage != null && currentPage.getCurrentPage() == 1)
				rowNumberList.clear();
			// A response without rows shows a toast and adds nothing; on page 1 the list is then
			// left empty.
			if(rowNumberInfo.getResult().getDataList() != null && !rowNumberInfo.getResult().getDataList().isEmpty())
				rowNumberList.addAll(rowNumberInfo.getResult().getDataList());
			else
				ViewUtils.showToastText("暂无更多数据!",getContext());
			// A full notify covers both a cleared-and-refilled list and an appended one.
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void handleFailure(Message msg) {
		// The list and currentPage are left unchanged, so the next load-more repeats the same
		// page.
		refreshLayout.finishLoadmore();
		refreshLayout.finishRefreshing();
	}

	public void loadPage(int pageNum) {
		// query code, page number, page size, filter conditions
		JSONArray params = new JSONArray();
		params.put("RowNumberQuery");
		params.put(pageNum);
		// Each request asks for 10 rows.
		params.put(10);
		params.put(queryParams);
		ApiRequests.invokeService(getContext(), "findTranscationListData", params, rowNumberInfo, messageHandler);
	}

	public class RowNumberAdapter extends BaseRecyclerAdapter2<RowNumberInfoBean.RowNumberBean> {

		public RowNumberAdapter(Context context, List<RowNumberInfoBean.RowNumberBean> data) {
			super(context, R.layout.layout_homedatail_item, data);

		}

		@Override
		protected void convert(RecyclerViewHolder holder, RowNumberInfoBean.RowNumberBean item, int position) {
			// Visibility is set in both branches because a recycled holder may still show the dot
			// from an earlier row.
			if (!TextUtils.isEmpty(item.getColor())) {
				CircleView colorView = (CircleView) holder.getView(R.id.colorView);
				colorView.setColor(item.getColor());
				colorView.setVisibility(View.VISIBLE);
			} else {
				holder.getView(R.id.colorView).setVisibility(View.GONE);
			}
			holder.setText(R.id.itemTv1, item.getCustomer$$customer$$name());
			// Made visible on every bind so a recycled holder never keeps it hidden.
			holder.getView(R.id.itemTv7).setVisibility(View.VISIBLE);
			holder.setText(R.id.itemTv7, item.getBatchNumber());
			holder.setText(R.id.itemTv5, item.getRowNumberFees());
			holder.setText(R.id.itemTv3, item.getContactNumber());
			// The contact number is kept under the R.id.phone tag, where phoneClickListener reads
			// it from the clicked view.
			holder.getView(R.id.itemTv3).setTag(R.id.phone, item.getContactNumber());
			holder.getView(R.id.itemTv3).setOnClickListener(phoneClickListener);
			holder.setTextColorRes(R.id.itemTv3,R.color.blue);
			holder.setText(R.id.itemTv4, "实际排号:" + item.getActualNumber());
			holder.setText(R.id.itemTv6, item.getVoucherDate());
		}

	}

	/**
	 * A single listener serves every row and takes the numbers from the view's tag, not from the
	 * item.
	 */
	public View.OnClickListener phoneClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			String phones = (String) v.getTag(R.id.phone);
			if(TextUtils.isEmpty(phones))
				ViewUtils.showToastText("手机号码为空！", v.getContext());
			else{
				// several comma-separated numbers: let the user pick one
				String[] strings = phones.split(",");
				// Example: "111,222,333" gives three entries and opens the picker, while a value
				// with no comma is dialed unchanged.
				if(strings.length == 1)
					PhoneCallHelper.dialNumber(getContext(), phones);
				else{
					List<String> phoneList = new ArrayList<>();
					Collections.addAll(phoneList,strings);
					showPhoneDialog(v.getContext(), phoneList);
				}

			}
		}
	};


	/**
	 * The entry the user picks is dialed with the context that built the dialog.
	 */
	public void showPhoneDialog(final Context context, final List<String> phones) {
		SearchListDialog dialog = new SearchListDialog(context);
		dialog.showStringItems(phones);
		dialog.setItemClickListener(new OnMyItemClickListener() {
			@Override
			public void onMyItemClick(AdapterView<?> parent, View view, int position, long id) {
				PhoneCallHelper.dialNumber(context, phones.get(position));
			}
		});
	}
}
