/*
 * Supplies plan groups and their plan items to an expandable list. groups gives the header order,
 * and children maps each group object to its item list, so every child lookup goes through
 * groups.get(position) and then children.get(group). Header and row views are inflated once, kept
 * in holders on the view tag, and rebound on reuse. The last row of each group carries a load-more
 * footer; clicking it calls the listener set by setLoadMoreListener with the group and the next
 * item index.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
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
import com.ellelix.collaboration.bean.PlanListBean;
import com.ellelix.collaboration.bean.ProjectTypeBean;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;
import app.base.ui.listener.GroupClickListener;

import java.util.List;
import java.util.Map;

/**
 *  计划信息
 */
public class ProjectPlanGroupAdapter extends BaseExpandableListAdapter {

	private List<ProjectTypeBean> groups;
	/**
	 * The map is keyed by the group objects themselves, so lookups rely on ProjectTypeBean's
	 * equals and hashCode. A group with no entry counts as having no children.
	 */
	private Map<ProjectTypeBean, List<PlanListBean.ResultBean.DataListBean>> children;
	private Context context;
	private GroupClickListener loadMoreListener;

	/**
	 * Shared fields overwritten on each getChildView or getGroupView call. They refer only to the
	 * most recently bound holder.
	 */
	private ViewHolder viewHolder;
	private ParentViewHolder parentViewHolder;

	public ProjectPlanGroupAdapter(List<ProjectTypeBean> groups, Map<ProjectTypeBean,
			List<PlanListBean.ResultBean.DataListBean>> children, Context context) {
		this.groups = groups;
		this.children = children;
		this.context = context;
	}

