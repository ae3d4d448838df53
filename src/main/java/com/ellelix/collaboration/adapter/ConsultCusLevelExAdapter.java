/*
 * Feeds an expandable list whose groups are levels and whose children are sale opportunities, kept
 * in a map from level to list. Every lookup goes levels.get(groupPosition), then levelOppos.get.
 * getChildView fills a swipeable row and puts the row's opportunity on its clickable views as
 * tags. The shared onClick reads those tags to open the distribute screen, toggle topping through
 * a remote call, or track checkbox picks. A long press toggles editMode when editable is set,
 * redraws rows with checkboxes and updates the owning fragment's views.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.ConsultCustomerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.ui.listener.GroupClickListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class ConsultCusLevelExAdapter extends BaseExpandableListAdapter implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Group positions index levels while getGroupCount counts this map's entries, so the two are
     * expected to hold the same levels in the same order.
     */
    private LinkedHashMap<LevelBean, List<SaleOppoBean>> levelOppos;
    private Context context;
    /**
     * Holder of the header being drawn; it is overwritten on every getGroupView call, so it means
     * something only inside that call.
     */
    private ParentViewHolder groupHolder;
    private List<LevelBean> levels = new ArrayList<>();
    /**
     * editable gates swiping and the row long press; editMode shows checkboxes and turns swiping
     * off on every row.
     */
    private boolean editable = false;
    private boolean editMode;
    /**
     * Opportunities ticked in edit mode. Each redraw sets a checkbox from membership here, so this
     * list, not the view, decides what is ticked; lookups use SaleOppoBean equality.
     */
    private ArrayList<SaleOppoBean> selectedOppos = new ArrayList<>();
    private ConsultCustomerFragment fragment;
    private CheckBox lastCheckBox;
    private GroupClickListener loadMoreListener;
    private Activity activity;
    private String sortMode;
    /**
     * Reused as the response holder for every topping request.
     */
    private DelImageResultBean result = new DelImageResultBean();
    /**
     * currentOppo and the three fields after it are scratch values, overwritten for each row drawn
     * and each click; the click handlers read the row's opportunity from view tags instead.
     */
    private SaleOppoBean currentOppo;
    private CustomerBean customer;
    private StaffBean sales;
    private SaleOppoBean.SaleOpporunityVO saleOpportunity;
    /**
     * The row currently swiped open, kept by the swipe listeners so that opening another row
     * closes it first.
     */
    private SwipeLayout openSwipeLayout;

    public ConsultCusLevelExAdapter(LinkedHashMap<LevelBean, List<SaleOppoBean>> levelOppos, List<LevelBean> leves, Activity activity) {
        this.levelOppos = levelOppos;
        this.context = activity;
        this.levels = leves;
        this.activity = activity;
    }

    @Override
    public int getGroupCount() {
        // A null map yields an empty list.
        if (levelOppos != null) {
            return levelOppos.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A level with no list in the map has zero children instead of failing.
        if (levelOppos.get(levels.get(groupPosition)) != null) {
            return levelOppos.get(levels.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the level's opportunity list, not the LevelBean.
        return levelOppos.get(levels.get(groupPosition));
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return levelOppos.get(levels.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds is false, so rows are not tracked by id across
        // data changes.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

        // On first use the header is inflated, scaled and its holder cached in the view tag; a
        // recycled view reuses that holder.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
            groupHolder = new ParentViewHolder(convertView);
            convertView.setTag(groupHolder);
        } else {
            groupHolder = (ParentViewHolder) convertView.getTag();
        }
        // Builds an HTML title: the name in dark grey, then the count. For example, count 12
        // appends (12) in light grey, while a count string already containing font markup is
        // appended as given.
        String textHtml = "<font color='#3c3c3c'>" + levels.get(groupPosition).getName() + "   </font>";
        if (!levels.get(groupPosition).getCount().contains("font")){
            textHtml += "<font color='#919191'>  (" + levels.get(groupPosition).getCount() + ")   </font>";
        }else {
            textHtml+= levels.get(groupPosition).getCount();
        }
        groupHolder.groupto.setText(Html.fromHtml(textHtml));
        // The colour comes from a name-keyed table on BaseApplication; a lookup exception or a
        // missing entry falls back to black.
        String color = null;
        try {
            color = BaseApplication.levelColors.get(levels.get(groupPosition).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (color == null) {
            color = "#000000";
        }
        groupHolder.colorView.setColor(color);

        // The arrow reflects expansion state each time the header is redrawn.
        if (isExpanded) {
            groupHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            groupHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }

        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        final ChildViewHolder childHolder;

        // Same inflate-once, holder-in-tag reuse as the header rows.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.saleopporunity, parent, false);
            AutoUtils.autoSize(convertView);
            childHolder = new ChildViewHolder(convertView);
            convertView.setTag(childHolder);
        } else {
            childHolder = (ChildViewHolder) convertView.getTag();
        }
        // Rows are filled only when the level has a list; otherwise a recycled view keeps its
        // previous content.
        if (levelOppos.get(levels.get(groupPosition)) != null) {
            childHolder.swipelayout.setSwipeEnabled(editable);
            currentOppo = levelOppos.get(levels.get(groupPosition)).get(childPosition);
            // Customer and sales objects from the add-info value object take precedence; the
            // opportunity's own string fields are the fallback when they are null.
            saleOpportunity = currentOppo.getAddInfo().getValueObject();
            customer = saleOpportunity.getCustomer();
            sales = saleOpportunity.getSales();
            childHolder.cusName.setText(customer != null ? customer.getName() : currentOppo.getCustomer());
            childHolder.saleName.setText(sales != null ? sales.getName() : currentOppo.getSales());
            childHolder.obtainTypeTv.setText(currentOppo.getObtainType());
            // A project name, if present, goes on a grey first line with the opportunity name
            // below; both absent gives an empty label.
            String project = saleOpportunity.getProject() != null ? "<font color=\"#666666\">" + saleOpportunity.getProject().getName() + "</font><br/>" : "";
            project += TextUtils.isEmpty(saleOpportunity.getName()) ? "" : saleOpportunity.getName();
            childHolder.oppoName.setText(Html.fromHtml(project));
            // With sortMode Level the label shows the sale phase; any other value, including null,
            // shows the opportunity level.
            childHolder.phaseName.setText("Level".equals(sortMode) ?currentOppo.getOpporunitySalePhase():currentOppo.getOpporunityLevel());
            // Prefers the link phone, then the office phone, else an empty string.
            String phone = "";
            if (!TextUtils.isEmpty(currentOppo.getCustomer$$linkTel())) {
                phone = currentOppo.getCustomer$$linkTel();
            } else if (!TextUtils.isEmpty(currentOppo.getCustomer$$officeTel())) {
                phone = currentOppo.getCustomer$$officeTel();
            }
            childHolder.phone.setText(phone);
            // The click handler reads the opportunity back from this tag, because currentOppo is
            // overwritten as other rows draw.
            childHolder.phone.setTag(R.id.phone, currentOppo);
            childHolder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    currentOppo = (SaleOppoBean) v.getTag(R.id.phone);
                    if (null != currentOppo) {
                        PhoneCallHelper.callCustomer(activity, currentOppo);
                    }
                }
            });
            // Reset to GONE first so a recycled row never shows the previous row's contact.
            childHolder.contact.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(currentOppo.getCustomer$$contact())) {
                childHolder.contact.setText(currentOppo.getCustomer$$contact());
                childHolder.contact.setVisibility(View.VISIBLE);
            }
            childHolder.date.setText(currentOppo.getFirstDate());
            childHolder.districtTv.setTag(R.id.districtTv, currentOppo);
            childHolder.districtTv.setOnClickListener(this);
            // The topping view carries the opportunity under more than one key; onClick reads the
            // R.id.toppingTv tag.
            childHolder.toppingTv.setTag(R.id.districtTv, currentOppo);
            childHolder.toppingTv.setOnClickListener(this);
            // The topping flag is a string, and only the exact value true counts as topped,
            // showing the icon and switching the label.
            childHolder.topIv.setVisibility("true".equals(currentOppo.getTopping()) ? View.VISIBLE : View.GONE);
            childHolder.toppingTv.setText("true".equals(currentOppo.getTopping()) ? "取消置顶" : "置顶");
            // The toppingTv carries its own row's swipe layout so the success handler can call close()
            // on that exact layout.
            childHolder.toppingTv.setTag(R.id.swipelayout, childHolder.swipelayout);
            childHolder.toppingTv.setTag(R.id.toppingTv, currentOppo);
            childHolder.itemLinear.setTag(R.id.itemLinear, currentOppo);
            // A fresh listener is set on each bind. It toggles editMode, swaps the fragment's add
            // icon and district views, and shows or dismisses its popup. It consumes the press
            // only when editable.
            childHolder.itemLinear.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (editable) {
                        if (fragment != null) {
                            if (editMode) {
                                editMode = false;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.VISIBLE);
                                fragment.district.setVisibility(View.GONE);
                                fragment.filterPopup.dismiss();
                            } else {
                                editMode = true;
                                notifyDataSetChanged();
                                fragment.addIv.setVisibility(View.GONE);
                                fragment.district.setVisibility(View.VISIBLE);
                                fragment.showCheckPopup(ConsultCusLevelExAdapter.this);
                            }
                        }
                        return true;
                    } else {
                        return false;
                    }
                }
            });
            // Edit mode disables swiping and shows a checkbox whose state comes from
            // selectedOppos, so ticks survive row recycling.
            if (editMode) {
                childHolder.swipelayout.setSwipeEnabled(false);
                childHolder.checkbox.setVisibility(View.VISIBLE);
                childHolder.checkbox.setChecked(selectedOppos.contains(currentOppo));
                childHolder.checkbox.setTag(R.id.checkbox, currentOppo);
                childHolder.checkbox.setOnClickListener(this);
            } else {
                childHolder.swipelayout.setSwipeEnabled(editable);
                childHolder.checkbox.setVisibility(View.INVISIBLE);
                // keeps at most one item swiped open at a time
                if (!childHolder.swipeListenerAdded) {
                // The flag lives on the holder, so a recycled row registers its swipe listener
                // only once.
                childHolder.swipeListenerAdded = true;
                childHolder.swipelayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        // Closes the previously open row before this one starts opening.
                        if (openSwipeLayout != null && openSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                            openSwipeLayout.close();
                            openSwipeLayout = null;
                        }
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Records the layout only if it actually ended fully open.
                        openSwipeLayout = null;
                        if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                            openSwipeLayout = layout;
                        }
                    }
                });
                }
            }
            // Only the last child of a group shows the load-more footer; with 20 opportunities,
            // position 19 shows it and positions 0 to 18 hide it.
            if (childPosition == levelOppos.get(levels.get(groupPosition)).size() - 1) {
                childHolder.loadmoreLinear.setVisibility(View.VISIBLE);
                childHolder.loadmoreProgress.setVisibility(View.GONE);
                childHolder.loadmoreTv.setText("点击加载更多");
                // The tag carries the child position handed to the listener, which is the last
                // index, 19 in the example above.
                childHolder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition);
                childHolder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Text and spinner change only when a listener is set; they return to the
                        // idle state when the row is next redrawn.
                        if (loadMoreListener != null) {
                            childHolder.loadmoreTv.setText("加载中...");
                            childHolder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onGroupClick(levels.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                childHolder.loadmoreLinear.setVisibility(View.GONE);
            }
        }
        // Tags the row with the last opportunity drawn; if the group had no list, this is
        // whichever opportunity was drawn before.
        convertView.setTag(R.layout.saleopporunity, currentOppo);
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable, so all interaction goes through listeners on the row's
        // inner views.
        return false;
    }

    public ArrayList<SaleOppoBean> getSelectedOppos() {
        return selectedOppos;
    }

    /**
     * Concatenates groups in levels order; each level needs a list in the map, since the map's
     * value is passed straight to addAll.
     */
    public ArrayList<SaleOppoBean> getAllOppos() {
        ArrayList<SaleOppoBean> allOppos = new ArrayList<>();
        for (LevelBean levelBean : levels){
            allOppos.addAll(levelOppos.get(levelBean));
        }
        return allOppos;
    }

    /**
     * Does not redraw; a caller needs notifyDataSetChanged for checkboxes to appear or hide.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
    }

    @Override
    public void onClick(View v) {
        // By the time this runs the click has already toggled the box, so isChecked is the new
        // state and selectedOppos is updated to match.
        if (v instanceof CheckBox) {
            SaleOppoBean oppo = (SaleOppoBean) v.getTag(R.id.checkbox);
            lastCheckBox = (CheckBox) v;
            if (oppo != null) {
                if (lastCheckBox.isChecked()) {
                    selectedOppos.add(oppo);
                } else {
                    selectedOppos.remove(oppo);
                }
            }
        } else {
            // Opens DistributeActivity with the row's opportunity as the saleOpporunity extra.
            if (v.getId() == R.id.districtTv) {
                currentOppo = (SaleOppoBean) v.getTag(R.id.districtTv);
                Intent distributeIntent = new Intent(context, DistributeActivity.class);
                distributeIntent.putExtra("saleOpporunity", currentOppo);
                context.startActivity(distributeIntent);
            }
            if (R.id.toppingTv == v.getId()) {
                currentOppo = (SaleOppoBean) v.getTag(R.id.toppingTv);
                final SaleOppoBean toppingOppo = currentOppo;
                // The request arguments are the entity name, the opportunity oid, and 1 to set or
                // 0 to clear topping, chosen from the current flag.
                org.json.JSONArray extraParam = new org.json.JSONArray();
                extraParam.put("SaleOpporunity");
                extraParam.put(currentOppo.getOid());
                extraParam.put("true".equals(currentOppo.getTopping()) ? "0" : "1");
                ApiRequests.invokeService(context, "setTopProperty", extraParam, result, new BaseMessageHandler() {
                    @Override
                    public void onSuccess(Message msg) {
                        // On success the local flag is flipped, the swipe layout stored on the
                        // clicked view is closed, and the list redraws so the label and icon
                        // follow.
                        toppingOppo.setTopping("true".equals(toppingOppo.getTopping()) ? "false" : "true");
                        ViewUtils.showToastText("操作成功!", context);
                        SwipeLayout swipeLayout = (SwipeLayout) v.getTag(R.id.swipelayout);
                        swipeLayout.close();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        editMode = true;
        notifyDataSetChanged();
        return true;
    }

    /**
     * Keeps the caller's list by reference, so later checkbox clicks modify that list.
     */
    public void setSelectedOppos(ArrayList<SaleOppoBean> selectedOppos) {
        this.selectedOppos = selectedOppos;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    public void setFragment(ConsultCustomerFragment fragment) {
        this.fragment = fragment;
    }

    public void setLoadMoreListener(GroupClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setSortMode(String sortMode) {
        this.sortMode = sortMode;
    }

    /**
     * Header holder, bound through ButterKnife from the inflated group layout.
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

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ChildViewHolder {
        @BindView(R.id.districtTv)
        TextView districtTv;
        @BindView(R.id.toppingTv)
        TextView toppingTv;
        @BindView(R.id.topIv)
        View topIv;
        @BindView(R.id.cusName)
        TextView cusName;
        @BindView(R.id.saleName)
        TextView saleName;
        @BindView(R.id.obtainTypeTv)
        TextView obtainTypeTv;
        @BindView(R.id.oppoName)
        TextView oppoName;
        @BindView(R.id.phaseName)
        TextView phaseName;
        @BindView(R.id.contact)
        TextView contact;
        @BindView(R.id.phone)
        TextView phone;
        @BindView(R.id.date)
        TextView date;
        @BindView(R.id.checkbox)
        CheckBox checkbox;
        @BindView(R.id.swipelayout)
        SwipeLayout swipelayout;
        @BindView(R.id.itemLinear)
        LinearLayout itemLinear;
        @BindView(R.id.loadmoreProgress)
        ProgressBar loadmoreProgress;
        @BindView(R.id.loadmoreTv)
        TextView loadmoreTv;
        @BindView(R.id.loadmoreLinear)
        LinearLayout loadmoreLinear;
        /**
         * Set once the swipe listener is registered on this holder's layout and never reset.
         */
        boolean swipeListenerAdded;

        public ChildViewHolder(View v) {
            ButterKnife.bind(this, v);
        }
    }
}
