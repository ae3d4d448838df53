/*
 * Starts phone calls and SMS screens for plain numbers and sales-opportunity customers, gating
 * each one on runtime permissions. The dial and call paths check CALL_PHONE and READ_CALL_LOG
 * themselves. When either is missing, they show a ConfirmDialog whose confirm button requests
 * those two plus READ_PHONE_STATE, and nothing is dialled afterwards. Numbers are checked with
 * PhoneUtils and stripped to digits before forming a tel: URI, and a bad format gives a toast.
 */
package com.ellelix.collaboration.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.telephony.TelephonyManager;
import android.view.View;

import com.ellelix.collaboration.activity.tools.MessageActivity;
import com.ellelix.collaboration.bean.MsgPeopleBean;
import com.ellelix.collaboration.bean.SaleOppoBean;
import com.ellelix.collaboration.receiver.CallReceiver;
import com.ellelix.collaboration.weight.ConfirmDialog;
import app.base.ui.listener.DialogClickListener;

import java.util.ArrayList;
import java.util.List;

public class PhoneCallHelper {
  /**
   * 1拨打指定电话 其他类型
   */
  public static void dialNumber(Context context, String phone) {
    // If either check fails, the number is not dialled on this call, so the caller must call again
    // after the user grants both.
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(context, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {    // 若缺少权限
      ConfirmDialog dialog = new ConfirmDialog(context, "是否允许拨打电话和读取通话状态信息?", "允许", "禁止");
      dialog.setSureListener(new DialogClickListener() {
        @Override public void onMyClick(View v) {
          List<String> stringList = new ArrayList<>();
          stringList.add(Manifest.permission.CALL_PHONE);
          stringList.add(Manifest.permission.READ_PHONE_STATE);
          stringList.add(Manifest.permission.READ_CALL_LOG);
          // The cast needs context to be an Activity; any other Context fails here when the user
          // confirms.
          PermissionUtils.requestMissingPermissions((Activity) context, stringList);
        }
      });
      dialog.show();
    } else {
      dialPhone(context, phone);
    }
  }
  private static void dialPhone(Context context, String phone) {
    // Accepts mobile or landline formats. ACTION_DIAL only fills in the dialer, so the user still
    // places the call.
    if(PhoneUtils.isMobileNumber(phone) || PhoneUtils.isPhoneNumber(phone)) {
      context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + PhoneUtils.digitsOnly(phone))));
    }else {
      ViewUtils.showToastText("非正常手机号码格式!",context);
    }
  }

  /**
   * 2 销售机会-拨打电话
   */
  public static void callCustomer(Activity activity, SaleOppoBean saleOppoBean) {
    if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED
        || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_CALL_LOG) != PackageManager.PERMISSION_GRANTED) {    // 若缺少权限
      ConfirmDialog dialog = new ConfirmDialog(activity, "是否允许拨打电话和读取通话状态信息?", "允许", "禁止");
      dialog.setSureListener(new DialogClickListener() {
        @Override public void onMyClick(View v) {
          List<String> stringList = new ArrayList<>();
          stringList.add(Manifest.permission.CALL_PHONE);
          stringList.add(Manifest.permission.READ_PHONE_STATE);
          stringList.add(Manifest.permission.READ_CALL_LOG);
          PermissionUtils.requestMissingPermissions(activity, stringList);
        }
      });
      dialog.show();
    } else {
      dialOverPhoneCustomer(activity, saleOppoBean);
    }
  }
  /**
   * Dials the customer's office telephone only after a second confirmation that shows the number.
   */
  private static void dialOverPhoneCustomer(Activity activity, SaleOppoBean saleOppoBean) {
    final String phone = saleOppoBean.getCustomer$$officeTel();
    if (PhoneUtils.isMobileNumber(phone) || PhoneUtils.isPhoneNumber(phone)) { // 正常手机和座机
      ConfirmDialog dialog = new ConfirmDialog(activity, "确认拨打电话：" + phone, "拨打", "取消");
      dialog.setSureListener(new DialogClickListener() {
        @Override public void onMyClick(View v) {
          try {
            // The receiver is registered before the call starts, so it gets the phone-state and
            // outgoing-call broadcasts for this call. If registration fails, the error is only
            // printed and the call still goes ahead.
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(TelephonyManager.ACTION_PHONE_STATE_CHANGED);
            intentFilter.addAction(Intent.ACTION_NEW_OUTGOING_CALL);
            activity.registerReceiver(new CallReceiver(saleOppoBean, activity), intentFilter);
          } catch (Exception e) {
            e.printStackTrace();
          }
          // ACTION_CALL places the call directly, which depends on the CALL_PHONE grant checked in
          // callCustomer.
          Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + PhoneUtils.digitsOnly(phone)));
          activity.startActivity(intent);
        }
      });
      dialog.show();
    } else {
      ViewUtils.showToastText("非正常手机号码格式!", activity);
    }
  }

  /**
   * 3发送短信
   */
  public static void sendSms(final Context context, final SaleOppoBean saleOppoBean) {
    // context must be an Activity for this cast, and only SEND_SMS is requested.
    PermissionUtils.requestPermission((Activity) context, PermissionUtils.indexOfPermission(Manifest.permission.SEND_SMS),
        new PermissionUtils.PermissionCallback() {
          @Override public void onGranted(int code) {
            String mobile = saleOppoBean.getCustomer$$officeTel();
            // Only mobile numbers pass here, so a landline that the call paths accept is rejected
            // with the toast.
            if (PhoneUtils.isMobileNumber(mobile)) { // 检测号码是否正常
              Intent intent = new Intent(context, MessageActivity.class);
              // MessageActivity gets the opportunity id, the customer and the number bundled as
              // the "data" extra.
              intent.putExtra("data", new MsgPeopleBean(saleOppoBean.getOid(), saleOppoBean.getCustomer(), mobile));
              context.startActivity(intent);
            } else {
              ViewUtils.showToastText("非正常手机号码格式!", context);
            }
          }
        });
  }
}
