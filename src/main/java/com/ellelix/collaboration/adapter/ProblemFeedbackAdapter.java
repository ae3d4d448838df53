/*
 * Binds problem feedback rows to a list item layout and runs the actions offered on each row.
 * convert fills one row from a DataListBean. Tapping the row's action view records selectedItem
 * and opens a popup menu, and the choice comes back to onPopupItemClick, which starts a delete, an
 * edit load or a completion, or opens the reply screen. The requests report to the shared handler,
 * which updates dataList, checkedList or the affected item and refreshes the list. A completion
 * takes two calls: the object is loaded with the tag "完结", and on that result it is saved back
 * with a completed status.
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
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.quest.AddNewQuestActivity;
import com.ellelix.collaboration.activity.quest.ReplyQuestActivity;
import com.ellelix.collaboration.bean.CreateObjectBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.ModifyProInfoBean;
import com.ellelix.collaboration.bean.ProblemListInfoBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DateUtils;
import com.ellelix.collaboration.utils.DatePickerUtil;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PopupHelper;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.CircleView;
import com.ellelix.collaboration.weight.ConfirmDialog;
import app.base.ui.listener.DialogClickListener;
import app.base.ui.listener.PopupItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONObject;

/**
 * Row views are held in fields and reassigned on every convert call, so they always point at the
 * row bound last; click handling reads its item from view tags instead of from these fields.
 */
public class ProblemFeedbackAdapter extends BaseListAdapter<ProblemListInfoBean.DataListBean> implements View.OnClickListener,PopupItemClickListener {

    private TextView subjectView,companyView,projectView,positionView,
        personView,stateView,dateView,dateStateView,openReplyView,imageCountView;
    private CircleView newsStateView;
    private View nextActionView;
    private RecyclerView imageRecyclerView;
    private ArrayList<RecyclerImageBean> imageList;
    private Intent intent;
    private RecyclerImageBean imageBean;
    private ConfirmDialog dialog;
    private ProblemListInfoBean.DataListBean selectedItem;
    /**
     * Captured when a delete is confirmed, so tapping another row's menu before the result arrives
     * does not change which row the result removes.
     */
    private ProblemListInfoBean.DataListBean deletingItem;
    /**
     * Captured when a completion is confirmed, for the same reason as deletingItem; the handler
     * marks this row when the save succeeds.
     */
    private ProblemListInfoBean.DataListBean finishingItem;
    /**
     * Result holder for modifyValueObject; its tag tells the handler whether the response belongs
     * to a completion or to an edit, and a new instance is created before each request.
     */
    private ModifyProInfoBean modifyInfo = new ModifyProInfoBean();
    private ModifyProInfoBean.ValueObjectBean valueObject;
    private DelImageResultBean deleteResult = new DelImageResultBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();

    /**
     * Replaced by the save request of a completion; its tag lets the handler tell that save apart
     * from other CreateObjectBean results.
     */
    private CreateObjectBean createResult = new CreateObjectBean();

    private CheckBox checkBox;
    private SpannableString spannableTitle;
    private String taskName;
    private String personNames;

    /**
     * The base adapter inflates each row from R.layout.listview_quest_item.
     */
    public ProblemFeedbackAdapter(Context context, List<ProblemListInfoBean.DataListBean> items) {
        super(context, items, R.layout.listview_quest_item);
    }

