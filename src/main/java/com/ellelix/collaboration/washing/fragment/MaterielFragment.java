/*
 * Shows a pull-to-refresh list of records from the MaterialCollarQuery list query, loaded page by
 * page, and lets the user open a record or start a new one. initViews sets up the title bar, the
 * refresh layout's listeners and the RecyclerView adapter over materialList, then calls
 * startRefresh to trigger the first load. Each refresh or load-more sends a request through
 * ApiRequests for 15 rows per page. The shared handler appends the returned rows, redraws the list
 * and stores the page info that the next load-more reads. materialList, pageInfo and
 * materialListInfo are shared between the listeners and the handler, and only a refresh empties
 * the list.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.MainActivity;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.PageBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.washing.activity.MaterialCollarActivity;
import com.ellelix.collaboration.washing.bean.MaterialListInfoBean;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MaterielFragment extends Base2Fragment {


    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.refreshLayout)
    TwinklingRefreshLayout refreshLayout;
    @BindView(R.id.addIv)
    ImageView addIv;
    /**
     * Built in initViews over materialList, so changes to that list appear only after
     * notifyDataSetChanged.
     */
    private BaseRecyclerAdapter2 adapter;

    /**
     * Null until the first successful response, and onLoadMore treats null as having no next page.
     */
    private PageBean pageInfo;  //分页类时
    /**
     * initViews replaces this with an empty JSONObject, and nothing here adds keys to it, so every
     * request sends it empty.
     */
    JSONObject queryParams = null;

    private List<MaterialListInfoBean.MaterialBean> materialList = new ArrayList<>();
    /**
     * Passed into each request, then replaced by the response object in onSuccess.
     */
    private MaterialListInfoBean materialListInfo = new MaterialListInfoBean();

    private Handler handler = new BaseMessageHandler() {

        @Override
        public void onSuccess(Message message) {
            // Other payloads are ignored, so the refresh and load-more spinners stop only on a
            // list response or a network error.
            if (message.obj instanceof MaterialListInfoBean) {
                // Both finish calls run whichever gesture started the request, because one handler
                // serves both refresh and load-more.
                refreshLayout.finishLoadmore();
                refreshLayout.finishRefreshing();
                materialListInfo = (MaterialListInfoBean) message.obj;
                // Rows are appended, not replaced. A refresh depends on onRefresh having cleared
                // the list first, while a load-more extends it. Example: page 1 returns 15 rows
                // and page 2 returns 7, so the list holds 22.
                if (materialListInfo.getResult().getDataList() != null) {
                    materialList.addAll(materialListInfo.getResult().getDataList());
                    adapter.notifyDataSetChanged();
                }
                // The page info is stored even when the data list is null, so the next load-more's
                // hasNext check uses the latest response.
                pageInfo = materialListInfo.getResult().getPage();
            }
        }

        @Override
        public void onNetworkError(Message message) {
            refreshLayout.finishLoadmore();
            refreshLayout.finishRefreshing();
        }
    };

    @Override
    protected void initViews(View view) {
        // When MainActivity hosts the fragment, the back control is hidden but keeps its space
        // (INVISIBLE). In any other activity it finishes that activity.
        if (!(getActivity() instanceof MainActivity)) {
            titleLeftlinear.setVisibility(View.VISIBLE);
            titleLeftlinear.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getActivity().finish();
                }
            });
        } else {
            titleLeftlinear.setVisibility(View.INVISIBLE);
        }
        titleText.setText("物料");
        refreshLayout.setEnableLoadmore(true);
        refreshLayout.setEnableRefresh(true);
        queryParams = new JSONObject();
        refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
            // loads the next page, if there is one
            @Override
            public void onLoadMore(TwinklingRefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                // Example: with currentPage 2 and hasNext true, page 3 is requested. Otherwise a
                // toast is shown and the spinner is stopped here, because no response will come to
                // stop it.
                if (pageInfo != null && pageInfo.isHasNext()) {
                    ApiRequests.findDataListByCond(getContext(), "MaterialCollarQuery", pageInfo.getCurrentPage() + 1, 15, queryParams, materialListInfo, handler);
                } else {
                    ViewUtils.showToastText("已到最后一页!", getContext());
                    refreshLayout.finishLoadmore();
                }
            }

            // reloads the list from the first page
            @Override
            public void onRefresh(TwinklingRefreshLayout refreshLayout) {
                // Clearing and redrawing before the request keeps old rows from mixing with page 1
                // when the handler appends it.
                materialList.clear();
                adapter.notifyDataSetChanged();
                ApiRequests.findDataListByCond(getContext(), "MaterialCollarQuery", 1, 15, queryParams, materialListInfo, handler);
            }
        });
        recycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The adapter holds this same materialList reference, so the list must be changed in place
        // and never reassigned.
        adapter = new BaseRecyclerAdapter2<MaterialListInfoBean.MaterialBean>(getContext(), R.layout.layout_material_collar_item, materialList) {

            @Override
            protected void convert(RecyclerViewHolder holder, MaterialListInfoBean.MaterialBean bean, int position) {
                holder.setText(R.id.toiletTv, bean.getToilet());
                holder.setText(R.id.productTv, bean.getMaterial());
                holder.setText(R.id.numberTv, bean.getNumber() + bean.getMaterial$$unit());
                holder.setText(R.id.gestorTv, bean.getGestor());
                holder.setText(R.id.dateTv, bean.getVoucherDate());

            }
        };
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes materialList directly, which stays in step with the adapter
                // because both use the same list.
                MaterialListInfoBean.MaterialBean bean = materialList.get(position);
                // The detail screen gets a class bean naming the MaterialCollar class and this
                // record's oid, under the same classBean extra used by the scan path in
                // MobileBuildFragment.
                InitDataBean.ClassBean classBean = new InitDataBean.ClassBean();
                classBean.setClassCode("MaterialCollar");
                classBean.setClassName("物料领用");
                classBean.setOid(bean.getOid());
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        recycler.setAdapter(adapter);
        // Fires the refresh listener above, so the first page is loaded by the same path as a pull
        // gesture.
        refreshLayout.startRefresh();
    }

    @Override
    public void onResume() {
        super.onResume();
        // a request saved on the form (which sets the flag) shows on return
        if (ViewUtils.needRefresh && refreshLayout != null) {
            ViewUtils.needRefresh = false;
            refreshLayout.startRefresh();
        }
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated with no parent, so the root's layout_ attributes from the XML are not applied
        // against a container.
        return inflater.inflate(R.layout.fragment_materiel, null);
    }



    /**
     * Loading happens through startRefresh in initViews and onResume, not here.
     */
    @Override
    public void onLoadData() {

    }


    /**
     * Opens the form for a new record. The list reloads on return only through the needRefresh
     * check in onResume.
     */
    @OnClick({R.id.addIv})
    public void onViewClicked() {
        startActivity(new Intent(getContext(), MaterialCollarActivity.class));
    }
}
