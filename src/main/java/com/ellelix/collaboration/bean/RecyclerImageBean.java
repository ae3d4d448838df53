/*
 * Builds image or attachment entries either from an AttachmentBean (attachemtBeanTo, which turns
 * the stored path into a full URL) or from a comma-separated string (stringTo, which splits each
 * entry into a full name and a display name). Both factories put the same value into pathStr and
 * imgFullName, and equals and hashCode look only at imgFullName, so entries built from the same
 * path count as duplicates. getPathStr falls back to the name fields when pathStr was never set.
 */
package com.ellelix.collaboration.bean;

import android.content.Context;
import android.text.TextUtils;

import com.ellelix.collaboration.utils.LogUtils;
import com.ellelix.collaboration.utils.PrefsUtils;

import java.util.ArrayList;
import java.util.List;

import app.base.core.common.ApiConfig;

public class RecyclerImageBean extends MyTag{
    private String imgContent;
    private String imgExt;
    private String imgFullName;
    private String imgName;
    private int imgSize;
    private String oid;
    private String rename;
    private String pathStr;

    private boolean isFile;

    public static RecyclerImageBean attachemtBeanTo(AttachmentBean attachmentBean, Context context)
    {
        RecyclerImageBean recyclerImageBean = new RecyclerImageBean();
        recyclerImageBean.setImgName(attachmentBean.getFileName());
        // Uses the AddInfo file path only when getPath() is null or empty. Backslashes become
        // slashes so that the checks below also match Windows-style paths.
        String pathStr = TextUtils.isEmpty(attachmentBean.getPath())? attachmentBean.getAddInfo().getFilePath(): attachmentBean.getPath();
        pathStr = pathStr.replace("\\","/");
        String url = "";
        // "attachment/x.png" gives protocol + base URL + "/attachment/x.png". A path containing
        // "web/" keeps the text after its first "web/", so "D:/srv/web/up/a.png" gives protocol +
        // base URL + "/up/a.png". Any other path leaves url empty, and that value is still stored.
        if (pathStr.startsWith("attachment")) {
            url = ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/"+pathStr;
        }else if (pathStr.contains("web/")){
            url = pathStr.split("web/")[1];
            url = ApiConfig.protocol+ PrefsUtils.getBaseUrl(context)+"/"+url;
        }
        LogUtils.warn("url",url);
        recyclerImageBean.setPathStr(url);
        recyclerImageBean.setImgFullName(url);
        recyclerImageBean.setOid(attachmentBean.getOid());
        return recyclerImageBean;
    }

    /**
     * Null or empty input gives an empty list, never null. An entry not starting with "attachment"
     * is cut after its last backslash, then split on ":", and an entry without a colon is dropped.
     * For example, "C:\dir\a.png:photo" gives full name and pathStr "a.png" and name "photo".
     */
    public static List<RecyclerImageBean> stringTo(String str,Context context){
        List<RecyclerImageBean> result = new ArrayList<>();
        if (!TextUtils.isEmpty(str)) {
            String[] strs = str.split(",");
            for (int i = 0; i < strs.length; i++) {
                String pathStr = strs[i];
                if (!pathStr.startsWith("attachment")){
                    pathStr = pathStr.substring(pathStr.lastIndexOf("\\")+1);
                }
                String[] imgArrray = pathStr.split(":");
                if (imgArrray.length>1) {
                    RecyclerImageBean recyclerImageBean = new RecyclerImageBean();
                    recyclerImageBean.setImgFullName(imgArrray[0]);
                    recyclerImageBean.setPathStr(imgArrray[0]);
                    recyclerImageBean.setImgName(imgArrray[1]);
                    result.add(recyclerImageBean);
                }
            }
        }
        return result;
    }

    public boolean isFile() {
        return isFile;
    }

    public void setFile(boolean file) {
        isFile = file;
    }

    public String getImgContent() {
        return imgContent;
    }

    public void setImgContent(String imgContent) {
        this.imgContent = imgContent;
    }

    public String getImgExt() {
        return imgExt;
    }

    public void setImgExt(String imgExt) {
        this.imgExt = imgExt;
    }

    public String getImgFullName() {
        return imgFullName;
    }

    public void setImgFullName(String imgFullName) {
        this.imgFullName = imgFullName;
    }

    public String getImgName() {
        return imgName;
    }

    public void setImgName(String imgName) {
        this.imgName = imgName;
    }

    public int getImgSize() {
        return imgSize;
    }

    public void setImgSize(int imgSize) {
        this.imgSize = imgSize;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    public String getPathStr() {
        // Returns pathStr when it is set. Otherwise it returns imgName if imgFullName is null or
        // oid is non-empty, and imgFullName in any other case.
        return pathStr == null ? getImgFullName() == null||!TextUtils.isEmpty(getOid())?getImgName():getImgFullName():pathStr;
    }

    public void setPathStr(String pathStr) {
        this.pathStr = pathStr;
    }

    @Override
    public int hashCode() {
        // Hashes imgFullName so the result agrees with equals. A bean with no full name uses the
        // superclass hash instead.
        return getImgFullName() == null?super.hashCode():getImgFullName().hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // Only the other bean's full name is checked for null. A bean whose imgFullName is null
        // therefore equals no object, not even itself.
        if(obj instanceof RecyclerImageBean && ((RecyclerImageBean) obj).getImgFullName() != null) {
            return ((RecyclerImageBean) obj).getImgFullName().equals(getImgFullName());
        } else {
            return false;
        }
    }
}
