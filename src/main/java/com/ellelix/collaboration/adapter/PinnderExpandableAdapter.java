/*
 * Feeds an expandable list of feedback groups, where each group bean maps to its list of problem
 * items, and handles every tap on those rows. groupKeys mirrors the map's key order and is rebuilt
 * only in the constructor and notifyDataSetChanged, so callers change groupMap and then call that
 * method. Child rows show an item's subject, attachments, dates and status. Tapping a row opens
 * the reply screen, or in selection mode toggles the item in selectedItems. The action button
 * opens a popup whose choices send delete, modify or finish requests. Their replies reach the
 * handler, which updates the tapped item or its list and refreshes the rows.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.FeedGroupInfoBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ConfirmDialog;
import com.zhy.autolayout.utils.AutoUtils;

import app.base.common.listener.CheckHelper;
import app.core.net.common.ResponseCallback;
import app.base.ui.listener.DialogClickListener;
import app.base.common.listener.LoadMoreListener;
import app.base.ui.listener.PopupItemClickListener;

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class PinnderExpandableAdapter extends BaseExpandableListAdapter implements View.OnClickListener, PopupItemClickListener {
    /**
     * Insertion-ordered map from group to its items. The adapter keeps the caller's map itself, so
     * changes made to it outside show up after notifyDataSetChanged. A null item list counts as
     * zero children in getChildrenCount.
     */
    private LinkedHashMap<FeedGroupInfoBean.GroupBean, List<ProblemListInfoBean.DataListBean>> groupMap;
    private Context context;
    private LoadMoreListener loadMoreListener;
    /**
     * childHolder and parentHolder are reassigned on every getChildView and getGroupView call.
     * They only ever refer to the holder of the row bound last.
     */
    private ViewHolder childHolder;
    private ParentViewHolder parentHolder;
    /**
     * Both refer to the views inside the load-more footer that was clicked last.
     * notifyDataSetChanged uses them to hide the spinner and restore the idle text.
     */
    private TextView loadingText;
    private View loadProgress;
    /**
     * These are set during each getChildView call. onClick also checks and overwrites currentItem,
     * so at any moment it refers to whichever row was bound or opened last, not to a fixed row.
     */
    private FeedGroupInfoBean.GroupBean currentGroup;
    private List<FeedGroupInfoBean.GroupBean> groupKeys = new ArrayList<>();
    private ProblemListInfoBean.DataListBean currentItem;
    private List<ProblemListInfoBean.DataListBean> currentChildren;
    private ArrayList<RecyclerImageBean> imageList;
    private RecyclerImageBean currentImage;
    /**
     * pendingChildren and selectedItem are captured when an action button is tapped. The popup and
     * the handler read them later; for example, a successful delete removes selectedItem from
     * pendingChildren.
     */
    private List<ProblemListInfoBean.DataListBean> pendingChildren;
    private ConfirmDialog confirmDialog;
    private Intent intent;
    private DelImageResultBean delImageResult = new DelImageResultBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private ProblemListInfoBean.DataListBean selectedItem;
    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private ModifyProInfoBean.ValueObjectBean valueObject;
    private CreateObjectBean createObject = new CreateObjectBean();
    private SpannableString subjectSpan;
    private String subjectText;
    private String detailText;
    /**
     * Receives the replies to requests started in this class. A reply is handled only when
     * msg.arg1 equals ResponseCallback.SUCCESS, and its branch is chosen by the runtime type of
     * msg.obj.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof CreateObjectBean){
                    createObject = (CreateObjectBean) msg.obj;
                    // The tag set before the request tells which flow this reply belongs to. For
                    // 完结 the item's status is changed locally, so the next bind shows the finished
                    // label and hides the action button without reloading the list.
                    if ("完结".equals(createObject.tag)){
                        ViewUtils.showToastText("设置完结成功!", context);
                        selectedItem.setTaskStatus("已完结");
                        notifyDataSetChanged();
                    }
                }
                if (msg.obj instanceof ModifyProInfoBean) {
                    modifyInfo = (ModifyProInfoBean) msg.obj;
                    // Finishing takes two requests. The tagged modify request first fetches the
                    // value object. This branch then saves it with oprStatus 2, taskStatus 1 and
                    // today's date as completionDate. It tags the new CreateObjectBean with 完结 so
                    // that the save reply lands in the branch above.
                    if ("完结".equals(modifyInfo.tag)) {
                        valueObject = modifyInfo.getResult().getValueObject();
                        createObject = new CreateObjectBean();
                        createObject.tag = "完结";
                        JSONObject json = new JSONObject();
                        JsonUtil.putString(json, "oid", valueObject.getOid());
                        JsonUtil.putValue(json, "oprStatus", 2);
                        JsonUtil.putValue(json, "taskStatus", 1);
                        JsonUtil.putString(json, "completionDate", DatePickerUtil.dateFormat.format(new Date()));
                        ApiRequests.saveValueObject("ProblemFeedback", json, createObject, context, handler);
                    } else {
                        if (modifyInfo.getResult() != null) {
                            valueObject = modifyInfo.getResult().getValueObject();
                            if (valueObject != null) {
                                intent = new Intent(context, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                // The status extra is true when nothing was selected, when the
                                // selected item's status is 保存, or when the fetched oid differs
                                // from the selected one. It is false otherwise.
                                intent.putExtra("status", selectedItem == null || "保存".equals(selectedItem.getStatus()) || !selectedItem.getOid().equals(valueObject.getOid()));
                                context.startActivity(intent);
                            }
                        }
                    }
                }

                // The removal goes through the list captured when the action button was tapped and
                // matches selectedItem with equals. The row disappears once notifyDataSetChanged
                // redraws.
                if (msg.obj instanceof DelImageResultBean) {
                    delImageResult = (DelImageResultBean) msg.obj;
                    if (delImageResult.getResult() != null && delImageResult.getResult().isSuccess()) {
                        pendingChildren.remove(selectedItem);
                        notifyDataSetChanged();
                        ViewUtils.showToastText("删除成功!", context);
                    }
                }
                // Only errors tagged del produce a toast. Other error tags show nothing in this
                // handler.
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    if ("del".equals(errorInfo.tag)) {
                        ViewUtils.showToastText("删除失败或者你没有权限删除!", context);
                    }
                }
            }
        }
    };

    /**
     * Returns the adapter's own list rather than a copy. Callers see later toggles, and any
     * changes they make affect which rows appear checked.
     */
    public List<ProblemListInfoBean.DataListBean> getSelectedItems() {
        return selectedItems;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Switching the mode does not clear selectedItems. Earlier picks therefore reappear checked
     * when the mode is turned on again.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged(); // 关键：刷新列表让勾选框显示出来
    }

    private List<ProblemListInfoBean.DataListBean> selectedItems = new ArrayList<>(); // 已选中的项
    private boolean selectionMode = false; // 是否开启了多选模式

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    private CheckHelper popupListener;

    public void setPopupListener(CheckHelper popupListener) {
        this.popupListener = popupListener;
    }

    /**
     * groupKeys takes the map's key order at this point. Keys added to the map later only appear
     * after notifyDataSetChanged rebuilds the list.
     */
    public PinnderExpandableAdapter(LinkedHashMap<FeedGroupInfoBean.GroupBean, List<ProblemListInfoBean.DataListBean>> groupMap, Context context) {
        this.groupMap = groupMap;
        this.context = context;
        groupKeys.addAll(groupMap.keySet());
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        if (groupMap.get(groupKeys.get(groupPosition)) != null) {
            return groupMap.get(groupKeys.get(groupPosition)).size();
        } else {
            return 0;
        }
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Ids are plain positions and hasStableIds reports false. The list therefore cannot follow
        // an item when rows are inserted or reordered.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // 1. 视图复用
        if (convertView == null) {
            // The listeners for the action button and the row are attached only when a row is
            // first inflated. That is enough because both read their per-row data from tags that
            // are refreshed on every bind.
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.listview_quest_item, parent, false);
            AutoUtils.autoSize(convertView);
            convertView.setTag(childHolder = new ViewHolder(convertView));
            childHolder.nextAction.setOnClickListener(this);
            convertView.setOnClickListener(this);
        } else {
            childHolder = (ViewHolder) convertView.getTag();
        }

        // 2. 数据提取（仅获取一次）
        currentGroup = groupKeys.get(groupPosition);
        currentChildren = groupMap.get(currentGroup);
        // No null check is needed here. A null list gives zero children in getChildrenCount, so
        // this method is never asked for a child of such a group.
        currentItem = currentChildren.get(childPosition);

        // 3. 基础 UI 绑定
        childHolder.nextAction.setTag(currentItem);
        childHolder.nextAction.setTag(R.id.nextAction, currentChildren);

        // 处理选择框
        if (selectionMode) {
            childHolder.checkBox.setVisibility(View.VISIBLE);
            // The checked state is recomputed from selectedItems on every bind, because a recycled
            // row still shows the checkbox state of the row it last displayed.
            childHolder.checkBox.setChecked(selectedItems.contains(currentItem));
            childHolder.checkBox.setTag(R.id.checkbox, currentItem); // 将数据绑定到勾选框
            childHolder.checkBox.setOnClickListener(checkClickListener);
        } else {
            childHolder.checkBox.setVisibility(View.GONE);
        }
        if (currentItem.getAddInfo() != null) {
            childHolder.questOpenReply.setText("查看全部" + currentItem.getAddInfo().getLineCount() + "条回复>");
        } else {
            childHolder.questOpenReply.setText("查看全部回复>");
        }
        // The unread dot stays visible when the item has no add-info at all.
        if (currentItem.getAddInfo() != null && currentItem.getAddInfo().isReaded()) {
            childHolder.newsState.setVisibility(View.INVISIBLE);
        } else {
            childHolder.newsState.setVisibility(View.VISIBLE);
        }
        // 图片处理
        if (TextUtils.isEmpty(currentItem.getPictureAttachment())) {
            childHolder.imageLinear.setVisibility(View.GONE);
        } else {
            childHolder.imageLinear.setVisibility(View.VISIBLE);
            imageList = new ArrayList<>();
            // Each comma-separated entry is cut after its last backslash and then split on colons.
            // An entry with at least two parts becomes an image, with part 0 as the full name and
            // part 1 as the name. For example, dir\x.jpg:photo gives full name x.jpg and name
            // photo. An entry without a colon is skipped and is not included in the count.
            String[] imageNames = currentItem.getPictureAttachment().split(",");
            for (int i = 0; i < imageNames.length; i++) {
                String filename = imageNames[i].substring(imageNames[i].lastIndexOf("\\") + 1);
                String[] names = filename.split(":");
                if (names.length > 1) {
                    currentImage = new RecyclerImageBean();
                    currentImage.setImgFullName(names[0]);
                    currentImage.setImgName(names[1]);
                    imageList.add(currentImage);
                }
            }
            childHolder.imageCount.setText("共" + imageList.size() + "张");
            ViewUtils.showImageGridDefault(context, childHolder.imageRecycler, imageList);
        }

        subjectText = currentItem.getTaskName();
        detailText = ProblemFeedbackAdapter.buildAtNames(currentItem);
        // Subject and detail share one SpannableString, joined by a carriage return, and the spans
        // split at subjectText.length(). For a 6-character subject, characters 0 to 6 get 15dp
        // dark text, and 6 to the end (the separator plus the detail) get 12dp grey.
        subjectSpan = new SpannableString(subjectText + "\r" + detailText);
        // 主题字样式
        subjectSpan.setSpan(new AbsoluteSizeSpan(15, true), 0, subjectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, subjectText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 详情字样式
        subjectSpan.setSpan(new AbsoluteSizeSpan(12, true), subjectText.length(), subjectSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), subjectText.length(), subjectSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        childHolder.questSubject.setText(subjectSpan);
        // 其余文本设置
        childHolder.questCompany.setText((currentItem.getProject() != null ? currentItem.getProject() : currentItem.getCompany()) + "\t\t" + currentItem.getDepartment() + "\t\t" + currentItem.getReleasePerson());
        childHolder.questProject.setText(currentItem.getDepartment());
        childHolder.questPerson.setText(currentItem.getReleasePerson());
        childHolder.questPosition.setVisibility(View.GONE);

        String reportDate;
        // Without a release date, the row shows today's date with a fixed 06:00:00 time. The
        // friendly-time label is computed from that same string.
        if (TextUtils.isEmpty(currentItem.getReleaseDate())) {
            reportDate = DatePickerUtil.dateFormat.format(new Date()) + " 06:00:00";
        } else {
            reportDate = currentItem.getReleaseDate();
        }
        childHolder.dateTv.setText(reportDate);
        childHolder.dateState.setText(com.ellelix.collaboration.utils.DateUtils.toFriendlyTime(reportDate));

        // Only the last child of a group shows the load-more footer. The footer stores the group
        // position under a keyed tag and the current child count as its default tag, and a click
        // passes both to onLoadMore. For example, group 2 with 20 items calls onLoadMore(2, 20).
        // The click does nothing when no listener is set.
        if (currentChildren.size() - 1 == childPosition) {
            childHolder.loadLinear.setVisibility(View.VISIBLE);
            childHolder.loadLinear.setTag(R.id.loadLinear, groupPosition);
            childHolder.loadLinear.setTag(groupMap.get(groupKeys.get(groupPosition)).size());
            childHolder.loadLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadMoreListener != null) {
                        loadProgress = v.findViewById(R.id.loadProgress);
                        loadProgress.setVisibility(View.VISIBLE);
                        loadingText = (TextView) v.findViewById(R.id.loading);
                        loadingText.setText("加载中,请稍候...");
                        loadMoreListener.onLoadMore(Integer.valueOf(v.getTag(R.id.loadLinear).toString()), Integer.valueOf(v.getTag().toString()));
                    }
                }
            });
        } else {
            childHolder.loadLinear.setVisibility(View.GONE);
        }
        // onClick reads the item from this keyed tag rather than from currentItem, which by then
        // belongs to the row bound last.
        convertView.setTag(R.layout.listview_quest_item, currentItem);

        // A long press flips selection mode and calls topWindow on the popup listener. With no
        // listener set, the press is still consumed but nothing changes.
        convertView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (popupListener != null) {
                    boolean isInMultiMode = isSelectionMode();
                    setSelectionMode(!isInMultiMode);
                    popupListener.topWindow();
                }
                return true;
            }
        });
        // Items whose status is 已完结 show the status line and hide the action button; all other
        // items do the reverse.
        childHolder.questState.setVisibility("已完结".equals(currentItem.getTaskStatus()) ? View.VISIBLE : View.GONE);
        childHolder.nextAction.setVisibility("已完结".equals(currentItem.getTaskStatus()) ? View.GONE : View.VISIBLE);
        childHolder.questState.setText(currentItem.getTaskStatus() + "\t" + currentItem.getCompletionDate());
        // A saved draft (保存) replaces the reply-count text that was set earlier in this method.
        if ("保存".equals(currentItem.getStatus())) {
            childHolder.questOpenReply.setText("暂存单据,尽快处理>");
        }
        return convertView;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return groupMap.get(groupKeys.get(groupPosition)).get(childPosition);
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupKeys.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        // The count comes from the map, while getGroup reads groupKeys. The two agree only once
        // notifyDataSetChanged has rebuilt groupKeys after a change to the map's keys.
        if (groupMap != null) {
            return groupMap.size();
        } else {
            return 0;
        }
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    //得到显示给定组的视图对象
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
            AutoUtils.autoSize(convertView);
            convertView.setTag(parentHolder = new ParentViewHolder(convertView));

        } else {
            parentHolder = (ParentViewHolder) convertView.getTag();
        }
        // The title is the voucher date and the plan type name. The value shows the finished count
        // over the total count, for example 3/8.
        parentHolder.title.setText(groupKeys.get(groupPosition).getVoucherDate() + "\t\t" + groupKeys.get(groupPosition).getMeetingPlanTypeName());
        parentHolder.value.setText(groupKeys.get(groupPosition).getFinishedCount() + "/" + groupKeys.get(groupPosition).getAllCount());
        if (isExpanded) {
            parentHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
        } else {
            parentHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Child rows are not selectable through the list itself. Their taps reach only the click
        // listeners set on the row and its views in getChildView.
        return false;
    }

    //重新读取分组并恢复“加载更多”的状态后刷新列表
    @Override
    public void notifyDataSetChanged() {
        // Every refresh goes through here, including selection toggles and handler replies. Any of
        // them therefore also returns a footer that still shows the loading text to its idle
        // state.
        groupKeys.clear();
        groupKeys.addAll(groupMap.keySet());
        if (loadProgress != null) {
            loadProgress.setVisibility(View.GONE);
        }
        if (loadingText != null) {
            loadingText.setText("点击加载更多");
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Only rows and action buttons register this listener; checkboxes use checkClickListener.
        // Any id other than nextAction therefore means a row was tapped.
        if (v.getId() != R.id.nextAction) {
            if (isSelectionMode()) {
                toggleSelection((ProblemListInfoBean.DataListBean) v.getTag(R.layout.listview_quest_item));
            } else {
                // The null check uses the field left by the last bind. The item actually opened
                // comes from the tapped row's tag, and its read flag is set locally before the
                // reply screen starts.
                if (currentItem != null) {
                    Intent intent = new Intent(context, ReplyQuestActivity.class);
                    currentItem = (ProblemListInfoBean.DataListBean) v.getTag(R.layout.listview_quest_item);
                    intent.putExtra("item", currentItem);
                    if (currentItem.getAddInfo() != null) {
                        currentItem.getAddInfo().setReaded(true);
                    }
                    context.startActivity(intent);
                }
            }

        } else {
            // Captures the button's list and item for the popup and the handler. The menu's item
            // clicks come back to onPopupItemClick.
            pendingChildren = (List<ProblemListInfoBean.DataListBean>) v.getTag(R.id.nextAction);
            selectedItem = (ProblemListInfoBean.DataListBean) v.getTag();
            PopupHelper.showActionMenu(v, context, this, selectedItem);
        }
    }

    @Override
    public void onPopupItemClick(View view) {
        // Menu items are told apart by their tag text. Any tag other than 删除, 修改 or 完结 opens the
        // reply screen with the opr extra set to true.
        if ("删除".equals(view.getTag().toString())) {
            confirmDialog = new ConfirmDialog(context, "确定删除此条目内容!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        // The dialog is dismissed whichever button was pressed. Only the confirm
                        // button sends the removal, whose reply the handler receives as a
                        // DelImageResultBean or an ErrorInfoBean.
                        ApiRequests.removeValueObject("ProblemFeedback", selectedItem.getOid(), delImageResult, context, handler);
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();
        } else if ("修改".equals(view.getTag().toString())) {
            modifyInfo = new ModifyProInfoBean();
            // The reply to this untagged modify request goes to the handler's non-finish branch,
            // which opens the edit screen with the fetched value object.
            ApiRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, handler);

        } else if ("完结".equals(view.getTag().toString())) {
            confirmDialog = new ConfirmDialog(context, "确定要完结此反馈单!", "确定", "取消");
            confirmDialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View v) {
                    if (R.id.dialog_clear_sure == v.getId()) {
                        // A fresh bean tagged 完结 sends the reply into the handler's two-step
                        // finish flow instead of opening the edit screen.
                        modifyInfo = new ModifyProInfoBean();
                        modifyInfo.tag = "完结";
                        ApiRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, handler);
                    }
                    confirmDialog.dismiss();
                }
            });
            confirmDialog.show();

        } else {
            intent = new Intent(context, ReplyQuestActivity.class);
            intent.putExtra("item", selectedItem);
            intent.putExtra("opr", true);//展现操作列表
            context.startActivity(intent);
        }
    }

    /**
     * Its fields are filled by ButterKnife.bind in the constructor, so every id listed here must
     * exist in the inflated row with a matching view type.
     */
    static class ViewHolder {
        @BindView(R.id.newsState)
        CircleView newsState;
        @BindView(R.id.questSubject)
        TextView questSubject;
        @BindView(R.id.nextAction)
        RelativeLayout nextAction;
        @BindView(R.id.imageRecycler)
        RecyclerView imageRecycler;
        @BindView(R.id.imageLinear)
        RelativeLayout imageLinear;
        @BindView(R.id.imageCount)
        TextView imageCount;
        @BindView(R.id.questCompany)
        TextView questCompany;
        @BindView(R.id.questProject)
        TextView questProject;
        @BindView(R.id.questPosition)
        TextView questPosition;
        @BindView(R.id.questPerson)
        TextView questPerson;
        @BindView(R.id.quest_state)
        TextView questState;
        @BindView(R.id.dateTv)
        TextView dateTv;
        @BindView(R.id.dateState)
        TextView dateState;
        @BindView(R.id.quest_plCount)
        TextView questPlCount;
        @BindView(R.id.quest_openReply)
        TextView questOpenReply;
        @BindView(R.id.loading)
        TextView loading;
        @BindView(R.id.loadLinear)
        LinearLayout loadLinear;
        @BindView(R.id.checkbox)
        CheckBox checkBox;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the arrow icon, title and count views of a group header row.
     */
    static class ParentViewHolder {
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.value)
        TextView value;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    // 多选功能：全选
    public void selectAll() {
        // 1. 清空当前选择状态
        selectedItems.clear();

        // 2. 遍历 groupMap 中的每一个 List，将旗下所有子项存入 selectedItems
        for (FeedGroupInfoBean.GroupBean group : groupMap.keySet()) {
            // Lists that are null are skipped. Because selectedItems was cleared first, calling
            // this twice does not add the same items again.
            List<ProblemListInfoBean.DataListBean> items = groupMap.get(group);
            if (items != null) {
                selectedItems.addAll(items);
            }
        }
        // 3. 刷新 UI，让界面上的选项框全部打钩
        notifyDataSetChanged();
    }

    /**
     * 统一的子项点击事件处理
     */
    public void toggleSelection(ProblemListInfoBean.DataListBean item) {
        // contains and remove compare with equals, so an item equal to a selected one counts as
        // selected. Row clicks in selection mode reach this method through onClick.
        if (selectedItems.contains(item)) {
            // 如果已经选中，则移除
            selectedItems.remove(item);
        } else {
            // 如果未选中，则添加
            selectedItems.add(item);
        }
        // 刷新列表以更新勾选框 UI
        notifyDataSetChanged();
    }

    // 统一处理勾选框点击
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Performs the same toggle as toggleSelection, using the item the checkbox received
            // under its keyed tag in getChildView.
            ProblemListInfoBean.DataListBean item = (ProblemListInfoBean.DataListBean) v.getTag(R.id.checkbox);
            if (selectedItems.contains(item)) {
                selectedItems.remove(item);
            } else {
                selectedItems.add(item);
            }
            notifyDataSetChanged(); // 变更后立即刷新
        }
    };
}
