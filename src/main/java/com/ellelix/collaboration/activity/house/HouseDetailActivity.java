/*
 * Shows the detail screen for one room passed in the Intent: a header summary plus a tabbed
 * ViewPager of fragments. `initView` fills the header from the room, starts the detail request,
 * builds the tab types and names from the UI config or the default titles, creates one fragment
 * per tab with the room as its argument, then wires up the pager and the tab strip. `dataCallback`
 * receives the response, filters its init-data entries by `saleType`, stores it in `initData`, and
 * passes it to the detail fragment when page 0 is showing. Selecting page 0 passes it again. When
 * `saleType` is "2", the price fields and the calculator button are hidden and the filter keeps
 * sale entries out instead of rental ones.
 */
package com.ellelix.collaboration.activity.house;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.core.common.ApiConfig;

import butterknife.BindView;
import butterknife.OnClick;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.Base2Activity;
import com.ellelix.collaboration.activity.tools.CustomizedPriceActivity;
import com.ellelix.collaboration.adapter.TabPagerAdapter2;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.InitDataBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.RecyclerImageBean;
import com.ellelix.collaboration.bean.RoomBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.fragment.InitDetailFragment;
import com.ellelix.collaboration.fragment.house.AttachmentFragment;
import com.ellelix.collaboration.fragment.house.CusHistoryFragment;
import com.ellelix.collaboration.fragment.house.SalePhaseFragment;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.DensityUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ShareUtils;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.SlidingTabLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/**
 * 房源详情Activity
 * 一个ViewPager + 多个Fragment
 */
public class HouseDetailActivity extends Base2Activity {

    /**
     * These fields are set by the generated ViewBinder and become null after unbinding.
     */
    @BindView(R.id.houseName)
    TextView houseName;
    @BindView(R.id.xcx)
    ImageView xcx;
    @BindView(R.id.houseAmount)
    TextView houseAmount;
    @BindView(R.id.houseModel)
    TextView houseModel;
    @BindView(R.id.houseArea)
    TextView houseArea;
    @BindView(R.id.housePrice)
    TextView housePrice;
    @BindView(R.id.houseShare)
    RelativeLayout houseShare;
    @BindView(R.id.houseTabLayout)
    SlidingTabLayout houseTabLayout;
    @BindView(R.id.houseVp)
    ViewPager houseVp;
    @BindView(R.id.houseImg)
    ImageView houseImg;
    @BindView(R.id.imageCount)
    TextView imageCount;
    @BindView(R.id.title_left)
    TextView titleLeft;
    @BindView(R.id.title_leftlinear)
    LinearLayout titleLeftlinear;
    @BindView(R.id.title_Text)
    TextView titleText;
    @BindView(R.id.title_right)
    TextView titleRight;
    @BindView(R.id.title_rightlinear)
    AutoLinearLayout titleRightlinear;
    @BindView(R.id.titleLine)
    View titleLine;

