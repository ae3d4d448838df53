/*
 * Describes how a workflow item is handled: auditType and classCode as text, srcOid for the source
 * object, info, and the audit options in wfAuditVO. MailListBean's AddInfoBean holds one of these
 * as handleType.
 */
package com.ellelix.collaboration.bean;

import com.google.gson.annotations.SerializedName;

/**
 * How a workflow item is handled: audit type, the source object and the audit options.
 */
public class MailTypeBean extends MyTag {

    private String auditType;
    private String classCode;
    private String srcOid;
    private String info;
    private WfAuditVO wfAuditVO;

    public String getAuditType() {
        return auditType;
    }

    public void setAuditType(String auditType) {
        this.auditType = auditType;
    }

    public String getClassCode() {
        return classCode;
    }

    public void setClassCode(String classCode) {
        this.classCode = classCode;
    }

    public String getSrcOid() {
        return srcOid;
    }

    public void setSrcOid(String srcOid) {
        this.srcOid = srcOid;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public WfAuditVO getWfAuditVO() {
        return wfAuditVO;
    }

    public void setWfAuditVO(WfAuditVO wfAuditVO) {
        this.wfAuditVO = wfAuditVO;
    }

    public static class WfAuditVO extends MyTag {

        /**
         * public is a Java keyword and can't name a field, so Gson's SerializedName maps the
         * reply's key public onto publicX, whose accessors keep the X; the primitive stays false
         * whenever the key is missing.
         */
        @SerializedName("public")
        private boolean publicX;
        private String remark;

        public boolean isPublicX() {
            return publicX;
        }

        public void setPublicX(boolean publicX) {
            this.publicX = publicX;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}
