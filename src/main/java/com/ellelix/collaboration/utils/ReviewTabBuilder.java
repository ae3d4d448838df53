/*
 * Builds the read-only layout of a review screen inside a LinearLayout. buildReviewLayout first
 * calls prepareItems, which sorts and groups the fields into tabs, and renders them as one
 * untitled list or one titled list per tab. Then, for each visible detail line, it adds a titled
 * TabLayout and ViewPager block with one page per page count, firing a request for every page. An
 * approval-progress entry goes last when present. organizeItems, shared with prepareItems, can
 * also start scheme-data requests through loadSchemeData. Static state is shared across builds:
 * lines and currentLine are overwritten on each run, and lineInfoCache collects page results that
 * lineInfoHandler receives.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.customer.AddCusOppoActivity;
import com.ellelix.collaboration.activity.user.ApprovalProgressActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.adapter.InitDataReviewAdapter;
import com.ellelix.collaboration.bean.BaseDataInfoBean;
import com.ellelix.collaboration.bean.FieldTypes;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.LineInfomationListBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.fragment.AttaFragment;
import com.ellelix.collaboration.fragment.SumFragment;
import com.ellelix.collaboration.fragment.user.ViewPagerItemFragment;
import com.ellelix.collaboration.washing.WashingConfig;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ReviewTabBuilder {

    /**
     * Maps a page tag of the form classCode-parent-page to its LineInfomationListBean. It is
     * filled only by lineInfoHandler, and this class only ever adds to it.
     */
    private static Map lineInfoCache = new HashMap();

    public static Map getLineInfoCache() {
        return lineInfoCache;
    }

    /**
     * Replaced by the record's line list on each build; the sort below reorders that list in
     * place.
     */
    private static List<InitListDataBean.AddInfoBean.LinesBean> lines;
    /**
     * Line being rendered in the build loop; the click listeners read their views from tags, not
     * from this field.
     */
    private static InitListDataBean.AddInfoBean.LinesBean currentLine;
    /**
     * Gets the loading-view, error-toast and activity checks from BaseMessageHandler; on success
     * it caches the reply under its tag. onNetworkError is empty, so a failure produces only the
     * base class's toast.
     */
    private static Handler lineInfoHandler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            Object obj = msg.obj;
            if (obj instanceof LineInfomationListBean) {
                LineInfomationListBean b = (LineInfomationListBean) obj;
                getLineInfoCache().put(b.tag, b);
            }
        }

        @Override
        public void onNetworkError(Message msg) {
        }
    };

    /**
     * data is changed in place (hidden fields removed, then sorted), and tabs and tabData are
     * outputs that prepareItems refills. main receives every inflated view, and fm backs the page
     * adapters.
     */
    public static void buildReviewLayout(List<InitDataBean> data, List<String> tabs, Map<String, List<InitDataBean>> tabData, Context context, LinearLayout main, FragmentManager fm,InitListDataBean creaJson) {
        try {
            // This must run before tabs is read. With a null list, organizeItems catches its own
            // failure and leaves tabs and tabData as they were.
            prepareItems(data, tabData, tabs);
            // The null check comes after prepareItems because that call swallows the failure; this
            // return is what stops the build.
            if (data == null) {
                return;
            }
            // With no tabs, every field goes into one list whose title is hidden. With tabs, each
            // tab gets a titled list from tabData, and fields that have no tab appear in neither
            // case's lists.
            if (tabs.size() == 0) {
                View itemView = LayoutInflater.from(context).inflate(R.layout.title_recycler_item, main, false);
                AutoUtils.autoSize(itemView);
                TextView tv = itemView.findViewById(R.id.titleItem);
                tv.setVisibility(View.GONE);
                LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                // Auto-measure together with disabled nested scrolling lets each list take its
                // full content height instead of scrolling on its own.
                layoutManager.setAutoMeasureEnabled(true);
                layoutManager.setSmoothScrollbarEnabled(true);
                InitDataReviewAdapter adapter = new InitDataReviewAdapter(data, context);
                RecyclerView rv = itemView.findViewById(R.id.recyclerItem);
                rv.setLayoutManager(layoutManager);// 这里全部为线性布局
                rv.setHasFixedSize(true);
                rv.setNestedScrollingEnabled(false);
                rv.setAdapter(adapter);
                main.addView(itemView);
            } else {
                for (int i = 0; i < tabs.size(); i++) {
                    View itemView = LayoutInflater.from(context).inflate(R.layout.title_recycler_item, main, false);
                    AutoUtils.autoSize(itemView);
                    TextView tv = itemView.findViewById(R.id.titleItem);
                    tv.setText(tabs.get(i));
                    LinearLayoutManager layoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                    layoutManager.setAutoMeasureEnabled(true);
                    layoutManager.setSmoothScrollbarEnabled(true);
                    // tabData is keyed by the same tab strings, so each titled list gets exactly
                    // the fields grouped under that tab.
                    InitDataReviewAdapter adapter = new InitDataReviewAdapter(tabData.get(tabs.get(i)), context);
                    RecyclerView rv = itemView.findViewById(R.id.recyclerItem);
                    rv.setLayoutManager(layoutManager);// 这里全部为线性布局
                    rv.setHasFixedSize(true);
                    rv.setNestedScrollingEnabled(false);
                    rv.setAdapter(adapter);
                    main.addView(itemView);
                }
            }
            // These arrays run in parallel: visible line j uses layout j with title, tab and pager
            // ids j, which gives ten slots. An eleventh visible line would index past the end; the
            // outer catch then ends the build, and the approval entry is not added.
            int[] mainLayout = new int[]{R.layout.title_viewpager_item, R.layout.title_viewpager_item1, R.layout.title_viewpager_item2,
                    R.layout.title_viewpager_item3, R.layout.title_viewpager_item4, R.layout.title_viewpager_item5, R.layout.title_viewpager_item6,
                    R.layout.title_viewpager_item7, R.layout.title_viewpager_item8, R.layout.title_viewpager_item9,};
            int[] titleItem = new int[]{R.id.titleItem, R.id.titleItem1, R.id.titleItem2, R.id.titleItem3, R.id.titleItem4, R.id.titleItem5, R.id.titleItem6, R.id.titleItem7, R.id.titleItem8, R.id.titleItem9,};
            int[] tabLayoutItem = new int[]{R.id.tabLayoutItem, R.id.tabLayoutItem1, R.id.tabLayoutItem2, R.id.tabLayoutItem3, R.id.tabLayoutItem4, R.id.tabLayoutItem5, R.id.tabLayoutItem6, R.id.tabLayoutItem7, R.id.tabLayoutItem8, R.id.tabLayoutItem9,};
            int[] viewPagerItem = new int[]{R.id.viewPagerItem, R.id.viewPagerItem1, R.id.viewPagerItem2, R.id.viewPagerItem3, R.id.viewPagerItem4, R.id.viewPagerItem5, R.id.viewPagerItem6, R.id.viewPagerItem7, R.id.viewPagerItem8, R.id.viewPagerItem9,};
            if (creaJson != null && creaJson.getResult() != null && creaJson.getResult().getAddInfo() != null) {
                lines = creaJson.getResult().getAddInfo().getLines();
                if (lines != null && lines.size() > 0) {
                    // Sorting happens before slots are handed out, so slot order follows the
                    // comparator's order.
                    Collections.sort(lines, new ReviewActivity.LineComparator());
                    int j = 0;//计数器,为了保证layout的下标和hidden的单据下标正常映射
                    for (int i = 0; i < lines.size(); i++) {
                        currentLine = lines.get(i);
                        // Hidden lines use no slot: with lines A (hidden), B and C, B gets slot 0
                        // and C slot 1.
                        if (!currentLine.isHidden()) {
                            List<Fragment> frags = new ArrayList<>();
                            View item = LayoutInflater.from(context).inflate(mainLayout[j], main, false);
                            TextView tv = item.findViewById(titleItem[j]);
                            TabLayout tabLayout = item.findViewById(tabLayoutItem[j]);
                            AutoUtils.auto(tabLayout);
                            ViewPager vp = item.findViewById(viewPagerItem[j]);
                            List<String> pageText = new ArrayList<>();
                            // A count of zero shows the empty placeholder, and the page loop below
                            // then adds no pages.
                            if (currentLine.getTotalCount() == 0) {
                                item.findViewById(R.id.empty).setVisibility(View.VISIBLE);
                                item.findViewById(R.id.dataLinear).setVisibility(View.GONE);
                            } else {
                                item.findViewById(R.id.empty).setVisibility(View.GONE);
                                item.findViewById(R.id.dataLinear).setVisibility(View.VISIBLE);
                            }

                            // An attachment line gets one fragment holding all its attachments and
                            // no page controls. Like the other lines, it uses the record's oid
                            // when the line has no parent.
                            if ("Attachment".equals(currentLine.getMClassCode()) && !currentLine.isHidden()) {
                                item.findViewById(R.id.pageLinear).setVisibility(View.GONE);
                                pageText.add("1");
                                frags.add(new AttaFragment(currentLine.getMClassCode(), currentLine.getParent() == null ? creaJson.getResult().getOid() : currentLine.getParent(), currentLine.getTotalCount()));
                            } else {
                                // Pages run from 1 to getTotalCount(). Each page fires its own
                                // request at once, tagged classCode-parent-k, so a line with three
                                // pages sends three requests whose replies land in lineInfoCache
                                // under tags ending in -1, -2 and -3.
                                for (int k = 1; k <= currentLine.getTotalCount(); k++) {
                                    MyTag tag = new LineInfomationListBean();
                                    tag.tag = currentLine.getMClassCode() + "-" + (currentLine.getParent() == null ? creaJson.getResult().getOid() : currentLine.getParent()) + "-" + k;
                                    JSONObject json = new JSONObject();
                                    // The request filter carries the owning record, the line's
                                    // parent or else the record oid, under "parent".
                                    JsonUtil.putString(json, "parent", currentLine.getParent() == null ? creaJson.getResult().getOid() : currentLine.getParent());
                                    ApiRequests.findFirstPageByCond(context, currentLine.getMClassCode(), k, json,
                                            tag, lineInfoHandler);
                                    pageText.add(k + "页");
                                    frags.add(new ViewPagerItemFragment(vp, currentLine.getMClassCode(), currentLine.getParent() == null ? creaJson.getResult().getOid() : currentLine.getParent(), k));
                                }
                                // The sum page is appended after the numbered pages whenever
                                // getSum() is non-null, while the end button below reads "合计" only
                                // when the sum is also non-empty.
                                if (currentLine.getSum() != null) {
                                    pageText.add("合计");
                                    frags.add(new SumFragment(currentLine.getSum()));
                                }
                            }
                            TabPagerAdapter2 adapter = new TabPagerAdapter2(fm, pageText, frags);
                            vp.setAdapter(adapter);
                            AutoUtils.auto(tabLayout);// 自动适配字体大小
                            tabLayout.setTabGravity(TabLayout.GRAVITY_CENTER);
                            tabLayout.setTabMode(TabLayout.MODE_SCROLLABLE);
                            tabLayout.setTabsFromPagerAdapter(adapter);//给Tabs设置适配器
                            tabLayout.setupWithViewPager(vp);//将TabLayout和ViewPager关联起来
                            tv.setText(currentLine.getTab() == null ? currentLine.getmClassName() : currentLine.getTab());
                            View fp = item.findViewById(R.id.firstPage);
                            // The pager and tabs are stored on the button under distinct resource
                            // ids, so each listener acts on its own block; the activity_review id
                            // serves here only as a tag key.
                            fp.setTag(R.id.firstPage, vp);
                            fp.setTag(R.layout.activity_review, tabLayout);
                            fp.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewPager vp = (ViewPager) view.getTag(R.id.firstPage);
                                    TabLayout tabLayout = (TabLayout) view.getTag(R.layout.activity_review);
                                    // Jumps to the first page and moves the tab strip to match.
                                    vp.setCurrentItem(0);
                                    tabLayout.setScrollPosition(0, 0, true);
                                }
                            });
                            TextView ep = item.findViewById(R.id.endPage);
                            if (currentLine.getSum() != null && currentLine.getSum().size() > 0) {
                                ep.setText("合计");
                            } else {
                                ep.setText("尾页");
                            }
                            ep.setTag(R.id.endPage, vp);
                            ep.setTag(R.layout.activity_review, tabLayout);
                            ep.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    ViewPager vp = (ViewPager) view.getTag(R.id.endPage);
                                    TabLayout tabLayout = (TabLayout) view.getTag(R.layout.activity_review);
                                    // tabCount is one past the last index; ViewPager clamps it to
                                    // the last page, which is the sum page when one was added.
                                    vp.setCurrentItem(tabLayout.getTabCount());
                                    tabLayout.setScrollPosition(tabLayout.getTabCount(), 0, true);
                                }
                            });
                            // Only the neighbouring page on each side is kept alive.
                            vp.setOffscreenPageLimit(1);
                            vp.setCurrentItem(0);
                            tabLayout.setScrollPosition(0, 0, true);
                            main.addView(item);
                            // The slot counter advances only after a visible line has been added.
                            j++;
                        }

                    }
                }
            }
            // The entry opens ApprovalProgressActivity and passes the workflow's oid as "oid".
            if (creaJson != null && creaJson.getResult().getWfbiz() != null) {
                View v = LayoutInflater.from(context).inflate(R.layout.layout_review_wfbiz, main, false);
                main.addView(v);
                v.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, ApprovalProgressActivity.class);
                        intent.putExtra("oid", creaJson.getResult().getWfbiz().getOid());
                        context.startActivity(intent);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs organizeItems without a context or handler and with loading off, so it only filters,
     * sorts and groups and sends no requests.
     */
    public static void prepareItems(List<InitDataBean> bean, Map<String, List<InitDataBean>> tabData, List<String> tabs) {
        organizeItems(bean, tabData, tabs,null,null,false);
    }

    /**
     * Removes hidden fields from the caller's list, sorts it, and refills tabs and tabData. Along
     * the way each field gets a cleaned property name and a UI type. With loadSchemeData set, it
     * either requests a field's options through handler or fills in enumeration defaults. Any
     * exception is printed and the rest of the work is skipped.
     */
    public static void organizeItems(List<InitDataBean> bean, Map<String, List<InitDataBean>> tabData, List<String> tabs, Context context,Handler handler, boolean loadSchemeData) {
        try {
            Iterator<InitDataBean> it = bean.iterator();
            while (it.hasNext()) {
                InitDataBean b = it.next();
                if (b.getAddInfo().isHidden()) {
                    // Removing through the iterator changes the caller's list without a
                    // ConcurrentModificationException.
                    it.remove();
                }
            }

            Collections.sort(bean, new AddCusOppoActivity.IndexComparator());
            // Both outputs are cleared so a repeated call rebuilds them instead of appending.
            tabs.clear();
            tabData.clear();
            for (InitDataBean var : bean) {
                if (var.getAddInfo().isHidden()) {
                    //隐藏的字段不加载
                    continue;
                }
                String tab = var.getAddInfo().getTab();
                // tabs keeps the first-seen order after sorting and no duplicates; a null tab adds
                // no entry.
                if (tab != null && !tabs.contains(tab)) {
                    tabs.add(tab);
                }
                if (var.getMproperty() != null) {
                    // Line breaks are stripped from property names. A field with no mproperty gets
                    // a new one named after its label, so later code can call getMproperty()
                    // without a null check.
                    var.getMproperty().setName(var.getMproperty().getName().replaceAll("\n", "").replaceAll("\r", ""));
                } else {
                    var.setMproperty(new InitDataBean.MpropertyBean());
                    var.getMproperty().setName(var.getLabel());
                }
                // The UI type comes from the component type code; a "customerPhoto" property is
                // then forced to "Image".
                var.setUiType(FieldTypes.typeName(var.getMuicomponentTypeCon()));

                if ("customerPhoto".equals(var.getMproperty().getCode())) {
                    var.setUiType("Image");
                }
                if (tab != null) {
                    if (tabData.get(tab) == null) {
                        tabData.put(tab, new ArrayList<>());
                    }
                    tabData.get(tab).add(var);
                }
                if(loadSchemeData){
                    // Fields backed by a query scheme with a positive component type load their
                    // options remotely. Every other field may instead take its enumeration as its
                    // value.
                    if ((var.getMqueryScheme() != null || var.getAddInfo().getSchemeCode() != null) && var.getMuicomponentTypeCon() > 0) {
                        loadSchemeData(var, context, handler);
                    } else {
                        if (var.getMproperty().getMdataType() != null) {
                            InitDataBean.MenumerationTypeBean menumerationType = var.getMproperty().getMdataType().getMenumerationType();
                            if (menumerationType != null && menumerationType.getMenumerationLiteralList() != null) {
                                var.setValue(menumerationType);
                                // If either part of the value is empty, both are reset to the
                                // first literal, keeping name and id paired. An empty literal list
                                // leaves the value as it is.
                                if (!menumerationType.getMenumerationLiteralList().isEmpty() && (TextUtils.isEmpty(var.getAddInfo().getValueString()) || TextUtils.isEmpty(var.getAddInfo().getValue()))) {
                                    var.getAddInfo().setValueString(menumerationType.getMenumerationLiteralList().get(0).getName());
                                    var.getAddInfo().setValue("" + menumerationType.getMenumerationLiteralList().get(0).getId());
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The scheme code comes from addInfo's schemeCode when set, otherwise from mqueryScheme. The
     * tag carries the field itself as its object, so the code that handles the reply can tell
     * which field it belongs to. Replies go to handler, and any exception is printed.
     */
    public static void loadSchemeData(InitDataBean var, Context context, Handler handler) {
        try {
            MyTag tag = new BaseDataInfoBean();
            tag.object = var;
            String s = var.getAddInfo().getSchemeCode() != null ? var.getAddInfo().getSchemeCode() : var.getMqueryScheme().getCode();
            LogUtils.warn("mqueryScheme", s);
            // These schemes get no request. A RoomDataSaleQuery field whose type is -1 skips this
            // branch and reaches the general request at the end.
            if (s.contains("StaffQuery") || s.contains("CompanyPrompt") || (s.contains("RoomDataSaleQuery") && var.getMuicomponentTypeCon() != -1)) {
                //这些方案不预先加载数据
            } else if ("SparePartQuery".equals(s)) {//备件使用,物料编码需要根据设备和区域做筛选
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "area", WashingConfig.getInstance().getArea());
                JsonUtil.putString(jsonObject, "equipment", WashingConfig.getInstance().getEquipment());
                // Each request asks for page 1 with 100 rows; this one filters by the area and
                // equipment held in WashingConfig.
                ApiRequests.findDataListByCond(context, s, 1, 100, jsonObject, tag, handler);
            } else if ("EquipmentFailureQuery".equals(s)) {
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "equipment", WashingConfig.getInstance().getEquipment());
                ApiRequests.findDataListByCond(context, s, 1, 100, jsonObject, tag, handler);
            } else if ("ToiletEquipmentQuery".equals(s)) {//设备维护问题选择,需要根据区域来筛选
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "area", WashingConfig.getInstance().getArea());
                ApiRequests.findDataListByCond(context, s, 1, 100, jsonObject, tag, handler);
            } else if ("ProblemReasonQuery".equals(s)) {//设备维护问题描述,需要根据问题类型来筛选子项
                LogUtils.warn("问题原因", s);
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "malfuntionReason", WashingConfig.getInstance().getMalfunctionReason());
                ApiRequests.findDataListByCond(context, s, 1, 100, jsonObject, tag, handler);
            } else if ("VirtualDepartmentQuery".equals(s)) {
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "virtual", "1");
                // The virtual case is sent as "DepartmentQuery" with virtual set to "1".
                ApiRequests.findDataListByCond(context, "DepartmentQuery", 1, 100, jsonObject, tag, handler);
            } else if ("SaleGroupSalesQuery".equals(s)) {
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "project", PrefsUtils.getStringPref(context, "projectoid", ""));
                JsonUtil.putString(jsonObject, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                // Unlike the other requests, this one asks for up to 1000 rows, filtered by the
                // stored project and company.
                ApiRequests.findDataListByCond(context, s, 1, 1000, jsonObject, tag, handler);
            } else if (s.contains("roject")) {//默认使用当前项目，不需用户选择
                var.getAddInfo().setValue(PrefsUtils.getStringPref(context, "projectoid", ""));
                var.getAddInfo().setValueString(PrefsUtils.getStringPref(context, "projectName", ""));
            } else {
                JSONObject jsonObject = new JSONObject();
                JsonUtil.putString(jsonObject, "project", PrefsUtils.getStringPref(context, "projectoid", ""));
                JsonUtil.putString(jsonObject, "company", PrefsUtils.getStringPref(context, "companyId", ""));
                // Filter entries are copied over the project and company keys, so an entry with
                // the same key replaces them; every key must be a String for the cast.
                if(var.getAddInfo().getFilterCond()!=null){
                    Map filterCond = var.getAddInfo().getFilterCond();
                    for (Object key:filterCond.keySet()){
                        JsonUtil.putValue(jsonObject,(String)key,filterCond.get(key));
                    }
                }
                ApiRequests.findDataListByCond(context, s, 1, 100, jsonObject, tag, handler);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
