package com.ellelix.collaboration.utils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.ellelix.collaboration.activity.monthplan.EmptyFragmentActivity;
import com.ellelix.collaboration.activity.news.NewsDetailActivity;
import com.ellelix.collaboration.activity.notice.NoticeDetailActivity;
import com.ellelix.collaboration.activity.user.ReviewActivity;
import com.ellelix.collaboration.bean.BaseVO;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import cn.jpush.android.api.JPushInterface;

/**
 * Push set-up and the routing of a push or message-center entry to its screen.
 * <p>
 * A push or message is a BaseVO: name = the message type (its code), info = its subject (the
 * screen title), oid = the record, and the optional "conds" (JSON text of the message url's
 * parameters). A workflow mail, a news item and a notice open their own screen, which reads the
 * push ("push" extra); the other types the app has a screen for are shown in EmptyFragmentActivity: the
 * sale-opportunity reminders (messageCodes and every "...SaleOpporunityMsg") in
 * SaleOpporunityMessageFragment, the plan, sign-in and report lists by their codes.
 */
public class ActionUtils {
    /** Reminder types listed by SaleOpporunityMessageFragment (the message tabs and the follow-up warning). */
    public static final Set<String> messageCodes = new HashSet<>(Arrays.asList(
            "newCustomer", "todayVisit", "overDueFollowUp", "signReminder", "customerBirthday", "traceWarn"));

    /** Other codes that EmptyFragmentActivity shows. */
    private static final Set<String> listCodes = new HashSet<>(Arrays.asList(
            "MessageCenterPlan", "EmployeeSignInManage",
            "TreasureReprotCustomerFragment", "TreasureReprotWorkContactBillFragment"));

    /** Pushes through the phone maker's service where the app has one (Huawei), else JPush. */
    public static void initPush(Application application) {
        String brand = DeviceUtils.getPhoneBrand();
        String type = "华为".equals(brand) || "荣耀".equals(brand) ? "华为" : "极光";
        PrefsUtils.putStringPref(application, "pushType", type);
    }

    /** Pushes through JPush only (the airport and treasure builds). */
    public static void initJPush(Application application) {
        PrefsUtils.putStringPref(application, "pushType", "极光");
    }

    /**
     * The id under which the server reaches this phone: the Huawei token (pref "pushToken") when
     * pushes go through Huawei, else JPush's registration id. The server's API version is not
     * needed for it.
     */
    public static String getPushId(Context context, int version) {
        if ("华为".equals(PrefsUtils.getStringPref(context, "pushType", "极光"))) {
            String token = PrefsUtils.getStringPref(context, "pushToken", "");
            if (!TextUtils.isEmpty(token)) {
                return token;
            }
        }
        try {
            String id = JPushInterface.getRegistrationID(context);
            return id == null ? "" : id;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /** The unread count on the launcher icon (through the notification the launchers read). */
    public static void setBadgeCount(Context context, int count) {
        try {
            NotificationUtils.showMessageCount(context, count);
        } catch (Exception e) {
            LogUtils.warn("setBadgeCount", String.valueOf(e));
        }
    }

    /** Whether the app has a screen for this message type. */
    public static boolean isAppSupported(BaseVO vo) {
        if (vo == null || vo.getName() == null) {
            return false;
        }
        String code = vo.getName();
        return messageCodes.contains(code) || code.endsWith("SaleOpporunityMsg") || listCodes.contains(code)
                || recordScreen(code) != null;
    }

    /** The screen that opens a record of this class from its push, or null. */
    private static Class<?> recordScreen(String code) {
        return "WfBizMail".equals(code) ? ReviewActivity.class : "NewMa".equals(code) ? NewsDetailActivity.class
                : "Announcement".equals(code) ? NoticeDetailActivity.class : null;
    }

    /**
     * Opens the screen of a push or message: a record's own screen with the push, else its list in
     * EmptyFragmentActivity with the code, the subject as title and the message's conditions. A type
     * without a screen shows a toast.
     */
    public static void openPushTarget(BaseVO vo, Context context) {
        if (vo == null || context == null) {
            return;
        }
        if (!isAppSupported(vo)) {
            ViewUtils.showToastText("暂不支持在手机上查看此类消息", context);
            return;
        }
        Class<?> screen = recordScreen(vo.getName());
        Intent intent = new Intent(context, screen != null ? screen : EmptyFragmentActivity.class);
        if (screen != null) {
            intent.putExtra("push", vo);
        } else {
            intent.putExtra("code", vo.getName());
            intent.putExtra("title", vo.getInfo());
            Object conds = vo.get("conds");
            if (conds != null) {
                intent.putExtra("conds", conds.toString());
            }
        }
        if (!(context instanceof android.app.Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
