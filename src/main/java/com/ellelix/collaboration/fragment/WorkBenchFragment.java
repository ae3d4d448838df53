/*
 * Shows a work-bench list of cached menu entries in a RecyclerView, and tapping one opens its URL
 * in YunKeWebViewActivity. initViews sets up the title bar, calls onLoadData to fill the list,
 * then requests permissions. On Android 11 and later it also opens the all-files-access settings
 * screen when that access is missing. The success and failure handlers do nothing.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.YunKeWebViewActivity;
import com.ellelix.collaboration.adapter.TransactionAdapter;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.PermissionUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WorkBenchFragment extends Base3Fragment{
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    /**
     * Looked up in initViews on the same R.id.recycler as the bound recycler field; the list code
     * uses this reference.
     */
    RecyclerView benchList = null;
    /**
     * One map per menu with the keys name and url, read by TransactionAdapter and by the click
     * handler.
     */
    private List<Map> items = new ArrayList<>();

    @Override
    public void handleSuccess(Message msg) {

    }

    @Override
    public void handleFailure(Message msg) {

    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflated without a parent, so the root's layout parameters are not resolved against a
        // container.
        View view  = inflater.inflate(R.layout.fragment_work_bench,null);
        return view;
    }

    @Override
    protected void initViews(View view) {
        benchList = (RecyclerView) view.findViewById(R.id.recycler);
        titleText.setText("移动工作台");
        // INVISIBLE hides the side slots but keeps their space in the title bar.
        titleLeftlinear.setVisibility(View.INVISIBLE);
        titleRightlinear.setVisibility(View.INVISIBLE);
        onLoadData();
        PermissionUtils.checkAndRequestPermissions(getActivity());
        // Build.VERSION_CODES.R is Android 11. The intent's package URI targets this app's own
        // entry in settings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (!Environment.isExternalStorageManager()){
                Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                Uri uri = Uri.parse("package:" + getActivity().getPackageName());
                intent.setData(uri);
                getActivity().startActivity(intent);
            }
        }
    }


    @Override
    public void onLoadData() {
        @SuppressWarnings("unchecked")
        List<MenuBean> menus = (List<MenuBean>) CacheUtils.readCachedObject("wb.rim");
        // A null or empty cache adds nothing. items is never cleared here, so each call appends to
        // the entries already present.
        if (null != menus && menus.size() > 0){
            for(MenuBean menu :menus){
                Map item = new HashMap();
                item.put("name",menu.getName());
                item.put("url",menu.getUrl());
                items.add(item);
            }
        }
        benchList.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        BaseRecyclerAdapter<Map> adapter = new TransactionAdapter(getActivity(), items);
        benchList.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // position indexes items directly, so the adapter rows must follow the order of
                // items.
                String url = (String) items.get(position).get("url");
                Intent intent = new Intent(getContext(), YunKeWebViewActivity.class);
                intent.putExtra("url", url);
                startActivity(intent);
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }
}
