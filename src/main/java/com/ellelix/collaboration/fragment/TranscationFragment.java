/*
 * Shows a vertical list of transaction menu entries and opens another activity for the one tapped.
 * initViews hides both side areas of the title bar and sets the title. It then reads a cached map
 * of MenuBean objects and, for each of seven fixed struId keys present there, appends a row map
 * holding struId, name and icon to menuItems, which the adapter displays. On a tap, the stored
 * "apiversion" preference decides the target. At 30 or above every entry opens
 * TranscationBaseActivity, while below 30 the struId selects BookVourcherActivity or
 * ReserveActivity along with a fixed title.
 */
package com.ellelix.collaboration.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.transcation.BookVourcherActivity;
import com.ellelix.collaboration.activity.transcation.ReserveActivity;
import com.ellelix.collaboration.activity.transcation.TranscationBaseActivity;
import com.ellelix.collaboration.adapter.TransactionAdapter;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.weight.BaseRecyclerAdapter;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TranscationFragment extends Base2Fragment {
    /**
     * This is cache content keyed by struId, and only the seven keys below are read from it.
     */
    private HashMap<String, MenuBean> menuMap;
    /**
     * The row data is given to the adapter. The click handler indexes this list by the adapter
     * position, so row order must match list order.
     */
    private List<Map> menuItems = new ArrayList<Map>();
    private MenuBean mb;
    private TransactionAdapter adapter;
    /**
     * This is scratch state reused by each lookup block, and every block overwrites it.
     */
    private Map itemMap = null;
    @BindView(R.id.title_leftlinear)
    AutoLinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.listRecycler)
    RecyclerView listRecycler;

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Inflating with a null parent means the view is not attached to any container here.
        return inflater.inflate(R.layout.fragment_transcation, null);
    }

    @Override
    protected void initViews(View saveInstanceState) {
        // INVISIBLE, unlike GONE, keeps the space of the side areas, so the title stays in place.
        titleLeftlinear.setVisibility(View.INVISIBLE);
        titleRightlinear.setVisibility(View.INVISIBLE);
        titleText.setText("交易管理");
        // menuMap must be non-null here, because the lookups below dereference it without a check.
        menuMap = (HashMap<String, MenuBean>) CacheUtils.readCachedObject("i.rim");
        // The seven blocks repeat the same step, and a missing key just skips its row. The list
        // therefore holds zero to seven rows in key order. For example, if only the 1002 and 1005
        // keys are cached, row 0 is 1002 and row 1 is 1005.
        mb = menuMap.get("0082100I1001");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            // The icon is stored as a drawable resource id, boxed as an Integer inside the row
            // map.
            itemMap.put("icon", R.mipmap.ico_rownumber);
            menuItems.add(itemMap);
        }
        mb = menuMap.get("0082100I1002");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            itemMap.put("icon", R.mipmap.ico_choosehouse);
            menuItems.add(itemMap);
        }
        mb = menuMap.get("0082100I1003");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            itemMap.put("icon", R.mipmap.ico_booking);
            menuItems.add(itemMap);
        }
        mb = menuMap.get("0082100I1004");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            itemMap.put("icon", R.mipmap.ico_subscribe);
            menuItems.add(itemMap);
        }
        mb = menuMap.get("0082100I1005");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            itemMap.put("icon", R.mipmap.ico_contract);
            menuItems.add(itemMap);
        }
        mb = menuMap.get("0082100I1006");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            itemMap.put("icon", R.mipmap.ico_retain);
            menuItems.add(itemMap);
        }
        mb = menuMap.get("0082100I1007");
        if (mb != null) {
            itemMap = new HashMap<String, Object>();
            itemMap.put("struId", mb.getStruId());
            itemMap.put("name", mb.getName());
            itemMap.put("icon", R.mipmap.ico_discount);
            menuItems.add(itemMap);
        }
        // The layout manager is vertical and not reversed, so row 0 sits at the top.
        listRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        adapter = new TransactionAdapter(getActivity(), menuItems);
        adapter.setOnItemClickListener(new BaseRecyclerAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View animView, RecyclerView.ViewHolder viewHolder, int position) {
                // The preference defaults to 0 when nothing is stored, which picks the branch
                // below 30. A stored 30 takes the first branch, and 29 takes the second.
                boolean is3_0 = PrefsUtils.getIntPref(getContext(), "apiversion", 0) >= 30;
                // The position indexes menuItems directly and relies on the adapter showing the
                // list in order.
                Map itemData = menuItems.get(position);
                if (is3_0) {
                    Intent intent = new Intent(getContext(), TranscationBaseActivity.class);
                    // Concatenating "" turns the stored value into a String extra, and a null
                    // value would become the text "null".
                    intent.putExtra("struId", itemData.get("struId") + "");
                    startActivity(intent);
                } else {
                    // Calling equals on the literal keeps the comparison free of exceptions when
                    // the map value is null, which just gives false. An id matching none of the
                    // branches starts nothing.
                    if ("0082100I1003".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "诚意认购");
                        startActivity(intent);
                    } else if ("0082100I1004".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "房屋认购");
                        startActivity(intent);
                    } else if ("0082100I1005".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "房屋签约");
                        startActivity(intent);
                    } else if ("0082100I1006".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), ReserveActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "保留管理");
                        startActivity(intent);
                    } else if ("0082100I1002".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), ReserveActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "选房管理");
                        startActivity(intent);
                    } else if ("0082100I1001".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), ReserveActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "排号管理");
                        startActivity(intent);
                    } else if ("0082100I1007".equals(itemData.get("struId"))) {
                        Intent intent = new Intent(getContext(), BookVourcherActivity.class);
                        intent.putExtra("struId", itemData.get("struId") + "");
                        intent.putExtra("title", "折扣申请");
                        startActivity(intent);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View itemConvertView, RecyclerView.ViewHolder viewHolder, int position) {
                // Returning false reports the long click as not consumed.
                return false;
            }
        });

        // The adapter is attached after its listener is set, so taps are handled from the first
        // layout.
        listRecycler.setAdapter(adapter);
    }

    @Override
    public void onLoadData() {

    }

}
