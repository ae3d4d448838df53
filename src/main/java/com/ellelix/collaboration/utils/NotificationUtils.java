/*
 * Builds the app's single low-importance status notification, which opens WorkflowActivity when
 * tapped. showMessageCount posts it directly, with a message count stored by reflection on the
 * notification object. buildNotification only builds it, choosing its text from the messageCount
 * preference, and leaves posting to the caller. Both create the notification channel on Android
 * 8.0 and later and use NotificationCompat below that, where the notification is also made
 * ongoing.
 */
package com.ellelix.collaboration.utils;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.ellelix.collaboration.R;
import com.ellelix.collaboration.activity.user.WorkflowActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    @TargetApi(Build.VERSION_CODES.O)
    public static void showMessageCount(Context mContext, int messageCount) throws Exception {
        // A zero or negative count posts nothing, so an existing notification under the same id
        // stays as it is.
        if (messageCount <= 0) {
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) mContext
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "PushChannelId";
        // 通知的点击事件
        Intent notifyIntent = new Intent(mContext, WorkflowActivity.class);
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification built here reuse the
        // same PendingIntent rather than create new ones.
        PendingIntent pi = PendingIntent.getActivity(mContext, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // 兼容Android 8.0
        Notification notification;
        // The runtime check, not the @TargetApi annotation, keeps NotificationChannel from being
        // touched on older devices; the annotation only silences the lint warning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "",
                    NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(mContext).setChannelId(
                    channelId)  // 设置通知渠道id
                    .setContentTitle("")
                    .setContentText("" + messageCount + "")
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pi);
            notification = builder.build();
        } else {
            // 兼容Android 8.0以下版本
            NotificationCompat.Builder builder = new NotificationCompat.Builder(mContext).setContentTitle("")
                    .setContentText("" + messageCount + "")
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pi)
                    .setOngoing(true);
            notification = builder.build();
        }
        // 通过反射设置消息数量
        Field field = notification.getClass().getDeclaredField("extraNotification");
        Object extraNotification = field.get(notification);
        Method method = extraNotification.getClass().getDeclaredMethod("setMessageCount",
                int.class);
        method.invoke(extraNotification, messageCount);

        // A fixed id means each call replaces the previously posted notification instead of adding
        // another.
        mNotificationManager.notify(1010110, notification);
    }


    public static Notification buildNotification(Context context) {
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "";
        // 通知的点击事件
        Intent notifyIntent = new Intent(context, WorkflowActivity.class);
        PendingIntent pi = PendingIntent.getActivity(context, 0, notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        // With no stored count, the default 0 selects the fixed background-running text; any
        // positive count goes into the content text instead.
        int messageCount = PrefsUtils.getIntPref(context, "messageCount", 0);

        String content;
        if (messageCount > 0) {
            content = "" + messageCount + "";
        } else {
            content = "RIM程序正在后台运行";
        }

        // 兼容Android 8.0
        Notification notification;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "",
                    NotificationManager.IMPORTANCE_LOW);
            mNotificationManager.createNotificationChannel(notificationChannel);
            Notification.Builder builder = new Notification.Builder(context).setChannelId(channelId)  // 设置通知渠道id
                    .setContentTitle("")
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pi);
            notification = builder.build();
        } else {
            // 兼容Android 8.0以下版本
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context).setContentTitle("")
                    .setContentText(content)
                    .setSmallIcon(R.mipmap.rim)
                    .setContentIntent(pi)
                    .setOngoing(true);
            notification = builder.build();
        }

        return notification;
    }
}
