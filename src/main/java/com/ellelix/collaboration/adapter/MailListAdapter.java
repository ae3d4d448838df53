/*
 * Binds mail and approval items into rows of listview_jobs_item2 through BaseRecyclerAdapter2 and
 * handles the actions on each row. In selection mode a checkbox per row toggles the item's oid in
 * selectedOids, and every toggle rebinds the whole list. The message icon opens an
 * OperationPopupWindow over a dimmed window, and both the approval view and the "more" link open
 * ApprovalProgressActivity with the item's oid. When an item has audit records, one of them is
 * shown in a nested RecyclerView through AuditCommentAdapter, and tapping it opens
 * ApprovalReplyActivity. The view, intent, bundle and bean fields are scratch that every bind and
 * click overwrites.
 */
package com.ellelix.collaboration.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ApprovalReplyActivity;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.ellelix.collaboration.weight.OperationPopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮件列表Adapter
 *
 */

public class MailListAdapter extends BaseRecyclerAdapter2<MailListBean.DataListBean> implements View.OnClickListener {

    /**
     * Cast from the constructor's context, so the adapter must be built with an Activity or the
     * constructor throws ClassCastException.
     */
    private Activity activity;
    /**
     * This view field and the ones below are reassigned on every convert, so they point only at
     * the most recently bound row.
     */
    private CheckBox checkBox;
    private ImageView photoView;
    private OperationPopupWindow popupMenu;
    private TextView jobNameTv;
    private TextView djpgTv;
    private TextView statusTv;
    private TextView contentTv;
    private TextView timeTv;
    private TextView moreTv;
    private RecyclerView jobsListView;
    private View commentLayout;
    private View messageView;
    private View approvalView;
    /**
     * Toggles the oid of the item tagged on the checkbox, then rebinds every row so each checkbox
     * redraws from selectedOids. Rows that share an oid toggle together.
     */
    private View.OnClickListener checkClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            MailListBean.DataListBean dataBean = (MailListBean.DataListBean) view.getTag(R.id.checkbox);
            String oid = dataBean.getOid();
            if (selectedOids.contains(oid)) {
                selectedOids.remove(oid);
            } else {
                selectedOids.add(oid);
            }
            notifyDataSetChanged();
        }
    };
    /**
     * Reads the bean tagged on "more" during binding and opens the approval progress screen for
     * its oid.
     */
    private View.OnClickListener moreClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            currentBean = (MailListBean.DataListBean) view.getTag(R.id.moreTv);
            intent = new Intent(mContext, ApprovalProgressActivity.class);
            bundle = new Bundle();
            bundle.putString("oid", currentBean.getOid());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }
    };
    private Intent intent;
    private Bundle bundle;
    private MailListBean.DataListBean currentBean;
    private List<MailListBean.AuditInfoListBean> auditInfoList;
    private List<MailListBean.AuditInfoListBean> recentAuditList;
    /**
     * Selection is kept by oid string, so it survives rebinds and recycling. setSelectionMode does
     * not clear it.
     */
    private List<String> selectedOids = new ArrayList<>();
    private boolean selectionMode = false;

    private View headerView;

    /**
     * The header view is only handed on to each nested AuditCommentAdapter.
     */
    public MailListAdapter(Context context, List<MailListBean.DataListBean> items, String activityId, View headerView) {
        super(context, R.layout.listview_jobs_item2, items);
        this.headerView = headerView;
        activity = ((Activity) context);
    }

    /**
     * The alpha applies to the whole host window: 0.5 dims it behind the popup, and 1.0 restores
     * it.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha; //0.0-1.0
        activity.getWindow().setAttributes(params);
    }

    public void setSelectionMode(boolean selectionMode) {
        this.selectionMode = selectionMode;
        // Rebinds every row so the checkbox visibility follows the new mode.
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_jobs_message:
                // Closes a popup that is still showing before a new one is created, so only one is
                // open at a time.
                if (popupMenu != null && popupMenu.isShowing()) {
                    popupMenu.dismiss();
                }
                popupMenu = new OperationPopupWindow(mContext);
                setWindowAlpha(0.5f);
                popupMenu.showAtAnchor(view);
                // Restores full alpha whenever the popup closes, however it was dismissed.
                popupMenu.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        setWindowAlpha(1.0f);
                    }
                });
                break;
            case R.id.job_approval_process:
                // The bean was tagged under this key during convert.
                currentBean = (MailListBean.DataListBean) view.getTag(R.id.job_approval_process);
                intent = new Intent(mContext, ApprovalProgressActivity.class);
                bundle = new Bundle();
                bundle.putString("oid", currentBean.getOid());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void convert(RecyclerViewHolder holder, MailListBean.DataListBean item, int pos) {
        // Binding reads the bean from mDatas by position, while the checkbox below uses the item
        // argument.
        currentBean = mDatas.get(pos);
        checkBox = holder.getView(R.id.checkbox);
        // The checked state is taken from selectedOids on every bind, so recycled rows never keep
        // a stale check.
        checkBox.setChecked(selectedOids.contains(item.getOid()));
        checkBox.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        checkBox.setTag(R.id.checkbox, item);
        checkBox.setOnClickListener(checkClickListener);

        photoView = holder.getView(R.id.photo);
        jobNameTv = holder.getView(R.id.job_name);
        djpgTv = holder.getView(R.id.job_djpg);
        statusTv = holder.getView(R.id.job_spzt);
        contentTv = holder.getView(R.id.job_content);
        timeTv = holder.getView(R.id.job_time);
        jobsListView = holder.getView(R.id.lv_jobs_list);
        commentLayout = holder.getView(R.id.job_commentlinear);
        approvalView = holder.getView(R.id.job_approval_process);
        messageView = holder.getView(R.id.iv_jobs_message);
        moreTv = (TextView) holder.getView(R.id.moreTv);
        // Hidden by default, because rows are recycled. It becomes visible only when the item has
        // audit records.
        moreTv.setVisibility(View.GONE);
        moreTv.setOnClickListener(moreClickListener);

        BaseApplication.bindPhoto(photoView, ViewUtils.getImageLocalPath(mContext, currentBean.getPicture()));

        // Reset first, so a recycled row hides the comment area unless this item has audit
        // records.
        commentLayout.setVisibility(View.GONE);
        if (currentBean == null || currentBean.getAddInfo() == null) {
            commentLayout.setVisibility(View.GONE);
        } else {
            auditInfoList = currentBean.getAddInfo().getAuditInfoList();
            if (auditInfoList == null || auditInfoList.isEmpty()) {
                commentLayout.setVisibility(View.GONE);
            } else {
                commentLayout.setVisibility(View.VISIBLE);
                moreTv.setVisibility(View.VISIBLE);
                moreTv.setTag(R.id.moreTv, currentBean);
                jobsListView.setLayoutManager(new LinearLayoutManager(
                        mContext, LinearLayoutManager.VERTICAL, false));
                recentAuditList = new ArrayList<>();
                // only the second to last audit record is shown (or the only one)
                if (auditInfoList != null && !auditInfoList.isEmpty()) {
                    // Worked cases: 5 records pick index 3, 2 records pick index 0, and a single
                    // record also picks index 0.
                    recentAuditList.add(auditInfoList.get(auditInfoList.size() >= 2 ? auditInfoList.size() - 2 : 0));
                }
                // A new nested adapter is built on every bind, holding just the one chosen record.
                BaseRecyclerAdapter<MailListBean.AuditInfoListBean> auditAdapter
                        = new AuditCommentAdapter(mContext, recentAuditList, null, headerView);
                auditAdapter.setOnItemClickListener(
                        new BaseRecyclerAdapter.OnItemClickListener() {
                            @Override
                            public void onItemClick(View view, RecyclerView.ViewHolder vh, int position) {
                                // The audit record is read from the tapped view's tag under the
                                // R.color.blue key. Records without a gestor cannot be replied to
                                // and only show a toast.
                                MailListBean.AuditInfoListBean auditInfo = (MailListBean.AuditInfoListBean) view.getTag(R.color.blue);
                                if (auditInfo != null && auditInfo.getGestor() != null) {
                                    intent = new Intent(activity, ApprovalReplyActivity.class);
                                    bundle = new Bundle();
                                    bundle.putSerializable("item", auditInfo);
                                    intent.putExtras(bundle);
                                    activity.startActivity(intent);
                                } else {
                                    ViewUtils.showToastText("此条记录不可回复!", BaseApplication.context);
                                }
                            }

                            @Override
                            public boolean onItemLongClick(View v, RecyclerView.ViewHolder vh, int position) {
                                return false;
                            }
                        }
                );
                jobsListView.setAdapter(auditAdapter);
                // Keeps the full audit list and the bean on the nested list for later lookup, even
                // though only one record is displayed.
                jobsListView.setTag(R.id.lv_jobs_list, auditInfoList);
                jobsListView.setTag(currentBean);
            }
        }

        jobNameTv.setText(currentBean.getAddresser());
        // Shows the activity name by default. It is replaced by the destination node name only
        // when addInfo, valueObject and destNode are all non-null.
        djpgTv.setText("业务工作:" + currentBean.getActivityName());
        if (currentBean.getAddInfo() != null && currentBean.getAddInfo().getValueObject() != null && currentBean.getAddInfo().getValueObject().getDestNode() != null) {
            djpgTv.setText("审批节点:" + currentBean.getAddInfo().getValueObject().getDestNode().getName());
        }
        statusTv.setText(currentBean.getStatusStr());
        contentTv.setText(currentBean.getSubject());
        timeTv.setText(currentBean.getReceiveTime());

        messageView.setOnClickListener(this);
        // The bean is stored both under a key and as the plain tag of the message view.
        messageView.setTag(R.id.iv_jobs_message, currentBean);
        messageView.setTag(currentBean);
        approvalView.setOnClickListener(this);
        approvalView.setTag(R.id.job_approval_process, currentBean);
    }

    /**
     * Returns the live internal list as a raw type, so changes made by the caller alter the
     * selection directly.
     */
    public List getSelectedOids() {
        return selectedOids;
    }

    public boolean isSelectionMode() {
        return selectionMode;
    }


}
