/*
 * Feeds an expandable list with inspection groups as headers and problem-feedback items as child
 * rows, taken from a LinkedHashMap whose key order is mirrored in the groups list. getChildView
 * fills each recycled row and tags its views with the item and its group list. onClick reads those
 * tags to open the reply screen, toggle multi-select, or store the item for the action menu
 * handled by onPopupItemClick. Menu choices start ApiRequests calls given handler, which updates
 * the item or list when reply beans arrive. notifyDataSetChanged refills groups from the map and
 * resets any load-more footer.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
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

import app.base.common.listener.CheckHelper;
import app.core.net.common.ResponseCallback;
import app.base.ui.listener.DialogClickListener;
import app.base.common.listener.LoadMoreListener;
import app.base.ui.listener.PopupItemClickListener;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.ProjectGroupInfoBean;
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

import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONObject;

public class ProjectExpAdapter extends BaseExpandableListAdapter implements View.OnClickListener, PopupItemClickListener {

    /**
     * The caller's map is held by reference, and the delete reply removes items from its lists in
     * place.
     */
    private LinkedHashMap<ProjectGroupInfoBean.ProjectGroup, List<ProblemListInfoBean.DataListBean>> groupMap;
    /**
     * Holds groupMap's keys in iteration order so positions can be resolved by index. It is
     * refilled only in the constructor and in notifyDataSetChanged.
     */
    private List<ProjectGroupInfoBean.ProjectGroup> groups = new ArrayList<>();
    private Context context;
    /**
     * These three fields describe whichever row getChildView bound last, not the row that was
     * clicked; click handlers read the row's tags instead.
     */
    private ProjectGroupInfoBean.ProjectGroup currentGroup;
    private ProblemListInfoBean.DataListBean currentChild;
    private List<ProblemListInfoBean.DataListBean> currentChildren;
    private RecyclerImageBean image;
    private ArrayList<RecyclerImageBean> imageList;
    private View loadProgressView;
    private TextView loadingText;

    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private ModifyProInfoBean.ValueObjectBean valueObject;
    private DelImageResultBean delResult = new DelImageResultBean();
    private CreateObjectBean createObject = new CreateObjectBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private ConfirmDialog dialog;
    /**
     * selectedBean and nextActionList are set when a row's action button is clicked. The menu, the
     * confirm dialogs and handler's replies all act on them.
     */
    private ProblemListInfoBean.DataListBean selectedBean;
    private List<ProblemListInfoBean.DataListBean> nextActionList;
    private Intent intent;
    private LoadMoreListener loadListener;
    private CheckHelper popupListener;
    private ParentViewHolder parentViewHolder;
    private ViewHolder viewHolder;
    /**
     * Replies are told apart by the class of msg.obj and, for modify and create replies, by their
     * tag; a message whose arg1 is not ResponseCallback.SUCCESS is ignored here.
     */
    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof CreateObjectBean) {
                    createObject = (CreateObjectBean) msg.obj;
                    // This is the second step of finishing an item: the save reply arrived, so the
                    // item is marked "已完结". On the next bind that hides its action button and
                    // shows questState.
                    if ("完结".equals(createObject.tag)) {
                        ViewUtils.showToastText("设置完结成功!", context);
                        selectedBean.setTaskStatus("已完结");
                        ProjectExpAdapter.this.notifyDataSetChanged();
                    }
                }
                if (msg.obj instanceof ModifyProInfoBean) {
                    modifyInfo = (ModifyProInfoBean) msg.obj;
                    // This is the first step of finishing: the modify reply supplies the item's
                    // oid, which is saved back with oprStatus 2, taskStatus 1 and today's
                    // completionDate. The "完结" tag on createObject routes the save reply to the
                    // branch above.
                    if ("完结".equals(modifyInfo.tag)) {
                        valueObject = modifyInfo.getResult().getValueObject();
                        createObject = new CreateObjectBean();
                        createObject.tag = "完结";
                        JSONObject json = new JSONObject();
                        JsonUtil.putString(json, "oid", valueObject.getOid());
                        JsonUtil.putValue(json, "oprStatus", 2);
                        JsonUtil.putValue(json, "taskStatus", 1);
                        // The completion date is also set on the local bean, so questState can
                        // show it without reloading.
                        selectedBean.setCompletionDate(DatePickerUtil.dateFormat.format(new Date()));
                        JsonUtil.putString(json, "completionDate", DatePickerUtil.dateFormat.format(new Date()));
                        ViewUtils.needRefresh = true;
                        ApiRequests.saveValueObject("ProblemFeedback", json, createObject, context, handler);
                    } else {
                        // Any other modify reply opens the edit screen with the returned object
                        // and a copy of its init data.
                        if (modifyInfo.getResult() != null) {
                            valueObject = modifyInfo.getResult().getValueObject();
                            if (valueObject != null) {
                                intent = new Intent(context, AddNewQuestActivity.class);
                                intent.putExtra("item", valueObject);
                                intent.putExtra("initData", new ArrayList<>(modifyInfo.getResult().getInitData()));
                                // status is false only when selectedBean exists, its status is not
                                // "保存" and its oid matches the returned object. For example, a
                                // "保存" item with the same oid gives true, and so does a null
                                // selectedBean.
                                intent.putExtra("status", selectedBean != null && !"保存".equals(selectedBean.getStatus())
                                        && selectedBean.getOid().equals(valueObject.getOid()) ? false : true);
                                context.startActivity(intent);
                            }
                        }
                    }
                }
                if (msg.obj instanceof DelImageResultBean) {
                    delResult = (DelImageResultBean) msg.obj;
                    if (delResult.getResult() != null && delResult.getResult().isSuccess()) {
                        // nextActionList is the very list stored in groupMap for that group, taken
                        // from the row's R.id.nextAction tag, so removing the item here deletes it
                        // from the adapter's data.
                        nextActionList.remove(selectedBean);
                        ProjectExpAdapter.this.notifyDataSetChanged();
                        ViewUtils.showToastText("删除成功!", context);
                    }
                }
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    // Only failures tagged "del" show a message; other error replies pass
                    // silently.
                    if ("del".equals(errorInfo.tag)) {
                        ViewUtils.showToastText("删除失败或者你没有权限删除!", context);
                    }
                }
            }
        }
    };

    /**
     * Membership uses the bean's equals through contains and remove. getCheckedItems hands out
     * this live list, so callers see later toggles.
     */
    private List<ProblemListInfoBean.DataListBean> checkedItems = new ArrayList<>();

    /**
     * 获取当前选中的项目列表（供调用方使用）
     */
    public List<ProblemListInfoBean.DataListBean> getCheckedItems() {
        return checkedItems;
    }

    /**
     * 多选模式是否开启
     */
    private boolean selectionMode = false;

    /**
     * 是否处于多选模式
     */
    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * 进入/退出多选模式，并刷新列表
     */
    public void setSelectionMode(boolean enabled) {
        // This does not clear checkedItems, so picks survive leaving and re-entering the mode.
        this.selectionMode = enabled;
        notifyDataSetChanged();
    }

    /**
     * 多选框点击事件（监听 checkbox 选中状态）
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // 从 tag 中取出当前项的 DataListBean
            final ProblemListInfoBean.DataListBean data = (ProblemListInfoBean.DataListBean) v.getTag(R.id.checkbox);

            // 切换该项的选中状态
            if (checkedItems.contains(data)) {
                checkedItems.remove(data);
            } else {
                checkedItems.add(data);
            }
            // 刷新列表以更新选中效果
            notifyDataSetChanged();
        }
    };
    /**
     * map must not be null, since its keys are copied at once. groups starts in the map's key
     * order.
     */
    public ProjectExpAdapter(LinkedHashMap<ProjectGroupInfoBean.ProjectGroup, List<ProblemListInfoBean.DataListBean>> map,
            Context context) {
        this.groupMap = map;
        this.context = context;
        groups.addAll(map.keySet());
    }

    public void setLoadListener(LoadMoreListener loadLinstener) {
        this.loadListener = loadLinstener;
    }

    public void setPopupListener(CheckHelper popupListener) {
        this.popupListener = popupListener;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions that shift when items are added or removed, so they are not
        // stable.
        return false;
    }

    @Override
    public long getChildId(int position, int childPosition) {
        return childPosition;
    }

    @Override
    public Object getChild(int position, int childPosition) {
        // Resolves position through groups, then childPosition within that group's list; an index
        // past either list throws.
        return groupMap.get(groups.get(position)).get(childPosition);
    }

    @Override
    public View getChildView(final int position, final int childPosition, boolean b, View view, ViewGroup viewGroup) {
        // Rows are recycled: the listeners for the row and its action button are set only when a
        // view is first inflated, while tags and shown content are set again on each call.
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_quest_item, null);
            AutoUtils.autoSize(view);
            viewHolder = new ViewHolder(view);
            view.setTag(viewHolder);
            viewHolder.nextAction.setOnClickListener(this);
            view.setOnClickListener(this);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        currentGroup = groups.get(position);
        currentChildren = groupMap.get(currentGroup);
        currentChild = currentChildren.get(childPosition);
        // ✅ 根据选择模式，显式设置 checkbox 的显示
        if (selectionMode) {
            viewHolder.checkBox.setVisibility(View.VISIBLE);
            // The checked state comes from checkedItems rather than from the recycled widget, so
            // the box matches the bound item.
            viewHolder.checkBox.setChecked(checkedItems.contains(currentChild));
            // 绑定点击事件与当前项数据
            viewHolder.checkBox.setTag(R.id.checkbox, currentChild);
            viewHolder.checkBox.setOnClickListener(checkClickListener);
        } else {
            viewHolder.checkBox.setVisibility(View.GONE);
        }
        // The action button carries the item as its plain tag and the group's list under
        // R.id.nextAction; onClick reads both back.
        viewHolder.nextAction.setTag(currentChild);
        viewHolder.nextAction.setTag(R.id.nextAction, currentChildren);
        if (currentChild.getAddInfo() != null) {
            viewHolder.questOpenReply.setText("查看全部" + currentChild.getAddInfo().getLineCount() + "条回复>>");
        } else {
            viewHolder.questOpenReply.setText("查看全部回复>>");
        }
        // The unread dot is hidden only when addInfo exists and is marked read; a missing addInfo
        // counts as unread.
        if (currentChild.getAddInfo() != null && currentChild.getAddInfo().isReaded()) {
            viewHolder.newsState.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.newsState.setVisibility(View.VISIBLE);
        }
        if (!TextUtils.isEmpty(currentChild.getPictureAttachment())) {
            viewHolder.imageLinear.setVisibility(View.VISIBLE);
            imageList = new ArrayList<>();
            // Each comma-separated entry keeps the text after its last backslash and is split on
            // ':' into full name and display name. For example, dir\a.jpg:b.jpg gives a.jpg and
            // b.jpg. Entries without ':' are skipped, so the count covers only parsed images.
            String[] cutUrl = currentChild.getPictureAttachment().split(",");
            for (int i = 0; i < cutUrl.length; i++) {
                String[] splitUrl = cutUrl[i].substring(cutUrl[i].lastIndexOf("\\") + 1).split(":");
                if (splitUrl.length > 1) {
                    image = new RecyclerImageBean();
                    image.setImgFullName(splitUrl[0]);
                    image.setImgName(splitUrl[1]);
                    imageList.add(image);
                }
            }
            viewHolder.imageCount.setText("共" + imageList.size() + "张");
            ViewUtils.showImageGridEditable(context, viewHolder.imageRecycler, imageList, true);
        } else {
            viewHolder.imageLinear.setVisibility(View.GONE);
        }
        final String taskName = currentChild.getTaskName();
        final String taskSubtitle = ProblemFeedbackAdapter.buildAtNames(currentChild);

        // The name and subtitle are joined by "\r". The range [0, taskName.length()) styles the
        // name at 15dp dark, and everything after it, separator included, at 13dp grey. For
        // example, name "Leak" with subtitle "@A" gives spans 0–4 and 4–7.
        final SpannableString subjectText = new SpannableString(taskName + "\r" + taskSubtitle);
        // 设置“任务名”字体大小、字体颜色
        subjectText.setSpan(new AbsoluteSizeSpan(15, true), 0, taskName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体尺寸
        subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), 0, taskName.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectText.setSpan(new AbsoluteSizeSpan(13, true), taskName.length(), subjectText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); // 字体尺寸
        subjectText.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")), taskName.length(),
                subjectText.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        viewHolder.questSubject.setText(subjectText);
        // 公司-项目-责任人
        viewHolder.questCompany.setText((null != currentChild.getProject() ? currentChild.getProject() : currentChild
                .getCompany()) + "\t\t" + currentChild.getDepartment() + "\t\t" + currentChild.getReleasePerson());
        viewHolder.questProject.setText(currentChild.getDepartment());
        viewHolder.questPerson.setText(currentChild.getReleasePerson());
        viewHolder.questPosition.setVisibility(View.GONE);

        // An empty release date falls back to today's date with a fixed 06:00:00 time.
        final String date = TextUtils.isEmpty(currentChild.getReleaseDate())
                ? DatePickerUtil.dateFormat.format(new Date()) + " 06:00:00" : currentChild.getReleaseDate();
        viewHolder.dateTv.setText(date);
        viewHolder.dateState.setText("");
        viewHolder.loadLinear.setVisibility(View.GONE);
        viewHolder.evaluationContentTv.setVisibility(
                TextUtils.isEmpty(currentChild.getEvaluationContent()) ? View.GONE : View.VISIBLE);
        // The text is set even when the view is hidden; visibility alone decides whether it shows.
        viewHolder.evaluationContentTv
                .setText(currentChild.getEvaluationContent() + "\t\t整改率:" + currentChild.getEvaluationRate());

        // Only a group's last child shows the load-more footer, tagged with the group position
        // under R.id.loadLinear and the current child count as its plain tag. For example, the
        // footer of group 1 holding 10 items calls onLoadMore(1, 10).
        if (currentChildren.size() - 1 == childPosition) {
            viewHolder.loadLinear.setVisibility(View.VISIBLE);
            viewHolder.loadLinear.setTag(R.id.loadLinear, position);
            viewHolder.loadLinear.setTag(groupMap.get(groups.get(position)).size());
            viewHolder.loadLinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (loadListener != null) {
                        // The progress view and label are kept in fields so that the next
                        // notifyDataSetChanged can hide the progress and restore the footer text.
                        loadProgressView = v.findViewById(R.id.loadProgress);
                        loadProgressView.setVisibility(View.VISIBLE);
                        loadingText = (TextView) v.findViewById(R.id.loading);
                        loadingText.setText("加载中,请稍候...");
                        loadListener.onLoadMore(Integer.valueOf(v.getTag(R.id.loadLinear).toString()),
                                Integer.valueOf(v.getTag().toString()));
                    }

                }
            });
        } else {
            viewHolder.loadLinear.setVisibility(View.GONE);
        }
        view.setTag(R.layout.listview_quest_item, currentChild);
        // A long press flips selection mode only when popupListener is set, then calls its
        // topWindow. Returning true consumes the press even without a listener.
        view.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (popupListener != null) {
                    boolean current = isSelectionMode();
                    setSelectionMode(!current);

                    popupListener.topWindow();
                }
                return true;
            }
        });

        // A finished item ("已完结") shows its status line and hides the action button, so its action
        // menu cannot be opened.
        viewHolder.questState.setVisibility("已完结".equals(currentChild.getTaskStatus()) ? View.VISIBLE : View.GONE);
        viewHolder.nextAction.setVisibility("已完结".equals(currentChild.getTaskStatus()) ? View.GONE : View.VISIBLE);
        viewHolder.questState.setText(currentChild.getTaskStatus() + "\t" + currentChild.getCompletionDate());
        // This runs after the reply-count text is set, so a "保存" item always ends up showing the
        // draft prompt instead.
        if ("保存".equals(currentChild.getStatus())) {
            viewHolder.questOpenReply.setText("暂存单据,尽快处理>");
        }
        return view;
    }

    @Override
    public int getChildrenCount(int position) {
        // A group whose key maps to null reports no children instead of failing.
        if (null != groupMap.get(groups.get(position))) {
            return groupMap.get(groups.get(position)).size();
        }
        return 0;
    }

    @Override
    public Object getGroup(int position) {
        return groups.get(position);
    }

    @Override
    public int getGroupCount() {
        // The count comes from groupMap, not from groups; the two agree only after the constructor
        // or notifyDataSetChanged has refilled groups.
        return null != groupMap ? groupMap.size() : 0;
    }

    @Override
    public long getGroupId(int position) {
        return position;
    }

    @Override
    public View getGroupView(int position, boolean b, View view, ViewGroup viewGroup) {
        if (null == view) {
            view = LayoutInflater.from(context).inflate(R.layout.expandable_lv_meeting_item, null);
            AutoUtils.autoSize(view);
            parentViewHolder = new ParentViewHolder(view);
            view.setTag(parentViewHolder);
        } else {
            parentViewHolder = (ParentViewHolder) view.getTag();
        }
        // An empty inspection name falls back to the start-to-end date range; either form is
        // followed by the project name.
        if (TextUtils.isEmpty(groups.get(position).getInspectionName())) {
            parentViewHolder.title
                    .setText(groups.get(position).getInspectionStartDate() + "至" + groups.get(position).getInspectionEndDate() + "\t\t"
                            + groups.get(position).getProjectName());
        } else {
            parentViewHolder.title
                    .setText(groups.get(position).getInspectionName() + "\t\t" + groups.get(position).getProjectName());
        }
        // Shown as the finished count over the total, for example "3/8".
        parentViewHolder.value.setText(groups.get(position).getFinishedCount() + "/" + groups.get(position).getAllCount());
        // b is the expanded flag: a down arrow when open, a right arrow when closed.
        if (b) {
            parentViewHolder.icon.setImageResource(R.mipmap.ico_arrow_down);
        } else {
            parentViewHolder.icon.setImageResource(R.mipmap.ico_arrow_right);
        }
        return view;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        // Child rows handle their own clicks through the listeners set in getChildView, so the
        // list's child selection is off.
        return false;
    }

    @Override
    public void notifyDataSetChanged() {
        // Refilling groups here is what makes keys added to groupMap appear. The footer reset ends
        // a pending load-more display.
        groups.clear();
        groups.addAll(groupMap.keySet());
        if (loadProgressView != null) {
            loadProgressView.setVisibility(View.GONE);
        }
        if (loadingText != null) {
            loadingText.setText("点击加载更多");
        }
        super.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {

        // The action button stores its item and group list for the menu. A plain row click toggles
        // the item in selection mode, or otherwise opens the reply screen.
        if (v.getId() == R.id.nextAction) {
            nextActionList = (List<ProblemListInfoBean.DataListBean>) v.getTag(R.id.nextAction);
            selectedBean = (ProblemListInfoBean.DataListBean) v.getTag();
            PopupHelper.showActionMenu(v, context, this, selectedBean);
        } else if (isSelectionMode()) {
            // 多选模式下，toggle
            toggleItem((ProblemListInfoBean.DataListBean) v.getTag(R.layout.listview_quest_item));
        } else if (null != currentChild) {
            Intent intent = new Intent(context, ReplyQuestActivity.class);
            // The row's tag, not the last bound item, decides which item opens, and that item is
            // marked read before the screen starts.
            currentChild = (ProblemListInfoBean.DataListBean) v.getTag(R.layout.listview_quest_item);
            if (currentChild.getAddInfo() != null) {
                currentChild.getAddInfo().setReaded(true);
            }
            intent.putExtra("item", currentChild);
            context.startActivity(intent);
        }
    }

    @Override
    public void onPopupItemClick(View v) {
        // Menu items are told apart by their tag text. "删除" and "完结" ask for confirmation first,
        // "修改" fetches the editable object at once, and any other tag opens the reply screen with
        // opr set.
        if ("删除".equals(v.getTag().toString())) {
            dialog = new ConfirmDialog(context, "确定删除此条目内容!", "确定", "取消");
            dialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View view) {
                    // Only the confirm button sends the request; the dialog closes for either
                    // button.
                    if (R.id.dialog_clear_sure == view.getId()) {
                        // 接口-删除
                        ApiRequests.removeValueObject("ProblemFeedback", selectedBean.getOid(), delResult, context, handler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if ("修改".equals(v.getTag().toString())) {
            // 获取结构以及初始化的值
            modifyInfo = new ModifyProInfoBean();
            ApiRequests.modifyValueObject("ProblemFeedback", selectedBean.getOid(), modifyInfo, context, handler);
        } else if ("完结".equals(v.getTag().toString())) {
            dialog = new ConfirmDialog(context, "确定要完结此反馈单!", "确定", "取消");
            dialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View view) {
                    if (R.id.dialog_clear_sure == view.getId()) {
                        // The "完结" tag sends the modify reply to handler's finishing branch
                        // instead of opening the edit screen.
                        modifyInfo = new ModifyProInfoBean();
                        modifyInfo.tag = "完结";// 自己使用的tag
                        ApiRequests.modifyValueObject("ProblemFeedback", selectedBean.getOid(), modifyInfo,
                                context, handler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            intent = new Intent(context, ReplyQuestActivity.class);
            intent.putExtra("item", selectedBean);
            intent.putExtra("opr", true);
            context.startActivity(intent);
        }
    }

    /**
     * 全选：将所有子项数据加入 checkedItems（前提需要初始化 groupMap）
     */
    public void selectAll() {
        // Replaces earlier picks with every child of every non-null group list, in map order.
        checkedItems.clear();
        for (ProjectGroupInfoBean.ProjectGroup group : groupMap.keySet()) {
            List<ProblemListInfoBean.DataListBean> children = groupMap.get(group);
            if (children != null) {
                checkedItems.addAll(children);
            }
        }
        notifyDataSetChanged();
    }

    /**
     * 切换单个 item 的选中状态
     */
    public void toggleItem(ProblemListInfoBean.DataListBean data) {
        // This is the same toggle as the checkbox listener, used for plain row clicks in selection
        // mode.
        if (checkedItems.contains(data)) {
            checkedItems.remove(data);
        } else {
            checkedItems.add(data);
        }
        notifyDataSetChanged();
    }


    /**
     * Holds the child-row views; the fields are package-private so the binder can assign them, and
     * the constructor binds them to the given row.
     */
    static class ViewHolder {
        @BindView(R.id.imageRecycler)
        RecyclerView imageRecycler;
        @BindView(R.id.newsState)
        CircleView newsState;
        @BindView(R.id.questSubject)
        TextView questSubject;
        @BindView(R.id.nextAction)
        RelativeLayout nextAction;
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
        @BindView(R.id.bottomLinear)
        LinearLayout bottomLinear;
        @BindView(R.id.checkbox)
        CheckBox checkBox;
        @BindView(R.id.evaluationContentTv)
        TextView evaluationContentTv;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holds the header-row views, bound to the given view in the same way as ViewHolder.
     */
    static class ParentViewHolder {
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.icon)
        ImageView icon;
        @BindView(R.id.value)
        TextView value;

        ParentViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
