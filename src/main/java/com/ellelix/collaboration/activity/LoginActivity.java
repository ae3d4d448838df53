/*
 * Runs the sign-in screen: it starts the web-core, push and (once privacy is agreed) map SDKs,
 * then prefills the form from saved preferences and the cached login history. login() posts a JSON
 * "login" call, and the shared handler gets every reply on the main thread, dispatching on the
 * type of msg.obj. A LoginInfoBean reply is spread into preferences, disk caches and static
 * BaseApplication fields. Then either a permission query is issued and buildSaleCompanies() feeds
 * nextAction(), or the older path opens MainActivity directly. permissionSetting() prepares the
 * storage folders whose paths other screens read from BaseApplication, and privacyService() makes
 * the agreement checkbox text clickable.
 */
package com.ellelix.collaboration.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.base.core.common.ApiConfig;
import app.core.net.common.ResponseCallback;

import cn.jiguang.api.utils.JCollectionAuth;
import cn.jpush.android.api.JPushInterface;

import com.baidu.location.LocationClient;
import com.baidu.mapapi.CoordType;
import com.baidu.mapapi.SDKInitializer;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.adapter.KeyValueAutoCompleteAdapter;
import com.ellelix.collaboration.application.BaseApplication;
import com.ellelix.collaboration.bean.BaseVO;
import com.ellelix.collaboration.bean.CompanyBean;
import com.ellelix.collaboration.bean.ErrorInfoBean;
import com.ellelix.collaboration.bean.KeyValueBean;
import com.ellelix.collaboration.bean.LoginBean;
import com.ellelix.collaboration.bean.LoginInfoBean;
import com.ellelix.collaboration.bean.LogoutBean;
import com.ellelix.collaboration.bean.MenuBean;
import com.ellelix.collaboration.bean.PermissionDataBean;
import com.ellelix.collaboration.bean.SettingInfoBean;
import com.ellelix.collaboration.bean.UserBean;
import com.ellelix.collaboration.utils.ActionUtils;
import com.ellelix.collaboration.utils.ApiRequests;
import com.ellelix.collaboration.utils.PrefsUtils;
import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.DeviceUtils;
import com.ellelix.collaboration.utils.IconFontUtils;
import com.ellelix.collaboration.utils.JsonUtil;
import com.ellelix.collaboration.utils.BaseMessageHandler;
import com.ellelix.collaboration.utils.ViewUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.CacheUtils;
import com.ellelix.collaboration.washing.activity.TrainPersonLoginActivity;
import com.ellelix.collaboration.weight.MyAutoCompleteTextView;
import com.ellelix.collaboration.weight.SmoothCheckBox;
import com.ellelix.collaboration.weight.SwitchView;
import com.huawei.android.hms.agent.HMSAgent;
import com.huawei.android.hms.agent.common.handler.ConnectHandler;
import com.huawei.android.hms.agent.push.handler.GetTokenHandler;
import com.tencent.smtt.sdk.QbSdk;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.http.body.StringBody;

