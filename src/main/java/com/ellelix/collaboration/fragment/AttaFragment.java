/*
 * Shows a list of attachments in a RecyclerView for one source, named by a source type, a parent
 * id and a source id. The constructor stores these in the arguments, and onCreateView reads them
 * into fields before starting the request through loadAttachments. The result arrives at
 * resultHandler, which copies the returned data list into attachments and installs a new layout
 * manager and adapter. Network errors are ignored and leave the list as it was.
 */
package com.ellelix.collaboration.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.AttachmentAdapter2;
import com.ellelix.collaboration.bean.AttaListBean;
import com.ellelix.collaboration.bean.AttachmentBean;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 附件 Fragment
 *
 */
public class AttaFragment extends BaseFragment {

    private Context context;
    private View rootView;

    private AttachmentAdapter2 attaAdapter;
    private AttaListBean attaList = new AttaListBean();
    /**
     * The list handed to the adapter; each successful response clears it and refills it.
     */
    private List<AttachmentBean> attachments = new ArrayList<>();

    private String sourceType;
    private String parentId;
    private int sourceId;
    private RecyclerView recyclerView;

    public AttaFragment() {
        super();
    }

    /**
     * The values travel in the arguments, which the system hands back to the instance it makes
     * through the no-argument constructor; onCreateView reads them into the fields.
     */
    @SuppressLint("ValidFragment")
    public AttaFragment(String sourceType, String parentId, int sourceId) {
        Bundle args = new Bundle();
        args.putString("sourceType", sourceType);
        args.putString("parentId", parentId);
        args.putInt("sourceId", sourceId);
        setArguments(args);
    }

    /**
     * A message whose obj is not an AttaListBean is ignored. attachments is cleared even when the
     * data list is null, but only a non-null list builds a new layout manager and adapter, so each
     * success replaces the adapter instead of notifying the old one.
     */
    private BaseMessageHandler resultHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            if (msg.obj instanceof AttaListBean) {
                attaList = (AttaListBean) msg.obj;
                attachments.clear();

                if (null != attaList.getResult().getDataList()) {
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context ,LinearLayoutManager.VERTICAL,false);
                    layoutManager.setAutoMeasureEnabled(true);
                    layoutManager.setSmoothScrollbarEnabled(true);

                    attachments.addAll(attaList.getResult().getDataList());
                    attaAdapter = new AttachmentAdapter2(attachments,context);
                    recyclerView.setLayoutManager(layoutManager);
                    recyclerView.setHasFixedSize(true);
                    recyclerView.setNestedScrollingEnabled(false);
                    recyclerView.setAdapter(attaAdapter);
                }
            }
        }

        @Override
        public void onNetworkError(Message msg) {

        }
    };

    /**
     * BaseFragment calls this from setUserVisibleHint when the fragment becomes visible while
     * resumed.
     */
    @Override
    public Handler getHandler() {
        return resultHandler;
    }

    public void loadAttachments(Context context) {

        // Only the parent id goes into the JSON condition; the source type and source id are
        // passed as separate arguments, together with the literal 1, and results come back through
        // resultHandler.
        JSONObject jsonObject = new JSONObject();
        JsonUtil.putString(jsonObject, "parent", parentId);
        ApiRequests.findDataListByCond(context, sourceType, 1, sourceId, jsonObject, attaList, resultHandler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_atta, null);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.attaRecycler);
        context = getActivity();
        // The arguments must hold these keys: a missing string reads as null and a missing
        // sourceId as 0.
        sourceType = getArguments().getString("sourceType");
        parentId = getArguments().getString("parentId");
        sourceId = getArguments().getInt("sourceId");
        // Started last, after recyclerView and context are set, because the success handler uses
        // both.
        loadAttachments(context);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
