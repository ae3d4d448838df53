/*
 * Holds one attachment's metadata as plain fields, with two derived reads: getPath falls back to
 * the nested AddInfoBean's filePath when path is empty, and getSuffix takes the extension from
 * fileName.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

public class AttachmentBean extends MyTag{

    /**
     * Starts false and changes only through setReaded.
     */
    private boolean readed=false;
    private String fileName;
    private String oid;
    private String creator;
    private String date;
    private String path;
    private AddInfoBean addInfo;
    private String rename;
    private String realName;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getCreator() {
        return creator;
    }

    public void setCreator(String creator) {
        this.creator = creator;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so an unset or empty path defers to addInfo;
     * with no addInfo the result is "", but an addInfo whose filePath is null gives null, so
     * callers still need a null check.
     */
    public String getPath() {
        return TextUtils.isEmpty(path)?(getAddInfo()!=null?getAddInfo().getFilePath():""):path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public boolean isReaded() {
        return readed;
    }

    public void setReaded(boolean readed) {
        this.readed = readed;
    }

    public String getRename() {
        return rename;
    }

    public void setRename(String rename) {
        this.rename = rename;
    }

    /**
     * Takes the text after the last dot: "a.b.pdf" gives "pdf", ".hidden" gives "hidden" and
     * "name." gives "", while a null name or one without a dot gives null.
     */
    public String getSuffix(){
        String suffix=null;
        if(fileName!=null&&fileName.contains(".")){
            suffix=fileName.substring(fileName.lastIndexOf(".")+1,fileName.length());
        }
        return suffix;
    }

    /**
     * Leaves out path, creator, date, readed and rename, so the printed form shows only oid,
     * addInfo and the two names.
     */
    @Override
    public String toString() {
        return "AttachmentBean{" +
                "oid='" + oid + '\'' +
                ", addInfo=" + addInfo +
                ", fileName='" + fileName + '\'' +
                ", realName='" + realName + '\'' +
                '}';
    }

    /**
     * A separate type from the AddInfoBean nested in AddCustomerInfoBean; it holds only the
     * fallback path that getPath reads.
     */
    public static class AddInfoBean extends MyTag{

        private String filePath;

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }
    }
}
