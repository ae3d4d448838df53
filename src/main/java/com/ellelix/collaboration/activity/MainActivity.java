/*
 * Hosts the app's top-level menus as a row of tabs over a ViewPager, one page per menu. Tabs come
 * from BaseApplication.oneMenus, and each page is a fragment found by the menu's struId or code. A
 * page is created only when its tab is first shown; until then a placeholder stands in its slot.
 * buildTabs runs again through resetView and then drops every page it built. At start a request
 * fetches the unread count shown on the message tab, and a push extra in the starting intent opens
 * its target.
 */
package com.ellelix.collaboration.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.FragmentListPagerAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.MailCountBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.utils.ActionUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 主界面：一级菜单作为底部标签，每个标签承载其菜单对应的页面
 */
public class MainActivity extends BaseActivity {
    /** Top-level menu struId → the tab page that its code checks (see each fragment's menu codes). */
    private static final Map<String, String> STRU_FRAGMENTS = new HashMap<>();
    /**
     * Prefix of most class names in the map and of every name made from a menu code.
     */
    private static final String FRAGMENT_PACKAGE = "com.ellelix.collaboration.fragment.";

    static {
        STRU_FRAGMENTS.put("00821006", FRAGMENT_PACKAGE + "HomeFragment");
        STRU_FRAGMENTS.put("0082100g", FRAGMENT_PACKAGE + "Home2Fragment");
        STRU_FRAGMENTS.put("00821001", FRAGMENT_PACKAGE + "ProjectPlanFragment");
        STRU_FRAGMENTS.put("0082100j", FRAGMENT_PACKAGE + "DepatmentMonthPlanFragment");
        STRU_FRAGMENTS.put("00821002", FRAGMENT_PACKAGE + "ImageFragment");
        STRU_FRAGMENTS.put("00821005", FRAGMENT_PACKAGE + "UserFragment");
        STRU_FRAGMENTS.put("0082100b", FRAGMENT_PACKAGE + "QuestFragment");
        STRU_FRAGMENTS.put("0082100a", FRAGMENT_PACKAGE + "ProjectJobFragment");
        STRU_FRAGMENTS.put("00821009", FRAGMENT_PACKAGE + "MeetingJobFragment");
        STRU_FRAGMENTS.put("0082100c", FRAGMENT_PACKAGE + "CustomerFragment");
        STRU_FRAGMENTS.put("00825001", FRAGMENT_PACKAGE + "ConsultCustomerFragment");
        STRU_FRAGMENTS.put("0082100I", FRAGMENT_PACKAGE + "TranscationFragment");
        STRU_FRAGMENTS.put("0082400A", FRAGMENT_PACKAGE + "CostMainFragment");
        // Names with a subpackage are still relative to FRAGMENT_PACKAGE; the two entries after
        // these give full class names, because those pages live in another package.
        STRU_FRAGMENTS.put("0082101g", FRAGMENT_PACKAGE + "decisionboard.JianYuanBoardFragment");
        STRU_FRAGMENTS.put("0082101v", FRAGMENT_PACKAGE + "decisionboard.DecisionBoardFragment");
        STRU_FRAGMENTS.put("0082101t", FRAGMENT_PACKAGE + "salereport.SaleReportFragment");
        STRU_FRAGMENTS.put("0082101u", FRAGMENT_PACKAGE + "salereport.BinFenRentFragment");
        STRU_FRAGMENTS.put("00823001", "com.ellelix.collaboration.washing.fragment.MobileBuildFragment");
        STRU_FRAGMENTS.put("00824001", "com.ellelix.collaboration.washing.fragment.ToileManagerFragment");
    }

    /** The last touch point, where fragments place their popups. */
    public int x, y;
    /**
     * Same values as x and y; all four are set together on each press.
     */
    public int touchX, touchY;

    private ViewPager mainPager;
    private LinearLayout bottomLinear;
    /**
     * tabMenus, tabViews and pages run in parallel: index i of each belongs to the same tab, and
     * buildTabs refills all three together.
     */
    private final List<MenuBean> tabMenus = new ArrayList<>();
    private final List<TextView> tabViews = new ArrayList<>();
    /** The page of each tab, null until its tab is first shown. */
    private final List<Fragment> pages = new ArrayList<>();
    private BackPressListener pressBackListener;
    /**
     * Template of the count request: ResponseCallback parses the reply into a new instance of this
     * bean's class, so the reply arrives as msg.obj rather than in this field.
     */
    private MailCountBean mailCount = new MailCountBean();

