/*
 * Feeds a two-level expandable list: each group is a LevelBean, and its children are the
 * SaleOppoBean entries stored for it in groupMap. Group positions index into levels, and the key
 * found there selects the child list, so both structures must stay in step. getChildView fills
 * each row, stores the row's entry in view tags, and routes taps either to inline listeners or to
 * onClick. onClick starts detail screens or sends the customerTransfer, customerLost and
 * setTopProperty requests, then refreshes the list on success. Select mode, the swipe switch, the
 * selected list, the owning fragment and the load-more listener are set from outside through the
 * setters.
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

import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.GroupClickListener;

import com.daimajia.swipe.SimpleSwipeListener;
import com.daimajia.swipe.SwipeLayout;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.customer.DistributeActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LevelBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.fragment.CustomerFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PhoneCallHelper;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CusLevelExAdapter extends BaseExpandableListAdapter implements View.OnClickListener, View.OnLongClickListener {
    private Activity activity;
    private List<LevelBean> levels = new ArrayList<>();
    /**
     * Child lists per level; a level may map to null, which getChildrenCount treats as zero
     * children.
     */
    private LinkedHashMap<LevelBean, List<SaleOppoBean>> groupMap;
    private Context context;
    /**
     * Holds only the header holder last bound by getGroupView; it is overwritten for each header
     * drawn.
     */
    private ParentViewHolder parentHolder;
    private boolean swipeEnabled = false;
    private boolean transferEnabled = false;
    private boolean lostEnabled = false;
    /**
     * Shared scratch field: getChildView overwrites it for every row drawn, so click handlers read
     * their entry back from view tags instead of relying on this value.
     */
    private SaleOppoBean selectedOppo;
    /**
     * The one row whose swipe menu is currently open, or null; it is used to close that row when
     * another row starts opening.
     */
    private SwipeLayout openSwipeLayout;
    /**
     * When true, rows show checkboxes and swiping is turned off; a long press toggles it.
     */
    private boolean selectMode;
    private CustomerFragment customerFragment;
    /**
     * Entries ticked in select mode; each row reads its checkbox state from this list when drawn.
     */
    private ArrayList<SaleOppoBean> selectedOppos = new ArrayList<>();
    /**
     * Receives the result of the transfer and discard requests and is replaced before each of
     * them; the topping request reuses whatever instance it holds.
     */
    private DelImageResultBean delResult = new DelImageResultBean();
    private GroupClickListener loadMoreListener;

    private String groupType;//从哪个内部属性分组（阶段，标签）

    public CusLevelExAdapter(LinkedHashMap<LevelBean, List<SaleOppoBean>> groupMap, List<LevelBean> levels, Activity context) {
        this.groupMap = groupMap;
        this.context = context;
        this.levels = levels;
        this.activity = context;
        // Both switches are read once here, so a change to these preferences shows only in a new
        // adapter.
        lostEnabled = PrefsUtils.getBooleanPref(context, "customerLostEnable", false);
        transferEnabled = PrefsUtils.getBooleanPref(context, "customerTransferEnable", false);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupMap.get(levels.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are just positions, and hasStableIds returns false, so the list does not treat them
        // as stable across data changes.
        return childPosition;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        // A recycled row already carries its holder as a tag; only a new row is inflated, scaled
        // and bound.
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.saleopporunity, parent, false);
            AutoUtils.autoSize(convertView);

            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }

        // Rows are filled only when the level has a child list.
        if (groupMap.get(levels.get(groupPosition)) != null) {
            holder.swipelayout.setSwipeEnabled(swipeEnabled);
            selectedOppo = groupMap.get(levels.get(groupPosition)).get(childPosition);
            // customer, sales and oppoValue are adapter fields overwritten for every row; they
            // serve only within this call.
            oppoValue = selectedOppo.getAddInfo().getValueObject();
            customer = oppoValue.getCustomer();
            sales = oppoValue.getSales();
            // Prefers the linked customer object's name and falls back to the entry's plain
            // customer text when no object is attached.
            holder.cusName.setText(customer != null ? customer.getName() : selectedOppo.getCustomer());
            holder.obtainTypeTv.setText(selectedOppo.getObtainType() != null ? selectedOppo.getObtainType() : "");

            // The project part is gray HTML followed by two non-breaking spaces; with no project
            // it is empty, so only the sales name shows.
            String proStr = oppoValue.getProject() != null ? "<font color=\"#666666\">"
                    + selectedOppo.getProject() + "&nbsp;&nbsp;" + "</font>" : "";

            // Example: project P and sales S give a gray P, two spaces, then S; a public pool
            // entry also gets the orange tag appended below.
            String str = proStr + (sales != null ? sales.getName() : selectedOppo.getSales());

            if ("true".equals(selectedOppo.getSaleGroup$$publicGroup())) {//公共池项目标签
                str += "<font color=\"#FF6100\">&nbsp;&nbsp;公池</font>";
            }

            holder.proInfoTv.setText(Html.fromHtml("<span>" + str + "</span>"));

            // An empty name hides the line entirely instead of leaving a blank gap.
            String oppoName = TextUtils.isEmpty(oppoValue.getName()) ? "" : oppoValue.getName();
            holder.oppoName.setVisibility(TextUtils.isEmpty(oppoName) ? View.GONE : View.VISIBLE);
            holder.oppoName.setText(oppoName);

            // Shows whichever attribute the list is not grouped by: the sale phase when grouped by
            // "Level", otherwise the level.
            holder.phaseName.setText("Level".equals(groupType) ? selectedOppo.getOpporunitySalePhase() : selectedOppo.getOpporunityLevel());

            // The link phone wins over the office phone; with neither, the field is blank but
            // still clickable.
            String phoneStr = "";
            if (!TextUtils.isEmpty(selectedOppo.getCustomer$$linkTel())) {
                phoneStr = selectedOppo.getCustomer$$linkTel();
            } else if (!TextUtils.isEmpty(selectedOppo.getCustomer$$officeTel())) {
                phoneStr = selectedOppo.getCustomer$$officeTel();
            }

            holder.phone.setText(phoneStr);
            // The entry is tagged onto the view because the tap may come long after selectedOppo
            // has moved on to another row.
            holder.phone.setTag(R.id.phone, selectedOppo);
            holder.phone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    selectedOppo = (SaleOppoBean) view.getTag(R.id.phone);
                    if (selectedOppo != null) {
                        PhoneCallHelper.callCustomer(activity, selectedOppo);
                    }
                }
            });

            // Hidden first, so a recycled row that showed a contact does not keep it when this
            // entry has none.
            holder.contact.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(selectedOppo.getCustomer$$contact())) {
                holder.contact.setText(selectedOppo.getCustomer$$contact());
                holder.contact.setVisibility(View.VISIBLE);
            }

            holder.date.setText(selectedOppo.getFirstDate());
            holder.districtTv.setTag(R.id.districtTv, selectedOppo);
            holder.districtTv.setOnClickListener(this);
            holder.transferTv.setTag(R.id.transferTv, selectedOppo);
            holder.transferTv.setOnClickListener(this);
            // The transfer and discard actions are shown or hidden by the preference switches read
            // in the constructor.
            holder.transferTv.setVisibility(transferEnabled ? View.VISIBLE : View.GONE);
            holder.lostTv.setTag(R.id.lostTv, selectedOppo);
            holder.lostTv.setOnClickListener(this);
            holder.lostTv.setVisibility(lostEnabled ? View.VISIBLE : View.GONE);

            // The same action reads claim for a public pool entry and discard otherwise; onClick
            // branches on the same flag.
            if ("true".equals(selectedOppo.getSaleGroup$$publicGroup())) {//公共池项目标签
                holder.lostTv.setText("认领");
            } else {
                holder.lostTv.setText("丢弃");
            }

            holder.toppingTv.setTag(R.id.districtTv, selectedOppo);
            holder.toppingTv.setOnClickListener(this);
            // The topped state is the string "true"; it drives both the pin marker and whether the
            // action offers to top or untop.
            holder.topIv.setVisibility("true".equals(selectedOppo.getTopping()) ? View.VISIBLE : View.GONE);
            holder.toppingTv.setText("true".equals(selectedOppo.getTopping()) ? "取消置顶" : "置顶");

            // The row's swipe layout travels with the topping action so that onClick can close it
            // once the request succeeds.
            holder.toppingTv.setTag(R.id.swipelayout, holder.swipelayout);
            holder.toppingTv.setTag(R.id.toppingTv, selectedOppo);

            holder.itemLinear.setTag(R.id.itemLinear, selectedOppo);
            holder.itemLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    SaleOppoBean oppo = (SaleOppoBean) view.getTag(R.id.itemLinear);
                    // The project id and name are saved to preferences only when the entry's value
                    // object carries a project; otherwise the old values stay.
                    if (oppo.getAddInfo() != null && oppo.getAddInfo().getValueObject() != null
                            && oppo.getAddInfo().getValueObject().getProject() != null) {
                        PrefsUtils.putStringPref(context, "projectoid", oppo.getAddInfo().getValueObject().getProject().getOid());
                        PrefsUtils.putStringPref(context, "projectName", oppo.getAddInfo().getValueObject().getProject().getName());
                    }
                    LogUtils.warn("saleOpporunity", oppo.getName());
                    Intent intent = new Intent(context, CusOppoDetailActivity.class);
                    intent.putExtra("saleOpporunity", oppo);
                    context.startActivity(intent);
                }
            });
            holder.itemLinear.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // When swiping is off, a long press does nothing and returns false, so the
                    // press is not consumed.
                    if (swipeEnabled) {
                        if (customerFragment != null) {
                            // Toggles select mode and swaps the fragment's add icon for its
                            // district control, opening or dismissing the popup to match.
                            if (selectMode) {
                                selectMode = false;
                                notifyDataSetChanged();
                                customerFragment.addIv.setVisibility(View.VISIBLE);
                                customerFragment.district.setVisibility(View.GONE);
                                customerFragment.popupWindow.dismiss();
                            } else {
                                selectMode = true;
                                notifyDataSetChanged();
                                customerFragment.addIv.setVisibility(View.GONE);
                                customerFragment.district.setVisibility(View.VISIBLE);
                                customerFragment.showDistrictPopup(CusLevelExAdapter.this);
                            }
                        }

                        return true;
                    }
                    return false;
                }
            });

            // In select mode, swiping is turned off and the checkbox shows the state held in
            // selectedOppos.
            if (selectMode) {
                holder.swipelayout.setSwipeEnabled(false);
                holder.checkbox.setVisibility(View.VISIBLE);
                holder.checkbox.setChecked(selectedOppos.contains(selectedOppo));
                holder.checkbox.setTag(R.id.checkbox, selectedOppo);
                holder.checkbox.setOnClickListener(CusLevelExAdapter.this);
            } else {
                holder.swipelayout.setSwipeEnabled(swipeEnabled);
                holder.checkbox.setVisibility(View.INVISIBLE);
                // Recycled holders keep their swipe listener, so this flag keeps one listener per
                // row instead of adding another on each redraw.
                if (!holder.swipeListenerAdded) {
                holder.swipeListenerAdded = true;
                holder.swipelayout.addSwipeListener(new SimpleSwipeListener() {
                    @Override
                    public void onStartOpen(SwipeLayout layout) {
                        // Closes the row left open before, so opening one row shuts the row that
                        // was open.
                        if (openSwipeLayout != null && openSwipeLayout.getOpenStatus() == SwipeLayout.Status.Open) {
                            openSwipeLayout.close();
                            openSwipeLayout = null;
                        }
                    }

                    @Override
                    public void onOpen(SwipeLayout layout) {
                        // Remembers this layout only if it really reached the open state.
                        openSwipeLayout = null;
                        if (layout.getOpenStatus() == SwipeLayout.Status.Open) {
                            openSwipeLayout = layout;
                        }
                    }
                });
                }
            }

            // Only the last loaded child of a group shows the load-more footer. With 20 children,
            // the footer shows under position 19, and the listener gets that group's level and 19.
            if (childPosition == groupMap.get(levels.get(groupPosition)).size() - 1) {
                holder.loadmoreLinear.setVisibility(View.VISIBLE);
                holder.loadmoreProgress.setVisibility(View.GONE);
                holder.loadmoreTv.setText("点击加载更多");
                holder.loadmoreLinear.setTag(R.id.loadmoreLinear, childPosition);
                holder.loadmoreLinear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (loadMoreListener != null) {
                            // The label and spinner switch to loading here; the next redraw of
                            // this row resets them to the idle text.
                            holder.loadmoreTv.setText("加载中...");
                            holder.loadmoreProgress.setVisibility(View.VISIBLE);
                            loadMoreListener.onGroupClick(levels.get(groupPosition), (Integer) v.getTag(R.id.loadmoreLinear));
                        }
                    }
                });
            } else {
                holder.loadmoreLinear.setVisibility(View.GONE);
            }
        }

        convertView.setTag(R.layout.saleopporunity, selectedOppo);

        return convertView;
    }

    private CustomerBean customer;
    private StaffBean sales;
    private SaleOppoBean.SaleOpporunityVO oppoValue;

    @Override
    public int getChildrenCount(int groupPosition) {
        // A level mapped to null counts as having no children.
        if (groupMap.get(levels.get(groupPosition)) != null) {
            return groupMap.get(levels.get(groupPosition)).size();
        }

        return 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupMap.get(levels.get(groupPosition));
    }

    @Override
    public int getGroupCount() {
        // The group count comes from groupMap while positions are looked up in levels, so levels
        // needs an entry for each position below this count.
        if (groupMap != null) {
            return groupMap.size();
        }
        return 0;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded,
                             View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.layout_opporunity_level, parent, false);
            AutoUtils.autoSize(convertView);
            // Header rows reuse the holder kept in their tag, as child rows do.
            parentHolder = new ParentViewHolder(convertView);
            convertView.setTag(parentHolder);
        }else{
            parentHolder = (ParentViewHolder) convertView.getTag();
        }

        String nameStr = "<font color='#3c3c3c'>" + levels.get(groupPosition).getName() + "   </font>";
        // A count that already contains font markup is shown as is; otherwise it is wrapped in
        // gray brackets, so "5" becomes (5) in gray after the name.
        String countStr = levels.get(groupPosition).getCount().contains("font") ? levels.get(groupPosition).getCount() :
                "<font color='#919191'>  (" + levels.get(groupPosition).getCount() + ")   </font>";

        parentHolder.groupto.setText(Html.fromHtml(nameStr + countStr));

        String levelColor = null;
        // Any failure while looking up the level's color is caught so the header still draws,
        // falling back to black below.
        try {
            levelColor = BaseApplication.levelColors.get(levels.get(groupPosition).getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        parentHolder.colorView.setColor(levelColor == null ? "#000000" : levelColor);

        // The arrow points down for an expanded group and right for a collapsed one.
        if (isExpanded) {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_down);
        } else {
            parentHolder.groupIcon.setImageResource(R.mipmap.btn_right);
        }

        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {//子项是否可选中，如果需要设置子项的点击事件，需要返回true
        // Row taps are handled by listeners set on the row's own views in getChildView.
        return false;
    }

    public ArrayList<SaleOppoBean> getSelectedOppos() {
        // Returns the adapter's own list, not a copy, so callers see later ticks and unticks.
        return selectedOppos;
    }

    private CheckBox lastCheckBox;

    @Override
    public void onClick(View v) {
        // Checkbox taps update the selection; every other view is matched by id below.
        if (v instanceof CheckBox) {
            SaleOppoBean oppo = (SaleOppoBean) v.getTag(R.id.checkbox);
            lastCheckBox = (CheckBox) v;
            if (oppo != null) {
                // By the time this runs the box has already toggled, so isChecked gives the new
                // state.
                if (((CheckBox) v).isChecked()) {
                    selectedOppos.add(oppo);
                } else {
                    selectedOppos.remove(oppo);
                }
            }
        } else {
            if (v.getId() == R.id.districtTv) {//分配销售机会
                selectedOppo = (SaleOppoBean) v.getTag(R.id.districtTv);
                Intent intent = new Intent(context, DistributeActivity.class);
                intent.putExtra("saleOpporunity", selectedOppo);
                context.startActivity(intent);
            }
            if (R.id.transferTv == v.getId()) {//转移到项目
                selectedOppo = (SaleOppoBean) v.getTag(R.id.transferTv);
                // Copied into a final local so the dialog callbacks act on this entry even if
                // selectedOppo changes in the meantime.
                final SaleOppoBean transferOppo = selectedOppo;
                ViewUtils.showCompanyDialog(context, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chosen company item carries a key and a value as its tag; the key is
                        // sent as the project, and the value is stored locally on success.
                        final KeyValueBean bean = (KeyValueBean) v.getTag(R.layout.menu_item_item);
                        final ConfirmDialog companyDialog = new ConfirmDialog(context, "确定要转移到项目?", "转移", "取消");
                        companyDialog.setSureListener(new DialogClickListener() {
                            @Override
                            public void onMyClick(View v) {
                                JSONArray paramArray = new JSONArray();//参数
                                JSONObject param = new JSONObject();
                                JsonUtil.putString(param, "saleOpporunity", transferOppo.getOid());
                                JsonUtil.putString(param, "project", bean.getKey());
                                paramArray.put(param);
                                delResult = new DelImageResultBean();
                                // The request sends one object holding the entry's oid and the
                                // chosen project key; the list changes only when the server
                                // reports success.
                                ApiRequests.invokeService(context, "customerTransfer", paramArray, delResult, new BaseMessageHandler() {
                                    @Override
                                    public void onSuccess(Message msg) {
                                        delResult = (DelImageResultBean) msg.obj;
                                        if (delResult.getResult().isSuccess()) {
                                            transferOppo.setProject(bean.getValue());
                                            notifyDataSetChanged();
                                            ViewUtils.showToastText("客户转移成功!", context);
                                        }
                                    }
                                });
                            }
                        });
                        companyDialog.show();
                    }
                });
            }
            if (R.id.lostTv == v.getId()) {//客户丢弃或认领
                selectedOppo = (SaleOppoBean) v.getTag(R.id.lostTv);
                final SaleOppoBean lostOppo = selectedOppo;
                // A public pool entry opens the distribute screen titled for claiming instead of
                // asking to discard.
                if ("true".equals(selectedOppo.getSaleGroup$$publicGroup())) {//认领
                    Intent intent = new Intent(context, DistributeActivity.class);
                    intent.putExtra("saleOpporunity", selectedOppo);
                    intent.putExtra("title", "客户认领");
                    context.startActivity(intent);
                } else {
                    final ConfirmDialog confirmDialog = new ConfirmDialog(context, "确定要丢弃客户?", "丢弃", "取消");
                    confirmDialog.setSureListener(new DialogClickListener() {
                        @Override
                        public void onMyClick(View v) {
                            JSONArray paramArray = new JSONArray();//参数
                            JSONObject param = new JSONObject();
                            JsonUtil.putString(param, "saleOpporunity", lostOppo.getOid());
                            paramArray.put(param);
                            delResult = new DelImageResultBean();
                            // On success, the entry is removed from every level's list before the
                            // redraw.
                            ApiRequests.invokeService(context, "customerLost", paramArray, delResult, new BaseMessageHandler() {
                                @Override
                                public void onSuccess(Message msg) {
                                    delResult = (DelImageResultBean) msg.obj;
                                    if (delResult.getResult().isSuccess()) {
                                        removeOppo(lostOppo);
                                        notifyDataSetChanged();
                                        ViewUtils.showToastText("客户丢弃成功!", context);
                                    }
                                }
                            });
                        }
                    });
                    confirmDialog.show();
                }
            }
            if (R.id.toppingTv == v.getId()) {//置顶,取消置顶
                selectedOppo = (SaleOppoBean) v.getTag(R.id.toppingTv);
                final SaleOppoBean toppingOppo = selectedOppo;
                JSONArray paramArray = new JSONArray();//参数
                // Arguments are positional: the type name, the entry's oid, then "1" to top an
                // untopped entry or "0" to untop a topped one.
                paramArray.put("SaleOpporunity");
                paramArray.put(selectedOppo.getOid());
                paramArray.put("true".equals(selectedOppo.getTopping()) ? "0" : "1");
                ApiRequests.invokeService(context, "setTopProperty", paramArray, delResult, new BaseMessageHandler() {
                    @Override
                    public void onSuccess(Message msg) {
                        // The local flag is flipped instead of reloading, so the row redraws with
                        // the new pin state and label.
                        toppingOppo.setTopping("true".equals(toppingOppo.getTopping()) ? "false" : "true");
                        ViewUtils.showToastText("操作成功!", context);
                        // v is the tapped topping action, which holds its row's swipe layout under
                        // the swipelayout id.
                        SwipeLayout swipeLayout = (SwipeLayout) v.getTag(R.id.swipelayout);
                        swipeLayout.close();
                        notifyDataSetChanged();
                    }
                });
            }
        }
    }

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
        @BindView(R.id.transferTv)
        TextView transferTv;
        @BindView(R.id.lostTv)
        TextView lostTv;
        @BindView(R.id.districtTv)
        TextView districtTv;
        @BindView(R.id.toppingTv)
        TextView toppingTv;
        @BindView(R.id.topIv)
        View topIv;
        @BindView(R.id.cusName)
        TextView cusName;
        @BindView(R.id.obtainTypeTv)
        TextView obtainTypeTv;
        @BindView(R.id.proInfoTv)
        TextView proInfoTv;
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
         * Marks that the swipe listener is already attached to this row's layout; it lives with
         * the holder, so it survives recycling.
         */
        boolean swipeListenerAdded;

        public ChildViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Removes the entry from each level's list by equals, so it drops out of whichever group holds
     * it; levels with no list are skipped.
     */
    public void removeOppo(SaleOppoBean selectedOppo) {
        for (LevelBean level : levels) {
            if (groupMap.get(level) != null) {
                groupMap.get(level).remove(selectedOppo);
            }
        }
    }

    /**
     * Builds a new list with all entries in group order, so level A's list comes before level B's.
     */
    public ArrayList<SaleOppoBean> getAllOppos() {
        ArrayList<SaleOppoBean> allOppos = new ArrayList<>();
        for (LevelBean level : levels) {
            if (groupMap.get(level) != null) {
                allOppos.addAll(groupMap.get(level));
            }
        }
        return allOppos;
    }

    @Override
    public boolean onLongClick(View v) {
        // Turns select mode on without toggling and redraws every row with checkboxes.
        selectMode = true;
        notifyDataSetChanged();
        return true;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    public void setSelectedOppos(ArrayList<SaleOppoBean> selectedOppos) {
        // Replaces the list by reference, so the caller and the adapter then share the same list.
        this.selectedOppos = selectedOppos;
    }

    /**
     * Takes effect on the next redraw, when each row reads this flag.
     */
    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setCustomerFragment(CustomerFragment customerFragment) {
        this.customerFragment = customerFragment;
    }

    /**
     * Receives the group's level and the position of its last loaded child when the footer is
     * tapped.
     */
    public void setLoadMoreListener(GroupClickListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setGroupType(String groupType) {
        // Only the value "Level" changes which attribute the rows show in the phase field.
        this.groupType = groupType;
    }
}
