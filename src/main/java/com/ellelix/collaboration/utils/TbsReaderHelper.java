/*
 * Opens local documents inside a TbsReaderView. openDocument ensures a TbsReaderTemp folder exists
 * on external storage, passes the file and that folder in a Bundle under filePath and tempPath,
 * primes the reader with the file extension through preOpen, and then calls openFile; if that
 * throws, the file goes to FileOpenUtils instead. getInstance lazily creates one shared helper,
 * and getListener returns a do-nothing StateCallback until setListener supplies one.
 */
package com.ellelix.collaboration.utils;

import android.os.Bundle;
import android.os.Environment;

import com.tencent.smtt.sdk.TbsReaderView;

import java.io.File;

public class TbsReaderHelper {
    private StateCallback listener = null;
    private static TbsReaderHelper instance;

    public TbsReaderHelper() {

    }

    public static TbsReaderHelper getInstance() {
        if (instance == null) {
            instance = new TbsReaderHelper();
        }
        return instance;
    }

    public interface StateCallback {
        void onChanged(boolean isLandscape);
    }

    private String getFileExtension(String fileName) {
        // Returns the text after the last dot: a.b.docx gives docx, and a name without a dot comes
        // back whole because -1 + 1 is 0.
        int i = fileName.lastIndexOf(".") + 1;
        return fileName.substring(i);
    }

    public void openDocument(String path, TbsReaderView reader) {
        String tempPath = Environment.getExternalStorageDirectory() + "/TbsReaderTemp";
        File tempFile = new File(tempPath);
        if (!tempFile.exists())
            tempFile.mkdir();

        Bundle bundle = new Bundle();
        File f = new File(path);

        bundle.putString("filePath", f.getAbsolutePath());
        bundle.putString("tempPath", tempFile.getAbsolutePath());

        boolean result = reader.preOpen(getFileExtension(f.getName()), false);
        LogUtils.warn("x5", f.getAbsolutePath() + "--" + f.getName() + "--" + result);

        try {
            reader.openFile(bundle);
        } catch (Exception e) {
            e.printStackTrace();
            FileOpenUtils.openFile(path, reader.getContext());
        }
    }

    public StateCallback getListener() {

        if (listener == null) {
            listener = new StateCallback() {

                @Override
                public void onChanged( boolean isLandscape) {
                }
            };
        }

        return listener;
    }

    public void setListener(StateCallback listener) {
        this.listener = listener;
    }

}