    private InitDetailFragment detailFragment;
    /**
     * `tabTypes` chooses the fragment class for each tab, while `tabNames` holds the titles shown.
     * In the default case both names refer to the same list.
     */
    private List<String> tabTypes = new ArrayList<>();
    private List<String> tabNames = new ArrayList<>();
    private String[] tabTitles = new String[]{"详情", "阶段", "带看", "附件"};
    /**
     * Read from preferences in `initView`, defaulting to "1". The value "2" switches the header to
     * the rental layout and reverses the entry filter.
     */
    private String saleType = "1";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_house_detail;
    }

    private View progressLayout;

    // 由Intent传入的房源信息
    private RoomBean room;
    // 房源图片列表
    private ArrayList<RecyclerImageBean> images;

    private List<Fragment> fragments = new ArrayList<>();
    private Fragment currentFragment;
    private Bundle args;
    /**
     * Starts as an empty bean, so selecting the first tab before the response arrives still passes
     * a non-null object. `onSuccess` replaces it with the response.
     */
    private InitListDataBean initData = new InitListDataBean();
    /**
     * Set only when the response carries mini-program data. The `xcx` click reads it.
     */
    InitListDataBean.XcxBean xcxBean;

    @Override
    public Handler bindHandler() {
        return null;
    }

    @Override
    protected void onViewReady() {
    }

    @Override
    protected void initView() {
        // Read first because the calculator button and the price fields below depend on it.
        saleType = PrefsUtils.getStringPref(HouseDetailActivity.this, "saleType", "1");
        titleText.setText("房屋详情");
        progressLayout = findViewById(R.id.progressLinear);
        // `dataCallback` is a field initializer, so it already exists here even though it is
        // declared further down.
        dataCallback.setLoadingView(progressLayout);
        // The room must be in the Intent, because its getters are called below without a null
        // check.
        room = (RoomBean) getIntent().getSerializableExtra("room");
        // 默认隐藏图片计数
        imageCount.setVisibility(View.GONE);
        // 接收到房源后将其图片列表解析成 ArrayList<RecyclerImageBean>
        images = ViewUtils.parseImageList(room.getImage());
        // 设置计算器
        titleRight.setBackgroundResource(R.mipmap.ico_calu);
        // The calculator icon is sized to 25dp on each side, converted to pixels for the screen
        // density.
        titleRight.getLayoutParams().height = DensityUtils.dp2px(this, 25.0F);
        titleRight.getLayoutParams().width = DensityUtils.dp2px(this, 25.0F);
        if ("2".equals(saleType)) {
            // INVISIBLE rather than GONE keeps the button's space, so the title bar layout does
            // not shift.
            titleRight.setVisibility(View.INVISIBLE);
        }
        // With 3 images the counter reads "1/3". The first image's URL is built from the protocol,
        // the base URL, a slash and that image's full name.
        if (images.size() > 0) {
            // 显示图片计数并加载第一张图片
            imageCount.setVisibility(View.VISIBLE);
            imageCount.setText("1/" + images.size());
            BaseApplication.bind(houseImg, ApiConfig.protocol + PrefsUtils.getBaseUrl(HouseDetailActivity.this) + "/" + images.get(0).getImgFullName());
        }
        houseName.setText(room.getCode());
        // Missing values fall back to "0", so the header shows "0平米" rather than "null平米".
        String area = room.getBuildArea() != null ? room.getBuildArea() : "0";
        String price = room.getBuildPrice() != null ? room.getBuildPrice() : "0";
        String amount = room.getAmount() != null ? room.getAmount() : "0";
        houseModel.setText(room.getRoomModel());
        houseArea.setText(area + "平米");
        houseAmount.setText(amount + "元");
        housePrice.setText(price + "元/㎡");
        if ("2".equals(saleType)) {
            houseAmount.setVisibility(View.GONE);
            housePrice.setVisibility(View.GONE);
        }

        // The loading view was registered with `dataCallback` above and is shown while the request
        // runs.
        progressLayout.setVisibility(View.VISIBLE);
        // 请求房源详情数据
        ApiRequests.showInformationWithDialog(this, "Room", room.getOid(), initData, dataCallback, false);
        // 根据UI配置生成Tab，没有配置时使用默认Tab
        if (BaseApplication.getUiBean() != null) {
            // Each configured item adds its type and its display name `mc`, in order, so
            // `tabTypes` and `tabNames` stay index-aligned.
            List<UIBean.UiItemBean> tabItems = BaseApplication.getUiBean().getRoom();
            for (UIBean.UiItemBean item : tabItems) {
                LogUtils.warn("TAB", item.getMc() + "--" + item.getType());
                tabTypes.add(item.getType());
                tabNames.add(item.getMc());
            }
        } else {
            Collections.addAll(tabTypes, tabTitles);
            tabNames = tabTypes;
        }
        // 创建用到的Fragment
        for (int i = 0; i < tabTypes.size(); i++) {
            // Page 0 is later cast to InitDetailFragment, so the first tab type has to be 详情.
            if ("详情".equals(tabTypes.get(i))) {
                currentFragment = new InitDetailFragment();
                detailFragment = (InitDetailFragment) currentFragment;
            } else if ("阶段".equals(tabTypes.get(i))) {
                currentFragment = new SalePhaseFragment();
            } else if ("带看".equals(tabTypes.get(i))) {
                currentFragment = new CusHistoryFragment();
            } else if ("附件".equals(tabTypes.get(i))) {
                currentFragment = new AttachmentFragment();
            }
            // A fresh Bundle is made per fragment so that no two fragments share an arguments
            // object.
            args = new Bundle();
            args.putSerializable("room", room);
            currentFragment.setArguments(args);
            // `fragments` follows the order of `tabTypes`, so pager page i is tab i.
            fragments.add(currentFragment);
        }
        // 设置ViewPager的Adapter，传递所需要的参数
        TabPagerAdapter2 vpAdapter = new TabPagerAdapter2(this.getSupportFragmentManager(), tabNames, fragments);
        houseVp.setAdapter(vpAdapter);

        // The tab titles are the current tab names, one for each page.
        houseTabLayout.setViewPager(houseVp, tabNames.toArray(new String[tabNames.size()]));
        // Selecting or reselecting page 0 re-sends the latest `initData`. This covers a response
        // that arrived while another page was showing.
        houseTabLayout.setOnTabSelectListener(new SlidingTabLayout.OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                if (position == 0) {
                    detailFragment = (InitDetailFragment) fragments.get(0);
                    detailFragment.onResult(initData);
                }
            }

            @Override
            public void onTabReselect(int position) {
                // Only reselecting a tab hides the loading view here.
                progressLayout.setVisibility(View.GONE);
                if (position == 0) {
                    detailFragment = (InitDetailFragment) fragments.get(0);
                    detailFragment.onResult(initData);
                }
            }
        });
    }
    BaseMessageHandler dataCallback = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            Object responseObj = msg.obj;
            if (responseObj instanceof InitListDataBean) {
                initData = (InitListDataBean) responseObj;
                // When the response has no init-data list, nothing on screen is updated, not even
                // the name or the mini-program button.
                if (initData.getResult().getAddInfo().getInitData() != null) {
                    detailFragment = (InitDetailFragment) fragments.get(0);
                    List<InitDataBean> temp = initData.getResult().getAddInfo().getInitData();
                    for (Iterator<InitDataBean> iterator = temp.iterator(); iterator.hasNext(); ) {
                        InitDataBean item = iterator.next();
                        String name = item.getAddInfo().getTab();
                        // When `saleType` is not "2", entries whose tab name contains 租赁 are
                        // removed; when it is "2", entries containing 销售 are removed instead. For
                        // example, with `saleType` "1" a tab "租赁信息" is dropped. Entries with a
                        // null tab name are always kept. Removing through the iterator avoids a
                        // ConcurrentModificationException.
                        if (!(!TextUtils.isEmpty(saleType) && "2".equals(saleType)) && (name != null && name.contains("租赁"))) {// 隐藏租赁
                            iterator.remove();
                        }else if("2".equals(saleType)&&name != null&&name.contains("销售")){
                            iterator.remove();
                        }
                    }
                    // The server's name replaces the room code set in `initView`.
                    houseName.setText(initData.getResult().getName());

                    if (initData.getResult().getXcx() != null) {// 如果存在小程序数据，则显示
                        // The mini-program button is made visible only here, when the response
                        // includes its data.
                        xcx.setVisibility(View.VISIBLE);
                        // 启动小程序所需数据
                        xcxBean = initData.getResult().getXcx();
                    }
                    // 当前显示详情页时刷新详情数据
                    if (houseVp.getCurrentItem() == 0)
                        detailFragment.onResult(initData);
                }
            }

        }

        @Override
        public void onNetworkError(Message msg) {
            // Only a toast is shown; `initData` keeps its previous value.
            ViewUtils.showToastResource(R.string.internet_error, HouseDetailActivity.this);
        }
    };

    @OnClick({R.id.houseImg, R.id.title_leftlinear, R.id.title_rightlinear, R.id.xcx})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.houseImg:
                // The preview always opens at the first image, matching the one loaded into the
                // header.
                ViewUtils.previewImageAt(this, images, 0);
                break;
            case R.id.title_leftlinear:
                finish();
                break;
            case R.id.title_rightlinear:
                Intent intent = new Intent(this, CustomizedPriceActivity.class);
                // The calculator screen receives the same room that this screen was opened with.
                intent.putExtra("room", room);
                startActivity(intent);
                break;
            case R.id.xcx:// 跳转到小程序
                if (xcx != null) {
                    // Launches using the user name and path stored in `xcxBean` by `onSuccess`.
                    ShareUtils.launchMiniProgram(HouseDetailActivity.this, xcxBean.getUserName(), xcxBean.getPath());
                }
                break;
            default:
                break;
        }

    }
}
