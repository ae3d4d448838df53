/*
 * Shows a read-only list of InitDataBean entries taken from a ResultInitDataBean. setData must
 * have stored the bean by the time initViews runs, or the recycler gets no adapter. initViews
 * passes the result's initData to setupInfoList, which filters, sorts and hands the entries to an
 * InfoListAdapter in read-only mode.
 */
package com.ellelix.collaboration.fragment.house;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.adapter.InfoListAdapter;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.ResultInitDataBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.fragment.Base2Fragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 名称：BaseInfo
 */
public class BaseInfoFragment extends Base2Fragment {

    @BindView(R.id.infoRecycler)
    RecyclerView infoRecycler;
    private RoomBean room;
    private Context context;
    private InfoListAdapter adapter;
    private List<InitDataBean> items = new ArrayList<>();
    private ResultInitDataBean resultData;

    public Handler createHandler() {
        return null;
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        context = getActivity();
        // getArguments must be non-null and hold a RoomBean under the key "room", or this line
        // throws.
        room = (RoomBean) getArguments().getSerializable("room");
        return inflater.inflate(R.layout.fragment_base_info, null);
    }

    @Override
    protected void initViews(View v) {

        // When resultData is set, result, its addInfo and initData must all be non-null, since the
        // chain is followed without checks.
        if (resultData != null) {
            setupInfoList(resultData.getResult().getAddInfo().getInitData());
        }
    }

    public void setData(Object data) {
        // Any other type is ignored, and the previously stored resultData stays.
        if (data instanceof ResultInitDataBean) {
            resultData = (ResultInitDataBean) data;
        }
    }

    public void setupInfoList(List<InitDataBean> initData) {
        // Keeps an entry only when it is not hidden and has a non-empty tab; items is never
        // cleared, so a second call appends to the earlier entries.
        for (InitDataBean data : initData) {
            if (!data.getAddInfo().isHidden() && !TextUtils.isEmpty(data.getAddInfo().getTab())) {
                items.add(data);
            }
        }
        // Sorting runs after filtering, so only the kept entries are ordered.
        Collections.sort(items, new AddCusOppoActivity.IndexComparator());
        infoRecycler.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new InfoListAdapter(items, context);
        adapter.setReadOnly(true);
        infoRecycler.setAdapter(adapter);
    }

    public void release() {

    }

    @Override
    public void onLoadData() {

    }
}
