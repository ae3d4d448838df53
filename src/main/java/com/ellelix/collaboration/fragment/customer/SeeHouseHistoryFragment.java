/*
 * Lists the room viewings recorded for one sale opportunity and opens a room's detail screen from
 * a row. onResult decides whether the adapter shows price information, shows the progress view and
 * requests the viewing list for the opportunity. callback refills the shared rooms list in place
 * and redraws. houseLv and emptyView are bound by the view binder. activity is set in
 * createContentView before initViews uses it, and progressView comes from initViews before
 * onResult shows it.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.house.HouseDetailActivity;
import com.ellelix.collaboration.adapter.SeeRoomAdapter;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.bean.SeeRoomBean;
import com.ellelix.collaboration.bean.SeeRoomListBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SeeHouseHistoryFragment extends Base2Fragment {

    private View progressView;
    private SeeRoomAdapter adapter;
    @BindView(R.id.emptyView)
    TextView emptyView;
    @BindView(R.id.houseLv)
    ListView houseLv;

    private CusOppoDetailActivity activity;
    private SaleOppoBean saleOppo;
    private SaleOppoBean.SaleOpporunityVO opportunityVo;


    private JSONArray requestArray;

    /**
     * The adapter shares this list by reference, so onSuccess clears and refills it instead of
     * assigning a new list.
     */
    private List<SeeRoomBean> rooms = new ArrayList<>();
    private SeeRoomListBean roomListBean = new SeeRoomListBean();


    @Override
    protected void initViews(View v) {
        adapter = new SeeRoomAdapter(activity, rooms);
        houseLv.setEmptyView(emptyView);
        houseLv.setAdapter(adapter);
        progressView = v.findViewById(R.id.progressLinear);
        callback.setLoadingView(progressView);
        houseLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A fresh RoomBean gets only the tapped viewing's room oid and name, and that bean
                // is what HouseDetailActivity receives.
                SeeRoomBean seeRoomBean = rooms.get(i);
                BaseVO room = new RoomBean();
                room.setOid(seeRoomBean.getRoomOid());
                room.setName(seeRoomBean.getRoom());
                Intent intent = new Intent(activity, HouseDetailActivity.class);
                intent.putExtra("room", room);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        activity = (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_see_house_history, null);
    }


    private BaseMessageHandler callback = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message message) {

            if (message.obj instanceof SeeRoomListBean) {
                roomListBean = (SeeRoomListBean) message.obj;
                // Clearing first makes the list show only the latest reply. A null result leaves
                // it empty, and the list view then shows emptyView.
                rooms.clear();
                if (roomListBean.getResult() != null)
                    rooms.addAll(roomListBean.getResult());
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, activity);
        }
    };


    @Override
    public void onResult(Object o) {
        saleOppo = (SaleOppoBean) o;
        if (saleOppo != null) {
            opportunityVo = saleOppo.getAddInfo().getValueObject();
            opportunityVo.getSales();
            // price info is not shown for lease opportunities
            if (!"租赁".equals(saleOppo.getOpporunityType())) {
                adapter.setShowPriceInfo(true);
            } else {
                adapter.setShowPriceInfo(false);
            }
        }

        LogUtils.warn("saleOppo", getClass() + "--" + saleOppo.toString() + "--" + saleOppo.getName() + "--" + saleOppo.getOid());
        progressView.setVisibility(View.VISIBLE);
        // requestArray is rebuilt on every call, so repeated onResult calls never send parameters
        // left over from an earlier opportunity.
        requestArray = new JSONArray();
        JSONObject params = new JSONObject();
        // The request is keyed by the value object's oid, not by saleOppo.getOid() as logged
        // above. The body is a one-element array holding that object.
        JsonUtil.putString(params, "saleOpporunityOid", opportunityVo.getOid());
        requestArray.put(params);
        // The reply reaches callback, which acts only when message.obj is a SeeRoomListBean.
        ApiRequests.invokeService(activity, "findSeeLists", requestArray, roomListBean, callback);
    }

    @Override
    public void onLoadData() {

    }
}
