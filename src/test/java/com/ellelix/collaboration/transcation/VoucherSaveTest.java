package com.ellelix.collaboration.transcation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.utils.PrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Saving a new voucher and an edited one in the voucher editor. */
@RunWith(RobolectricTestRunner.class)
public class VoucherSaveTest {

    @SuppressWarnings("unchecked")
    static List<InitDataBean> fields(NewChooseHouseActivity editor) throws Exception {
        Field f = NewChooseHouseActivity.class.getDeclaredField("itemBeans");
        f.setAccessible(true);
        return (List<InitDataBean>) f.get(editor);
    }

    static InitDataBean field(NewChooseHouseActivity editor, String code) throws Exception {
        for (InitDataBean b : fields(editor)) {
            if (code.equals(b.getMproperty().getCode())) {
                return b;
            }
        }
        throw new AssertionError("no field " + code);
    }

    private static NewChooseHouseActivity open(Intent intent) throws Exception {
        NewChooseHouseActivity editor = AppTestSupport.start(NewChooseHouseActivity.class, intent);
        RecyclerView list = (RecyclerView) editor.findViewById(R.id.listRecycler);
        AppTestSupport.waitFor(() -> list.getAdapter().getItemCount() > 0);
        return editor;
    }

    @Test
    public void aNewChoiceWithRoomAndCustomerIsSaved() throws Exception {
        AppTestSupport.loginToMain();
        // the room's sale phase and the customer's phase each hand their own part in
        RoomBean room = new RoomBean();
        room.setOid("R001");
        room.setName("1-101");
        SaleOppoBean so = new SaleOppoBean();
        so.setOid("SO002");
        Intent intent = new Intent();
        intent.putExtra("room", room);
        intent.putExtra("saleOpporunity", so);
        intent.putExtra("classCode", "ChooseHouse");
        intent.putExtra("titleName", "选房");
        NewChooseHouseActivity editor = open(intent);
        InitDataBean date = field(editor, "voucherDate");
        date.getAddInfo().setValue("2024-04-01");
        date.getAddInfo().setValueString("2024-04-01");

        editor.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(editor::isFinishing);
    }

    @Test
    public void anEditedChoiceKeepsItsNewAmount() throws Exception {
        AppTestSupport.loginToMain();
        // the voucher list keeps its project in the preferences and its 修改 menu builds this intent
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectoid", "P001");
        PrefsUtils.putStringPref(RuntimeEnvironment.getApplication(), "projectName", "翠湖花园");
        Intent intent = new Intent();
        intent.putExtra("classCode", "ChooseHouse");
        intent.putExtra("titleName", "选房");
        intent.putExtra("oprStatus", "修改");
        intent.putExtra("oid", "CH001");
        NewChooseHouseActivity editor = open(intent);
        InitDataBean money = field(editor, "money");
        money.getAddInfo().setValue("60000");
        money.getAddInfo().setValueString("60000");
        editor.findViewById(R.id.title_rightlinear).performClick();
        AppTestSupport.waitFor(editor::isFinishing);

        NewChooseHouseActivity again = open(intent);
        assertEquals("60000", field(again, "money").getAddInfo().getValue());
    }
}
