/*
 * Builds a two-column grid menu from entries in a cached map, gives each known menu code its icon,
 * and opens a screen when an entry is tapped. The inspection entry opens ReviewActivity with the
 * staff name, account, phone and screen orientation read from preferences. Every other entry opens
 * ToiletManagerActivity with its MenuBean.
 */
package com.ellelix.collaboration.washing.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.fragment.Base2Fragment;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.washing.activity.ToiletManagerActivity;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter2;
import com.ellelix.collaboration.weight.RecyclerViewHolder;
import com.zalvafen.airport.inspect.ReviewActivity;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToileManagerFragment extends Base2Fragment {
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
     * Entries in the fixed order built in initViews; the adapter and the click handler share this
     * list, so positions match.
     */
    private List<MenuBean> menuList = new ArrayList<>();
    private Map<String, Integer> iconMap = new HashMap<>();
    /**
     * menuCodes and menuIcons are parallel arrays: the code at index i is paired with the icon at
     * index i when iconMap is filled.
     */
    private String[] menuCodes = {"CloudToiletReport", "CloudToiletRepair", "CloudToiletMaterial","CloudToiletInspection","CloudToiletWithdrawing"};
    private int[] menuIcons = {R.mipmap.mobilebuild01, R.mipmap.mobilebuild02,  R.mipmap.toilet_wl,R.mipmap.toilet_xj,R.mipmap.toilet_kk};

    @Override
    protected void initViews(View view) {
        // The back button is always hidden on this screen.
        titleLeftlinear.setVisibility(View.INVISIBLE);

        // If the cached map is absent, the menu stays empty.
        HashMap<String, MenuBean> menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        titleText.setText("智慧卫生间");
        if (menuMap != null) {
            menuMap.keySet();
            // Keys are the fixed prefix followed by 1 to 5, so at most five entries are added in
            // that order, and missing keys are skipped.
            for (int i = 1; i <= 5; i++) {
                MenuBean menu = menuMap.get("00824001100" + i);
                if (menu != null)
                    menuList.add(menu);
            }
        }

        for (int i = 0; i < menuCodes.length; i++) {
            iconMap.put(menuCodes[i], menuIcons[i]);
        }
        menuRecycler.setLayoutManager(new GridLayoutManager(getContext(),2));
        BaseRecyclerAdapter<MenuBean> menuAdapter = new BaseRecyclerAdapter2<MenuBean>(getContext(), R.layout.layout_menu_item_big, menuList) {

            @Override
            protected void convert(RecyclerViewHolder holder, MenuBean menuBean, int position) {
                holder.setText(R.id.nameTv, menuBean.getName());
                // Codes with no icon in iconMap leave the image view untouched.
                if (iconMap.get(menuBean.getCode()) != null) {
                    holder.setImageResource(R.id.iconIv, iconMap.get(menuBean.getCode()));
                }
            }
        };
        menuRecycler.setAdapter(menuAdapter);
        menuAdapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                    // position indexes menuList, the same list the adapter displays.
                    MenuBean menu = menuList.get(position);
                if ("CloudToiletInspection".equals(menu.getCode())){
                    Intent intent = new Intent(getContext(), ReviewActivity.class);
                    // The phone falls back to the default both when the preference is absent and,
                    // through the isEmpty check below, when it is stored empty.
                    String phone = PrefsUtils.getStringPref(getContext(), "staffphone", "00000000000");
                    intent.putExtra("inspector_username", PrefsUtils.getStringPref(getContext(), "staffname", ""));
                    intent.putExtra("inspector_account", PrefsUtils.getStringPref(getContext(), "loginUserCode", ""));
                    intent.putExtra("inspector_phone", TextUtils.isEmpty(phone) ? "00000000000" : phone);
                    // orientation is 0 in landscape and 1 otherwise.
                    intent.putExtra("orientation", DeviceUtils.isLandscape(getContext()) ? 0 : 1);
                    // Logs the three inspector values that were sent, applying the same phone
                    // fallback.
                    LogUtils.warn("infos", "inspector_username:"+PrefsUtils.getStringPref(getContext(), "staffname", "")+
                            "  inspector_account:"+PrefsUtils.getStringPref(getContext(), "loginUserCode", "")+
                            "  inspector_phone:"+ (TextUtils.isEmpty(phone) ? "00000000000" : phone));
                    ToileManagerFragment.this.startActivity(intent);
                }else {
                    Intent intent = new Intent(getContext(), ToiletManagerActivity.class);
                    // Every non-inspection entry passes its whole MenuBean under the key "menu".
                    intent.putExtra("menu", menu);
                    startActivity(intent);
                }

            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Returning false leaves long presses unhandled.
                return false;
            }
        });
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.fragment_toile_manager,null);
    }

    @Override
    public void onLoadData() {

    }

}
