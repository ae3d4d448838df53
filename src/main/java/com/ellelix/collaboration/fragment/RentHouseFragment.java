/*
 * HouseFragment that reports sale type "2" to its parent.
 */
package com.ellelix.collaboration.fragment;

/**
 * 租房房源
 */
public class RentHouseFragment extends HouseFragment {
    @Override
    public String getSaleType() {
        return "2";
    }
}
