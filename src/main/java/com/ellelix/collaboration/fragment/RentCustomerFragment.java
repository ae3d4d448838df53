/*
 * Customer list that reports opportunity type "2" and, after the parent builds the view, sorts by
 * endDate descending with a matching label.
 */
package com.ellelix.collaboration.fragment;

import android.view.LayoutInflater;
import android.view.View;

/**
 * 租赁机会点
 */
public class RentCustomerFragment extends CustomerFragment {
    @Override
    public View createContentView(LayoutInflater inflate) {
        View contentView = super.createContentView(inflate);
        sortKey = "endDate";
        sortLabel = "最后跟踪日期(降序)";
        return contentView;
    }

    @Override
    public String getOpporunityType() {
        return "2";
    }
}
