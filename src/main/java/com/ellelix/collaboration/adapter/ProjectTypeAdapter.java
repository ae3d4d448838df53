/*
 * Feeds an expandable list whose groups are project types and whose children are the projects of
 * each type. Group positions index projectTypes, and each type is the key for its child list in
 * projectsByType. Group rows show the name, count and a summary of positive sale and rent status
 * counts. Child rows show the project with up to eight status cells, and the last child of a group
 * carries a load-more footer that reports the type and loaded count to loadMoreListener. Tapping a
 * project stores its id, name and flags in preferences and opens the house data screen with
 * defaultFormats.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDataActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.HouseProjectBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.bean.SaleStatusBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AutoGridView;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.core.common.ApiConfig;
import app.base.ui.listener.GroupClickListener;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ProjectTypeAdapter extends BaseExpandableListAdapter {
    public Context context;
    /**
     * Child lists are looked up with the objects from projectTypes, so those objects must match
     * the map keys for their groups to show children.
     */
    public LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> projectsByType;
    /**
     * Holder of the group row rendered most recently; every getGroupView call overwrites it.
     */
    public ParentViewHolder currentParentHolder;
    public List<ProjectTypeBean> projectTypes = new ArrayList<>();
    public boolean enabled = false;
    /**
     * Scratch value that getChildView overwrites with each project it renders, and that the row
     * click handler replaces with the tapped project.
     */
    public HouseProjectBean selectedProject;
    public List<SaleStatusBean> saleStatuses;
    public List<SaleStatusBean> rentStatuses;
    /**
     * Passed unchanged as the defaultFormats extra when a project row is tapped.
     */
    public String defaultFormats;
    /**
     * Receives the group's type and the number of children already loaded when a load-more footer
     * is tapped.
     */
    public GroupClickListener loadMoreListener;

    public ProjectTypeAdapter(LinkedHashMap<ProjectTypeBean, List<HouseProjectBean>> projectsByType, List<ProjectTypeBean> projectTypes, Context context) {
        this.projectsByType = projectsByType;
        this.context = context;
        this.projectTypes = projectTypes;
    }

    public void setDefaultFormats(String defaultFormats) {
        this.defaultFormats = defaultFormats;
    }

    public void setLoadMoreListener(GroupClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 返回指定父节点下的子节点数据
     */
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Throws if the group has no list in the map, unlike getChildrenCount, which treats that
        // case as zero children.
        return projectsByType.get(projectTypes.get(groupPosition)).get(
                childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions, which is why hasStableIds returns false.
        return childPosition;
    }

    /**
     * Reuses the holder stored in the row's tag when a recycled row is supplied. Only a fresh row
     * gets the click listener, which reads its project from the view tag so that it follows
     * whatever the row currently shows.
     */
    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
                             View convertView, final ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            // 加载View
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.listview_builderitem, parent, false);
            holder = new ChildViewHolder(convertView);
            AutoUtils.autoSize(convertView);
            holder.builderLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //保存的项目的id及项目名称
                    selectedProject = (HouseProjectBean) view.getTag(R.id.builderLinear);
                    PrefsUtils.putStringPref(context, "projectoid", selectedProject.getOid());
                    PrefsUtils.putStringPref(context, "projectName", selectedProject.getName());
                    PrefsUtils.putBooleanPref(context, "spradic", selectedProject.isSporadic());
                    // marketing counts as true when the value is missing or "1"; tenantry is true
                    // only for "1".
                    PrefsUtils.putBooleanPref(context, "marketing", selectedProject.getMarketing() == null || "1".equals(selectedProject.getMarketing()));
                    PrefsUtils.putBooleanPref(context, "tenantry", "1".equals(selectedProject.getTenantry()));
                    Intent intent = new Intent(context, HouseDataActivity.class);
                    intent.putExtra("defaultFormats", defaultFormats);
                    context.startActivity(intent);
                }
            });
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        // Without a list for this group, the row keeps the text, cells and footer state it showed
        // before recycling.
        if (projectsByType.get(projectTypes.get(groupPosition)) != null) {
            selectedProject = projectsByType.get(projectTypes.get(
                    groupPosition)).get(childPosition);
            holder.builderName.setText(selectedProject.getName());
            // The image URL is built from the protocol, the stored base url and the file name
            // taken from the project's atlas value.
            BaseApplication.bind(context, holder.builderImg, ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + ViewUtils.getImageFileName(selectedProject.getAtlasPoject()));
            holder.builderArea.setText(selectedProject.getAddress());
            List<SaleStatusBean> allStatusBeans = new ArrayList<>();
            if (selectedProject.getAddInfo() != null) {
                saleStatuses = selectedProject.getAddInfo().getSaleStatus();
                rentStatuses = selectedProject.getAddInfo().getRentStatus();
                // With only one kind of status present, its first eight entries fill the grid. For
                // example, ten sale statuses and no rent give cells 0 to 7.
                if (saleStatuses != null && rentStatuses == null) {
                    allStatusBeans.addAll(saleStatuses.size() > 8 ? saleStatuses.subList(0, 8) : saleStatuses);
                } else if (saleStatuses == null && rentStatuses != null) {
                    allStatusBeans.addAll(rentStatuses.size() > 8 ? rentStatuses.subList(0, 8) : rentStatuses);
                } else if (saleStatuses != null && rentStatuses != null) {
                    // With both kinds present, sale takes the first four cells, padded with blank
                    // white entries, and rent adds up to four more. For example, three sale and
                    // six rent give three sale cells, one blank and four rent cells, eight in all.
                    if (saleStatuses.size() > 4) {
                        allStatusBeans.addAll(saleStatuses.subList(0, 4));
                    } else {
                        allStatusBeans.addAll(saleStatuses);
                        for (int i = 0; i < 4 - saleStatuses.size(); i++) {
                            allStatusBeans.add(new SaleStatusBean("#ffffff", "", 0, ""));
                        }
                    }
                    if (rentStatuses.size() > 4) {
                        allStatusBeans.addAll(rentStatuses.subList(0, 4));
                    } else {
                        allStatusBeans.addAll(rentStatuses);
                    }
                }
            }
            // A new grid adapter is set on every bind, so a recycled row never shows the previous
            // project's cells.
            holder.stateGridView.setAdapter(new SaleStatusGridAdapter(context, allStatusBeans));
            // Only the last loaded child of a group shows the footer; the footer is hidden on
            // every other row so recycled rows do not keep it.
            if (childPosition == projectsByType.get(projectTypes.get(
                    groupPosition)).size() - 1) {
                holder.loadmoreLinear.setVisibility(View.VISIBLE);
                holder.loadmoreProgress.setVisibility(View.GONE);
                holder.loadmoreTv.setText("点击加载更多");
                // The tag holds the number of children loaded so far. For example, a group with
                // ten projects tags its child at position 9 with 10.
                holder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition + 1);
                holder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // With no listener set, tapping leaves the footer text unchanged and shows
                        // no progress.
                        if (loadMoreListener != null) {
                            holder.loadmoreTv.setText("加载中...");
                            holder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onGroupClick(projectTypes.get(groupPosition), (Integer) view.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                holder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        // Tagging on each bind keeps the shared click listener pointing at the project this row
        // now shows.
        holder.builderLinear.setTag(R.id.builderLinear, selectedProject);
        convertView.setTag(R.layout.listview_builderitem, selectedProject);
        return convertView;
    }

    /**
     * 获取父节点下子节点的数目
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        // A type with no list in the map has zero children, so it expands to nothing.
        if (projectsByType.get(projectTypes.get(groupPosition)) != null)
            return projectsByType.get(projectTypes.get(groupPosition)).size();
        else
            return 0;
    }

    /**
     * 返回指定的父节点数据
     */
    @Override
    public Object getGroup(int groupPosition) {
        return projectTypes.get(groupPosition);
    }

    /**
     * 返回父节点的数量
     */
    @Override
    public int getGroupCount() {
        // Guards against a null type list passed to the constructor.
        if (projectTypes != null) {
            return projectTypes.size();
        }
        return 0;
    }

    /**
     * 获得父节点的id
     */
    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    /**
     * 返回父节点的视图
     */
    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        // New group rows are inflated, sized and given a holder; recycled ones reuse the holder
        // from their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_project_type,
                    parent, false);
            AutoUtils.autoSize(convertView);
            currentParentHolder = new ParentViewHolder(convertView);
            convertView.setTag(currentParentHolder);
        } else {
            currentParentHolder = (ParentViewHolder) convertView.getTag();
        }
        // The color marker is always hidden in this list.
        currentParentHolder.colorView.setVisibility(View.GONE);
        currentParentHolder.groupto.setText(projectTypes.get(groupPosition).getName());
        currentParentHolder.groupCount.setText("(" + projectTypes.get(groupPosition).getCount() + ")");
        if (projectTypes.get(groupPosition).getAddInfo() != null) {
            String info = "";
            // Each status with a positive count adds its name and count in black, followed by
            // spacing. The count uses the default locale's number format, so 1234 may read
            // "1,234"; statuses with a count of zero are skipped.
            if (projectTypes.get(groupPosition).getAddInfo().getSaleStatus() != null && projectTypes.get(groupPosition).getAddInfo().getSaleStatus().size() > 0) {
                for (SaleStatusBean bean : projectTypes.get(groupPosition).getAddInfo().getSaleStatus()) {
                    if (bean.getCount() > 0) {
                        info += (bean.getName() + ":<font color=\"#000000\">" + NumberFormat.getNumberInstance().format(bean.getCount()) + "  </font>&nbsp;&nbsp;");
                    }
                }
            }
            if (projectTypes.get(groupPosition).getAddInfo().getRentStatus() != null && projectTypes.get(groupPosition).getAddInfo().getRentStatus().size() > 0) {
                // A line break is added only when sale text precedes the rent part, so rent alone
                // starts on the first line.
                if (!TextUtils.isEmpty(info)) {
                    info += "<br/>";
                }
                for (SaleStatusBean bean : projectTypes.get(groupPosition).getAddInfo().getRentStatus()) {
                    if (bean.getCount() > 0) {
                        info += (bean.getName() + ":<font color=\"#000000\">" + NumberFormat.getNumberInstance().format(bean.getCount()) + "  </font>&nbsp;&nbsp;");
                    }
                }
            }
            // The status line is hidden when no sale or rent status had a positive count.
            currentParentHolder.statusTv.setVisibility(TextUtils.isEmpty(info) ? View.GONE : View.VISIBLE);
            currentParentHolder.statusTv.setText(Html.fromHtml(info));
        } else {
            currentParentHolder.statusTv.setVisibility(View.GONE);
        }
        // The arrow image follows the expanded state on every bind, because recycled rows may have
        // shown a different group.
        if (isExpanded)
            currentParentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        else
            currentParentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        return convertView;
    }

    /**
     * 当组项是稳定的,表示ID唯一的基础数据对象的返回true,否则返回false
     */
    @Override
    public boolean hasStableIds() {
        // Ids are positions, so they change when groups or projects shift.
        return false;
    }

    /**
     * 子节点均不可选择
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable; taps are handled by the listeners on builderLinear and
        // loadmoreLinear instead.
        return false;
    }

    /**
     * Holds one child row's views; getChildView stores it in the row's tag for reuse.
     */
    static class ChildViewHolder {
        @BindView(R.id.builder_img)
        ImageView builderImg;
        @BindView(R.id.builder_name)
        TextView builderName;
        @BindView(R.id.builder_area)
        TextView builderArea;
        @BindView(R.id.stateGridView)
        AutoGridView stateGridView;
        @BindView(R.id.loadmoreProgress)
        ProgressBar loadmoreProgress;
        @BindView(R.id.loadmoreLinear)
        LinearLayout loadmoreLinear;
        @BindView(R.id.builderLinear)
        View builderLinear;
        /**
         * These four are found with findViewById rather than bound, so they are null when the
         * layout lacks those ids.
         */
        ImageView saleIv, rentIv;
        LinearLayout imgLinear;
        TextView infoTv;
        @BindView(R.id.loadmoreTv)
        TextView loadmoreTv;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
            saleIv = (ImageView) view.findViewById(R.id.saleIv);
            rentIv = (ImageView) view.findViewById(R.id.rentIv);
            imgLinear = (LinearLayout) view.findViewById(R.id.imgLinear);
            infoTv = (TextView) view.findViewById(R.id.infoTv);
        }
    }

    /**
     * Holds one group row's views; getGroupView keeps it in the row tag and in
     * currentParentHolder.
     */
    static class ParentViewHolder {
        @BindView(R.id.colorView)
        CircleView colorView;
        @BindView(R.id.groupIcon)
        ImageView groupIcon;
        @BindView(R.id.groupto)
        TextView groupto;
        @BindView(R.id.group_count)
        TextView groupCount;
        @BindView(R.id.statusTv)
        TextView statusTv;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
