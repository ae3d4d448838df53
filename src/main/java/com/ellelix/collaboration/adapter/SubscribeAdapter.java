/*
 * Lists subscription applications. Each row shows the customer, the room, the sales group and
 * salesperson, the office phone and the subscription date. The bean is stored on each clickable
 * view as a tag keyed by that view's id, and each listener reads it back. Tapping the phone starts
 * a call, and tapping the row opens SubscribeActivity for that record. Swiping is turned off for
 * every row.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SubscribeInfoBean;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.weight.BorderTextView;

import java.util.List;

/**
 * 认购申请列表
 */
public class SubscribeAdapter extends BaseListAdapter<SubscribeInfoBean.SubscribeBean> {
	private SwipeLayout swipeLayout;
	private TextView districtView;
	private View itemLayout;
	/**
	 * Activity kept for PhoneCallHelper, which takes an Activity rather than the base adapter's
	 * context.
	 */
	private  Activity activity;
	private BorderTextView phaseNameView;

	public SubscribeAdapter(Activity context, List<SubscribeInfoBean.SubscribeBean> data) {
		super(context, data,R.layout.layout_saleopporunity_list);
		this.activity=context;
	}

	@Override
	public void convert(CommonViewHolder holder, final SubscribeInfoBean.SubscribeBean saleOppoBean) {
		// The doubled-dollar getters read fields of the linked sale opportunity's customer and of
		// the room.
		holder.setText2(R.id.cusName,saleOppoBean.getSaleOpporunity$$customer$$name());
		holder.setText2(R.id.oppoName, saleOppoBean.getRoom$$name());
		// Group and salesperson descriptions are joined with one space.
		holder.setText2(R.id.proInfoTv, saleOppoBean.getSaleGroupDesc()+" "+saleOppoBean.getSalesDesc());
		phaseNameView = (BorderTextView) holder.findView(R.id.phaseName);
		phaseNameView.setColor("#FFFFFF");
		holder.setText2(R.id.phone, saleOppoBean.getSaleOpporunity$$customer$$officeTel());
		holder.findView(R.id.phone).setTag(R.id.phone,saleOppoBean);
		// A new listener is made on every bind. It reads the bean from the tag, not from the
		// captured parameter, so it always uses the row's current bean.
		holder.findView(R.id.phone).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			SubscribeInfoBean.SubscribeBean bean = (SubscribeInfoBean.SubscribeBean) v.getTag(R.id.phone);
				// PhoneCallHelper takes a SaleOppoBean, so a temporary one is built holding only
				// the office phone.
				SaleOppoBean saleOppoBean=new SaleOppoBean();
				saleOppoBean.setCustomer$$officeTel(bean.getSaleOpporunity$$customer$$officeTel());
				PhoneCallHelper.callCustomer(activity, saleOppoBean);
			}
		});
		holder.setText2(R.id.date,"认购:"+saleOppoBean.getVoucherDate());
		districtView = (TextView) holder.findView(R.id.districtTv);//区域
		districtView.setTag(R.id.districtTv,saleOppoBean);

		swipeLayout = (SwipeLayout) holder.findView(R.id.swipelayout);
		swipeLayout.setTag(R.id.swipelayout,saleOppoBean);
		// Rows reuse the swipeable opportunity layout, but swiping is disabled here.
		swipeLayout.setSwipeEnabled(false);//禁止划出
		//条目
		itemLayout = holder.findView(R.id.itemLinear);
		itemLayout.setTag(R.id.itemLinear, saleOppoBean);
		itemLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				SubscribeInfoBean.SubscribeBean bean = (SubscribeInfoBean.SubscribeBean) v.getTag(R.id.itemLinear);

				// The extras set the type, the title "认购", class code "SubscribeV" and the record
				// oid that SubscribeActivity opens with. The launch uses the context kept by the
				// base adapter.
				Intent intent = new Intent(context,SubscribeActivity.class);
				intent.putExtra("type","销售合同");
				intent.putExtra("title","认购");
				intent.putExtra("classCode","SubscribeV");
				intent.putExtra("oid",bean.getOid());
				context.startActivity(intent);

			}
		});
	}
}
