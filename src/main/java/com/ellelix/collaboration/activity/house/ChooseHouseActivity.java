/*
 * Fills a customer-and-room form and adds the chosen room to what gets submitted. When a sale
 * opportunity is picked, the base class runs first, then each customer field is set from the
 * customer and the form is refreshed. When the value object is built, the base class builds it and
 * this class adds the room's oid.
 */
package com.ellelix.collaboration.activity.house;

import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.JsonUtil;

import org.json.JSONObject;

public class ChooseHouseActivity extends BaseCustomerRoomActivity{

    /**
     * Set to the inherited room field on each createValueObject call; null until the first call.
     */
    RoomBean currentRoom = null;

    @Override
    public void changeRoom(RoomBean room){
        super.changeRoom(room);
    }

    @Override
    public void changeSaleOpporunity(SaleOppoBean.SaleOpporunityVO saleOpporunityVO, CustomerBean currentCustomer) {
        super.changeSaleOpporunity(saleOpporunityVO,currentCustomer);
        getBasePropertyInitDataBean("saleOpporunity").getAddInfo().setValue(saleOpporunityVO.getOid());
        getBasePropertyInitDataBean("saleOpporunity").getAddInfo().setValueString(currentCustomer.getName());
        getBasePropertyInitDataBean("customerName").getAddInfo().setValue(currentCustomer.getName());
        getBasePropertyInitDataBean("customerName").getAddInfo().setValueString(currentCustomer.getName());
        getBasePropertyInitDataBean("officeTel").getAddInfo().setValue(currentCustomer.getOfficeTel());
        getBasePropertyInitDataBean("officeTel").getAddInfo().setValueString(currentCustomer.getOfficeTel());
        getBasePropertyInitDataBean("backupTel").getAddInfo().setValue(currentCustomer.getSpareTel());
        getBasePropertyInitDataBean("backupTel").getAddInfo().setValueString(currentCustomer.getSpareTel());
        getBasePropertyInitDataBean("credentialType").getAddInfo().setValue(currentCustomer.getCertificateType());
        getBasePropertyInitDataBean("credentialType").getAddInfo().setValueString(currentCustomer.getCertificateTypeName());
        getBasePropertyInitDataBean("credentialCode").getAddInfo().setValue(currentCustomer.getCertificateId());
        getBasePropertyInitDataBean("credentialCode").getAddInfo().setValueString(currentCustomer.getCertificateId());
        getBasePropertyInitDataBean("address").getAddInfo().setValue(currentCustomer.getCertificateAddress());
        getBasePropertyInitDataBean("address").getAddInfo().setValueString(currentCustomer.getCertificateAddress());
        // Runs after every entry is set, so the refresh shows all of them. Only the officeTel
        // entry's adapter is notified.
        getBasePropertyInitDataBean("officeTel").getAdapter().notifyDataSetChanged();
    }



    @Override
    public JSONObject createValueObject() {
        // The base class supplies every other key; this override only adds "room".
        JSONObject actionValueObject = super.createValueObject();
        // The room in force: the intent's, or the one picked since in the room chooser. currentRoom
        // is null when there is none, and then the "room" key is left out of the result.
        RoomBean room = this.room;
        currentRoom = room;
        if (currentRoom!=null){
            JsonUtil.putString(actionValueObject,"room",currentRoom.getOid());
        }
        return actionValueObject;
    }
}
