/*
 * Holds app-wide static state for the Android client and sets it up when the process starts:
 * onCreate fills the shared context, locale, launcher icon, network manager, HTTP library and
 * activity list that the static helpers below depend on, so none of them work before it runs. The
 * image helpers turn relative "attachment" paths into full URLs from the stored protocol and base
 * URL, then hand them to Glide with a placeholder. Activities register in a shared list so they
 * can be finished together or replaced by the login screen. POST checks connectivity before
 * sending xUtils requests, and saveMenus and getNewComList reshape company data into menu lookups
 * and selectable project lists.
 */
package com.ellelix.collaboration.application;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.base.core.common.ApiConfig;
import app.core.net.http.HttpCallback;

import com.bumptech.glide.BitmapTypeRequest;
import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.Glide;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.LoginActivity;
import com.ellelix.collaboration.bean.AddCustomerInfoBean;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.InitListDataBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LoginBean;
import com.ellelix.collaboration.bean.MailListBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PermissionDataBean;
import com.ellelix.collaboration.bean.SalesBean;
import com.ellelix.collaboration.bean.UIBean;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.ShareUtils;
import com.ellelix.collaboration.utils.StatusBarUtil;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.weight.AutoFooterView;
import com.ellelix.collaboration.weight.AutoHeaderView;
import com.ellelix.collaboration.weight.RoundTransform;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.zhy.autolayout.config.AutoLayoutConifg;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BaseApplication extends Application {
    /**
     * Set in onCreate and read by POST to decide whether a request is sent at all.
     */
    private static ConnectivityManager connectivityManager;
    public static LoginBean loginBean;
    public static String cachepath;
    public static String filepath;
    public static String photopath;
    public static String imagepath;
    public static String voicepath;
    public static String signpath;
    /**
     * Registered activities in the order they were added, so the most recent is at the end; the
     * exit helpers walk it from the end backwards.
     */
    public static List<Activity> activitys;
    public static ArrayList<com.ellelix.collaboration.bean.CompanyBean> companys;
    public static ArrayList<com.ellelix.collaboration.bean.CompanyBean> saleCompanys;
    public static ArrayList<com.ellelix.collaboration.bean.CompanyBean> companyInfos;
    public static List<com.ellelix.collaboration.bean.MenuBean> menus;
    /**
     * Menu lookups keyed by struId, rebuilt by saveMenus; they stay null until it first runs,
     * which getMenuByStruId allows for.
     */
    public static HashMap<String, com.ellelix.collaboration.bean.MenuBean> allMenus = null;
    public static HashMap<String, com.ellelix.collaboration.bean.MenuBean> oneMenus = null;
    public static HashMap<String, com.ellelix.collaboration.bean.MenuBean> twoMenus = null;
    public static HashMap<String, com.ellelix.collaboration.bean.MenuBean> threeMenus = null;
    public static Map<String, String> levelColors;
    // 登录界面状态
    public static boolean loginModel;
    public static boolean lockScreen;
    public static boolean mapShow;
    /**
     * The application context, assigned in onCreate; the image helpers, toasts and the login
     * redirect use it when no context is passed in.
     */
    public static Context context;

    /**
     * Launcher icon resource; onCreate replaces this default according to the package name string
     * resource.
     */
    public static int icon = R.mipmap.rim_cloud;//启动图标

    public static boolean treasure = false;//是否是藏宝库

    //数据采集手机选择方式
    // 0：无选项 1：姓名 2：手机 3：姓名手机 4:员工编码 5:手机或姓名
    public static int CHECKMODE = 0;
    public static int CHECKMODE_NULL = 0;
    public static int CHECKMODE_NAME = 1;
    public static int CHECKMODE_TEL = 2;
    public static int CHECKMODE_NAME_TEL = 3;
    public static int CHECKMODE_ID = 4;
    public static int CHECKMODE_NAME_OR_TEL = 5;

    //销售通报月开始日期
    public static String monthStartDayType = "0";
    /**
     * Paired with monthStartDayType above as the sales report month start setting; nothing in this
     * class reads or writes it.
     */
    public static int saleReportMonthStartDay;
    public static HashMap<String, List<SalesBean.SalesVO>> projectSales;

    public static void showImage(ImageView view, String path) {
        // Forwards to the context-free bind, so the shared application context loads the image.
        bind(view, path);
    }

    /**
     * Uses reflection on two internal framework classes: it makes one constructor accessible, then
     * sets the current ActivityThread's hidden API warning flag to true. Each step has its own try
     * block, so if one lookup fails the other still runs. onCreate calls it only when the
     * "privacy" preference is true.
     */
    private void unlockHiddenApi() {
        try {
            Class<?> classz = Class.forName("android.content.pm.PackageParser$Package");
            Constructor<?> declaredConstructor = classz.getDeclaredConstructor(String.class);
            declaredConstructor.setAccessible(true);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Class<?> classz = Class.forName("android.app.ActivityThread");
            Method declaredMethod = classz.getDeclaredMethod("currentActivityThread");
            declaredMethod.setAccessible(true);
            Object activityThread = declaredMethod.invoke(null);
            Field field = classz.getDeclaredField("mHiddenApiWarningShown");
            field.setAccessible(true);
            field.setBoolean(activityThread, true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public static void bind(Context context, ImageView view, String path) {
        try {
            // A relative attachment path gets the stored protocol and base URL in front, e.g.
            // "attachment/a.png" becomes protocol + base URL + "/attachment/a.png"; any other
            // path, null included, goes to Glide unchanged.
            if (path != null && path.startsWith("attachment")) {
                path = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + path;
            }
            // Loading as a bitmap with the same placeholder and error image means a missing or
            // broken path shows that image instead of leaving the view empty.
            BitmapTypeRequest<?> request = Glide.with(context).load(path).asBitmap();
            request.placeholder(R.mipmap.tp);
            request.error(R.mipmap.tp);
            request.into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bindPhoto(ImageView view, String path) {
        try {
            if (path != null && path.startsWith("attachment")) {
                // Attachment strings may carry a suffix after a colon; only the part before the
                // first colon forms the URL, e.g. "attachment/p.jpg:name" loads
                // "attachment/p.jpg".
                String[] paths = path.split(":");
                path = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + paths[0];
            }
            LogUtils.info("bindPhoto", path);
            // An empty or null path loads the default avatar, so the view is never left blank;
            // both branches apply the same round transform with radius 100.
            if (!TextUtils.isEmpty(path)) {
                DrawableTypeRequest<?> request = Glide.with(context).load(path);
                request.transform(new RoundTransform(context, 100));
                request.into(view);
            } else {
                DrawableTypeRequest<?> request = Glide.with(context).load(R.mipmap.avatar_default);
                request.transform(new RoundTransform(context, 100));
                request.into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bind(Context context, ImageView view, String path, ImageView.ScaleType type) {
        try {
            // Unlike bindPhoto and the two-argument bind, this version keeps any colon suffix in
            // an attachment path.
            if (path != null) {
                if (path.startsWith("attachment")) {
                    path = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + path;
                }
            }
            // Both branches build the same request, so the requested scale type does not change
            // how the image loads.
            if (type == ImageView.ScaleType.CENTER) {
                BitmapTypeRequest<?> request = Glide.with(context).load(path).asBitmap();
                request.placeholder(R.mipmap.tp);
                request.error(R.mipmap.tp);
                request.into(view);
            } else {
                BitmapTypeRequest<?> request = Glide.with(context).load(path).asBitmap();
                request.placeholder(R.mipmap.tp);
                request.error(R.mipmap.tp);
                request.into(view);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void bind(ImageView view, String path) {
        try {
            if (path != null) {
                if (path.startsWith("attachment")) {
                    // Strips a colon suffix before building the URL, as bindPhoto does; a path
                    // with no colon is used whole.
                    if (path.contains(":")) {
                        String[] paths = path.split(":");
                        path = paths[0];
                    }
                    path = ApiConfig.protocol + PrefsUtils.getBaseUrl(context) + "/" + path;
                }
            }
            LogUtils.info("BaseApplication bind:", path);

            BitmapTypeRequest<?> request = Glide.with(context).load(path).asBitmap();
            request.placeholder(R.mipmap.tp);
            request.error(R.mipmap.tp);
            request.into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void bind(ImageView view, Bitmap path) {
        try {
            BitmapTypeRequest<?> request = Glide.with(context).load(path).asBitmap();
            request.placeholder(R.mipmap.tp);
            request.error(R.mipmap.tp);
            request.into(view);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 往list中添加activity
     *
     * @param activity
     */
    public static void addActivity(Activity activity) {
        // The status bar style is applied as the activity is registered, so every activity that
        // registers through here gets it.
        StatusBarUtil.applyStatusBar(activity);
        activitys.add(activity);
    }

    /**
     * 退出所有所有的activity
     *
     * @return
     */
    public static int exitAllActivity() {
        int i = 0;
        try {
            // Walks from the newest activity to the oldest, finishing each one not already
            // finishing; the returned count includes only activities this call finished. An
            // exception is swallowed, and in that case the list is not cleared.
            for (int j = activitys.size() - 1; j >= 0; j--) {
                if (activitys.get(j) != null && !activitys.get(j).isFinishing()) {
                    activitys.get(j).finish();
                    i++;
                }
            }
            activitys.clear();
        } catch (Exception e) {
        }
        return i;
    }

    /**
     * 跳转到登录页面
     */
    public static void toLoginActivity() {
        try {
            // Each entry is finished if needed and removed; when the walk reaches index 0 the
            // login screen starts. If the list is empty the loop never runs, so no login screen is
            // started.
            for (int k = activitys.size() - 1; k >= 0; k--) {
                if (activitys.get(k) != null && !activitys.get(k).isFinishing()) {
                    activitys.get(k).finish();
                }
                activitys.remove(k);
                if (k == 0) {
                    Intent intent = new Intent(context, LoginActivity.class);
                    // The start comes from the application context, which needs NEW_TASK;
                    // CLEAR_TASK also drops any remaining task history behind the login screen.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    context.startActivity(intent);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onCreate() {
        super.onCreate();
        // These static fields are written through this, so any code reading them sees the values
        // set here for the whole process.
        this.loginModel = false;
        this.context = getApplicationContext();
        LogUtils.setEnabled(false);

        // Language preference 1 selects Traditional Chinese; 0 (the default) or any other value
        // selects Simplified Chinese. The change is applied to the application resources before
        // any activity is created.
        int language = PrefsUtils.getIntPref(this, "language", 0);
        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics dm = resources.getDisplayMetrics();
        if (1 == language) {
            configuration.locale = Locale.TRADITIONAL_CHINESE;
        } else {
            configuration.locale = Locale.SIMPLIFIED_CHINESE;
        }
        resources.updateConfiguration(configuration, dm);

        ApiConfig.fileProvider = getResources().getString(R.string.fileprovider_str);
        ApiConfig.packageName = getResources().getString(R.string.package_str);
        // The package name string resource picks the launcher icon; two of the names also set
        // treasure and register a sharing SDK. Any unknown name keeps the default icon.
        if ("com.ellelix.collaboration".equals(ApiConfig.packageName)) {
            icon = R.mipmap.rim_collboration;
        } else if ("com.ellelix.saleapp".equals(ApiConfig.packageName)) {
            icon = R.mipmap.rim_sale;
        } else if ("com.ellelix.treasure".equals(ApiConfig.packageName)) {
            icon = R.mipmap.treasure;
            treasure = true;
            ShareUtils.registerWeChat(this);
        } else if ("com.ellelix.airport".equals(ApiConfig.packageName)) {
            icon = R.mipmap.rim;
        } else if ("com.ellelix.monkey".equals(ApiConfig.packageName)) {
            icon = R.mipmap.rim_monkey;
        } else if ("com.ellelix.testdemo".equals(ApiConfig.packageName)) {
            icon = R.mipmap.rim_test;
            treasure = true;
            ShareUtils.registerWeChat(this);
        } else {
            icon = R.mipmap.rim_cloud;
        }
        connectivityManager = (ConnectivityManager) getSystemService(getApplicationContext().CONNECTIVITY_SERVICE);
        ApiConfig.protocol = PrefsUtils.getStringPref(this, ApiConfig.protocolKey, "http://");

        AutoLayoutConifg.getInstance().useDeviceSize();
        // Must be created here because addActivity and both exit helpers use it without a null
        // check.
        activitys = new ArrayList<Activity>();      //初始化activity的list
        // Initialises the xUtils library that POST depends on for x.http().
        x.Ext.init(this);
        x.Ext.setDebug(false);
        TwinklingRefreshLayout.setDefaultHeader(AutoHeaderView.class.getName());
        TwinklingRefreshLayout.setDefaultFooter(AutoFooterView.class.getName());

        // 禁止动态水印
        PrefsUtils.putStringPref(this, "waterMark", "");

        // 去掉安全策略,仅满足本次请求，下次重启还需再去掉
        if (PrefsUtils.getBooleanPref(this, "privacy", false)) {
            // The preference is read on each start, so this runs again in every process that has
            // it set.
            unlockHiddenApi();
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    /**
     * 封装http_post网络请求
     *
     * @param requestParams 请求参数
     * @param request       传递数据（转化成相应的bean类）
     * @param response      返回数据（转化成相应的bean类）
     * @param handler
     */
    public static void POST(final Activity activity, final RequestParams requestParams, MyTag request, final MyTag response,
                            Handler handler) {
        // The Activity, Context and Fragment overloads ignore their first argument and only
        // forward to the four-argument POST, so the request is not tied to a screen's lifecycle.
        POST(requestParams, request, response, handler);
    }

    public static void POST(final Context activity, final RequestParams requestParams, MyTag request,final MyTag response,
                            Handler handler) {
        POST(requestParams, request, response, handler);
    }

    public static void POST(final Fragment fragment, final RequestParams requestParams, MyTag request, final MyTag response,
                            Handler handler) {
        POST(requestParams, request, response, handler);
    }

    /**
     * Kept as static fields, so if the network query below throws, the values from the previous
     * call decide whether this request is sent.
     */
    private static boolean wifiConnected;
    private static boolean mobileConnected;
    /**
     * 封装http_post网络请求
     *
     * @param requestParams 请求参数
     * @param request       传递数据（转化成相应的bean类）
     * @param response      返回数据（转化成相应的bean类）
     * @param handler
     */
    public static Callback.Cancelable POST(RequestParams requestParams, MyTag request, final MyTag response, Handler handler) {
        Callback.Cancelable cancelable = null;
        requestParams.setCharset("UTF-8");
        try {
            // getNetworkInfo may return null for a network type; mobile is checked for null, while
            // a null Wi-Fi result throws and ends up in the catch.
            wifiConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI).isConnectedOrConnecting();
            mobileConnected = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE) != null ?
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).isConnectedOrConnecting() : false;
            LogUtils.info("网络状态", "wifi=" + wifiConnected + "---数据连接" + mobileConnected);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Either link connected or connecting is enough to send; with neither, the handler gets
        // message 100 and a toast is shown, and null is returned instead of a Cancelable.
        if (wifiConnected | mobileConnected) {
            if (request instanceof PermissionDataBean | request instanceof AddCustomerInfoBean
                    | request instanceof MailListBean | request instanceof InitListDataBean) {
                // Both branches and the debug branch set a 120000 ms (two minute) connect timeout.
                requestParams.setConnectTimeout(120000);
            } else {
                requestParams.setConnectTimeout(120000);
            }
            LogUtils.info("url", requestParams.getUri());
            if (LogUtils.enabled) {
                requestParams.setConnectTimeout(120000 * 1);
            }
            // The returned Cancelable lets the caller abort the request; HttpCallback gets the
            // request and response tags together with the handler.
            cancelable = x.http().post(requestParams, new HttpCallback(request, response, handler));
        } else {
            handler.sendEmptyMessage(100);
            ViewUtils.showToastText("网络不可用,请先设置网络状态?", context);
        }
        return cancelable;
    }

    public static UIBean getUiBean() {
        return uiBean;
    }

    public static void setUiBean(UIBean uiBean) {
        BaseApplication.uiBean = uiBean;
    }

    private static UIBean uiBean;

    public static void saveMenus(com.ellelix.collaboration.bean.CompanyBean newCompInfo, Activity activity) {
        // 排序菜单
        BaseApplication.menus = newCompInfo.getMenus();
        if (BaseApplication.menus != null) {
            Collections.sort(BaseApplication.menus, new MenuOrderComparator());
        }

        // Top-level menus use a LinkedHashMap so they keep the sorted order; the other levels are
        // plain HashMaps with no order kept. All four maps are replaced even when the company has
        // no menus, leaving them empty.
        oneMenus = new LinkedHashMap<>();
        twoMenus = new HashMap<>();
        threeMenus = new HashMap<>();
        allMenus = new HashMap<>();
        if (BaseApplication.menus != null && BaseApplication.menus.size() > 0) {
            for (com.ellelix.collaboration.bean.MenuBean menu : BaseApplication.menus) {
                // A menu's level comes from the length of its struId: 8 characters is the first
                // level, 12 the second, 16 the third. For example a 12-character id goes into
                // twoMenus and allMenus. Other lengths reach only allMenus, and a null struId
                // would throw here.
                if (menu.getStruId().length() == 8) {
                    // The "CloudLogin" menu is kept out of the top-level map but is still stored
                    // in allMenus.
                    if (!"CloudLogin".equals(menu.getCode())) {
                        oneMenus.put(menu.getStruId(), menu);
                    }
                }
                if (menu.getStruId().length() == 12) {
                    twoMenus.put(menu.getStruId(), menu);
                }
                if (menu.getStruId().length() == 16) {
                    threeMenus.put(menu.getStruId(), menu);
                }
                allMenus.put(menu.getStruId(), menu);
            }
            // Starts as granted, so if the permission check throws, the maps are still cached.
            int storagePermission = PackageManager.PERMISSION_GRANTED;
            try {
                storagePermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            if (storagePermission == PackageManager.PERMISSION_GRANTED) {
                // The three level maps are written to the cache only when there are menus and the
                // storage permission is granted; allMenus is never cached.
                CacheUtils.cacheObject(oneMenus, "r.rim");
                CacheUtils.cacheObject(twoMenus, "i.rim");
                CacheUtils.cacheObject(threeMenus, "t.rim");
            }
        }
    }

    public static com.ellelix.collaboration.bean.MenuBean getMenuByStruId(String menuId) {
        if(allMenus == null){
            return null;
        } else {
            return allMenus.get(menuId);
        }
    }

    public static class MenuOrderComparator implements Comparator<com.ellelix.collaboration.bean.MenuBean> {
        @Override
        public int compare(com.ellelix.collaboration.bean.MenuBean me1,
                           com.ellelix.collaboration.bean.MenuBean me2) {
            // Orders ascending by order value; for orders 3 and 5 it returns -2, so the menu with
            // order 3 comes first.
            return me1.getOrder() - me2.getOrder();
        }

    }

    /**
     * 复制公司列表，只保留可售或可租的项目，并在项目首位加入空项目
     * @param companys
     * @return
     */
    public static List<CompanyBean> getNewComList(List<CompanyBean> companys){
        List<CompanyBean> companyBeans = new ArrayList<>();
        try {
            if(companys != null && companys.size() > 0){
                for (CompanyBean companyBean:companys){
                    // Builds a new CompanyBean and copies fields one by one; sales and menus lists
                    // are shared with the source rather than copied, while the project list is
                    // new.
                    CompanyBean com_item = new CompanyBean();
                    com_item.setSales(companyBean.getSales());
                    com_item.setFormat(companyBean.getFormat());
                    com_item.setName(companyBean.getName());
                    com_item.setCode(companyBean.getCode());
                    com_item.setOid(companyBean.getOid());
                    com_item.setMenus(companyBean.getMenus());
                    com_item.setProject(new ArrayList<>());

                    if(companyBean.getProject() != null){
                        for (KeyValueBean keyValueBean:companyBean.getProject()){
                            KeyValueBean key_item = new KeyValueBean(keyValueBean.getKey(),keyValueBean.getValue());
                            key_item.setRent(keyValueBean.isRent());
                            key_item.setSale(keyValueBean.isSale());
                            key_item.setSporadic(keyValueBean.isSporadic());
                            key_item.setSales(keyValueBean.getSales());
                            key_item.setIntentionRegions(keyValueBean.getIntentionRegions());
                            if(key_item.getSales() == null){
                                key_item.setSales(new ArrayList<>());
                            } else {
                                // Each project's sales list is copied before the company's sales
                                // are prepended, so the source project's list is not changed.
                                // Company sales [A] with project sales [B] gives [A, B].
                                key_item.setSales(new ArrayList<>(key_item.getSales()));
                            }
                            if(companyBean.getSales() != null){
                                key_item.getSales().addAll(0,companyBean.getSales());
                            }
                            // Projects that are neither for sale nor for rent are dropped, though
                            // their sales list was still built above.
                            if(key_item.isSale() || key_item.isRent()){
                                com_item.getProject().add(key_item);
                            }
                            LogUtils.info("项目："+key_item.getValue(),"销售员："+key_item.getSales().size());
                        }
                    }

                    // A placeholder project with an empty key and label "--" goes first, with only
                    // the company-level sales, e.g. a company with two saleable projects ends up
                    // with three entries.
                    KeyValueBean key_item = new KeyValueBean("","--");
                    key_item.setSales(new ArrayList<>());
                    if(com_item.getSales() != null){
                        key_item.getSales().addAll(0,com_item.getSales());
                    }
                    com_item.getProject().add(0,key_item);
                    LogUtils.info("公司："+com_item.getName(),"销售员："+(com_item.getSales() == null ? 0 : com_item.getSales().size()));
                    companyBeans.add(com_item);
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        return companyBeans;
    }
}
