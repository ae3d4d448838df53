/*
 * Shows a grid of tool entries and starts the matching tool screen when one is tapped, with a
 * title that shows the selected project. initViews builds the grid from the application's UI
 * configuration or from a fixed default list, and each entry gets an icon from the static iconMap.
 * Tapping the title opens a company-project picker that reports back through onChecked. onResume
 * restores the stored project, or picks the first available one and stores it. createContentView
 * must run first, because it sets the context and company list that the other methods use.
 */
package com.ellelix.collaboration.fragment;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.base.common.listener.CheckedListener;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.tools.CustomerCharacterActivity;
import com.ellelix.collaboration.activity.tools.CustomerQuestionActivity;
import com.ellelix.collaboration.activity.tools.CustomerTraceReportActivity;
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
import com.ellelix.collaboration.activity.tools.HouseSaleInfoActivity;
import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.activity.tools.ModelActivity;
import com.ellelix.collaboration.activity.tools.NewCustomerDataActivity;
import com.ellelix.collaboration.activity.tools.RankingActivity;
import com.ellelix.collaboration.activity.tools.SaleProgressActivity;
import com.ellelix.collaboration.activity.tools.SaleReportActivity;
import com.ellelix.collaboration.adapter.BaseListAdapter;
import com.ellelix.collaboration.adapter.CommonViewHolder;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.utils.ChineseConverter;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ToolsFragment extends Base2Fragment implements CheckedListener, AdapterView.OnItemClickListener {
    /**
     * Maps a tool label, converted to traditional script, to its icon resource; initMenu gives
     * labels not in the map the generic icon.
     */
    public static Map iconMap = new HashMap();
    @BindView(R.id.title_left)
    ImageView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.titlelinear)
    LinearLayout titlelinear;
    @BindView(R.id.right)
    LinearLayout right;
    @BindView(R.id.title_rightSure)
    TextView titleRightSure;
    @BindView(R.id.menuLv)
    GridView menuLv;
    private View divider;
    private String selectedKey;
    private String selectedValue;
    private List<CompanyBean> companies;
    private Context context;
    private BaseListAdapter<KeyValueBean> adapter;
    private KeyValueBean selectedItem;
    private List<KeyValueBean> items = new ArrayList<>();

    /**
     * Used as both labels and names when the application has no UI configuration.
     */
    private String[] defaultTools = new String[]{"", "", "", "", ""};
    private List<String> types = new ArrayList<>();
    private List<String> names = new ArrayList<>();

    static {
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_dx);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_hx);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_yj);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_newcoustomer);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_dxsj);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_trace);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_money);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_saledetial);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_salereport);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_tz);
        iconMap.put(ChineseConverter.toTraditional(""), R.mipmap.ico_tools_jz);
    }

    private void initMenu() {
        // With a UI configuration, types and names come from each configured tool in order;
        // without one, both refer to the same default list, since names is pointed at types.
        if (BaseApplication.getUiBean() != null) {
            for (UIBean.UiItemBean bean : BaseApplication.getUiBean().getTools()) {
                LogUtils.warn("TAB", bean.getMc() + "" + bean.getType());
                types.add(bean.getType());
                names.add(bean.getMc()
                );
            }
        } else {
            Collections.addAll(types, defaultTools);
            names = types;
        }

        // Each item's key is its position as text and its value is the type label, so the third
        // tool gets key "2".
        for (int i = 0; i < types.size(); i++) {

            selectedItem = new KeyValueBean(i + "", types.get(i));
            // The map is queried twice; an absent label gets ico_tools_other, otherwise the mapped
            // id, which convert casts back to Integer.
            selectedItem.dataValue = iconMap.get(types.get(i)) == null ? R.mipmap.ico_tools_other : iconMap.get(types.get(i));
            items.add(selectedItem);
        }
        // Each grid cell shows the item's stored icon and its value as text.
        adapter = new BaseListAdapter<KeyValueBean>(context, items, R.layout.find_item) {
            @Override
            public void convert(CommonViewHolder holder, KeyValueBean item) {
                holder.setImageResource2(R.id.itemImg, (Integer) item.dataValue);
                holder.setText2(R.id.itemName, item.getValue());
            }
        };
        menuLv.setAdapter(adapter);
        menuLv.setOnItemClickListener(this);
    }

    @Override
    protected void initViews(View rootView) {
        // Kept as the view passed to the project picker in onClick.
        divider = rootView.findViewById(R.id.line);
        titleLeftlinear.setVisibility(View.GONE);
        right.setVisibility(View.GONE);
        // initMenu runs after the views are bound, since it sets the adapter and click listener on
        // menuLv.
        initMenu();
    }

    @Override
    public View createContentView(LayoutInflater inflater) {
        // Captures the company list and the activity here; the picker and the adapter use them
        // later.
        companies = BaseApplication.saleCompanys;
        context = getActivity();
        return inflater.inflate(R.layout.fragment_tools, null);
    }

    @Override
    public void onChecked(Object obj) {
        // Only KeyValueBean selections are applied; they update the held key and value and the
        // title text.
        if (obj instanceof KeyValueBean) {
            KeyValueBean bean = (KeyValueBean) obj;
            selectedValue = bean.getValue();
            selectedKey = bean.getKey();
            title.setText(selectedValue);
        }
    }

    @OnClick(R.id.titlelinear)
    public void onClick() {
        // This fragment is passed as the CheckedListener, so the picker's choice arrives in
        // onChecked.
        ViewUtils.showCompanyProjectPicker(companies, context, divider, this);
    }

    @Override
    public void onLoadData() {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes items, which holds entries in the same order the adapter shows them.
        selectedItem = items.get(position);
        // Labels are tested in order and the first match decides the screen; a label that matches
        // none only shows a toast.
        if ("".equals(selectedItem.getValue())) {
            startActivity(new Intent(context, MessageActivity.class));
        } else if ("".equals(selectedItem.getValue())) {
            startActivity(new Intent(context, ModelActivity.class));
        } else if ("".equals(selectedItem.getValue())) {
            startActivity(new Intent(context, RankingActivity.class));
        } else if ("".equals(selectedItem.getValue())) {

            startActivity(new Intent(context, NewCustomerDataActivity.class));
        } else if ("".equals(selectedItem.getValue())) {

            startActivity(new Intent(context, CustomizedPriceActivity.class));
        } else if ("".equals(selectedItem.getValue())) {
            startActivity(new Intent(context, CustomerTraceReportActivity.class));
        } else if ("".equals(selectedItem.getValue())) {
            Intent intent1 = new Intent(context, HouseSaleInfoActivity.class);
            intent1.putExtra("", "");
            startActivity(intent1);
        } else if ("".equals(selectedItem.getValue())) {
            Intent intent1 = new Intent(context, HouseSaleInfoActivity.class);
            intent1.putExtra("", "");
            startActivity(intent1);
        } else if ("".equals(selectedItem.getValue())) {
            startActivity(new Intent(context, SaleReportActivity.class));
        } else if ("".equals(selectedItem.getValue())) {
            startActivity(new Intent(context, SaleProgressActivity.class));
        } else if ("".equals(selectedItem.getValue())) {
            // The stored count, 0 when absent, picks the screen: 30 or more opens
            // CustomerQuestionActivity, while 29 still leads to CustomerCharacterActivity.
            int count = PrefsUtils.getIntPref(context, "", 0);
            if (count >= 30) {
                startActivity(new Intent(context, CustomerQuestionActivity.class));

            } else {
                startActivity(new Intent(context, CustomerCharacterActivity.class));
            }
        } else {
            ViewUtils.showToastText("", context);
        }
    }

    @Override
    public void onResume() {
        // Reloads the stored key and value on each resume, replacing whatever the fields held.
        selectedKey = PrefsUtils.getStringPref(context, "", "");
        selectedValue = PrefsUtils.getStringPref(context, "", "");
        // Without a stored selection, fall back to the first project found and remember it
        for (CompanyBean bean : BaseApplication.saleCompanys) {
            if (bean.getProject() != null && !bean.getProject().isEmpty()) {
                // The key test sits inside the loop, so with a stored key the loop visits every
                // company but changes nothing.
                if (TextUtils.isEmpty(selectedKey) || "".equals(selectedKey)) {
                    selectedKey = bean.getProject().get(0).getKey();
                    selectedValue = bean.getProject().get(0).getValue();
                    PrefsUtils.putStringPref(context, "", selectedKey);
                    PrefsUtils.putStringPref(context, "", selectedValue);
                    // Stopping here keeps the first company with a non-empty project list, and its
                    // first project.
                    break;
                }

            }

        }
        // Runs before super.onResume, so title must already be bound; an empty stored value gives
        // an empty title.
        title.setText(selectedValue);
        super.onResume();
    }
}