	@Override
	public Object getChild(int itemGroupPosition, int itemPosition) {
		return children.get(groups.get(itemGroupPosition)).get(itemPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return 0;
	}

	@Override
	public View getChildView(final int groupPosition, int itemPosition, boolean isLastChild/*
																				 * is this child the
																				 * last child.
																				 */,
			View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_plan_item, parent, false);
			viewHolder = new ViewHolder(convertView);
			AutoUtils.autoSize(convertView);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// A group missing from the map gets back the recycled or freshly inflated view with its
		// contents unchanged.
		if (children.get(groups.get(groupPosition)) == null)
			return convertView;
		final PlanListBean.ResultBean.DataListBean child = children.get(groups.get(groupPosition)).get(itemPosition);
		PlanListBean.AddInfoBean addInfo = child.getAddInfo();
		if (addInfo != null) {
			addInfo.getTaskDivision();
			// A missing addInfo or color falls back to the same fixed color, so a recycled row
			// never keeps the previous item's circle color.
			viewHolder.jobItemState.setColor(addInfo.getColor() == null ? "#F6F6F6" : addInfo.getColor());
		} else {
			viewHolder.jobItemState.setColor("#F6F6F6");
		}
		viewHolder.jobItemTitle.setText(child.getName());
		// The master flag is compared as the string "true". Any other value, including null, shows
		// the item's special class instead.
		if ("true".equals(child.getMaster())) {
			viewHolder.jobItemSign.setText("主项");
		} else {
			viewHolder.jobItemSign.setText(child.getSpecialClass());
		}
		// Brackets are stripped from both person strings, and two tabs are appended only when the
		// check person is present. For example, "[A]" and "[B]" give "A\t\tB", while an empty
		// check person gives just "B".
		viewHolder.jobItemFzr.setText((TextUtils.isEmpty(child.getCheckPerson()) ? ""
				: child.getCheckPerson().replace("[", "").replace("]", "") + "\t\t")
				+ ((!TextUtils.isEmpty(child.getDutyPerson()))
				? child.getDutyPerson().replace("[", "").replace("]", "") : ""));
		// Both date texts are cleared first because the view may be recycled. A real end date then
		// overwrites the expected one in jobItemSjwc, so it wins when both exist.
		viewHolder.jobItemJhwc.setText("");
		viewHolder.jobItemSjwc.setText("");
		if (!TextUtils.isEmpty(child.getPlanEndDate())) {
			viewHolder.jobItemJhwc.setText("计划完成:" + child.getPlanEndDate());
		}
		if (!TextUtils.isEmpty(child.getExpecteEndDate())) {
			viewHolder.jobItemSjwc.setText("预计完成:" + child.getExpecteEndDate());
		}
		if (!TextUtils.isEmpty(child.getRealEndDate())) {
			viewHolder.jobItemSjwc.setText("实际完成:" + child.getRealEndDate());
		}

		// Only the last item of a group shows the footer. For example, with 10 items, row 9 shows
		// it and stores 10 as the next index under the loadmoreLinear tag key.
		if (itemPosition == children.get(groups.get(groupPosition)).size() - 1) {
			viewHolder.loadmoreLinear.setVisibility(View.VISIBLE);
			viewHolder.loadmoreProgress.setVisibility(View.GONE);
			viewHolder.loadmoreTv.setText("点击加载更多");
			viewHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, itemPosition + 1);
			// the holder of this row, not whichever row was bound last
			final ViewHolder holder = viewHolder;
			viewHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (loadMoreListener != null) {
						holder.loadmoreTv.setText("正在加载中...");
						holder.loadmoreProgress.setVisibility(View.VISIBLE);
						// The index is read back from the view tag at click time. The footer's
						// loading text and spinner stay until the row is rebound as a last row,
						// which resets them.
						loadMoreListener.onGroupClick(groups.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
					}
				}
			});
		} else {
			// Hiding the footer matters for recycled views that were last used as a group's final
			// row.
			viewHolder.loadmoreLinear.setVisibility(View.GONE);
		}

		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		if (children.get(groups.get(groupPosition)) != null)
			return children.get(groups.get(groupPosition)).size();
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groups.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// A null groups list gives an empty list instead of failing.
		if (groups != null) {
			return groups.size();
		}
		return 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return 0;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
			AutoUtils.autoSize(convertView);
			parentViewHolder = new ParentViewHolder(convertView);
			convertView.setTag(parentViewHolder);
		} else {
			parentViewHolder = (ParentViewHolder) convertView.getTag();
		}
		// The color circle in the header layout is hidden on every bind for plan groups.
		parentViewHolder.colorView.setVisibility(View.GONE);
		// The count appears twice: in the HTML header after the name, and again in groupCount.
		parentViewHolder.groupto
				.setText(Html.fromHtml("<font color=\"#3c3c3c\">" + groups.get(groupPosition).getName()
						+ "   </font><font color=\"#919191\">  (" + groups.get(groupPosition).getCount() + ")   </font>"));
		parentViewHolder.groupCount.setText("(" + groups.get(groupPosition).getCount() + ")");
		if (isExpanded) {
			parentViewHolder.groupIcon.setImageResource(R.mipmap.btn_down);
		} else {
			parentViewHolder.groupIcon.setImageResource(R.mipmap.btn_right);
		}
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * 大类
	 */
	static class ParentViewHolder {
		@BindView(R.id.groupIcon)
		ImageView groupIcon;
		@BindView(R.id.groupto)
		TextView groupto;
		@BindView(R.id.group_count)
		TextView groupCount;
		@BindView(R.id.colorView)
		CircleView colorView;

		ParentViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	static class ViewHolder {
		@BindView(R.id.job_item_state)
		CircleView jobItemState;
		@BindView(R.id.job_item_title)
		TextView jobItemTitle;
		@BindView(R.id.job_item_sign)
		TextView jobItemSign;
		@BindView(R.id.job_item_fzr)
		TextView jobItemFzr;
		@BindView(R.id.job_item_jhwc)
		TextView jobItemJhwc;
		@BindView(R.id.job_item_sjwc)
		TextView jobItemSjwc;
		@BindView(R.id.loadmoreProgress)
		ProgressBar loadmoreProgress;
		@BindView(R.id.loadmoreTv)
		TextView loadmoreTv;
		@BindView(R.id.loadmoreLinear)
		LinearLayout loadmoreLinear;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

	/**
	 * The listener may be left unset; footer clicks then do nothing and do not show the loading
	 * state.
	 */
	public void setLoadMoreListener(GroupClickListener loadMoreListener) {
		this.loadMoreListener = loadMoreListener;
	}
}