    /**
     * One handler receives the results of delete, modify and completion requests and dispatches on
     * the type of msg.obj. The delete and completion branches act on the row captured when the
     * request was confirmed; the edit branch uses selectedItem, the row whose action menu was
     * opened last.
     */
    private BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Second step of a completion: the save has answered, so the captured row is marked
            // "已完结" locally, which makes convert show its state line and hide its action view.
            if (msg.obj instanceof CreateObjectBean) {
                createResult = (CreateObjectBean) msg.obj;
                if ("完结".equals(createResult.tag)) {
                    ViewUtils.showToastText("设置完结成功!", context);
                    finishingItem.setTaskStatus("已完结");
                    ProblemFeedbackAdapter.this.notifyDataSetChanged();
                }
            }
            if (msg.obj instanceof ModifyProInfoBean) {
                modifyInfo = (ModifyProInfoBean) msg.obj;
                // A tagged result is the first step of a completion; an untagged one is an edit
                // load.
                if ("完结".equals(modifyInfo.tag)) {
                    // the loaded object is saved again with a completed task status
                    valueObject = modifyInfo.getResult().getValueObject();
                    createResult = new CreateObjectBean();
                    createResult.tag = "完结";
                    JSONObject createJson = new JSONObject();
                    // The save sends the loaded oid with oprStatus 2, taskStatus 1 and today's
                    // date, formatted by DatePickerUtil.dateFormat, as completionDate.
                    JsonUtil.putString(createJson, "oid", valueObject.getOid());
                    JsonUtil.putValue(createJson, "oprStatus", 2);
                    JsonUtil.putValue(createJson, "taskStatus", 1);
                    JsonUtil.putString(createJson, "completionDate", DatePickerUtil.dateFormat.format(new Date()));
                    // The same handler receives this save, and the tag on createResult routes it
                    // to the CreateObjectBean branch above.
                    ApiRequests.saveValueObject("ProblemFeedback", createJson, createResult, context, handler);
                } else {
                    if (modifyInfo.getResult() != null) {
                        valueObject = modifyInfo.getResult().getValueObject();
                        if (valueObject != null) {
                            // Opens the edit screen with the loaded object and its init data,
                            // which is copied into a new ArrayList.
                            intent = new Intent(context, AddNewQuestActivity.class);
                            intent.putExtra("item", valueObject);
                            intent.putExtra("initData", new ArrayList<>(modifyInfo.getResult().getInitData()));
                            // status is true when no row is selected, when the selected row has
                            // status "保存", or when the loaded oid differs from the selected row's;
                            // a selected row with another status and the same oid gives false.
                            intent.putExtra("status", selectedItem == null ||
                                    "保存".equals(selectedItem.getStatus()) ||
                                    !selectedItem.getOid().equals(valueObject.getOid()));
                            context.startActivity(intent);
                        }
                    }
                }
            }
            if (msg.obj instanceof DelImageResultBean) {
                deleteResult = (DelImageResultBean) msg.obj;
                // A null or unsuccessful result leaves the list untouched and shows nothing.
                if (deleteResult.getResult() != null && deleteResult.getResult().isSuccess()) {
                    // The row is removed by the reference captured when the delete was confirmed.
                    dataList.remove(deletingItem);
                    checkedList.remove(deletingItem);
                    notifyDataSetChanged();
                    ViewUtils.showToastText("删除成功!", context);
                }
            }
            if (msg.obj instanceof ErrorInfoBean) {
                errorInfo = (ErrorInfoBean) msg.obj;
                // Only errors tagged "del" show a toast; other error results pass without any
                // message.
                if ("del".equals(errorInfo.tag)) {
                    ViewUtils.showToastText("删除失败或者你没有权限删除!", context);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }

    };

