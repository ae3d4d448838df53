/*
 * Shows the visit history of one room, passed as the serializable "room" argument.
 * createContentView sets context and room, and initViews wires the adapter, an empty view and the
 * progress view. onLoadData calls the findSeeLists service with the room oid, and the handler
 * replaces the history list, which the adapter also holds, with the reply.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.CusHistoryAdapter;
import com.ellelix.collaboration.bean.CusHistoryInfoBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.ViewUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 客户历史
 */

public class CusHistoryFragment extends Base2Fragment {

    private View progressView;
    @BindView(R.id.historyLv)
    ListView historyLv;
    private Context context;
    private RoomBean room;
    private CusHistoryAdapter adapter;
    private CusHistoryInfoBean historyInfo = new CusHistoryInfoBean();
    /**
     * The adapter holds this same list, so it is refilled in place.
     */
    private List<CusHistoryInfoBean.HistoryBean> historyList = new ArrayList<>();

    @Override
    protected void initViews(View view) {
        adapter = new CusHistoryAdapter(context, historyList);
        historyLv.setAdapter(adapter);
        // When there are no rows, the empty view shows in place of the list.
        historyLv.setEmptyView(view.findViewById(R.id.empty));
        progressView = view.findViewById(R.id.progressLinear);
        // The handler gets the progress view, which is made visible here before any load starts.
        handler.setLoadingView(progressView);
        progressView.setVisibility(View.VISIBLE);
    }

    BaseMessageHandler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof CusHistoryInfoBean) {
                historyInfo = (CusHistoryInfoBean) msg.obj;
                // Clearing first means a null result leaves an empty list, so the empty view
                // shows.
                historyList.clear();
                if (historyInfo.getResult() != null) {
                    historyList.addAll(historyInfo.getResult());
                }
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onNetworkError(Message msg) {
            ViewUtils.showToastResource(R.string.internet_error, context);
        }

    };

    @Override
    public void onLoadData() {
        // The service takes one parameter: an object holding roomOid, wrapped in an array.
        JSONArray jsonArray = new JSONArray();
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "roomOid", room.getOid());
        jsonArray.put(jsonObject);
        ApiRequests.invokeService(context, "findSeeLists", jsonArray, historyInfo, handler);
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        room = (RoomBean) getArguments().getSerializable("room");
        return inflater.inflate(R.layout.fragment_cus_history, null);
    }

}
