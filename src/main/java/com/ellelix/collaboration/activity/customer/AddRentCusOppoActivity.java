/*
 * Opportunity-adding screen whose opportunity type is "2".
 */
package com.ellelix.collaboration.activity.customer;

/**
 * 添加商机,租赁机会
 */
public class AddRentCusOppoActivity extends AddCusOppoActivity {

    @Override
    public String getOpporunityType() {
        return "2";
    }
}