    @Override
    public void convert(CommonViewHolder viewHolder, ProblemListInfoBean.DataListBean item) {
        newsStateView = (CircleView) viewHolder.findView(R.id.newsState);
        imageRecyclerView = (RecyclerView) viewHolder.findView(R.id.imageRecycler);
        subjectView = (TextView) viewHolder.findView(R.id.questSubject);
        companyView = (TextView) viewHolder.findView(R.id.questCompany);
        projectView = (TextView) viewHolder.findView(R.id.questProject);
        positionView = (TextView) viewHolder.findView(R.id.questPosition);
        personView = (TextView) viewHolder.findView(R.id.questPerson);
        stateView = (TextView) viewHolder.findView(R.id.quest_state);
        dateView = (TextView) viewHolder.findView(R.id.dateTv);
        dateStateView = (TextView) viewHolder.findView(R.id.dateState);
        nextActionView = viewHolder.findView(R.id.nextAction);
        imageCountView = (TextView) viewHolder.findView(R.id.imageCount);
        openReplyView = (TextView) viewHolder.findView(R.id.quest_openReply);
        checkBox = (CheckBox) viewHolder.findView(R.id.checkbox);
        // The item is stored on the checkbox under R.id.checkbox, so checkListener toggles the row
        // that the checkbox was bound to.
        if(selectionMode) {
            checkBox.setVisibility(View.VISIBLE);
            checkBox.setChecked(checkedList.contains(item));
            checkBox.setTag(R.id.checkbox, item);
            checkBox.setOnClickListener(checkListener);
        }else{
            checkBox.setVisibility(View.GONE);
        }
        // The reply count comes from addInfo, and without addInfo a label with no count is used; a
        // "保存" row has this text replaced at the end of convert.
        if (item.getAddInfo() != null) {
            openReplyView.setText("查看全部" + item.getAddInfo().getLineCount() + "条回复>");
        } else {
            openReplyView.setText("查看全部回复>");
        }
        // The unread dot is hidden only when addInfo exists and is marked read; a missing addInfo
        // counts as unread.
        if(item.getAddInfo() != null && item.getAddInfo().isReaded()){
            newsStateView.setVisibility(View.INVISIBLE);
        }else{
            newsStateView.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(item.getPictureAttachment())) {
            viewHolder.findView(R.id.imageLinear).setVisibility(View.VISIBLE);
            imageList = new ArrayList<>();
            // entries look like "fullName:name", optionally prefixed by a path
            String attrIds[] = item.getPictureAttachment().split(",");
            for (int i = 0; i < attrIds.length; i++) {
                String entry = attrIds[i];
                // Entries starting with "attachment" are kept whole; others lose everything up to
                // the last backslash, so "dir\a.jpg:b.jpg" becomes "a.jpg:b.jpg", giving full name
                // "a.jpg" and name "b.jpg". Entries without a colon are skipped.
                if(!entry.startsWith("attachment")){
                    entry = entry.substring(entry.lastIndexOf("\\") + 1);
                }
                String names[] = entry.split(":");
                if (names.length > 1) {
                    imageBean = new RecyclerImageBean();
                    imageBean.setImgFullName(names[0]);
                    imageBean.setImgName(names[1]);
                    imageList.add(imageBean);
                }
            }
            // The count is the number of parsed entries, so it can be lower than the number of
            // comma-separated parts.
            imageCountView.setText("共" + imageList.size() + "张");
            ViewUtils.showImageGridEditable(context, imageRecyclerView, imageList, true);
        } else {
            viewHolder.findView(R.id.imageLinear).setVisibility(View.GONE);
        }

        // The item is carried on the action view's tag, and onClick reads it back to set
        // selectedItem.
        nextActionView.setTag(item);
        nextActionView.setOnClickListener(this);
        taskName = item.getTaskName();
        personNames = buildAtNames(item);
        // The title is the task name and the @names joined by a carriage return. The first
        // taskName.length() characters get 14dp text in #333333 and the rest, separator included,
        // get 11dp text in #888888; for a five-character name the spans cover 0–5 and 5 to the
        // end.
        spannableTitle = new SpannableString(taskName+"\r"+personNames);
        spannableTitle.setSpan(new AbsoluteSizeSpan(14,true)
                , 0
                , taskName.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")),
                0
                , taskName.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle.setSpan(new AbsoluteSizeSpan(11,true)
                , taskName.length()
                , spannableTitle.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableTitle.setSpan(new ForegroundColorSpan(Color.parseColor("#888888")),
                taskName.length()
                , spannableTitle.length()
                , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        subjectView.setText(spannableTitle);
        // The first part is the project when it is present and the company otherwise, followed by
        // the department and the release person, separated by double tabs.
        companyView.setText((item.getProject()==null?item.getCompany():item.getProject()) + "\t\t" + item.getDepartment() + "\t\t" + item.getReleasePerson());
        projectView.setText(item.getDepartment());
        positionView.setVisibility(View.GONE);
        personView.setText(item.getReleasePerson());
        // Without a release date, today at 06:00:00 is used both for the shown time and for the
        // relative time.
        String gmtTime = TextUtils.isEmpty(item.getReleaseDate()) ? DatePickerUtil.dateFormat.format(new Date()) + " 06:00:00" : item.getReleaseDate();
        dateView.setText(gmtTime);
        dateStateView.setText(DateUtils.toFriendlyTime(gmtTime));
        // A task with status "已完结" shows its state line and hides the action menu; any other
        // status does the reverse.
        stateView.setVisibility("已完结".equals(item.getTaskStatus()) ? View.VISIBLE : View.GONE);
        nextActionView.setVisibility("已完结".equals(item.getTaskStatus()) ? View.GONE : View.VISIBLE);
        stateView.setText(item.getTaskStatus() + "\t" + item.getCompletionDate());
        // Set last so that it overrides the reply label chosen above.
        if ("保存".equals(item.getStatus())) {
            openReplyView.setText("暂存单据,尽快处理>");
        }
    }

    /**
     * Builds "@name " entries for the check, response and distribution people of the item, without duplicates.
     */
    public static String buildAtNames(ProblemListInfoBean.DataListBean item){
        StringBuilder sb = new StringBuilder();
        LinkedList<StaffBean> names = new LinkedList<StaffBean>();
        if(item.getAddInfo()!=null){
            if(item.getAddInfo().getValueObject()!=null){
                List<StaffBean> checkPersons = item.getAddInfo().getValueObject().getCheckPerson();
                if(checkPersons!=null){
                    // Check people come first and are added without a duplicate check. Response
                    // and distribution people skip null entries and staff already present, judged
                    // by StaffBean equality. Each group is sorted with StaffComparator before it
                    // is merged, so the result is ordered by group first and then by comparator.
                    Collections.sort(checkPersons, new StaffBean.StaffComparator());
                    names.addAll(checkPersons);
                }

                List<StaffBean> responsePersons = item.getAddInfo().getValueObject().getResponsePeople();
                if(responsePersons!=null) {
                    Collections.sort(responsePersons, new StaffBean.StaffComparator());
                    for(StaffBean staffBean:responsePersons){
                        if (staffBean!= null && !names.contains(staffBean)) {
                            names.add(staffBean);
                        }
                    }
                }
            }
            List<StaffBean> distributionPersons = item.getAddInfo().getDistributionPerson();
            if(distributionPersons!=null){
                Collections.sort(distributionPersons, new StaffBean.StaffComparator());
                for(StaffBean staffBean:distributionPersons){
                    if (staffBean!= null && !names.contains(staffBean)) {
                        names.add(staffBean);
                    }
                }
            }
            // Names A and B give "@A @B ", with a trailing space; an item without addInfo gives an
            // empty string.
            for(StaffBean staffBean:names){
                sb.append("@").append(staffBean.getName()).append(" ");
            }
        }
        return sb.toString();
    }

    @Override
    public void onClick(View v) {
        // Every later menu action and the edit result use this item.
        selectedItem = (ProblemListInfoBean.DataListBean) v.getTag();
        PopupHelper.showActionMenu(v,context,this,selectedItem);
    }

    @Override
    public void onPopupItemClick(View v) {
        if ("删除".equals(v.getTag().toString())) {
            dialog = new ConfirmDialog(context, "确定删除此条目内容!", "确定", "取消");
            dialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View view) {
                    // Only the confirm button sends the request, while any click dismisses the
                    // dialog.
                    if (R.id.dialog_clear_sure == view.getId()) {
                        deletingItem = selectedItem;
                        ApiRequests.removeValueObject("ProblemFeedback", selectedItem.getOid(), deleteResult, context, handler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else if ("修改".equals(v.getTag().toString())) {
            // A fresh untagged holder makes the handler take the edit branch.
            modifyInfo = new ModifyProInfoBean();
            ApiRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, handler);
        } else if ("完结".equals(v.getTag().toString())) {
            dialog = new ConfirmDialog(context, "确定要完结此反馈单!", "确定", "取消");
            dialog.setSureListener(new DialogClickListener() {
                @Override
                public void onMyClick(View view) {
                    if (R.id.dialog_clear_sure == view.getId()) {
                        // The tag routes the result to the completion branch, and finishingItem
                        // keeps this row even if another row is selected before the response
                        // arrives.
                        modifyInfo = new ModifyProInfoBean();
                        modifyInfo.tag = "完结";
                        finishingItem = selectedItem;
                        ApiRequests.modifyValueObject("ProblemFeedback", selectedItem.getOid(), modifyInfo, context, handler);
                    }
                    dialog.dismiss();
                }
            });
            dialog.show();
        } else {
            intent = new Intent(context, ReplyQuestActivity.class);
            intent.putExtra("item", selectedItem);
            intent.putExtra("opr",true);
            context.startActivity(intent);
        }
    }

    /**
     * Rows ticked in selection mode; contains and remove use bean equality.
     */
    private List<ProblemListInfoBean.DataListBean> checkedList = new ArrayList<>();

    private boolean selectionMode = false;

    public List<ProblemListInfoBean.DataListBean> getCheckedList() {
        return checkedList;
    }

    /**
     * Toggles the row stored on the tapped checkbox, then redraws so that every checkbox matches
     * checkedList.
     */
    private View.OnClickListener checkListener = new View.OnClickListener(){
        @Override
        public void onClick(View v) {
            ProblemListInfoBean.DataListBean item = (ProblemListInfoBean.DataListBean) v.getTag(R.id.checkbox);
            if (checkedList.contains(item)) {
                checkedList.remove(item);
            } else {
                checkedList.add(item);
            }
            notifyDataSetChanged();
        }
    };

    public boolean isSelectionMode() {
        return selectionMode;
    }

    /**
     * Adds without a membership check, so calling it twice for one item puts that item in the list
     * twice, unlike toggleChecked and checkListener.
     */
    public void addChecked(ProblemListInfoBean.DataListBean item) {
        checkedList.add(item);
        notifyDataSetChanged();
    }

    public void toggleChecked(ProblemListInfoBean.DataListBean question){
        if(checkedList.contains(question)) {
            checkedList.remove(question);
        }else{
            checkedList.add(question);
        }
        notifyDataSetChanged();
    }

    /**
     * Redraws so that each row shows or hides its checkbox; checkedList is left as it is.
     */
    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        notifyDataSetChanged();
    }

    /**
     * Replaces the current selection with every row in dataList.
     */
    public void selectAll() {
        checkedList.clear();
        checkedList.addAll(dataList);
        notifyDataSetChanged();
    }

    /**
     * Exposes the shared result handler so that other code can post results into the same
     * dispatch.
     */
    public Handler getHandler() {
        return handler;
    }
}
