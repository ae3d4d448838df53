package com.ellelix.collaboration.house;

import android.Manifest;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.ellelix.collaboration.AppTestSupport;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.activity.house.RoomResverActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.fragment.house.SalePhaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A room's detail: its title, its sale phases, the record of a done phase, and the reserve form of an open one. */
@RunWith(RobolectricTestRunner.class)
public class RoomDetailTest {

    /** The app keeps its menus in the storage cache, which it writes when allowed to. */
    @Before
    public void allowStorage() {
        Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    public static RoomBean room(String oid, String name) {
        RoomBean room = new RoomBean();
        room.setOid(oid);
        room.setName(name);
        room.setCode(name);
        return room;
    }

    /** Opens the room's detail on its phase tab and waits for the phases. */
    public static ListView phases(RoomBean room) throws Exception {
        Intent intent = new Intent();
        intent.putExtra("room", room);
        return phases(intent);
    }

    /** Opens the detail that the intent starts on its phase tab and waits for the phases. */
    public static ListView phases(Intent intent) throws Exception {
        HouseDetailActivity detail = AppTestSupport.start(HouseDetailActivity.class, intent);
        ((ViewPager) detail.findViewById(R.id.houseVp)).setCurrentItem(1, false);
        AppTestSupport.waitFor(() -> phaseList(detail) != null && phaseList(detail).getAdapter() != null
                && phaseList(detail).getAdapter().getCount() == 5);
        return phaseList(detail);
    }

    private static ListView phaseList(HouseDetailActivity detail) {
        for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
            if (f instanceof SalePhaseFragment && f.getView() != null) {
                return (ListView) f.getView().findViewById(R.id.phaseLv);
            }
        }
        return null;
    }

    public static int indexOf(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((SalePhaseBean) list.getAdapter().getItem(i)).getName())) {
                return i;
            }
        }
        throw new AssertionError("no phase " + name);
    }

    @Test
    public void signedRoomOpensItsContract() throws Exception {
        AppTestSupport.loginToMain();
        ListView list = phases(room("R003", "2-201"));
        int signed = indexOf(list, "签约");
        assertTrue(((SalePhaseBean) list.getAdapter().getItem(signed)).isState());
        list.performItemClick(null, signed, signed);
        Intent record = AppTestSupport.waitForStart();
        assertEquals(SubscribeActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("签约", record.getStringExtra("title"));

        // the record view finds the room's contract and shows it read-only
        SubscribeActivity contract = AppTestSupport.start(SubscribeActivity.class, record);
        AppTestSupport.waitFor(() -> contract.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        assertFalse(contract.isFinishing());
    }

    @Test
    public void chosenRoomOpensTheChoiceItsFormSaved() throws Exception {
        AppTestSupport.loginToMain();
        // the room was chosen through the newer servers' choice form (CentralizedChooseHouse)
        ListView list = phases(room("R002", "1-102"));
        int chosen = indexOf(list, "选房");
        assertTrue(((SalePhaseBean) list.getAdapter().getItem(chosen)).isState());
        list.performItemClick(null, chosen, chosen);
        SubscribeActivity choice = AppTestSupport.start(SubscribeActivity.class, AppTestSupport.waitForStart());
        AppTestSupport.waitFor(() -> choice.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        InitListDataBean shown = (InitListDataBean) choice.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getArguments().getSerializable("data");
        assertEquals("CC001", shown.getResult().getOid());
    }

    @Test
    public void detailIsTitledWithTheRoomNumber() throws Exception {
        AppTestSupport.loginToMain();
        Intent intent = new Intent();
        intent.putExtra("room", room("R003", "2-201"));
        HouseDetailActivity detail = AppTestSupport.start(HouseDetailActivity.class, intent);
        // once the room's form has come and its fields are shown
        AppTestSupport.waitFor(() -> {
            for (Fragment f : detail.getSupportFragmentManager().getFragments()) {
                if (f instanceof InitDetailFragment && f.getView() != null
                        && ((ViewGroup) f.getView().findViewById(R.id.containerLinear)).getChildCount() > 0) {
                    return true;
                }
            }
            return false;
        });
        assertEquals("2-201", ((TextView) detail.findViewById(R.id.houseName)).getText().toString());
    }

    @Test
    public void openRoomIsReservedThroughTheReserveForm() throws Exception {
        AppTestSupport.loginToMain();
        ListView list = phases(room("R004", "1-201"));
        int reserve = indexOf(list, "保留");
        assertFalse(((SalePhaseBean) list.getAdapter().getItem(reserve)).isState());
        list.performItemClick(null, reserve, reserve);
        Intent form = AppTestSupport.waitForStart();
        assertEquals(RoomResverActivity.class.getName(), form.getComponent().getClassName());
        InitDataBean.ClassBean classBean = (InitDataBean.ClassBean) form.getSerializableExtra("classBean");
        assertEquals("RoomReserve", classBean.getClassCode());

        // the room is locked for this voucher, then the form is created with the room in it
        RoomResverActivity screen = AppTestSupport.start(RoomResverActivity.class, form);
        AppTestSupport.waitFor(() -> formField(screen, "room") != null);
        assertEquals("R004", formField(screen, "room").getAddInfo().getValue());
        assertFalse(screen.isFinishing());
    }

    @Test
    public void roomLockedForAnotherVoucherIsRefused() throws Exception {
        AppTestSupport.loginToMain();
        Intent form = new Intent();
        form.putExtra("room", room("R001", "1-101"));
        InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
        classBean.setClassCode("RoomReserve");
        classBean.setClassName("保留");
        form.putExtra("classBean", classBean);
        RoomResverActivity first = AppTestSupport.start(RoomResverActivity.class, form);
        AppTestSupport.waitFor(() -> formField(first, "room") != null);

        RoomResverActivity second = AppTestSupport.start(RoomResverActivity.class, form);
        // the second screen's lock is refused, so it closes without creating a form
        AppTestSupport.waitFor(second::isFinishing);
        assertNull(formField(second, "room"));
        assertEquals("房间1-101已被其他单据锁定", AppTestSupport.toastText());
        assertNotNull(formField(first, "room"));
    }

    private static InitDataBean formField(RoomResverActivity screen, String path) {
        try {
            return screen.getBasePropertyInitDataBean(path);
        } catch (RuntimeException notLoaded) {
            return null;
        }
    }
}
