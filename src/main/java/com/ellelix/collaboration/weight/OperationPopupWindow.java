/*
 * Pops up a full-width action menu next to a mail row, offering forward, process and add-sign
 * actions for the mail stored in that row's tag. showAtAnchor is the way to open it, since it
 * reads the tag into selectedMail, measures the content and picks whether to show above or below
 * the row, with the matching arrow and animation. Each button either opens an Activity with the
 * mail's oid in a Bundle or, for add-sign, shows a toast when the mail does not qualify, and then
 * closes the popup.
 */
package com.ellelix.collaboration.weight;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.AddSignActivity;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ForwardActivity;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MailTypeBean;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.ViewUtils;

public class OperationPopupWindow extends PopupWindow implements View.OnClickListener {

    private MailTypeBean mailType;
    ImageView arrowUp, arrowDown;
    /**
     * Reused buffer for the anchor's on-screen x and y.
     */
    int[] location = new int[2];
    private Context context;
    private Intent intent;

    private View contentView, addSignBtn, forwardBtn, processBtn;

    private MailListBean.DataListBean selectedMail;
    private Bundle bundle;

    public OperationPopupWindow(Context context) {
        this.context = context;
        initView();
    }

    private void initView() {
        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_operation_popupwindow, null);
        setContentView(contentView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置弹出窗体的高
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体可点击
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.update();
        // 实例化一个ColorDrawable颜色为透明
        ColorDrawable dw = new ColorDrawable(0x00000000);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(dw);
        // 设置弹出窗体动画效果
        this.setAnimationStyle(R.style.operation_popwindow_anim_style_up);

        // Only one of the two arrows is visible at a time; showAtAnchor picks which.
        arrowUp = (ImageView) contentView.findViewById(R.id.arrow_up);
        arrowDown = (ImageView) contentView.findViewById(R.id.arrow_down);

        forwardBtn = contentView.findViewById(R.id.popjob_zf);
        forwardBtn.setOnClickListener(this);
        addSignBtn = contentView.findViewById(R.id.popjob_jq);
        addSignBtn.setOnClickListener(this);
        processBtn = contentView.findViewById(R.id.popjob_lc);
        processBtn.setOnClickListener(this);

        this.setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

    public void showAtAnchor(View anchor) {
        // The anchor's tag must be a MailListBean.DataListBean or this cast throws; onClick later
        // reads it.
        selectedMail = (MailListBean.DataListBean) anchor.getTag();
        anchor.getLocationOnScreen(location);
        // Measuring with zero specs, which means unspecified, gives the content's natural height
        // before it is shown.
        contentView.measure(0, 0);
        // Rows within 120 dp of the screen bottom get the popup above them: on a 1920 px screen at
        // 3 px per dp the limit is 1560, so a row at y 1600 shows above, at its top minus the
        // popup's height.
        if (location[1] > ViewUtils.getScreenHeight(context) - DensityUtils.dp2px(context, 120)) {
            setAnimationStyle(R.style.operation_popwindow_anim_style_up);
            arrowUp.setVisibility(View.GONE);
            arrowDown.setVisibility(View.VISIBLE);
            showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1] - contentView.getMeasuredHeight());
        } else {
            setAnimationStyle(R.style.operation_popwindow_anim_style_down);
            arrowUp.setVisibility(View.VISIBLE);
            arrowDown.setVisibility(View.GONE);
            // Otherwise the popup drops below the anchor with no offset, and the up arrow points
            // at it.
            showAsDropDown(anchor, 0, 0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.popjob_zf://转发
                intent = new Intent(context, ForwardActivity.class);
                bundle = new Bundle();
                // Each action hands over only the mail's oid, under the key oid.
                bundle.putString("oid", selectedMail.getOid());
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.popjob_lc://流程
                intent = new Intent(context, ApprovalProgressActivity.class);
                bundle = new Bundle();
                bundle.putString("oid", selectedMail.getOid());
                intent.putExtras(bundle);
                context.startActivity(intent);
                dismiss();
                break;
            case R.id.popjob_jq://加签
                // Add-sign opens only when the mail allows plus-sign and its handle type's audit
                // type is PlusSignParent or Audit_Create.
                if (selectedMail != null && selectedMail.getAddInfo() != null && selectedMail.getAddInfo().isCanPlusSign()) {
                    mailType = selectedMail.getAddInfo().getHandleType();
                    if (mailType != null && ("PlusSignParent".equals(mailType.getAuditType()) || "Audit_Create".equals(mailType.getAuditType()))) {
                        intent = new Intent(context, AddSignActivity.class);
                        bundle = new Bundle();
                        bundle.putString("oid", selectedMail.getOid());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                        dismiss();
                        // This break leaves the switch, so the toast code below runs only when
                        // those checks fail.
                        break;
                    }
                }
                if (selectedMail != null && selectedMail.getAddInfo() != null) {
                    mailType = selectedMail.getAddInfo().getHandleType();
                    // An audit type of error shows the handle type's own info text; every other
                    // failure shows a fixed message.
                    if (mailType != null && "error".equals(mailType.getAuditType())) {
                        ViewUtils.showToastText(mailType.getInfo(), context);
                    } else {
                        ViewUtils.showToastText("此邮件不可加签", context);
                    }
                } else {
                    ViewUtils.showToastText("此邮件不可加签", context);
                }
                dismiss();
                break;
            default:
                break;
        }
    }
}
