/*
 * Two-level object cache. cacheObject stores a value in the shared static memoryCache map, then
 * serializes it to a file under the app's files directory on a new background thread.
 * readCachedObject checks the map first, then for certain names falls back to menu lists and login
 * data held in BaseApplication, and finally deserializes the file. The directory path is taken
 * once when the class is initialised, so BaseApplication.context must already be set by then. Both
 * disk paths catch every exception, so a failed write leaves only the memory copy and a failed
 * read yields null.
 */
package com.ellelix.collaboration.utils;

import com.ellelix.collaboration.application.BaseApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * @类描述： 缓存相关工具类
 */
public class CacheUtils {
    /**
     * 缓存路径（用于文件缓存）
     */
    public static String cacheDirPath = BaseApplication.context.getFilesDir() + "";
    public static File cacheDir = new File(cacheDirPath);
    /**
     * 缓存map
     */
    public static Map memoryCache = new HashMap();

    /**
     * 将对象缓存至内存，并新开线程将其保存到磁盘
     */
    public static void cacheObject(final Object obj, final String filename) {
        // The map is updated before the thread starts, so a read in the same process sees the new
        // value at once, even while the file is still being written.
        memoryCache.put(filename, obj);
        new Thread(new Runnable() {
            @Override
            public void run() {
                writeObjectToFile(obj, filename);
            }
        }).start();
    }

    /**
     * 将对象保存到磁盘文件
     */
    public static void writeObjectToFile(Object obj, String filename) {

        ObjectOutputStream objectOutputStream = null;
        try {
            if (!cacheDir.exists()) {
                cacheDir.mkdirs();
            }
            if (!filename.endsWith("")) {
                filename += "";
            }
            File cacheFile = new File(cacheDir, filename);
            // ObjectOutputStream needs obj and everything it references to be Serializable;
            // otherwise writeObject throws, and the catch below only logs the file name.
            objectOutputStream = new ObjectOutputStream(new FileOutputStream(cacheFile));
            objectOutputStream.writeObject(obj);
            objectOutputStream.flush();
        } catch (Exception e) {
            LogUtils.warn("保存文件异常", filename);
            e.printStackTrace();
        } finally {
            if (objectOutputStream != null) {
                try {
                    objectOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 从内存或磁盘中读取对象
     */
    public static Object readCachedObject(String filename) {
        Object object = memoryCache.get(filename);
        if (object == null) {
            if (filename.equals("")) {
                object = BaseApplication.oneMenus;
            } else if (filename.equals("")) {
                object = BaseApplication.twoMenus;
            } else if (filename.equals("")) {
                object = BaseApplication.threeMenus;
            } else if (filename.equals("")) {
                object = BaseApplication.loginBean.getAddInfo();
            }
        }

        // A value read from the file is returned but not put into memoryCache, so each later miss
        // opens the file again; a missing file or a bad stream is caught and null is returned.
        if (object != null) {
            return object;
        } else {
            ObjectInputStream oiStream = null;
            try {
                if (!cacheDir.exists()) {
                    cacheDir.mkdirs();
                }
                if (!filename.endsWith("")) {
                    filename += "";
                }
                File cacheFile = new File(cacheDir, filename);

                oiStream = new ObjectInputStream(new FileInputStream(cacheFile));
                object = oiStream.readObject();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oiStream != null) {
                    try {
                        oiStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            return object;
        }
    }
}
