/*
 * Supplies the child rows of an expandable list of housing projects grouped by project type. The
 * groups, the map from type to projects and the shared fields (selectedProject, enabled,
 * defaultFormats, the status lists and loadMoreListener) come from ProjectTypeAdapter. Each child
 * shows the project's name, sale and rent badges, info, image, address and a grid of combined sale
 * and rent statuses. Tapping the row saves the project to preferences and opens HouseDataActivity.
 * The last child of a group also shows a load-more button that reports the group's type and
 * current size to loadMoreListener.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.zhy.autolayout.utils.AutoUtils;
import app.base.core.common.ApiConfig;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class HouseProjectAdapter3 extends ProjectTypeAdapter {
    /**
     * A single field reused by every call. It points at the holder of the row being bound, so
     * listeners must not read it later. That is why a final copy is taken for the load-more click.
     */
    ChildViewHolder childHolder;

    public HouseProjectAdapter3(LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> projectsByType, List<ProjectTypeBean> projectTypes, Context context) {
        super(projectsByType, projectTypes, context);
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_builderitem2, parent, false);
            childHolder = new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);

            // Attached only once, when the view is inflated. The project comes from the view's tag
            // rather than a captured variable, so a recycled row opens whichever project was bound
            // to it last.
            childHolder.builderLinear.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    selectedProject = (HouseProjectBean) v.getTag(R.id.builderLinear);
                    PrefsUtils.putStringPref(context, "projectoid", selectedProject.getOid());
                    PrefsUtils.putStringPref(context, "projectName", selectedProject.getName());
                    PrefsUtils.putBooleanPref(context, "spradic", selectedProject.isSporadic());

                    // marketing counts as true when the value is missing or equal to "1". tenantry
                    // counts as true only when it equals "1".
                    PrefsUtils.putBooleanPref(context, "marketing", selectedProject.getMarketing() == null || "1".equals(selectedProject.getMarketing()));
                    PrefsUtils.putBooleanPref(context, "tenantry", "1".equals(selectedProject.getTenantry()));

                    Intent intent = new Intent(context, HouseDataActivity.class);
                    intent.putExtra("defaultFormats", defaultFormats);
                    context.startActivity(intent);
                }
            });
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }

        // When the group has no list, the row keeps its earlier contents, and the tags below
        // receive whatever selectedProject was set by an earlier call.
        if (projectsByType.get(projectTypes.get(groupPosition)) != null) {
            selectedProject = projectsByType.get(projectTypes.get(groupPosition)).get(childPosition);
            childHolder.builderName.setText(selectedProject.getName());
            childHolder.saleIv.setVisibility("1".equals(selectedProject.getMarketing()) ? View.VISIBLE : View.GONE);
            childHolder.rentIv.setVisibility("1".equals(selectedProject.getTenantry()) ? View.VISIBLE : View.GONE);
            childHolder.infoTv.setText(selectedProject.getTotalInfo());
            // The URL is the protocol, the stored base URL, "/" and the image file name. It is
            // kept in the image's tag so the click handler opens the URL of the row's current
            // project.
            String url = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(selectedProject.getAtlasPoject());
            BaseApplication.bind(context, childHolder.builderImg, url);
            childHolder.builderImg.setTag(R.id.builder_img, url);
            childHolder.builderImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String openUrl = (String) v.getTag(R.id.builder_img);
                    ViewUtils.openImageUrl(context, openUrl);
                }
            });
            // When enabled is true, the image area is hidden and the status adapter is told to
            // hide its info.
            childHolder.imgLinear.setVisibility(enabled ? View.GONE : View.VISIBLE);
            childHolder.builderArea.setText(selectedProject.getAddress());
            // Statuses are flagged true for sale and false for rent, then merged. With sales only,
            // the sales are used. With rents present and sales null or empty, the rents are used.
            // With both present, sales come first, then rents. With neither, or no add-info, the
            // list is empty.
            List<SaleStatusBean> allSaleStatuses = new ArrayList<>();
            if (selectedProject.getAddInfo() != null) {
                saleStatuses = selectedProject.getAddInfo().getSaleStatus();
                if (saleStatuses != null) {
                    for (SaleStatusBean saleStatus : saleStatuses) {
                        saleStatus.setSaleType(true);
                    }
                }
                rentStatuses = selectedProject.getAddInfo().getRentStatus();
                if (rentStatuses != null) {
                    for (SaleStatusBean saleStatus : rentStatuses) {
                        saleStatus.setSaleType(false);
                    }
                }

                if (saleStatuses != null && rentStatuses == null) {
                    allSaleStatuses.addAll(saleStatuses);
                } else if ((saleStatuses == null || saleStatuses.isEmpty()) && rentStatuses != null) {
                    allSaleStatuses.addAll(rentStatuses);
                } else if (saleStatuses != null && rentStatuses != null) {
                    allSaleStatuses.addAll(saleStatuses);
                    allSaleStatuses.addAll(rentStatuses);
                }
            }
            // A new adapter is built on each bind. Disabling the grid and making it non-clickable
            // and non-focusable keeps it from taking the touches meant for the row.
            SaleStatusAdapter saleStatusAdapter = new SaleStatusAdapter(context, allSaleStatuses);
            saleStatusAdapter.setHideInfo(enabled);
            childHolder.stateGridView.setAdapter(saleStatusAdapter);
            childHolder.stateGridView.setEnabled(false);
            childHolder.stateGridView.setClickable(false);
            childHolder.stateGridView.setFocusable(false);

            // Only the last child of a group shows load-more. Its tag holds childPosition + 1,
            // which is the group's current size: with 10 children, the last index is 9 and the tag
            // is 10.
            if (childPosition == projectsByType.get(projectTypes.get(groupPosition)).size() - 1) {
                childHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                childHolder.loadmoreProgress.setVisibility(View.GONE);
                childHolder.loadmoreTv.setText("点击加载更多");
                childHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition + 1);
                // Copied into a final local because the anonymous listener needs a fixed holder,
                // while the childHolder field is reassigned on every call.
                final ChildViewHolder loadmoreHolder = childHolder;
                childHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreListener != null) {
                            loadmoreHolder.loadmoreTv.setText("加载中...");
                            loadmoreHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onGroupClick(projectTypes.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                childHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        // Set after binding so the row's click handler reads the project just shown. The project
        // is also stored on the row view, keyed by a layout resource id.
        childHolder.builderLinear.setTag(R.id.builderLinear, selectedProject);
        convertView.setTag(R.layout.listview_builderitem, selectedProject);

        return convertView;
    }
}
