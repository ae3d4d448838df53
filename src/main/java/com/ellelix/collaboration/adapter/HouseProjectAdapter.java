/*
 * Binds house-project rows showing name, address, sale and rent badges, a cover image and a grid
 * of sale and rent statuses, and opens the project's data screen on tap. convert stores the row's
 * bean and image URL in view tags, so the click handlers, including this class's own onClick, act
 * on the row tapped. onClick hands the selection to HouseDataActivity through shared preferences,
 * not intent extras.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import app.base.core.common.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class HouseProjectAdapter extends HouseProjectAdapter2 {
	private View builderLayout;
	/**
	 * Overwritten on each convert, so these only hold the lists of the row bound last.
	 */
	private List<SaleStatusBean> saleStatusList , rentStatusList;

	public HouseProjectAdapter(Context context, List<HouseProjectBean> items) {
		super(context, items, R.layout.listview_builderitem2);
	}

	@Override
	public void convert(CommonViewHolder holder, final HouseProjectBean projectBean) {
		holder.setText2(R.id.builder_name, projectBean.getName());
		holder.setText2(R.id.builder_area, projectBean.getAddress() != null ? projectBean.getAddress() : "");
		// Badges show only for the exact string "1"; null or any other value hides them.
		holder.findView(R.id.saleIv).setVisibility("1".equals(projectBean.getMarketing()) ? View.VISIBLE : View.GONE);
		holder.findView(R.id.rentIv).setVisibility("1".equals(projectBean.getTenantry()) ? View.VISIBLE : View.GONE);
		ImageView builderImage = (ImageView) holder.findView(R.id.builder_img);
		// The URL is the protocol, the stored base URL, a slash and the file name taken from the
		// project's atlas value.
		String href = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(projectBean.getAtlasPoject());
		BaseApplication.bind(context, builderImage, href);
		builderImage.setTag(R.id.builder_img, href);
		builderImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String _href = (String) v.getTag(R.id.builder_img);
				ViewUtils.openImageUrl(context,_href);
			}
		});
		View imgLinear = holder.findView(R.id.imgLinear);
		// showAllStatus comes from the base class; the image column shows only when it is false.
		imgLinear.setVisibility(!showAllStatus ? View.VISIBLE : View.GONE);

		GridView stateGridView = (GridView) holder.findView(R.id.stateGridView);
		List dataList = new ArrayList<>();
		if (projectBean.getAddInfo() != null) {
			// Sale statuses are flagged saleType true and rent statuses false before merging, so
			// each entry keeps its kind once both share one list.
			saleStatusList = projectBean.getAddInfo().getSaleStatus();
			if (saleStatusList != null){
				for (SaleStatusBean ss : saleStatusList){
					ss.setSaleType(true);
				}
			}
			rentStatusList = projectBean.getAddInfo().getRentStatus();
			if (rentStatusList != null){
				for (SaleStatusBean ss : rentStatusList){
					ss.setSaleType(false);
				}
			}
			// Merge cases: sale present and rent null gives sale only; sale null or empty gives
			// rent if present; otherwise both, sale first. For example, sale [] with rent null
			// adds nothing, and sale [a] with rent [b] gives [a, b].
			if (saleStatusList != null && rentStatusList == null){
				dataList.addAll(saleStatusList);
			}else if (saleStatusList == null || saleStatusList.isEmpty()){
				if (rentStatusList != null){
					dataList.addAll(rentStatusList);
				}
			}else if (saleStatusList != null && rentStatusList != null){
				dataList.addAll(saleStatusList);
				dataList.addAll(rentStatusList);
			}
		}
		stateGridView.setEnabled(false);//点击时GridView不进行事件传递
		stateGridView.setClickable(false);
		stateGridView.setFocusable(false);//失去焦点
		// A new status adapter is built on every bind, and it gets the same showAllStatus flag
		// that hides the image column.
		BuilderSaleStatusAdapter bssa = new BuilderSaleStatusAdapter(context, dataList);
		bssa.setHideInfo(showAllStatus);
		stateGridView.setAdapter(bssa);
		builderLayout = holder.findView(R.id.builderLinear);
		builderLayout.setTag(R.id.builderLinear, projectBean);
		builderLayout.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		HouseProjectBean projectBean = (HouseProjectBean) view.getTag(R.id.builderLinear);
		PrefsUtils.putStringPref(context, "projectoid", projectBean.getOid());
		PrefsUtils.putStringPref(context, "projectName", projectBean.getName());
		PrefsUtils.putBooleanPref(context, "spradic", projectBean.isSporadic());
		// A null marketing value counts as for-sale here, while tenantry counts only when it is
		// "1".
		PrefsUtils.putBooleanPref(context, "marketing", projectBean.getMarketing() == null ||  "1".equals(projectBean.getMarketing()));//售
		PrefsUtils.putBooleanPref(context, "tenantry", "1".equals(projectBean.getTenantry()));//租
		Intent intent = new Intent(context, HouseDataActivity.class);
		context.startActivity(intent);
	}

}
