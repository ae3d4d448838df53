/*
 * Takes the file produced by a download and posts it to the activity's handler as message 666,
 * with the menu position in arg1 so the handler can choose between share and save.
 */
package com.ellelix.collaboration.activity;

import android.os.Message;

import com.ellelix.collaboration.utils.FileCacheHelper;
import com.ellelix.collaboration.utils.LogUtils;

import java.io.File;

class SaveImageCallback implements FileCacheHelper.DownloadCallback {
    final SaveImageTask saveImageTask;

    SaveImageCallback(SaveImageTask saveImageTask) {
        this.saveImageTask = saveImageTask;
    }

    @Override
    public void onResult(File file) {
        LogUtils.warn("获取到的图片地址为", file.getAbsolutePath());
        // The message is obtained from the activity's handler, so it is delivered on that
        // handler's thread rather than the download's.
        Message msg = saveImageTask.listener.activity.handler.obtainMessage();
        msg.what = 666;
        msg.arg1 = saveImageTask.position;
        msg.obj = file;
        saveImageTask.listener.activity.handler.sendMessage(msg);
    }
}
