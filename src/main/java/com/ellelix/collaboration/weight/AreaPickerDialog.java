/*
 * Shows one of two AlertDialogs for choosing a region and passes the outcome to checkedListener.
 * showRegionPicker(true) builds a multi-choice list from currentProjectRegions. That method finds
 * the project whose key matches the stored "projectoid" preference among
 * BaseApplication.saleCompanys; if it finds no regions, only a notice is shown and nothing is
 * reported. showRegionPicker(false) shows a single-line text field. The listener is read only when
 * a confirm button is pressed, and without a listener the choice is dropped.
 */
package com.ellelix.collaboration.weight;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.widget.EditText;

import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.common.listener.CheckedListener;

/**
 * Picks the region of a customer field. For an intention region the choices are the intention
 * regions of the current project (pref "projectoid", looked up in BaseApplication.saleCompanys),
 * several at once, reported as a List of BaseVO. Any other region is typed in and reported as one
 * BaseVO whose oid and name are the text.
 */
public class AreaPickerDialog {
    private final Context context;
    /**
     * May stay null; both confirm handlers check it before calling.
     */
    private CheckedListener checkedListener;

    public AreaPickerDialog(Context context) {
        this.context = context;
    }

    public void setCheckedListener(CheckedListener checkedListener) {
        this.checkedListener = checkedListener;
    }

    public void showRegionPicker(boolean intention) {
        if (intention) {
            showIntentionRegions();
        } else {
            showRegionInput();
        }
    }

    /**
     * Returns a new list. It is empty when there are no companies, no stored project or no match.
     * A project whose key matches but whose regions are null is passed over, and the search goes
     * on.
     */
    private List<BaseVO> currentProjectRegions() {
        String projectId = PrefsUtils.getStringPref(context, "projectoid", "");
        List<BaseVO> regions = new ArrayList<>();
        if (BaseApplication.saleCompanys == null || TextUtils.isEmpty(projectId)) {
            return regions;
        }
        for (CompanyBean company : BaseApplication.saleCompanys) {
            if (company.getProject() == null) {
                continue;
            }
            for (KeyValueBean project : company.getProject()) {
                if (projectId.equals(project.getKey()) && project.getIntentionRegions() != null) {
                    regions.addAll(project.getIntentionRegions());
                    // Returns at the first project with regions, so a project listed under several
                    // companies is not added twice.
                    return regions;
                }
            }
        }
        return regions;
    }

    private void showIntentionRegions() {
        final List<BaseVO> regions = currentProjectRegions();
        if (regions.isEmpty()) {
            new AlertDialog.Builder(context)
                    .setTitle("意向区域")
                    .setMessage("当前项目没有可选的意向区域")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }
        String[] names = new String[regions.size()];
        // Every entry starts unchecked. The choice listener updates the array in place and the
        // confirm button reads it, so it holds the dialog's selection state.
        final boolean[] checked = new boolean[regions.size()];
        for (int i = 0; i < regions.size(); i++) {
            names[i] = regions.get(i).getName();
        }
        new AlertDialog.Builder(context)
                .setTitle("意向区域")
                .setMultiChoiceItems(names, checked, new DialogInterface.OnMultiChoiceClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                        checked[which] = isChecked;
                    }
                })
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Picked regions keep list order, not tap order. Confirming with nothing
                        // checked reports an empty list.
                        List<BaseVO> picked = new ArrayList<>();
                        for (int i = 0; i < regions.size(); i++) {
                            if (checked[i]) {
                                picked.add(regions.get(i));
                            }
                        }
                        if (checkedListener != null) {
                            checkedListener.onChecked(picked);
                        }
                    }
                })
                .show();
    }

    private void showRegionInput() {
        final EditText input = new EditText(context);
        input.setSingleLine(true);
        input.setHint("请输入区域");
        new AlertDialog.Builder(context)
                .setTitle("区域")
                .setView(input)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is trimmed, so "  North " is reported as "North" in both
                        // fields. Blank input reports nothing.
                        String region = input.getText().toString().trim();
                        if (!TextUtils.isEmpty(region) && checkedListener != null) {
                            checkedListener.onChecked(new BaseVO(region, region));
                        }
                    }
                })
                .show();
    }
}
