/*
 * Lists the sales phases of the customer opportunity shown by the host detail screen, and opens
 * the screen for a phase when its row is tapped. createContentView caches the host activity and
 * inflates the layout. initViews builds the adapter over the shared phases list, so it relies on
 * that cached activity. onResult takes the opportunity, sends a "getSalePhase" request for its
 * oid, and phaseCallback refills phases from the reply. onItemClick reads the opportunity and
 * phase chosen there, and it also writes the project oid preference that CustomerQuestionFragment
 * later puts into its submit JSON.
 */
package com.ellelix.collaboration.fragment.customer;

import android.content.Intent;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.CusOppoDetailActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.activity.transcation.NewChooseHouseActivity;
import com.ellelix.collaboration.adapter.SalePhaseAdapter;
import com.ellelix.collaboration.bean.PhaseInfoBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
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

public class CusPhaseFragment extends Base2Fragment implements AdapterView.OnItemClickListener {

    @BindView(R.id.phaseLv)
    ListView phaseLv;
    private CusOppoDetailActivity activity;
    /**
     * The adapter keeps a reference to this list, so it is refilled in place and never reassigned.
     */
    private List<SalePhaseBean> phases = new ArrayList<>();
    private SalePhaseAdapter adapter;
    private SaleOppoBean saleOppo;
    /**
     * Passed to the request as the reply template and replaced by the reply bean on success.
     */
    private PhaseInfoBean phaseInfo = new PhaseInfoBean();
    private SaleOppoBean.SaleOpporunityVO opportunityVO;
    @Override
    protected void initViews(View view) {
        // The adapter is built over the phases list itself, so later clear and addAll calls show
        // up after notifyDataSetChanged.
        adapter = new SalePhaseAdapter(activity,phases);
        phaseLv.setAdapter(adapter);
        phaseLv.setOnItemClickListener(this);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // The cast assumes this fragment is only hosted by CusOppoDetailActivity; any other host
        // throws ClassCastException here.
        activity= (CusOppoDetailActivity) getActivity();
        return inflater.inflate(R.layout.fragment_cus_phase, null);
    }

    @Override
    public void onResult(Object result) {
        // A null result returns early, so no request is sent and the list keeps what it had.
        if (result == null){
            return;
        }
        saleOppo = (SaleOppoBean) result;
        if (saleOppo!=null){
            opportunityVO = saleOppo.getAddInfo().getValueObject();
            opportunityVO.getSales();
        }
        // The request body is a one-element array holding {"saleOpporunity": <opportunity oid>}.
        JSONArray array = new JSONArray();
        JSONObject saleOppoJson = new JSONObject();
        JsonUtil.putString(saleOppoJson,"saleOpporunity",opportunityVO.getOid());
        array.put(saleOppoJson);
        ApiRequests.invokeServiceWithDialog(activity,"getSalePhase",array,phaseInfo,phaseCallback,true);
    }

    @Override
    public void onLoadData() {

    }
    private BaseMessageHandler phaseCallback = new BaseMessageHandler() {
        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error,activity);
        }

        @Override
        public void onSuccess(Message msg) {
            // Only a PhaseInfoBean reply is used. A null result list leaves the current rows as
            // they are.
            if (msg.obj instanceof PhaseInfoBean){
                phaseInfo = (PhaseInfoBean) msg.obj;
                if (phaseInfo.getResult() != null){
                    // The list is cleared and refilled rather than replaced, because the adapter
                    // holds this same list instance.
                    phases.clear();
                    phases.addAll(phaseInfo.getResult());
                    adapter.notifyDataSetChanged();
                }
            }
        }
    };


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the project oid under "projectoid", or an empty string when the opportunity has
        // no project; the questionnaire submit JSON reads this key.
        PrefsUtils.putStringPref(activity,"projectoid",opportunityVO.getProject()!=null?opportunityVO.getProject().getOid():"");
        // position indexes phases directly, since the adapter shows that same list in order.
        SalePhaseBean phase = phases.get(position);
        // One SubscribeActivity intent is shared by every branch that starts it; only its "title"
        // extra differs.
        Intent intent = new Intent(activity,SubscribeActivity.class);
        intent.putExtra("saleOpporunity",saleOppo);
        intent.putExtra("type","商机销售阶段");
        // This check is separate from the chain below, but its three names appear in none of the
        // chain's tests, so one tap starts at most one activity.
        if (phase.isState()&&("租赁意向".equals(phase.getName())||"租赁签约".equals(phase.getName())||"入住".equals(phase.getName()))){
            intent.putExtra("title",phase.getName());
            startActivity(intent);
        }
        // In each named branch, a phase whose state is true opens SubscribeActivity with the
        // branch's title. For "小订", "选房" and "排卡" with a false state, NewChooseHouseActivity opens
        // instead. Any other name, or a false state on "认购" or "签约", opens nothing.
        if ("认购".equals(phase.getName())&& phase.isState()){
            intent.putExtra("title","认购");
            startActivity(intent);
        } else if ("签约".equals(phase.getName()) && phase.isState()){
            intent.putExtra("title","签约");
            startActivity(intent);
        } else if ("小订".equals(phase.getName())){
            if (phase.isState()){
                intent.putExtra("title","诚意认购");
                startActivity(intent);
            }else {
                // The stored "apiversion" defaults to 0 when unset, so a missing value counts as
                // below 30. With a stored 30 or more, tapping an unfinished phase does nothing.
                if (PrefsUtils.getIntPref(activity,"apiversion",0) <30){
                    Intent intent1 = new Intent(activity, NewChooseHouseActivity.class);
                    intent1.putExtra("saleOpporunity", saleOppo);
                    // This branch sends classCode "BookingVoucher"; the two branches below send
                    // "ChooseHouse" and "RowNumber" with their own title names.
                    intent1.putExtra("classCode", "BookingVoucher");
                    intent1.putExtra("titleName", "诚意认购");
                    startActivity(intent1);
                }

            }
        } else if ("选房".equals(phase.getName())){
            if (phase.isState()){
                intent.putExtra("title","选房");
                startActivity(intent);
            }else {
                if (PrefsUtils.getIntPref(activity,"apiversion",0) <30) {
                    Intent intent1 = new Intent(activity, NewChooseHouseActivity.class);
                    intent1.putExtra("saleOpporunity", saleOppo);
                    intent1.putExtra("classCode", "ChooseHouse");
                    intent1.putExtra("titleName", "选房");
                    startActivity(intent1);
                }
            }
        }else if ("排卡".equals(phase.getName())){
            if (phase.isState()){
                intent.putExtra("title","排号");
                startActivity(intent);
            }else{
                if (PrefsUtils.getIntPref(activity,"apiversion",0) <30) {
                    Intent intent1 = new Intent(activity, NewChooseHouseActivity.class);
                    intent1.putExtra("saleOpporunity", saleOppo);
                    intent1.putExtra("classCode", "RowNumber");
                    intent1.putExtra("titleName", "排号");
                    startActivity(intent1);
                }
            }
        }

    }
}
