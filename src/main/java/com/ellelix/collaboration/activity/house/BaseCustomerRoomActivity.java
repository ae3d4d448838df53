/*
 * Base for add screens linked to a room and a sale opportunity, built on
 * CommonAddInitDataActivity. When the intent carries a room, create first locks it under this
 * screen's voucher oid and continues only when the lock succeeds; finish sets refresh flags and
 * releases the lock. createValueObject adds room, opportunity, voucher oid, company and project to
 * the base record. Picker results replace the opportunity or the room, moving the lock from the
 * old room to the new one.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Message;

import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.bean.CustomerBean;
import com.ellelix.collaboration.bean.CustomerInfoBean;
import com.ellelix.collaboration.bean.DelImageResultBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.StringUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import org.json.JSONArray;
import org.json.JSONObject;

public class BaseCustomerRoomActivity extends CommonAddInitDataActivity {

    /**
     * Room from the intent extra; while null, lockRoom sends nothing and create skips locking.
     */
    RoomBean room = null;

    /**
     * Created once per instance and used both as the record oid and as lockVoucherOid, so the lock
     * and the record name the same voucher.
     */
    public String createVoucherOid = StringUtils.generateOid();

    SaleOppoBean.SaleOpporunityVO saleOpportunity;

    private CustomerInfoBean customerInfo = new CustomerInfoBean();

    private DelImageResultBean lockResult = new DelImageResultBean();

    /**
     * Receives customer details fetched after an opportunity pick and passes them to
     * changeSaleOpporunity.
     */
    public BaseMessageHandler uiHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof CustomerInfoBean) {
                customerInfo = (CustomerInfoBean) msg.obj;
                changeSaleOpporunity(saleOpportunity, customerInfo.getResult());
            }
        }
    };

    @Override
    public void afterCreateModify() {
        super.afterCreateModify();
    }

    @Override
    protected int getLayoutId() {
        // room and saleOpportunity are filled from intent extras here, so they are set whenever
        // the layout id is requested.
        this.room = (RoomBean) getIntent().getSerializableExtra("room");
        this.saleOpportunity = (SaleOppoBean.SaleOpporunityVO) getIntent().getSerializableExtra("saleOpporunity");
        return super.getLayoutId();
    }

    /**
     * Empty hook; subclasses can override it to apply the picked opportunity and its customer.
     */
    public void changeSaleOpporunity(SaleOppoBean.SaleOpporunityVO saleOpporunity, CustomerBean customer) {

    }

    @Override
    public void create() {
        // Without a room no lock is needed and creation proceeds at once.
        if (room == null) {
            super.create();
            return;
        }
        // 先锁定房间，锁定失败则关闭页面
        lockRoom("lock", new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {
                if (msg.obj instanceof DelImageResultBean) {
                    lockResult = (DelImageResultBean) msg.obj;
                    // Status false means the lock was refused: its info is shown and the page
                    // closes through the base finish, which skips this class's unlock and refresh
                    // flags.
                    if ("false".equals(lockResult.getResult().getStatus())) {
                        ViewUtils.showToastText(lockResult.getResult().getInfo(), BaseCustomerRoomActivity.this);
                        BaseCustomerRoomActivity.super.finish();
                    } else {
                        BaseCustomerRoomActivity.super.create();
                    }
                }
            }
        });
    }

    @Override
    public JSONObject createValueObject() {
        JSONObject param = super.createValueObject();
        if (room != null) {
            JsonUtil.putString(param, "room", room.getOid());
        }
        if (saleOpportunity != null) {
            JsonUtil.putString(param, "saleOpporunity", saleOpportunity.getOid());
        }

        // Read from preferences on every call; empty strings when absent.
        String companyId = PrefsUtils.getStringPref(this, "companyId", "");
        String projectOid = PrefsUtils.getStringPref(this, "projectoid", "");

        JsonUtil.putString(param, "oid", createVoucherOid);
        JsonUtil.putString(param, "company", companyId);
        JsonUtil.putString(param, "project", projectOid);
        return param;
    }

    @Override
    public void finish() {
        // The flags mark other screens for refresh; the unlock request is then sent with a handler
        // that ignores the reply.
        super.finish();
        ViewUtils.needRefresh = true;
        ViewUtils.needReload = true;
        ViewUtils.needUpdate = true;
        lockRoom("unLock", new BaseMessageHandler() {
            @Override
            public void onSuccess(Message msg) {

            }
        });
    }

    public void changeRoom(RoomBean room) {
        // Looks up the form item for the room property and refreshes its whole adapter after
        // setting oid and name.
        getBasePropertyInitDataBean("room").getAddInfo().setValue(room.getOid());
        getBasePropertyInitDataBean("room").getAddInfo().setValueString(room.getName());
        getBasePropertyInitDataBean("room").getAdapter().notifyDataSetChanged();
    }

    /**
     * Calls callPublishService with [RoomLock, {room, tag, lockVoucherOid}], where tag is lock or
     * unLock, and parses the reply into the shared lockResult.
     */
    public void lockRoom(String tag, BaseMessageHandler handler) {
        if (room != null) {
            JSONArray array = new JSONArray();
            array.put("RoomLock");
            JSONObject param = new JSONObject();
            JsonUtil.putString(param, "room", room.getOid());
            JsonUtil.putString(param, "tag", tag);
            JsonUtil.putString(param, "lockVoucherOid", createVoucherOid);
            array.put(param);

            ApiRequests.invokeServiceWithDialog(this, "callPublishService", array, lockResult, handler, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 255 returns a chosen sale opportunity. Its customer details are then fetched, and
        // uiHandler passes them to changeSaleOpporunity. Code 170 replaces room, and the room
        // field through changeRoom, only when a room came back.
        if (requestCode == 255 && data != null) {
            SaleOppoBean saleOpporunityBean = (SaleOppoBean) data.getSerializableExtra("saleOpporunity");
            if (saleOpporunityBean != null) {
                saleOpportunity = saleOpporunityBean.getAddInfo().getValueObject();
                JSONArray array = new JSONArray();
                array.put("customer");
                array.put(saleOpporunityBean.getCustomer$$oid());
                ApiRequests.invokeService(this, "getDetailInfoByOid", array, customerInfo, uiHandler);
            }
        } else if (requestCode == 170 && data != null) {
            RoomBean roomBean = (RoomBean) data.getSerializableExtra("data");
            if (roomBean != null){
                // The old room is unlocked before room changes, because lockRoom reads this.room
                // when building the request; the new room is then locked, and a refusal only shows
                // a toast without closing.
                lockRoom("unLock", new BaseMessageHandler() {
                    @Override
                    public void onSuccess(Message msg) {

                    }
                });
                this.room = roomBean;
                changeRoom(roomBean);
                lockRoom("lock", new BaseMessageHandler() {
                    @Override
                    public void onSuccess(Message msg) {
                        if (msg.obj instanceof DelImageResultBean
                                && "false".equals(((DelImageResultBean) msg.obj).getResult().getStatus())) {
                            ViewUtils.showToastText(((DelImageResultBean) msg.obj).getResult().getInfo(), BaseCustomerRoomActivity.this);
                        }
                    }
                });
            }
        }
    }
}
