/*
 * Sharing helpers built on the WeChat open SDK and Android intents. shareWebpage compresses a
 * thumbnail with compressBitmap, registers the static wxApi client with appId, and sends a web
 * page to a chat or to the timeline. shareImage hands an image file to the system share chooser,
 * and launchMiniProgram opens a mini program, choosing its build type from LogUtils.enabled.
 * registerWeChat and shareWebpage both assign the same static wxApi.
 */
package com.ellelix.collaboration.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.ByteArrayOutputStream;
import com.ellelix.collaboration.R;
import com.ellelix.collaboration.bean.ShareInfoBean;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.IOException;

import app.base.core.common.ApiConfig;

public class ShareUtils {

    private static IWXAPI wxApi;

    public static String appId = "";

    /**
     * 压缩图片，供分享缩略图使用
     */
    public static byte[] compressBitmap(Bitmap image) {
        // The loop recompresses while the output is over 32 KB, trying quality 100, 90, 80 and so
        // on down to 30; after 30 the counter reaches 20 and the loop stops, even if the image is
        // still too large.
        int options = 100;
        // This array is returned as it is if compression fails, for example when the bitmap is
        // null.
        byte[] result = new byte[32];
        ByteArrayOutputStream outputStream = null;
        try {
            outputStream = new ByteArrayOutputStream();
            image.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
            while (outputStream.toByteArray().length > 32 * 1024 && options > 25) {
                outputStream.reset();
                image.compress(Bitmap.CompressFormat.JPEG, options, outputStream);
                options -= 10;
            }
            // The input bitmap is recycled here, so callers must not draw or reuse it afterwards.
            image.recycle();
            result = outputStream.toByteArray();
            outputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * 注册微信api
     */
    public static void registerWeChat(Context mContext) {
        wxApi = WXAPIFactory.createWXAPI(mContext, appId, true);
        wxApi.registerApp(appId);
    }



    /**
     * 分享网址
     *
     * @param cxt          上下文
     * @param scene        0-会话，1-朋友圈
     * @param shareFile    分享帐套图片,为空时带固定图片
     * @param shareWebpage 分享网址相关信息
     */
    public static void shareWebpage(Context cxt, int scene, File shareFile, ShareInfoBean.ShareBean shareWebpage) {
        byte[] bitmapbs;
        // A null file uses a bundled image; decodeFile returns null for an unreadable file, and
        // compressBitmap then returns its fallback array.
        if (shareFile == null) {
            Bitmap b = BitmapFactory.decodeResource(cxt.getResources(), R.mipmap.ico_treasure_share);
            bitmapbs = compressBitmap(b);
        } else {
            Bitmap b = BitmapFactory.decodeFile(shareFile.getAbsolutePath());
            bitmapbs = compressBitmap(b);
        }

        // The client is created and registered on every call, whether or not registerWeChat ran
        // before.
        wxApi = WXAPIFactory.createWXAPI(cxt, appId, true);
        wxApi.registerApp(appId);
        // The thumbnail is already compressed by this point, but nothing is sent when WeChat is
        // missing; the user only sees a toast.
        if (!wxApi.isWXAppInstalled()) {
            ViewUtils.showToastText("你没有安装微信!", cxt);
            return;
        }
        WXWebpageObject webpage = new WXWebpageObject();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = shareWebpage.getTitle();
        msg.description = shareWebpage.getSubTitle();
        webpage.webpageUrl = shareWebpage.getURL();
        msg.thumbData = bitmapbs;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction id that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // Only 0 selects a chat; every other scene value posts to the timeline.
        if (scene == 0) {
            req.scene = SendMessageToWX.Req.WXSceneSession;//分享给朋友
        } else {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;//分享到朋友圈
        }
        wxApi.sendReq(req);
    }

    /**
     * 分享图片
     *
     * @param mContext  上下文
     * @param imagepath 分享图片路径
     */
    public static void shareImage(Context mContext, String imagepath) {
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //针对Android 7.0
            uri = FileProvider.getUriForFile(mContext, ApiConfig.fileProvider, new File(imagepath));
        } else {
            uri = Uri.fromFile(new File(imagepath));
        }
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
        shareIntent.setType("image/*");//设置分享消息中的图片。
        mContext.startActivity(Intent.createChooser(shareIntent, ""));
    }

    /**
     * 跳转微信小程序
     *
     * @param userName 小程序原始id
     * @param path     拉起小程序页面的路径
     */
    public static void launchMiniProgram(Context context, String userName, String path) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, "");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName; // 填小程序原始id
        req.path = path;                  // 拉起小程序页面的可带参路径

        // With logging on, the preview build of the mini program opens; with it off, the release
        // build opens.
        if (LogUtils.enabled) {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;// 可选打开 开发版，体验版和正式版
        } else {
            req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;// 可选打开 开发版，体验版和正式版
        }
        api.sendReq(req);
    }

}
