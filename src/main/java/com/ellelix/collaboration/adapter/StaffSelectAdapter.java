/*
 * Backs a ListView for picking staff, where each row has a checkbox, a name, a department, a
 * position and a sign state. Checkbox taps add or remove the bound StaffBean in selectedStaffs and
 * then call notifyDataSetChanged. That method is overridden so every refresh also reports the
 * selection to the listener with code 2. Which optional views appear depends on the hosting
 * activity: StaffQueryActivity's type decides the checkbox, and AddSignActivity shows the sign
 * state.
 */
package com.ellelix.collaboration.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.AddSignActivity;
import com.ellelix.collaboration.activity.user.StaffQueryActivity;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.StaffBean;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.ui.listener.ItemSelectListener;

/**
 * 选择人员列表Adapter
 *
 */

public class StaffSelectAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Scratch reference that getView and onClick overwrite.
     */
    private StaffBean currentStaff;
    private Context context;
    private SmoothCheckBox checkBox;
    /**
     * The setter below replaces this with the caller's list by reference, so later toggles mutate
     * the caller's list.
     */
    private ArrayList<BaseVO> selectedStaffs = new ArrayList<>();
    private List<StaffBean> staffs;
    private ItemSelectListener selectionListener = null;

    public StaffSelectAdapter(List<StaffBean> staffs, Context context) {
        this.staffs = staffs;
        this.context = context;
    }

    public void setSelectedStaffs(ArrayList<BaseVO> selectedStaffs) {
        // Nothing is refreshed here, so the caller must call notifyDataSetChanged for existing
        // rows to show the new selection.
        this.selectedStaffs = selectedStaffs;
    }

    public void setOnSelectionChangedListener(ItemSelectListener selectionListener) {
        this.selectionListener = selectionListener;
    }

    @Override
    public int getCount() {
        if (staffs != null) {
            return staffs.size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getItem(int i) {
        return staffs.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id.
        return i;
    }

    private static class StaffViewHolder {
        private SmoothCheckBox checkBox;
        private TextView nameTv;
        private TextView companyTv;
        private TextView stationTv;
        private TextView stateTv;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        StaffViewHolder holder = null;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.listview_forward_item, viewGroup, false);
            holder = new StaffViewHolder();
            holder.checkBox = (SmoothCheckBox) view.findViewById(R.id.lv_forward_check);
            holder.nameTv = (TextView) view.findViewById(R.id.lv_forward_name);
            holder.companyTv = (TextView) view.findViewById(R.id.lv_forward_company);
            holder.stationTv = (TextView) view.findViewById(R.id.lv_forward_station);
            holder.stateTv = (TextView) view.findViewById(R.id.lv_forward_state);
            // The checkbox is only ever made visible, and only for query types other than "mail"
            // and "single". With type "mail" it keeps its visibility from the layout.
            if (context instanceof StaffQueryActivity) {
                String type = ((StaffQueryActivity) context).type;
                if (!"mail".equals(type) && !"single".equals(type)) {
                    holder.checkBox.setVisibility(View.VISIBLE);
                }
            }
            // The sign-state label appears only when the host is AddSignActivity; every other host
            // hides it.
            if (context instanceof AddSignActivity) {
                holder.stateTv.setVisibility(View.VISIBLE);
            } else {
                holder.stateTv.setVisibility(View.GONE);
            }
            // The adapter handles checkbox clicks itself, and the listener is set once, when the
            // row is inflated.
            holder.checkBox.setOnClickListener(this);
            view.setTag(holder);
            AutoUtils.autoSize(view);
        } else {
            holder = (StaffViewHolder) view.getTag();
        }
        currentStaff = staffs.get(i);
        // onClick reads the staff member back from this key, because positions are not captured.
        holder.checkBox.setTag(R.id.lv_forward_check, currentStaff);
        // Membership is decided by the list's contains, so the result depends on how StaffBean
        // implements equality.
        holder.checkBox.setChecked(selectedStaffs.contains(currentStaff));
        holder.nameTv.setText(currentStaff.getName());
        // A null department or position becomes an empty string, so a recycled row never keeps the
        // previous person's text.
        holder.companyTv.setText(currentStaff.getDepartment() != null ? currentStaff.getDepartment() : "");
        holder.stationTv.setText(currentStaff.getFirmPosition() != null ? currentStaff.getFirmPosition() : "");
        // Shows "已加签" only when addInfo is present and marked as handled; otherwise it shows
        // "未加签".
        if (currentStaff.getAddInfo() != null && currentStaff.getAddInfo().isHandled()) {
            holder.stateTv.setText("已加签");
        } else {
            holder.stateTv.setText("未加签");
        }
        return view;
    }

    /**
     * Every refresh reports the selection, including refreshes triggered outside this adapter. The
     * listener receives code 2 and the live selection list.
     */
    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();

        if (selectionListener != null) {
            selectionListener.onItemSelect(2, selectedStaffs);
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lv_forward_check:
                checkBox = (SmoothCheckBox) view;
                currentStaff = (StaffBean) view.getTag(R.id.lv_forward_check);
                // Uses the checkbox's state at click time. The contains checks keep the list free
                // of duplicates and ignore removing an entry that isn't there.
                if (checkBox.isChecked()) {
                    if (!selectedStaffs.contains(currentStaff)) {
                        selectedStaffs.add(currentStaff);
                    }
                } else {
                    if (selectedStaffs.contains(currentStaff)) {
                        selectedStaffs.remove(currentStaff);
                    }
                }

                // Redraws the rows and, through the override above, notifies the selection
                // listener.
                notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

}
