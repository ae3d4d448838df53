/*
 * Lists housing projects with name, address, a cover image loaded from the configured server, and
 * a grid of up to eight sale and rent status cells built for each row. Tapping a row stores the
 * project's oid, name and several flags in preferences and only then opens HouseDataActivity.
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

public class HouseProjectAdapter2 extends BaseListAdapter<HouseProjectBean> implements View.OnClickListener {

    public boolean showAllStatus = false;

    /**
     * Reassigned on every convert call, so these fields hold only the most recently bound
     * project's lists.
     */
    private List<SaleStatusBean> saleStatuses;
    private List<SaleStatusBean> rentStatuses;

    private View builderView;

    public HouseProjectAdapter2(Context context, List<HouseProjectBean> list) {
        this(context, list, R.layout.listview_builderitem);
    }

    public HouseProjectAdapter2(Context context, List<HouseProjectBean> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void convert(CommonViewHolder holder, HouseProjectBean bean) {

        holder.setText2(R.id.builder_name, bean.getName());
        holder.setText2(R.id.builder_area, bean.getAddress() != null ? bean.getAddress() : "");

        ImageView img = holder.findView(R.id.builder_img);
        // The image URL is the protocol, the saved base URL, a slash and the file name derived
        // from the project's atlas value.
        BaseApplication.bind(img, ApiConfig.protocol + PrefsUtils
                .getBaseUrl(context) + "/" + ViewUtils.getImageFileName(bean.getAtlasPoject()));

        GridView gridView = holder.findView(R.id.stateGridView);
        List<SaleStatusBean> list = new ArrayList<>();
        // Without add info, or with both lists null, the grid gets an empty list.
        if (bean.getAddInfo() != null) {
            saleStatuses = bean.getAddInfo().getSaleStatus();
            rentStatuses = bean.getAddInfo().getRentStatus();
            // With only sale or only rent statuses, up to eight are shown; with both, the first
            // four cells are sale and up to four rent cells follow.
            if (saleStatuses != null && rentStatuses == null) {
                list.addAll(saleStatuses.size() > 8 ? saleStatuses.subList(0, 8) : saleStatuses);
            } else if (saleStatuses == null && rentStatuses != null) {
                list.addAll(rentStatuses.size() > 8 ? rentStatuses.subList(0, 8) : rentStatuses);
            } else if (saleStatuses != null && rentStatuses != null) {
                // Sale statuses are cut or padded to exactly four so rent statuses always start at
                // the fifth cell; for example, 2 sale and 6 rent give 2 sale cells, 2 white
                // blanks, then 4 rent cells, eight in all.
                if (saleStatuses.size() > 4) {
                    list.addAll(saleStatuses.subList(0, 4));
                } else {
                    list.addAll(saleStatuses);
                    for (int i = 0; i < 4 - saleStatuses.size(); i++) {
                        list.add(new SaleStatusBean("#ffffff", "", 0, ""));
                    }
                }
                if (rentStatuses.size() > 4) {
                    list.addAll(rentStatuses.subList(0, 4));
                } else {
                    list.addAll(rentStatuses);
                }
            }
        }
        gridView.setAdapter(new SaleStatusGridAdapter(context, list));

        builderView = holder.findView(R.id.builderLinear);
        builderView.setTag(R.id.builderLinear, bean);
        builderView.setOnClickListener(this);
    }

    public void setShowAllStatus(boolean showAllStatus) {
        this.showAllStatus = showAllStatus;
    }

    @Override
    public void onClick(View v) {
        HouseProjectBean bean = (HouseProjectBean) v.getTag(R.id.builderLinear);
        PrefsUtils.putStringPref(context, "projectoid", bean.getOid());
        PrefsUtils.putStringPref(context, "projectName", bean.getName());
        PrefsUtils.putBooleanPref(context, "spradic", bean.isSporadic());
        // A missing marketing value counts as true and otherwise only "1" enables it, while
        // tenantry is true only for "1".
        PrefsUtils.putBooleanPref(context, "marketing", (bean.getMarketing() == null ||
                "1".equals(bean.getMarketing())) ? true : false);
        PrefsUtils.putBooleanPref(context, "tenantry", "1".equals(bean.getTenantry()) ? true : false);
        context.startActivity(new Intent(context, HouseDataActivity.class));
    }
}
