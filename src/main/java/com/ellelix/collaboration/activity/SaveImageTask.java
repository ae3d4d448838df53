/*
 * Runs off the main thread to turn a long-pressed web image into a local file and report it to the
 * activity. An address starting with "http" is downloaded through FileCacheHelper, and
 * SaveImageCallback posts the result. Any other value is treated as a data URI: it is decoded from
 * Base64 into a bitmap, saved to a file, and posted directly. Both paths send message 666 with the
 * menu position, so the handler reacts the same way.
 */
package com.ellelix.collaboration.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Message;
import android.util.Base64;

import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.FileOpenUtils;
import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.weight.UpgradeProgressDialog;

import java.io.File;

class SaveImageTask implements Runnable {
    final ImageMenuListener listener;
    final int position;

    SaveImageTask(ImageMenuListener listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void run() {
        if (listener.imageUrl.startsWith("http")) {
            FileCacheHelper.downloadFile(listener.imageUrl, System.currentTimeMillis() + ".png",
                    listener.activity, true, new SaveImageCallback(this));
        } else {
            UpgradeProgressDialog progressDialog = new UpgradeProgressDialog(listener.activity);
            progressDialog.show();
            // Keeps only the text after the first comma, the Base64 payload of a value such as
            // "data:image/png;base64,AAAA"; a value with no comma throws here.
            String base64Code = listener.imageUrl.split(",")[1];
            byte[] decode = Base64.decode(base64Code, Base64.DEFAULT);
            Bitmap bitmap = BitmapFactory.decodeByteArray(decode, 0, decode.length);
            File file = FileOpenUtils.saveBitmapToFile(listener.activity, bitmap);
            LogUtils.warn("获取到的图片地址为", file.getAbsolutePath());
            Message msg = listener.activity.handler.obtainMessage();
            msg.what = 666;
            msg.arg1 = this.position;
            msg.obj = file;
            // The progress dialog is closed before the message is sent, so it is already gone when
            // the handler toasts or shares.
            progressDialog.dismiss();
            listener.activity.handler.sendMessage(msg);
        }
    }
}