    private Handler handler = new BaseMessageHandler() {
        @Override
        public void onSuccess(Message msg) {
            // Only the count reply is handled; any other bean sent to this handler is ignored.
            if (msg.obj instanceof MailCountBean) {
                int count = ((MailCountBean) msg.obj).getResult();
                // The count is also kept in preferences under messageCount.
                PrefsUtils.putIntPref(MainActivity.this, "messageCount", count);
                for (int i = 0; i < tabMenus.size(); i++) {
                    MenuBean menu = tabMenus.get(i);
                    if (menu.isNewsMessage()) {
                        menu.setUnReadCount(count);
                        // A count of 3 turns a tab named Messages into "Messages(3)"; a count of 0
                        // or less puts the bare name back.
                        tabViews.get(i).setText(count > 0 ? menu.getName() + "(" + count + ")" : menu.getName());
                    }
                }
            }
        }
    };

    @Override
    public Handler bindHandler() {
        return handler;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        BaseApplication.addActivity(this);
        mainPager = (ViewPager) findViewById(R.id.mainPager);
        bottomLinear = (LinearLayout) findViewById(R.id.mainBottomLinear);
        mainPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(final int position) {
                // the pager scrolls to the page after telling of it: a page built before then would lie off its place
                mainPager.post(new Runnable() {
                    @Override
                    public void run() {
                        showPage(position);
                    }
                });
            }
        });
        // With no title to match, the first tab is selected.
        buildTabs(null);
        getMsgCount();
        // A push that started this screen carries its BaseVO here; anything else stored under the
        // key is ignored.
        Serializable push = getIntent().getSerializableExtra("push");
        if (push instanceof BaseVO) {
            ActionUtils.openPushTarget((BaseVO) push, this);
        }
    }

    private void buildTabs(String selectTitle) {
        tabMenus.clear();
        tabViews.clear();
        bottomLinear.removeAllViews();
        if (BaseApplication.oneMenus != null) {
            // Tabs follow the order of the map's values; with no menus the row stays empty and no
            // page is built.
            tabMenus.addAll(BaseApplication.oneMenus.values());
        }
        int selected = 0;
        for (int i = 0; i < tabMenus.size(); i++) {
            final MenuBean menu = tabMenus.get(i);
            // Only the menu whose code is MessageCenter gets the unread count in its label.
            menu.setNewsMessage("MessageCenter".equals(menu.getCode()));
            TextView tab = new TextView(this);
            tab.setText(menu.getName());
            tab.setGravity(android.view.Gravity.CENTER);
            tab.setPadding(36, 24, 36, 24);
            final int index = i;
            tab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainPager.setCurrentItem(index, false);
                }
            });
            // the row scrolls sideways, each tab as wide as its name
            bottomLinear.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            tabViews.add(tab);
            // If several menus share the title, the last of them is selected.
            if (menu.getName() != null && menu.getName().equals(selectTitle)) {
                selected = i;
            }
        }
        // a rebuild drops the old pages, so that none of them is found again by its tag
        mainPager.setAdapter(null);
        // commitNowAllowingStateLoss finishes the removal before the new adapter is set below, and
        // it still runs after the activity's state has been saved.
        FragmentTransaction removal = getSupportFragmentManager().beginTransaction();
        for (Fragment page : pages) {
            if (page != null) {
                removal.remove(page);
            }
        }
        removal.commitNowAllowingStateLoss();
        pages.clear();
        for (int i = 0; i < tabMenus.size(); i++) {
            // One null slot per tab; showPage fills a slot when its tab first appears.
            pages.add(null);
        }
        // every page is kept once built, and none is built before its tab is shown
        mainPager.setOffscreenPageLimit(Math.max(1, tabMenus.size()));
        mainPager.setAdapter(new PagesAdapter());
        mainPager.setCurrentItem(selected, false);
        // The selected page is built here directly rather than waiting on the page listener.
        showPage(selected);
    }

    /** Builds the page of the tab at position when it is first shown, and marks its tab. */
    private void showPage(int position) {
        // The bound check covers an empty tab row, and a post from onPageSelected that runs after
        // a rebuild shrank the list.
        if (position < pages.size() && pages.get(position) == null) {
            pages.set(position, createTabFragment(tabMenus.get(position)));
            // The placeholder Integer for this slot now gets POSITION_NONE from getItemPosition,
            // so the pager drops it and calls instantiateItem again, which returns the new
            // fragment.
            mainPager.getAdapter().notifyDataSetChanged();
        }
        selectTab(position);
    }

    private void selectTab(int position) {
        for (int i = 0; i < tabViews.size(); i++) {
            // Only the text colour marks the current tab.
            tabViews.get(i).setTextColor(getResources().getColor(i == position ? R.color.blue : R.color.graytv));
        }
    }

    /**
     * The page of a top-level menu: by its struId, else the fragment named by its code.
     * A menu whose page is not in this build gets an empty page.
     */
    private Fragment createTabFragment(MenuBean menu) {
        // For example, a menu whose struId is not in the map and whose code is Foo gives
        // FRAGMENT_PACKAGE + "FooFragment".
        String name = STRU_FRAGMENTS.get(menu.getStruId());
        if (name == null && !TextUtils.isEmpty(menu.getCode())) {
            name = FRAGMENT_PACKAGE + menu.getCode() + "Fragment";
        }
        Fragment fragment;
        try {
            // With no name at all, forName is given null and throws, so that menu also falls back
            // to the empty page.
            fragment = (Fragment) Class.forName(name).newInstance();
        } catch (Exception e) {
            LogUtils.warn("MainActivity", "no page for menu " + menu.getCode());
            fragment = new Fragment();
        }
        Bundle args = new Bundle();
        // Every page, the empty one included, gets the menu's name as its "title" argument.
        args.putString("title", menu.getName());
        fragment.setArguments(args);
        try {
            // getMethod finds only a public setActivity that takes exactly a MainActivity; other
            // pages are left as they are.
            fragment.getClass().getMethod("setActivity", MainActivity.class).invoke(fragment, this);
        } catch (Exception e) {
            // only pages that ask for their host have setActivity
        }
        return fragment;
    }

    /**
     * Rebuilds the tabs from the chosen company's menus and shows the tab named title.
     */
    public void resetView(CompanyBean company, String title) {
        // Menus are saved only when the company brings some; otherwise the tabs are rebuilt from
        // the menus already held.
        if (company != null && company.getMenus() != null) {
            BaseApplication.saveMenus(company, this);
        }
        buildTabs(title);
    }

    /**
     * Asks the server for the unread message count and shows it on the message tab.
     */
    public void getMsgCount() {
        // The request body is a one-element array, [{"code":"MessageCenter"}]; the reply reaches
        // handler, which updates the message tab.
        JSONArray params = new JSONArray();
        JSONObject cond = new JSONObject();
        JsonUtil.putString(cond, "code", "MessageCenter");
        params.put(cond);
        ApiRequests.invokeService(this, "getMsgCount", params, mailCount, handler);
    }

    public void setBottomLinear(int visibility) {
        bottomLinear.setVisibility(visibility);
    }

    public void setPressBackListener(BackPressListener listener) {
        // One listener at a time: a later call replaces it, and null restores the plain back
        // behaviour.
        this.pressBackListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only the press that starts a gesture is recorded, so moves and lifts leave the point as
        // it was; raw coordinates are relative to the screen, not to any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            x = (int) ev.getRawX();
            y = (int) ev.getRawY();
            touchX = x;
            touchY = y;
        }
        // The event always goes on to the normal dispatch.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onBackPressed() {
        // false from the listener swallows the back press; true, or no listener, lets the activity
        // go back as usual.
        if (pressBackListener != null && !pressBackListener.interceptBack()) {
            return;
        }
        super.onBackPressed();
    }

    /**
     * The tabs' pages; a tab whose page is not built yet holds its position in the pager instead.
     */
    private class PagesAdapter extends FragmentListPagerAdapter {
        PagesAdapter() {
            super(getSupportFragmentManager(), pages);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // An unbuilt page returns its position as the pager's key object, so no fragment is
            // made for that slot yet.
            return pages.get(position) == null ? Integer.valueOf(position) : super.instantiateItem(container, position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // A placeholder has no fragment to detach, so only real pages reach the superclass.
            if (object instanceof Fragment) {
                super.destroyItem(container, position, object);
            }
        }

        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            // Likewise, a placeholder is never handed on as the primary page.
            if (object instanceof Fragment) {
                super.setPrimaryItem(container, position, object);
            }
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // A placeholder matches no view, so its slot stays empty until the page is built.
            return object instanceof Fragment && super.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Built fragments keep their place; a placeholder whose slot has since been filled is
            // reported gone, which makes the pager instantiate that position again.
            return object instanceof Integer && pages.get((Integer) object) != null ? POSITION_NONE : POSITION_UNCHANGED;
        }
    }

    /**
     * Asked before going back: true lets the back press go on, false means it only closed a popup.
     */
    public interface BackPressListener {
        boolean interceptBack();
    }
}