/**
 * Implements both click listeners itself: onClick routes the button and link ids, and onItemClick
 * fills the form from a picked history entry.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    // 用户名
    private MyAutoCompleteTextView loginNameInput;
    private EditText passwordInput;
    private TextView titleText, forgetView;
    private View titleRightView, loginButton, progressView;
    private SwitchView rememberSwitch;
    private SmoothCheckBox autoLoginCheckBox;
    private ImageView appIcon;
    private KeyValueAutoCompleteAdapter historyAdapter;
    /**
     * Backs the autocomplete adapter. login() replaces this reference with the adapter's chosen
     * items before it is reordered and written to "u.rim".
     */
    private ArrayList<KeyValueBean> userHistory = new ArrayList<>();
    /**
     * Raw list read from the "u.rim" cache in initView(). It stays null when nothing is cached or
     * the read fails.
     */
    private ArrayList<KeyValueBean> cachedUsers;
    /**
     * Reused for each outgoing POST. login() and logout() both overwrite it with a fresh
     * RequestParams built on serverUrl.
     */
    private RequestParams request;
    private JSONObject logoutJson;
    /**
     * Set only inside login(), so logout() relies on a login attempt having run first.
     */
    private String serverUrl;
    /**
     * Index 7 is where the first bracketed title starts in the agreement sentence.
     * privacyService() derives all four span bounds from this and SPANEND.
     */
    private final static int SPANSTART = 7;
    /**
     * Index 13 is the connecting character between the two titles. The second title starts one
     * after it.
     */
    private final static int SPANEND = 13;
    // 隐私政策勾选
    private CheckBox privacyCheckBox;
    /**
     * Held as static fields, though privacyService() recomputes them from the constants on every
     * call.
     */
    private static int serviceStart;
    private static int serviceEnd;
    private static int privacyStart;
    private static int privacyEnd;

    /**
     * Key is the user name and value is the password. It is rebuilt by login() and replaced by
     * onItemClick().
     */
    private KeyValueBean selectedUser;
    /**
     * Passed to BaseApplication.POST as the success template. The handler then swaps in the parsed
     * instance it receives.
     */
    private LoginInfoBean loginInfo = new LoginInfoBean();
    private LoginBean loginResult;
    private LogoutBean logoutBean = new LogoutBean();
    private ErrorInfoBean errorInfo = new ErrorInfoBean();
    private UserBean loginUser;
    /**
     * Payload carried in the "push" extra. When set, it triggers an automatic login and is
     * forwarded to MainActivity.
     */
    private BaseVO pushInfo;

    /**
     * Maps a staffOid preference value to that staff member's permitted companies. It is mirrored
     * to and from the "p.rim" cache.
     */
    private HashMap<String, List<CompanyBean>> permissionCache;
    /**
     * Snapshot of the "privacy" preference taken in onCreate(). It gates the initial checkbox
     * state and the early permissionSetting() call.
     */
    private boolean privacyAccepted = false;
    /**
     * Starts true and is cleared only when cached permission data already led to nextAction().
     * This keeps the fresh permission reply from navigating a second time.
     */
    private boolean needsPermissionRefresh = true;
    private PermissionDataBean permissionData = new PermissionDataBean();

    // 文件的路径
    private File rimDir;
    private File imageDir;
    private File photoDir;
    private File voiceDir;
    private File filesDir;
    private String rimPath;

    @Override
    public Handler bindHandler() {
        return handler;
    }

    /**
     * Reads the stored privacy flag once and uses it both to authorize the push collection SDK and
     * to decide whether the map SDK may start.
     */
    public void init(Application application) {
        boolean privacyAgreed = PrefsUtils.getBooleanPref(this, "privacy", false);
        // The callbacks only log. Startup continues without waiting for the X5 core to finish
        // loading.
        QbSdk.PreInitCallback cb = new QbSdk.PreInitCallback() {
            // 加载x5内核是否成功
            @Override
            public void onCoreInitFinished() {
                LogUtils.warn("TAG", "加载x5内核是否成功==onCoreInitFinished");
            }

            /**
             * 加载内核是否成功
             * @param b
             */
            @Override
            public void onViewInitFinished(boolean b) {
                LogUtils.warn("TAG", "加载x5内核是否成功==" + b);
            }
        };
        QbSdk.initX5Environment(getApplicationContext(), cb);

        // 隐私政策合规---接口同意接口
        JCollectionAuth.setAuth(application, privacyAgreed);
        JPushInterface.setSmartPushEnable(application, false);
        JPushInterface.init(application);

        // Two specific package names take the initJPush route, and every other build calls
        // initPush.
        if (!"com.ellelix.airport".equals(ApiConfig.packageName)
            && !"com.ellelix.treasure".equals(ApiConfig.packageName)) {
            ActionUtils.initPush(application);
        } else {
            ActionUtils.initJPush(application);
        }

        // Map and location SDKs stay uninitialized until the privacy preference is true. A user
        // who agrees later gets them only on a later run of init().
        if (privacyAgreed) {
            //同意之后初始化地图
            SDKInitializer.setAgreePrivacy(application, privacyAgreed);
            SDKInitializer.initialize(application);
            SDKInitializer.setCoordType(CoordType.BD09LL);
            LocationClient.setAgreePrivacy(privacyAgreed);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before initView(), because initView() uses this flag to decide whether folders are
        // prepared immediately.
        privacyAccepted = PrefsUtils.getBooleanPref(this, "privacy", false);
        if ("com.ellelix.monkey".equals(ApiConfig.packageName)) {
            setContentView(R.layout.activity_login_monkey);
        } else {
            setContentView(R.layout.activity_login);
        }
        // Runs after setContentView and before initView, so SDK setup precedes any view wiring.
        init(getApplication());
        appIcon = (ImageView) findViewById(R.id.appIcon);
        privacyCheckBox = (CheckBox) findViewById(R.id.privacyTv);
        appIcon.setImageResource(BaseApplication.icon);
        IconFontUtils.applyIconFont((TextView) findViewById(R.id.title_right));
        BaseApplication.addActivity(LoginActivity.this);
        // A push extra delivered with the launch intent is kept only when it is a BaseVO. Anything
        // else leaves pushInfo null.
        Serializable push = getIntent().getSerializableExtra("push");// PUSH
        if (push instanceof BaseVO) {
            pushInfo = (BaseVO) push;
        }
        initView();
        // 查询推送消息类型，如果华为 获取tocken
        if ("华为".equals(PrefsUtils.getStringPref(this, "pushType", "极光"))) {
            HMSAgent.connect(this, new ConnectHandler() {
                @Override
                public void onConnect(int rst) {
                    LogUtils.warn("huawei onConnect", "" + rst);
                }
            });
            HMSAgent.Push.getToken(new GetTokenHandler() {
                @Override
                public void onResult(int rtnCode) {
                    LogUtils.warn("huawei getToken", "" + rtnCode);
                }
            });
        }
        // Persists every toggle immediately, so the next launch's privacyAccepted and init() see
        // the latest choice.
        privacyCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                PrefsUtils.putBooleanPref(LoginActivity.this, "privacy", isChecked);
            }
        });
        // Must come before the auto-login below, because login() refuses to proceed unless this
        // checkbox is checked. Since the listener is already attached, this also rewrites the same
        // value to preferences.
        privacyCheckBox.setChecked(privacyAccepted);
        privacyService();

        // Auto-login needs both the autologin flag and a remembered user name. A push payload
        // alone also triggers a login attempt, using whatever the form holds.
        if (PrefsUtils.getBooleanPref(LoginActivity.this, "autologin", false)
            && !TextUtils.isEmpty(PrefsUtils.getStringPref(this, "username", ""))) {
            login();
        } else if (pushInfo != null) {
            login();
        }
        // 清空未读消息个数
        PrefsUtils.putIntPref(this, "messageCount", 0);
    }

    /**
     * Every request here reports through this handler. arg1 carries SUCCESS or FAILURE and obj
     * carries the parsed bean, whose type decides which branch runs.
     */
    private Handler handler = new BaseMessageHandler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void onSuccess(Message msg) {
            if (msg.arg1 == ResponseCallback.SUCCESS) {
                if (msg.obj instanceof LoginInfoBean) {
                    BaseApplication.loginModel = true;
                    loginInfo = (LoginInfoBean) msg.obj;
                    // The session ID is stored as the user id, and logout() later reads it back as
                    // its sessionID.
                    PrefsUtils.setUserId(LoginActivity.this, loginInfo.getSessionID());
                    loginResult = loginInfo.getResult();
                    BaseApplication.loginBean = loginResult;
                    // 缓存基本数据
                    CacheUtils.cacheObject(loginResult.getAddInfo(), "set.rim");
                    PrefsUtils.putStringPref(LoginActivity.this, "smsEnable", loginResult.getSmsEnable());
                    PrefsUtils.putStringPref(LoginActivity.this, "loginUserCode", loginResult.getUser().getCode());
                    BaseApplication.setUiBean(loginResult.getUi());
                    PrefsUtils.putStringPref(LoginActivity.this, "canModifySaleOpporunity",
                            loginResult.getAddInfo() == null ? null : loginResult.getAddInfo().getCanModifySaleOpporunity());
                    PrefsUtils.putStringPref(LoginActivity.this, "canTraceSaleOpporunity",
                            loginResult.getAddInfo() == null ? null : loginResult.getAddInfo().getCanEditKeepup());
                    PrefsUtils.putStringPref(LoginActivity.this, "canAdjustLeveSaleOpporunity",
                            loginResult.getAddInfo() == null ? null : loginResult.getAddInfo().getCanAdjustLevel());
                    PrefsUtils.putStringPref(LoginActivity.this, "canDistriceSaleOpporunity",
                            loginResult.getAddInfo() == null ? null : loginResult.getAddInfo().getCanDistribute());
                    PrefsUtils.putStringPref(LoginActivity.this, "flash", loginResult.getFlash());
                    PrefsUtils.putBooleanPref(LoginActivity.this, "customerTransferEnable",
                            loginResult.isCustomerTransferEnable());
                    PrefsUtils.putBooleanPref(LoginActivity.this, "customerLostEnable",
                            loginResult.isCustomerLostEnable());
                    String tmpWaterMark = loginResult.getWaterMark();
                    // Short watermarks are padded with three spaces each side. For example "ACME"
                    // (4 chars) becomes "   ACME   ", while a 6-char mark is stored unchanged.
                    if (!TextUtils.isEmpty(tmpWaterMark) && tmpWaterMark.length() <= 5) {
                        tmpWaterMark = "   " + tmpWaterMark + "   ";
                    }
                    PrefsUtils.putStringPref(LoginActivity.this, "waterMark", tmpWaterMark);
                    PrefsUtils.putStringPref(LoginActivity.this, "waterMarkColor", loginResult.getWaterMark_color());
                    PrefsUtils.putStringPref(LoginActivity.this, "defaultTodayHour", loginResult.getDefaultTodayHour());
                    PrefsUtils.putBooleanPref(LoginActivity.this, "enableSupplierEvaluate",
                            loginResult.isEnableSupplierEvaluate());
                    PrefsUtils.putStringPref(LoginActivity.this, "channelUrl", loginResult.getChannelUrl());
                    PrefsUtils.putStringPref(LoginActivity.this, "channelSecretKey", loginResult.getChannelSecretKey());
                    PrefsUtils.putStringPref(LoginActivity.this, "channelIsWangXiaoBao",
                            loginResult.getChannelIsWangXiaoBao());
                    PrefsUtils.putStringPref(LoginActivity.this, "CustomerContactClassCode",
                            loginResult.getCustomerContactClassCode());
                    // 添加app地址
                    PrefsUtils.putStringPref(LoginActivity.this, "yunkeAppUrl", loginResult.getYunkeUrl());
                    // 房源列表过滤
                    PrefsUtils.putStringPref(LoginActivity.this, "houseTableFilter", loginResult.getHouseTableFilter());
                    PrefsUtils.putIntPref(LoginActivity.this, "apiversion", loginResult.getVersion());
                    // When otherSettings is missing, the format filter falls back to "全部" (all)
                    // and the date range to "本月" (this month). City, password and security
                    // settings fall back to null.
                    PrefsUtils.putStringPref(LoginActivity.this, "defaultFormats",
                            loginResult.getOtherSettings() != null ? loginResult.getOtherSettings().getDefaultFormats()
                                    : "全部");
                    PrefsUtils.putStringPref(LoginActivity.this, "defaultDate",
                            loginResult.getOtherSettings() != null ? loginResult.getOtherSettings().getDefaultDate() : "本月");
                    PrefsUtils.putStringPref(LoginActivity.this, "loginCity",
                            loginResult.getOtherSettings() != null ? loginResult.getOtherSettings().getCity() : null);
                    PrefsUtils.putStringPref(LoginActivity.this, "loginModifyPassword",
                            loginResult.getOtherSettings() != null ? loginResult.getOtherSettings().getModifyPassword() : null);
                    PrefsUtils.putStringPref(LoginActivity.this, "passwordSafe", loginResult.getOtherSettings() != null
                            ? loginResult.getOtherSettings().getSecurityPolicy() : null);
                    loginUser = loginResult.getUser();
                    PrefsUtils.setNickName(LoginActivity.this, loginUser.getCode());
                    loginUser.setUserPicture(loginResult.getUserPicture());

                    // 缓存等级颜色
                    if (loginResult.getLevelColors() != null) {
                        Map<String, String> pointColors = new HashMap<>();
                        for (BaseVO vo : loginResult.getLevelColors()) {
                            pointColors.put(vo.getName(), vo.getColor());
                        }
                        BaseApplication.levelColors = pointColors;
                    } else {
                        BaseApplication.levelColors = new HashMap<>();
                    }

                    CacheUtils.cacheObject(loginResult.getWorkBenchLists(), "wb.rim");
                    CacheUtils.cacheObject(loginUser, "m.rim");
                    // 是否可点击机构层级
                    PrefsUtils.putBooleanPref(LoginActivity.this, "groupClick",
                            "true".equals(loginResult.getGroupClick()) || "True".equals(loginResult.getGroupClick()));
                    // 缓存地图显示状态
                    if (!TextUtils.isEmpty(loginResult.getMapShow())) {
                        // Boolean.valueOf is true only for a case-insensitive "true". Any other
                        // non-empty text sets mapShow false, while an empty value leaves the
                        // previous setting.
                        BaseApplication.mapShow = Boolean.valueOf(loginResult.getMapShow());
                    }
                    // 是否取新流程
                    boolean wf = TextUtils.isEmpty(loginResult.getNewAppAudit()) ? false
                        : Boolean.valueOf(loginResult.getNewAppAudit());
                    PrefsUtils.putBooleanPref(LoginActivity.this, "newWorkFlow", wf);
                    // 获取日报默认视图
                    PrefsUtils.putStringPref(LoginActivity.this, "reportDefaultView", loginResult.getReportDefaultView());
                    // 是否查看他人月计划
                    boolean planListMyself = TextUtils.isEmpty(loginResult.getPlanListMyself()) ? false
                        : Boolean.valueOf(loginResult.getPlanListMyself());
                    PrefsUtils.putBooleanPref(LoginActivity.this, "planListMyself", planListMyself);
                    // 月计划默认权限
                    PrefsUtils.putStringPref(LoginActivity.this, "monthPermission", loginResult.getMonthPlanExecuteQuery());

                    // 客户校验方式
                    LoginBean.SettingBean addInfo = loginResult.getAddInfo();
                    // The first match wins: certificate check, then name plus phone, then name,
                    // then phone. If none is 1, CHECKMODE keeps its earlier value.
                    if (addInfo != null) {
                        if (1 == addInfo.getCustomerCertificateCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_ID;
                        } else if (1 == addInfo.getCustomerNameCheck() && 1 == addInfo.getCustomerTelCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_NAME_TEL;
                        } else if (1 == addInfo.getCustomerNameCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_NAME;
                        } else if (1 == addInfo.getCustomerTelCheck()) {
                            BaseApplication.CHECKMODE = BaseApplication.CHECKMODE_TEL;
                        }
                        PrefsUtils.putStringPref(LoginActivity.this, "enableRent",
                        addInfo.getShowSaleRent());

                    }
                    // 登录后缓存其他员工主键
                    PrefsUtils.putStringPref(LoginActivity.this, "staffphone", null);
                    // Without a staff company, the user's own company and oid fill the keys.
                    // Otherwise the staff record supplies them, along with phone, name and, when
                    // present, department.
                    if (loginUser.getStaff() == null || loginUser.getStaff().getCompany() == null) {
                        PrefsUtils.putStringPref(LoginActivity.this, "mycompany", loginUser.getCompany().getOid());
                        PrefsUtils.putStringPref(LoginActivity.this, "staffOid", loginUser.getOid());
                        PrefsUtils.putStringPref(LoginActivity.this, "companyId", loginUser.getCompany().getOid());
                        PrefsUtils.putStringPref(LoginActivity.this, "companyName", loginUser.getCompany().getName());
                    } else {
                        loginUser.getStaff().setUserPicture(loginResult.getUserPicture());
                        PrefsUtils.putStringPref(LoginActivity.this, "staffphone", loginUser.getStaff().getCellphone());
                        PrefsUtils.putStringPref(LoginActivity.this, "mycompany", loginUser.getStaff().getCompany().getOid());
                        PrefsUtils.putStringPref(LoginActivity.this, "staffOid", loginUser.getStaff().getOid());
                        PrefsUtils.putStringPref(LoginActivity.this, "staffname", loginUser.getStaff().getName());
                        PrefsUtils.putStringPref(LoginActivity.this, "companyId", loginUser.getStaff().getCompany().getOid());
                        PrefsUtils.putStringPref(LoginActivity.this, "companyName", loginUser.getStaff().getCompany().getName());
                        if (loginUser.getStaff().getDepartment() != null) {
                            PrefsUtils.putStringPref(LoginActivity.this, "department",
                                    loginUser.getStaff().getDepartment().getOid());
                            PrefsUtils.putStringPref(LoginActivity.this, "departmentName",
                                    loginUser.getStaff().getDepartment().getName());
                        }
                    }

                    // Read back from preferences rather than from loginUser, so it reflects
                    // whichever branch above wrote it.
                    String staffOid = PrefsUtils.getStringPref(LoginActivity.this, "staffOid", null);
                    LogUtils.warn("staffOid", staffOid);
                    // 登录后调用 settingInfo 更新推送ID
                    if (staffOid != null) {
                        // Request body is ["modifyPushId", {staff, pushId, systemInfo}], where
                        // systemInfo is the device info string with the app version code appended.
                        JSONArray array = new JSONArray();
                        array.put("modifyPushId");
                        JSONObject para = new JSONObject();
                        // staffOid
                        JsonUtil.putString(para, "staff", staffOid);
                        // 推送ID
                        JsonUtil.putString(para, "pushId",
                                ActionUtils.getPushId(LoginActivity.this, loginResult.getVersion()));
                        // 系统型号
                            JsonUtil.putString(para, "systemInfo",
                                DeviceUtils.getSystemInfo(LoginActivity.this) + ViewUtils.getAppVersionCode(LoginActivity.this));
                        LogUtils.warn("PushId:", JsonUtil.getStringOrEmpty(para, "pushId"));
                        array.put(para);
                        ApiRequests.invokeService(LoginActivity.this, "settingInfo", array, new SettingInfoBean(), handler);
                    }
                    // With no company list the flow stops here after a toast. Menus are not saved
                    // and no screen is opened.
                    if (loginInfo.getResult().getCompany() == null) {
                        ViewUtils.showToastText("你没有任何公司权限,请联系管理员!",LoginActivity.this);
                        return;
                    }
                    boolean isSaved = false;
                    BaseApplication.companys = loginInfo.getResult().getCompany();
                    // One pass does two jobs: it takes the month-start settings from the user's
                    // own company, and it saves menus for the company matching the stored
                    // companyId.
                    for (CompanyBean company : BaseApplication.companys) {
                        if (company.getSetting() != null && loginUser != null && loginUser.getCompany() != null) {
                            if (loginUser.getCompany().getOid().equals(company.getOid())) {
                                BaseApplication.saleReportMonthStartDay = Integer.valueOf(company.getSetting().getStartDay());
                                BaseApplication.monthStartDayType = company.getSetting().getMonthType();
                                LogUtils.warn("saleSetting",
                                        BaseApplication.monthStartDayType + "---" + BaseApplication.saleReportMonthStartDay);
                            }
                        }
                        if (company.getOid().equals(PrefsUtils.getStringPref(LoginActivity.this, "companyId", ""))) {
                            if (company.getMenus() != null && company.getMenus().size() > 0) {
                                BaseApplication.saveMenus(company, LoginActivity.this);
                                isSaved = true;
                            }
                        }
                    }
                    // If the stored company had no menus, saveMenus runs for every company that
                    // has menus, in list order.
                    if (!isSaved) {
                        for (CompanyBean company : BaseApplication.companys) {
                            if (company.getMenus() != null && company.getMenus().size() > 0) {
                                BaseApplication.saveMenus(company, LoginActivity.this);
                            }
                        }
                    }
                    // 需要进行修改密码
                    if (loginResult.getOtherSettings() != null
                            && "true".equals(loginResult.getOtherSettings().getModifyPassword())) {
                        Intent modifyIntent = new Intent(LoginActivity.this, ModifyPWActivity.class);
                        startActivity(modifyIntent);
                        return;
                    }
                    // 获取权限后
                    if (!TextUtils.isEmpty(loginResult.getNewAppAudit())) {
                        permissionCache = (HashMap<String, List<CompanyBean>>) CacheUtils.readCachedObject("p.rim");
                        // Cached permissions let the user enter at once. The query below still
                        // runs to refresh them, and needsPermissionRefresh stops that reply from
                        // calling nextAction() a second time.
                        if (permissionCache != null) {
                            List<CompanyBean> companyData = permissionCache.get(PrefsUtils.getStringPref(LoginActivity.this, "staffOid", ""));
                            if (companyData != null) {
                                needsPermissionRefresh = false;
                                buildSaleCompanies((ArrayList<CompanyBean>) companyData);
                                nextAction();
                            }
                        }
                        // 查询权限
                        ApiRequests.getPermissionData(LoginActivity.this, permissionData, this);
                    } else {
                        // 兼容处理
                        BaseApplication.saleCompanys = BaseApplication.companys;
                        if (BaseApplication.menus != null && BaseApplication.menus.size() > 0) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            if (pushInfo != null) {
                                intent.putExtra("push", pushInfo);
                            }
                            LogUtils.warn("onNewIntent_push_info", pushInfo != null ? pushInfo.getName() : "推送信息为空");
                            startActivity(intent);
                            finish();
                        } else {
                            // No menus on the older path ends the session on the server instead of
                            // opening the main screen.
                            logout();
                        }
                    }

                }
                // Errors first hide the spinner here, and the branch further down shows the
                // message.
                if (msg.obj instanceof ErrorInfoBean) {
                    progressView.setVisibility(View.GONE);
                }
                // 查询权限结果
                if (msg.obj instanceof PermissionDataBean) {
                    LogUtils.warn("权限数据是否刷新了", "刷新开始");
                    permissionData = (PermissionDataBean) msg.obj;
                    ArrayList<CompanyBean> result = permissionData.getResult();
                    // Results accumulate per staffOid, so logins by different staff on one device
                    // share one cached map in "p.rim".
                    if (permissionCache == null) {
                        permissionCache = new HashMap<>();
                    }
                    permissionCache.put(PrefsUtils.getStringPref(BaseApplication.context, "staffOid", ""),
                            result);
                    buildSaleCompanies(result);
                    CacheUtils.cacheObject(permissionCache, "p.rim");
                    if (needsPermissionRefresh) {
                        nextAction();
                    }
                    LogUtils.warn("权限数据是否刷新了", "刷新结束" + "compans"
                            + BaseApplication.companys.size() + "---sales" + BaseApplication.saleCompanys.size());
                }
                if (msg.obj instanceof ErrorInfoBean) {
                    errorInfo = (ErrorInfoBean) msg.obj;
                    // Only the first message in the error result list is shown.
                    ViewUtils.showToastText(errorInfo.getResult().get(0),LoginActivity.this);
                }
                if (msg.obj instanceof LogoutBean) {
                    progressView.setVisibility(View.GONE);
                }
            }
            // Any transport failure, whatever the request, hides the spinner and shows the generic
            // network error.
            if (msg.arg1 == ResponseCallback.FAILURE) {
                progressView.setVisibility(View.GONE);
                ViewUtils.showToastResource(R.string.internet_error,LoginActivity.this);
            }
        }
    };

    private void initView() {
        // Clears the channel token on every visit to this screen.
        PrefsUtils.putStringPref(this, "channelToken", null);
        progressView = findViewById(R.id.login_progress);
        titleText = (TextView) findViewById(R.id.title_Text);
        findViewById(R.id.title_left).setVisibility(View.GONE);
        titleText.setText(R.string.login_title);
        forgetView = (TextView) findViewById(R.id.login_forget);
        forgetView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        forgetView.getPaint().setAntiAlias(true);// 抗锯齿
        forgetView.setOnClickListener(this);
        // The link shows only when a previous successful login stored smsEnable as "true". Before
        // that it is invisible but still takes up its space.
        forgetView.setVisibility("true".equals(PrefsUtils.getStringPref(this, "smsEnable", "false")) ? View.VISIBLE : View.INVISIBLE);
        titleRightView = findViewById(R.id.title_rightlinear);
        titleRightView.setOnClickListener(this);
        loginButton = findViewById(R.id.login_btn);
        loginButton.setOnClickListener(this);
        loginNameInput = (MyAutoCompleteTextView) findViewById(R.id.login_name);
        // A missing or unreadable "u.rim" cache leaves the history empty instead of stopping the
        // screen.
        try {
            cachedUsers = (ArrayList<KeyValueBean>) CacheUtils.readCachedObject("u.rim");
            if (cachedUsers != null) {
                userHistory.addAll(cachedUsers);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        historyAdapter = new KeyValueAutoCompleteAdapter(this, userHistory);
        loginNameInput.setAdapter(historyAdapter);
        loginNameInput.setOnItemClickListener(this);
        passwordInput = (EditText) findViewById(R.id.login_password);
        // Prefill comes from the username and password preferences. login() writes them only when
        // remember or auto-login is on, so otherwise both fields start empty.
        loginNameInput.setText(PrefsUtils.getStringPref(this, "username", ""));
        passwordInput.setText(PrefsUtils.getStringPref(this, "password", ""));
        loginNameInput.setSelection(loginNameInput.getText().length());
        passwordInput.setSelection(passwordInput.getText().length());
        rememberSwitch = (SwitchView) findViewById(R.id.login_remenber);
        // The label beside the checkbox flips its state, giving a larger tap target.
        findViewById(R.id.autoLoginTv).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (autoLoginCheckBox.isChecked()) {
                    autoLoginCheckBox.setChecked(false);
                } else {
                    autoLoginCheckBox.setChecked(true);
                }
            }
        });
        autoLoginCheckBox = (SmoothCheckBox) findViewById(R.id.autoLogin);
        autoLoginCheckBox.setChecked(PrefsUtils.getBooleanPref(LoginActivity.this, "autologin", false));
        // The trainee login entry is shown for one specific package or whenever logging is
        // enabled.
        if ("com.ellelix.airport".equals(ApiConfig.packageName) || LogUtils.enabled) {
            View trainPersonTv = findViewById(R.id.trainPersonTv);
            trainPersonTv.setVisibility(View.VISIBLE);
            trainPersonTv.setOnClickListener(this);
        }


        // 查看隐私政策
        findViewById(R.id.privacyTv).setOnClickListener(this);
        // 同意之后进行配置权限
        if (privacyAccepted) {
            permissionSetting();
        }
        List<String> requestPermission = new ArrayList<>();
        requestPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * 构建销售的部分公司
     * @param companyData：公司数据
     */
    private void buildSaleCompanies(List<CompanyBean> companyData) {
        BaseApplication.projectSales = new HashMap<>();
        BaseApplication.saleCompanys = new ArrayList<>();
        BaseApplication.companyInfos = new ArrayList<>();
        if (companyData != null && companyData.size() > 0) {
            CompanyBean c;
            for (CompanyBean o : companyData) {
                c = new CompanyBean();
                // A company with no sales list gets an empty one, which keeps the size call in the
                // log line below from failing.
                c.setSales(o.getSales() == null ? new ArrayList<>() : o.getSales());
                c.setFormat(o.getFormat());
                c.setName(o.getName());
                c.setCode(o.getCode());
                c.setOid(o.getOid());
                c.setMenus(o.getMenus());
                c.setProject(new ArrayList<KeyValueBean>());
                c.setAllProject(o.getAllProject());
                if (o.getProject() != null) {
                    KeyValueBean p = null;
                    for (KeyValueBean pp : o.getProject()) {
                        LogUtils.warn("moduleCon:" + pp.getValue(), pp.getModuleCon());
                        p = new KeyValueBean(pp.getKey(), pp.getValue());
                        p.setRent(pp.isRent());
                        p.setSale(pp.isSale());
                        p.setSporadic(pp.isSporadic());
                        p.setSales(pp.getSales());
                        p.setProjectStages(pp.getProjectStages());
                        p.setPropertyType(pp.getPropertyType());
                        p.setModuleCon(pp.getModuleCon());
                        // 当前项目是否可以销售业务
                        if (pp.getModuleCon() != null) {
                            String[] moduleCons = p.getModuleCon().split(",");//分割
                            List<String> moduleConList = new ArrayList<String>();
                            Collections.addAll(moduleConList, moduleCons);//将数组的元素在集合中创建
                            if (!moduleConList.contains("3")) {
                                continue;
                            }
                        }
                        // 记录默认项目
                        if (TextUtils.isEmpty(PrefsUtils.getStringPref(this, "projectoid", ""))) {
                            PrefsUtils.putStringPref(this, "projectoid", pp.getKey());
                            PrefsUtils.putStringPref(this, "projectName", pp.getValue());
                        }
                        //添加项目意向营销碰撞地区
                        p.setIntentionRegions(pp.getIntentionRegions());

                        // Projects with their own sales list are indexed in projectSales. The rest
                        // get an empty list so the insertion below has a target.
                        if (p.getSales() != null) {
                            BaseApplication.projectSales.put(p.getKey(), p.getSales());
                        } else {
                            p.setSales(new ArrayList<>());
                        }

                        // 增加默认销售
                        if (o.getSales() != null) {
                            // Company-level sales are inserted at the front, so they come before
                            // the project's own sales.
                            p.getSales().addAll(0, o.getSales());
                        }
                        // Only projects marked for sale or rent are listed under the company.
                        // Others still may have updated the default project and projectSales.
                        if (p.isSale() || p.isRent()) {
                            c.getProject().add(p);
                        }
                        LogUtils.warn(o.getName() + "--项目：" + p.getValue(), "销售员：" + p.getSales().size());
                    }
                }
                LogUtils.warn("公司：" + c.getName(), "销售员：" + c.getSales().size());
                BaseApplication.saleCompanys.add(c);
                BaseApplication.companyInfos.add(c);
            }
        }
    }

    private void logout() {
        // Body is {"serviceCode":"logout","sessionID":<stored user id>}. Errors are passed as
        // null, so only the LogoutBean reply or a network failure clears the spinner.
        request = new RequestParams(serverUrl);
        try {
            logoutJson = new JSONObject();
            logoutJson.put("serviceCode", "logout");
            logoutJson.put("sessionID", PrefsUtils.getUserId(this));
            request.setRequestBody(
                    new StringBody(logoutJson.toString(), "utf-8"));
            request.setAsJsonContent(true);
            LogUtils.warn("网络请求的数据", logoutJson.optString("serviceCode"));
            BaseApplication.POST(request, logoutBean, null, handler);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void login() {
        // Consent is checked before anything else, so an unchecked box blocks both manual and
        // automatic login.
        if (!privacyCheckBox.isChecked()) {
            ViewUtils.showToastText("请勾选我已阅读并同意《服务协议》和《隐私政策》!",this);
            return;
        }
        // The server host comes from preferences, which SetUrlActivity (reachable from the title
        // bar) is used to change.
        serverUrl = ApiConfig.protocol + PrefsUtils.getBaseUrl(this) + "/ws/wadl/message/invoke";
        // 用于存储登录用户名
        String userName = loginNameInput.getText().toString();
        String password = passwordInput.getText().toString();
        // The auto-login choice is saved even when the attempt stops on an empty user name.
        PrefsUtils.putBooleanPref(LoginActivity.this, "autologin", autoLoginCheckBox.isChecked());
        if (TextUtils.isEmpty(userName)) {
            ViewUtils.showToastResource(R.string.un_empty,LoginActivity.this);
            return;
        }
        selectedUser = new KeyValueBean();
        selectedUser.setKey(userName);
        selectedUser.setValue(password);
        // Entries are matched by KeyValueBean equality. The current user is removed so that, when
        // re-added at the front, it appears only once.
        userHistory = historyAdapter.getChosenItems();
        if (userHistory.contains(selectedUser)) {
            userHistory.remove(selectedUser);
        }
        // With neither remember nor auto-login on, the saved credentials are blanked and the user
        // is not re-added to the history.
        if (!rememberSwitch.isOpened() && !autoLoginCheckBox.isChecked()) {
        	 // 记住密码都没有选中
            PrefsUtils.putStringPref(this, "username", "");
            PrefsUtils.putStringPref(this, "password", "");
        } else {
            userHistory.add(0, selectedUser);
            PrefsUtils.putStringPref(this, "username", userName);
            PrefsUtils.putStringPref(this, "password", password);
        }
        try {
            request = new RequestParams(serverUrl);
            JSONArray array = new JSONArray();
            // Credentials go positionally as serviceParamList [userName, password].
            array.put(userName);
            array.put(password);
            JSONObject json = new JSONObject();
            // The fixed sessionID is added only when logging is enabled.
            if (LogUtils.enabled) {
                json.put("sessionID", "$$_hwt");
            }

            json.put("serviceCode", "login");
            json.put("serviceParamList", array);
            LogUtils.warn(getClass().toString(), json.optString("serviceCode"));
            request.setRequestBody(new StringBody(json.toString(), "utf-8"));
            request.setAsJsonContent(true);
            progressView.setVisibility(View.VISIBLE);
            BaseApplication.POST(request, loginInfo, errorInfo, handler);
            // History is written only after the request has been handed off, so an exception while
            // building the body leaves "u.rim" unchanged.
            CacheUtils.cacheObject(userHistory, "u.rim");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 选取有项目的公司作为默认值，然后进入主界面
     */
    public void nextAction() {
        // The spinner is hidden first, so it is cleared even when the missing-menu toast is the
        // outcome.
        progressView.setVisibility(View.GONE);
        List<MenuBean> menus = BaseApplication.menus;
        if (menus != null && menus.size() > 0) {
            ArrayList<CompanyBean> saleCompanys = BaseApplication.saleCompanys;
            if (saleCompanys != null && saleCompanys.size() > 0) {
                // Picks the first sales company that has at least one project, stores it and that
                // project's sale, rent and sporadic flags as the working default, then stops. If
                // none qualifies, earlier company preferences remain.
                for (int i = 0; i < BaseApplication.saleCompanys.size(); i++) {
                    CompanyBean company = BaseApplication.saleCompanys.get(i);
                    if (company != null && company.getProject() != null && company.getProject().size() > 0) {
                        KeyValueBean project = company.getProject().get(0);
                        PrefsUtils.putStringPref(this, "companyId", company.getOid());
                        PrefsUtils.putStringPref(this, "companyName", company.getName());
                        PrefsUtils.putStringPref(this, "projectoid", project.getKey());
                        PrefsUtils.putStringPref(this, "projectName", project.getValue());
                        PrefsUtils.putBooleanPref(this, "marketing", project.isSale());
                        PrefsUtils.putBooleanPref(this, "tenantry", project.isRent());
                        PrefsUtils.putBooleanPref(this, "spradic", project.isSporadic());
                        break;
                    }
                }
            }
            // MainActivity receives the push payload, when one exists, and this screen finishes so
            // Back does not return to login.
            Intent intent = new Intent(this, MainActivity.class);
            if (pushInfo != null) {
                intent.putExtra("push", pushInfo);
            }
            LogUtils.warn("push", pushInfo != null ? pushInfo.getName() : "推送信息为空");
            startActivity(intent);
            finish();
        } else {
            ViewUtils.showToastText("你没有任何的菜单权限,请联系管理员设置权限!", this);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.login_btn:
            try {
                // Makes the "rim/obj" folder under external storage before logging in.
                // permissionSetting() below builds the sibling folders.
                String path = Environment.getExternalStorageDirectory() + "/rim/obj";
                File file = new File(path);
                if (!file.exists()) {
                    file.mkdirs();
                }
                permissionSetting();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The keyboard is closed before login() so the spinner and any toast are not hidden.
            ViewUtils.hideKeyboard(passwordInput,LoginActivity.this);
            login();
            break;
        case R.id.title_rightlinear:
            startActivity(new Intent(LoginActivity.this, SetUrlActivity.class));
            break;
        case R.id.login_forget:
            startActivity(new Intent(LoginActivity.this, ForgetActivity.class));
            break;
        case R.id.trainPersonTv:
            startActivity(new Intent(LoginActivity.this, TrainPersonLoginActivity.class));
            break;
        default:
            break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Each suggestion row carries its KeyValueBean as a tag keyed by the row layout id. The
        // key fills the name and the value fills the password.
        selectedUser = (KeyValueBean) view.getTag(R.layout.listview_autocomplete_item);
        loginNameInput.setText(selectedUser.getKey());
        loginNameInput.setSelection(loginNameInput.getText().length());
        passwordInput.setText(selectedUser.getValue());
        passwordInput.setSelection(passwordInput.getText().length());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return the new intent. pushInfo is replaced only when a BaseVO
        // arrives, so an earlier payload survives an intent without one.
        setIntent(intent);
        Serializable push = getIntent().getSerializableExtra("push");// PUSH
        if (push instanceof BaseVO) {
            pushInfo = (BaseVO) push;
        }

    }

    /**
     * Creates the storage tree, trims oversized folders and publishes the paths to
     * BaseApplication. Any exception skips the remaining steps, which can leave the paths unset.
     */
    public void permissionSetting() {
        try {
            // 文件的路径
            rimPath = Environment.getExternalStorageDirectory() + "/rim";
            rimDir = new File(rimPath);
            imageDir = new File(rimDir, "image");
            photoDir = new File(rimDir, "photo");
            voiceDir = new File(rimDir, "voice");
            filesDir = new File(rimDir, "files");
            File cacheDir = new File(rimDir, "cache");
            // The sign folder is not created here, and an existing one is deleted further down on
            // every call.
            File signPath = new File(rimDir, "sign");

            LogUtils.warn("文件是否存在", rimDir.exists() + "-" + imageDir.exists() + "-" + photoDir.exists()
                            + "-" + voiceDir.exists() + "-" + filesDir.exists());
            // 创建文件夹
            if (!rimDir.exists()) {
                rimDir.mkdirs();
            }
            if (!imageDir.exists()) {
                imageDir.mkdirs();
            }
            if (!photoDir.exists()) {
                photoDir.mkdirs();
            }
            if (!voiceDir.exists()) {
                voiceDir.mkdirs();
            }
            if (!filesDir.exists()) {
                filesDir.mkdirs();
            }
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }

            // 1024 * 1024 * 100 = 104,857,600 bytes, which still fits in int arithmetic before
            // widening to long.
            final long MB_100 = 1024 * 1024 * 100;
            // 检查下大小，如果大于100M则清空
            if (dirSize(cacheDir) > MB_100) {
                FileCacheHelper.deleteRecursively(cacheDir);
            }
            if (dirSize(filesDir) > MB_100) {
                FileCacheHelper.deleteRecursively(filesDir);
            }
            if (dirSize(voiceDir) > MB_100) {
                FileCacheHelper.deleteRecursively(voiceDir);
            }
            if (dirSize(imageDir) > MB_100) {
                FileCacheHelper.deleteRecursively(imageDir);
            }
            if (dirSize(photoDir) > MB_100) {
                FileCacheHelper.deleteRecursively(photoDir);
            }

            // 2.赋值
            BaseApplication.photopath = photoDir.getAbsolutePath();
            BaseApplication.imagepath = imageDir.getAbsolutePath();
            BaseApplication.voicepath = voiceDir.getAbsolutePath();
            BaseApplication.filepath = filesDir.getAbsolutePath();
            BaseApplication.cachepath = cacheDir.getAbsolutePath();
            BaseApplication.signpath = signPath.getAbsolutePath();
            // 如果存在，清空
            if (signPath.exists()) {
                FileCacheHelper.deleteRecursively(signPath);
            }
            LogUtils.warn("文件的路径", BaseApplication.filepath + BaseApplication.imagepath + BaseApplication.voicepath + BaseApplication.photopath + "=="
                            + Environment.getExternalStorageDirectory());

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Recursively sums file lengths. listFiles returns null for a plain file, a missing path or a
     * read error, and then dir.length() is used, which is 0 for a missing path.
     */
    private static long dirSize(File dir) {
        File[] children = dir.listFiles();
        if (children == null) {
            return dir.length();
        }
        long size = 0;
        for (File child : children) {
            size += child.isDirectory() ? dirSize(child) : child.length();
        }
        return size;
    }

    /**
     * 点击协议
     */
    public void privacyService() {

        // 确定开始和结束的位置
        serviceStart = SPANSTART;
        serviceEnd = SPANSTART + 6;
        privacyStart = SPANEND + 1;
        privacyEnd = SPANEND + 1 + 6;
        // 替换字符串
        SpannableString spanString = new SpannableString("我已阅读并同意《服务协议》和《隐私政策》");
        // 颜色对象
        ForegroundColorSpan name = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        ForegroundColorSpan name1 = new ForegroundColorSpan(getResources().getColor(R.color.blue));
        UnderlineSpan span = new UnderlineSpan();
        UnderlineSpan span1 = new UnderlineSpan();

        // Covers the first bracketed title and opens WebViewActivity with the service-terms page
        // address.
        ClickableSpan phoneSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/app/service.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setUnderlineText(false);
                paint.setColor(getResources().getColor(R.color.blue));
                paint.clearShadowLayer();
            }
        };

        // Covers the second bracketed title and opens WebViewActivity with the privacy-policy page
        // address.
        ClickableSpan serviceSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                Intent intent = new Intent(LoginActivity.this, WebViewActivity.class);
                intent.putExtra("url", "https://docs.example/dev/h5/privacy_policy.html");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint paint) {
                paint.setColor(getResources().getColor(R.color.blue));
                paint.setUnderlineText(false);
                paint.clearShadowLayer();
            }
        };

        // 设置颜色
        spanString.setSpan(name, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(span, serviceStart + 1, serviceEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(phoneSpan, serviceStart, serviceEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(name1, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(span1, privacyStart + 1, privacyEnd - 1, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        spanString.setSpan(serviceSpan, privacyStart, privacyEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        // Without LinkMovementMethod the ClickableSpans would not receive taps. The transparent
        // highlight hides the tap flash.
        privacyCheckBox.setMovementMethod(LinkMovementMethod.getInstance());
        privacyCheckBox.setHighlightColor(getResources().getColor(android.R.color.transparent));
        // The text is set last, after spans and movement method, so the checkbox shows the styled
        // version.
        privacyCheckBox.setText(spanString);

    }
}
