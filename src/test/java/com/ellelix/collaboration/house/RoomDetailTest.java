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
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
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

    /** Opens 翠湖花园's room named from the project's room list, on its phase tab, and waits for the phases. */
    public static ListView phases(String room) throws Exception {
        return HouseTestSupport.phases(HouseTestSupport.detail(room));
    }

    /** Opens the detail that the intent starts on its phase tab and waits for the phases. */
    public static ListView phases(Intent intent) throws Exception {
        return HouseTestSupport.phases(AppTestSupport.start(HouseDetailActivity.class, intent));
    }

    /** Taps the phase named and gives the intent that the tap starts. */
    public static Intent tapPhase(ListView phases, String name) throws Exception {
        AppTestSupport.tapRow(phases, indexOf(phases, name));
        return AppTestSupport.waitForStart();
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
        ListView list = phases("2-201");
        int signed = indexOf(list, "签约");
        assertTrue(((SalePhaseBean) list.getAdapter().getItem(signed)).isState());
        Intent record = tapPhase(list, "签约");
        assertEquals(SubscribeActivity.class.getName(), record.getComponent().getClassName());
        assertEquals("签约", record.getStringExtra("title"));

        // the record view finds the room's contract and shows it read-only
        SubscribeActivity contract = AppTestSupport.start(SubscribeActivity.class, record);
        AppTestSupport.waitFor(() -> contract.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        assertFalse(contract.isFinishing());
    }

    @Test
    public void chosenRoomOpensTheChoiceItsFormSaved() throws Exception {
        // the room was chosen through the newer servers' choice form (CentralizedChooseHouse)
        ListView list = phases("1-102");
        int chosen = indexOf(list, "选房");
        assertTrue(((SalePhaseBean) list.getAdapter().getItem(chosen)).isState());
        SubscribeActivity choice = AppTestSupport.start(SubscribeActivity.class, tapPhase(list, "选房"));
        AppTestSupport.waitFor(() -> choice.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) != null);
        InitListDataBean shown = (InitListDataBean) choice.getSupportFragmentManager()
                .findFragmentById(R.id.fragmentContainer).getArguments().getSerializable("data");
        assertEquals("CC001", shown.getResult().getOid());
    }

    /** The detail is titled with the room's number, and its title bar's calculator prices the room. */
    @Test
    public void detailIsTitledWithTheRoomNumber() throws Exception {
        HouseDetailActivity detail = HouseTestSupport.detail("2-201");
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
        assertEquals("2-201", ((TextView) AppTestSupport.shown(detail.findViewById(R.id.houseName))).getText().toString());

        AppTestSupport.tap(detail.findViewById(R.id.title_rightlinear));
        Intent calculator = AppTestSupport.waitForStart();
        assertEquals(CustomizedPriceActivity.class.getName(), calculator.getComponent().getClassName());
        assertEquals("R003", ((RoomBean) calculator.getSerializableExtra("room")).getOid());
    }

    @Test
    public void openRoomIsReservedThroughTheReserveForm() throws Exception {
        ListView list = phases("1-201");
        int reserve = indexOf(list, "保留");
        assertFalse(((SalePhaseBean) list.getAdapter().getItem(reserve)).isState());
        Intent form = tapPhase(list, "保留");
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
        // the open room 1-201's 保留 opens the reserve form; the user leaves it open and taps 保留 again
        ListView list = phases("1-201");
        RoomResverActivity first = AppTestSupport.start(RoomResverActivity.class, tapPhase(list, "保留"));
        AppTestSupport.waitFor(() -> formField(first, "room") != null);

        RoomResverActivity second = AppTestSupport.start(RoomResverActivity.class, tapPhase(list, "保留"));
        // the second screen's lock is refused, so it closes without creating a form
        AppTestSupport.waitFor(second::isFinishing);
        assertNull(formField(second, "room"));
        assertEquals("房间1-201已被其他单据锁定", AppTestSupport.toastText());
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
