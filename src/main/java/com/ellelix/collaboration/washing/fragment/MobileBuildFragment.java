/*
 * Shows the 施工检查 home screen. It is a single-column list of menu entries read from a cached menu
 * map, each opening its own screen, plus a scan button in the title bar. initViews fills menuList
 * from the cache, builds iconMap from menu codes to icons, and attaches an adapter whose click
 * handler routes by menu code. The right title area starts a QR scan, parses the scanned text as a
 * class bean and opens it in SubscribeActivity. Nothing is fetched from the network here, and the
 * menu comes only from the cache.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.house.SubscribeActivity;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.QrScanner;
import com.ellelix.collaboration.washing.activity.MobileBuildCheckListActivity;
import com.ellelix.collaboration.washing.activity.MobileBuildListActivity;
import com.ellelix.collaboration.washing.activity.OnlineTrainActivity;
import com.ellelix.collaboration.washing.activity.TrainStaffActivity;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import scan.qrcode.core.util.ScanHelper;

public class MobileBuildFragment extends Base2Fragment {


    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.titleLine)
    View titleLine;
    @BindView(R.id.menuRecycler)
    RecyclerView menuRecycler;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;

    /**
     * Filled once in initViews. If the cache read returns null, the list stays empty and no
     * entries are shown.
     */
    private List<MenuBean> menuList = new ArrayList<>();
    private Map<String, Integer> iconMap = new HashMap<>();
    /**
     * menuCodes and menuIcons are parallel arrays: the code at index i is paired with the icon at
     * index i when iconMap is built.
     */
    private String[] menuCodes = new String[]{"CloudBuildCheckPlan", "CloudBuildCheckBill", "CloudBuildCheckPhone", "CloudBuildCheckStaffQuery", "CloudBuildOnlineTrain"};
    private int[] menuIcons = new int[]{R.mipmap.mobilebuild01, R.mipmap.mobilebuild02, R.mipmap.mobilebuild03, R.mipmap.mobilebuild04, R.mipmap.mobilebuild05};

    @Override
    protected void initViews(View view) {
        titleLeftlinear.setVisibility(View.INVISIBLE);
        // A null result skips the loop below and leaves menuList empty.
        HashMap<String, MenuBean> menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        titleText.setText("施工检查");
        if (menuMap != null) {
            menuMap.keySet();
            // picks this module's menu entries out of the cached menu map
            for (int i = 1; i <= 10; i++) {
                // Each key is the fixed prefix followed by i. For i from 1 to 9 that adds one
                // digit, and i = 10 adds two. Entries are added in that numeric order, and keys
                // with no entry are skipped.
                MenuBean menuBean = menuMap.get("00823001100" + i);
                if (menuBean != null) {
                    menuList.add(menuBean);
                }
            }
        }
        ViewGroup.LayoutParams params = titleRight.getLayoutParams();
        // Sets the right title view to 22dp wide, converted to pixels for the screen density, so
        // the scan icon background is drawn at that width.
        params.width = DensityUtils.dp2px(getContext(), 22.0F);
        titleRight.setLayoutParams(params);
        titleRight.setBackgroundResource(R.mipmap.icon_scan);
        // Relies on menuIcons having at least as many entries as menuCodes. Both hold five.
        for (int i = 0; i < menuCodes.length; i++) {
            iconMap.put(menuCodes[i], menuIcons[i]);
        }
        // A GridLayoutManager with a span count of 1 lays the items out in one column.
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(), 1));
        BaseRecyclerAdapter<MenuBean> adapter = new BaseRecyclerAdapter2<MenuBean>(getContext(), R.layout.layout_menu_item_big, menuList) {
            @Override
            protected void convert(RecyclerViewHolder holder, MenuBean bean, int position) {
                holder.setText(R.id.nameTv, bean.getName());
                // A code with no entry in iconMap leaves the image view unset here.
                if (iconMap.get(bean.getCode()) != null) {
                    holder.setImageResource(R.id.iconIv, iconMap.get(bean.getCode()));
                }
            }
        };
        menuRecycler.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Three codes open dedicated screens with no extras. Every other code, including
                // CloudBuildCheckBill and CloudBuildCheckPhone, opens the check list with the
                // MenuBean passed as the menu extra.
                MenuBean menu = menuList.get(position);
                if ("CloudBuildCheckPlan".equals(menu.getCode())) {
                    Intent intent = new Intent(getContext(), MobileBuildListActivity.class);
                    startActivity(intent);
                } else if ("CloudBuildCheckStaffQuery".equals(menu.getCode())) {
                    Intent intent = new Intent(getContext(), TrainStaffActivity.class);
                    startActivity(intent);
                }else if ("CloudBuildOnlineTrain".equals(menu.getCode())){
                    Intent intent = new Intent(getContext(), OnlineTrainActivity.class);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getContext(), MobileBuildCheckListActivity.class);
                    intent.putExtra("menu", menu);
                    startActivity(intent);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_mobile_build, null);
    }


    /**
     * The menu is built from the cache in initViews, so there is nothing to fetch here.
     */
    @Override
    public void onLoadData() {

    }


    @OnClick(R.id.title_rightlinear)
    public void onViewClicked() {
        // The scan result is parsed as JSON. Text that Gson rejects with JsonSyntaxException is
        // dropped, and no screen opens.
        QrScanner.scanQrCode(getContext(), new ScanHelper.ScanCallback() {
            @Override
            public void onScanned(String result) {
                InitDataBean.ClassBean classBean;
                try {
                    classBean = new Gson().fromJson(result, InitDataBean.ClassBean.class);
                } catch (JsonSyntaxException e) {
                    return;
                }
                // The parsed bean is sent to SubscribeActivity under the same classBean extra that
                // MaterielFragment uses for list items.
                Intent intent = new Intent(getContext(), SubscribeActivity.class);
                intent.putExtra("classBean", classBean);
                startActivity(intent);
            }
        });
    }
}
