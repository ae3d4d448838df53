/*
 * Shows the sale phases of one room in a list and opens a screen for the phase the user taps.
 * createContentView reads the room from the fragment arguments and the sale type from preferences,
 * and initViews attaches an adapter over the phases list. onLoadData sends both values to the
 * getRoomPhase service, and the callback refills phases from the reply. A tap picks the target
 * activity by phase name, by whether the phase is already in effect (isState), and for some phases
 * by the stored apiversion. onResume reloads only when the shared ViewUtils.needUpdate flag is
 * set.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.ChooseHouseActivity;
import com.ellelix.collaboration.activity.house.RoomResverActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.adapter.SalePhaseAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PhaseInfoBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SalePhaseBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房屋销售阶段
 */
public class SalePhaseFragment extends Base2Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.phaseLv)
    ListView phaseLv;

    private Context context;
    private SalePhaseAdapter adapter;
    private RoomBean room;
    /**
     * Filled in createContentView from the "saleType" preference, with "1" as the default, and
     * sent to the service as rentalType.
     */
    private String saleType=null;
    /**
     * Passed to the request in onLoadData; the callback then replaces it with the reply object.
     */
    private PhaseInfoBean phaseInfo=new PhaseInfoBean();
    /**
     * This same list instance is handed to the adapter in initViews, so the callback clears and
     * refills it rather than reassigning it.
     */
    private List<SalePhaseBean> phases=new ArrayList<SalePhaseBean>();

    @Override
    protected void initViews(View view) {
        adapter=new SalePhaseAdapter(context,phases);
        phaseLv.setAdapter(adapter);
        phaseLv.setOnItemClickListener(this);
    }

    private BaseMessageHandler callback = new BaseMessageHandler() {

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, context);

        }

        @Override
        public void onSuccess(Message msg) {
            // Replies of any other type are ignored, and a null result list leaves the shown
            // phases unchanged.
            if (msg.obj instanceof PhaseInfoBean) {
                phaseInfo=(PhaseInfoBean)msg.obj;
                if (phaseInfo.getResult() != null) {
                    phases.clear();
                    phases.addAll(phaseInfo.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };

    @Override
    public void onLoadData() {
        JSONArray paramArr = new JSONArray();//参数数组
        JSONObject params = new JSONObject();//调用方法的参数
        // The request body is a one-element array holding {room: the room oid, rentalType:
        // saleType}.
        JsonUtil.putString(params, "room", room.getOid());
        JsonUtil.putString(params, "rentalType", saleType);
        paramArr.put(params);
        ApiRequests.invokeServiceWithDialog(context, "getRoomPhase", paramArr, phaseInfo, callback, true);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context=getActivity();
        // The room must be passed as a Serializable under "room"; every intent built in
        // onItemClick forwards it.
        room =(RoomBean) getArguments().getSerializable("room");
        saleType=PrefsUtils.getStringPref(context, "saleType","1");
        return inflater.inflate(R.layout.fragment_sale_phase,null);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        SalePhaseBean phaseBean=phases.get(position);
        // The default target is SubscribeActivity with the room and type "房屋销售阶段". The branches
        // below either add a title and start it, or replace it with another intent.
        Intent salePhaseIntent=new Intent(context,SubscribeActivity.class);
        salePhaseIntent.putExtra("room",room);
        salePhaseIntent.putExtra("type","房屋销售阶段");
        // For 预租, 已租 and 已入住 with state true, the phase name itself becomes the title. These names
        // match none of the branches below, so at most one activity starts.
        if (phaseBean.isState()) {
            if ("预租".equals(phaseBean.getName()) || "已租".equals(phaseBean.getName())||"已入住".equals(phaseBean.getName())) {
                salePhaseIntent.putExtra("title", phaseBean.getName());
                startActivity(salePhaseIntent);
            }
        }

        // In each named branch, state true opens SubscribeActivity with a title. State false
        // either does nothing (认购, 签约) or opens an entry screen chosen by apiversion.
        if ("认购".equals(phaseBean.getName())) {
            if (phaseBean.isState()) {
                salePhaseIntent.putExtra("title", "认购");
                startActivity(salePhaseIntent);
            }
        }else if("签约".equals(phaseBean.getName())){
            if(phaseBean.isState()){
                salePhaseIntent.putExtra("title","签约");
                startActivity(salePhaseIntent);
            }
        }else if("小订".equals(phaseBean.getName())){
            if(phaseBean.isState()){
                salePhaseIntent.putExtra("title","诚意认购");
                startActivity(salePhaseIntent);
            }else if(PrefsUtils.getIntPref(context,"apiversion",0)<30){
                salePhaseIntent = new Intent(context, NewChooseHouseActivity.class);
                salePhaseIntent.putExtra("room", room);
                salePhaseIntent.putExtra("classCode", "BookingVoucher");
                salePhaseIntent.putExtra("titleName", "诚意认购");
                startActivity(salePhaseIntent);
            }

        }else if("选房".equals(phaseBean.getName())){
            if(phaseBean.isState()){
                salePhaseIntent.putExtra("title", "选房");
                startActivity(salePhaseIntent);
            }else{
                // Example: apiversion 30 and an unstarted 选房 phase open ChooseHouseActivity with
                // class code CentralizedChooseHouse, while apiversion 29 opens
                // NewChooseHouseActivity with classCode ChooseHouse.
                if(PrefsUtils.getIntPref(context,"apiversion",0)>=30){
                    Intent intent = new Intent(context, ChooseHouseActivity.class);
                    InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                    classBean.setClassCode("CentralizedChooseHouse");
                    classBean.setClassName("选房");
                    intent.putExtra("room", room);
                    intent.putExtra("classBean", classBean);
                    intent.putExtra("titleName", "选房");
                    startActivity(intent);
                }else {
                    salePhaseIntent = new Intent(context, NewChooseHouseActivity.class);
                    salePhaseIntent.putExtra("room", room);
                    salePhaseIntent.putExtra("classCode", "ChooseHouse");
                    salePhaseIntent.putExtra("titleName", "选房");
                    startActivity(salePhaseIntent);
                }
            }

        }else if("保留".equals(phaseBean.getName())){
            if(phaseBean.isState()){
                // Here the title differs from the phase name: 保留 opens with 房屋保留, just as 小订 opens
                // with 诚意认购.
                salePhaseIntent.putExtra("title","房屋保留");
                startActivity(salePhaseIntent);
            }else {
                // Uses the same version split as 选房. Version 30 or more opens RoomResverActivity
                // with a ClassBean (RoomReserve); a lower version opens NewChooseHouseActivity
                // with classCode SaleRoomReserve.
                if(PrefsUtils.getIntPref(context,"apiversion",0)>=30){
                    Intent intent = new Intent(context, RoomResverActivity.class);
                    InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                    classBean.setClassCode("RoomReserve");
                    classBean.setClassName("保留");
                    intent.putExtra("room", room);
                    intent.putExtra("classBean", classBean);
                    intent.putExtra("titleName", "保留");
                    startActivity(intent);

                }else{
                    salePhaseIntent = new Intent(context, NewChooseHouseActivity.class);
                    salePhaseIntent.putExtra("room", room);
                    salePhaseIntent.putExtra("classCode", "SaleRoomReserve");
                    salePhaseIntent.putExtra("titleName", "保留");
                    startActivity(salePhaseIntent);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            // The reload runs only when ViewUtils.needUpdate is set, and the flag is cleared first so
            // one setting causes one reload. Exceptions are printed and swallowed, so resume
            // continues.
            if (ViewUtils.needUpdate) {
                ViewUtils.needUpdate = false;
                onLoadData();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
