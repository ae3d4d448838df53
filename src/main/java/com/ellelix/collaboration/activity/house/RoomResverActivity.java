package com.ellelix.collaboration.activity.house;

import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.SaleOppoBean;

/**
 * 房屋保留 (apiversion 30 and above): a RoomReserve voucher for the room picked in the sale phase
 * list. BaseCustomerRoomActivity locks the room before the form is created, adds room, company
 * and project to the new voucher and unlocks the room when the screen closes.
 */
public class RoomResverActivity extends BaseCustomerRoomActivity {

    @Override
    public void changeSaleOpporunity(SaleOppoBean.SaleOpporunityVO saleOpporunityVO, CustomerBean currentCustomer) {
        super.changeSaleOpporunity(saleOpporunityVO, currentCustomer);
        // The reserve form may carry the sale opportunity; it keeps the oid and shows the
        // customer's name.
        InitDataBean saleOpporunity = getBasePropertyInitDataBean("saleOpporunity");
        if (saleOpporunity != null && saleOpporunityVO != null && currentCustomer != null) {
            saleOpporunity.getAddInfo().setValue(saleOpporunityVO.getOid());
            saleOpporunity.getAddInfo().setValueString(currentCustomer.getName());
            if (saleOpporunity.getAdapter() != null) {
                saleOpporunity.getAdapter().notifyDataSetChanged();
            }
        }
    }
}
