package com.ellelix.collaboration.transcation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.CommonAddInitDataActivity;
import com.ellelix.collaboration.activity.house.ChooseHouseActivity;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The newer servers' room choice form, and the discount applications' list. */
@RunWith(RobolectricTestRunner.class)
public class RoomChoiceTest {

    @SuppressWarnings("unchecked")
    private static InitDataBean field(CommonAddInitDataActivity form, String code) throws Exception {
        Field f = CommonAddInitDataActivity.class.getDeclaredField("initDataList");
        f.setAccessible(true);
        for (InitDataBean b : (List<InitDataBean>) f.get(form)) {
            if (code.equals(b.getMproperty().getCode())) {
                return b;
            }
        }
        throw new AssertionError("no field " + code);
    }

    private static void set(CommonAddInitDataActivity form, String code, String value, String shown) throws Exception {
        InitDataBean b = field(form, code);
        b.getAddInfo().setValue(value);
        b.getAddInfo().setValueString(shown);
    }

    @Test
    public void aRoomChoiceIsSavedForTheRoom() throws Exception {
        AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 30);
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectName", "翠湖花园");
        // as the room's sale phase 选房 builds it on newer servers
        RoomBean room = new RoomBean();
        room.setOid("R001");
        room.setName("1-101");
        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
        classBean.setClassCode("CentralizedChooseHouse");
        classBean.setClassName("选房");
        Intent intent = new Intent();
        intent.putExtra("room", room);
        intent.putExtra("classBean", classBean);
        intent.putExtra("titleName", "选房");
        ChooseHouseActivity form = AppTestSupport.start(ChooseHouseActivity.class, intent);
        AppTestSupport.waitFor(() -> {
            try {
                return field(form, "room") != null;
            } catch (AssertionError e) {
                return false;
            }
        });
        assertEquals("R001", field(form, "room").getAddInfo().getValue());

        form.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(() -> AppTestSupport.toastText() != null);
        assertTrue(AppTestSupport.toastText(), AppTestSupport.toastText().endsWith("'销售机会'字段不可空!"));
        assertFalse(form.isFinishing());

        set(form, "saleOpporunity", "SO002", "李娜");
        set(form, "voucherDate", "2024-04-02", "2024-04-02");
        form.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(form::isFinishing);
    }

    @Test
    public void discountApplicationsShowTheirCustomer() throws Exception {
        com.ellelix.collaboration.activity.MainActivity main = AppTestSupport.loginToMain();
        PrefsUtils.putIntPref(RuntimeEnvironment.getApplication(), "apiversion", 29);
        Intent intent = TransactionTabTest.open(main, "折扣申请");
        assertEquals(BookVourcherActivity.class.getName(), intent.getComponent().getClassName());
        BookVourcherActivity screen = AppTestSupport.start(BookVourcherActivity.class, intent);
        RecyclerView list = (RecyclerView) screen.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        View first = AppTestSupport.row(list, 0);
        assertEquals("1-102", ((TextView) first.findViewById(R.id.itemTv1)).getText().toString());
        assertEquals("周杰", ((TextView) first.findViewById(R.id.itemTv7)).getText().toString());
    }
}
