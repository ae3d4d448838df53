/*
 * Holds one page of workflow items: result.dataList gives the rows and result.page the paging
 * state. Each row's addInfo carries how the item is handled as a MailTypeBean, the canPlusSign
 * flag, the result choices of the current step, the audit trail, and a valueObject with destNode.
 * Audit entries nest their opinion path as key and value pairs. All classes are plain holders, and
 * object and list fields are null until set.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * 待办/已办 mail list (workflow items).
 */
public class MailListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        /**
         * Rows of this page in the order set; getDataList returns this same list, so changes made
         * through it change the bean.
         */
        private List<DataListBean> dataList;
        private PageBean page;

        public List<DataListBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<DataListBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    /**
     * One workflow item of the list; its display fields are Strings, and addInfo holds the
     * handling details.
     */
    public static class DataListBean extends MyTag {

        private String oid;
        private String subject;
        private String addresser;
        /**
         * Picture as a String; nothing here loads or checks it.
         */
        private String picture;
        private String receiveTime;
        private String activityName;
        /**
         * Status as text; nothing here checks it against a fixed set of values.
         */
        private String statusStr;
        private String metaClass;
        private AddInfoBean addInfo;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getSubject() {
            return subject;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }

        public String getAddresser() {
            return addresser;
        }

        public void setAddresser(String addresser) {
            this.addresser = addresser;
        }

        public String getPicture() {
            return picture;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getActivityName() {
            return activityName;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public String getStatusStr() {
            return statusStr;
        }

        public void setStatusStr(String statusStr) {
            this.statusStr = statusStr;
        }

        public String getMetaClass() {
            return metaClass;
        }

        public void setMetaClass(String metaClass) {
            this.metaClass = metaClass;
        }

        public AddInfoBean getAddInfo() {
            return addInfo;
        }

        public void setAddInfo(AddInfoBean addInfo) {
            this.addInfo = addInfo;
        }
    }

    public static class AddInfoBean extends MyTag {

        /**
         * The top-level MailTypeBean with audit type, source oid and audit options, not the search
         * option class of the same simple name in MailSearchInitBean.
         */
        private MailTypeBean handleType;
        /**
         * Primitive flag, so it reads false both when the reply says false and when it leaves the
         * flag out.
         */
        private boolean canPlusSign;
        /**
         * Choices for the step's result; the leading underscore is part of the field name and of
         * get_resultByActivity and set_resultByActivity, so renaming one means renaming all three.
         */
        private List<ResultByActivity> _resultByActivity;
        /**
         * Audit entries in the order set; each holds its own opinion path.
         */
        private List<AuditInfoListBean> auditInfoList;
        private ValueObjectBean valueObject;

        public MailTypeBean getHandleType() {
            return handleType;
        }

        public void setHandleType(MailTypeBean handleType) {
            this.handleType = handleType;
        }

        public boolean isCanPlusSign() {
            return canPlusSign;
        }

        public void setCanPlusSign(boolean canPlusSign) {
            this.canPlusSign = canPlusSign;
        }

        public List<ResultByActivity> get_resultByActivity() {
            return _resultByActivity;
        }

        public void set_resultByActivity(List<ResultByActivity> _resultByActivity) {
            this._resultByActivity = _resultByActivity;
        }

        public List<AuditInfoListBean> getAuditInfoList() {
            return auditInfoList;
        }

        public void setAuditInfoList(List<AuditInfoListBean> auditInfoList) {
            this.auditInfoList = auditInfoList;
        }

        public ValueObjectBean getValueObject() {
            return valueObject;
        }

        public void setValueObject(ValueObjectBean valueObject) {
            this.valueObject = valueObject;
        }
    }

    /**
     * Wrapper for destNode only; a null valueObject leaves no destination to read.
     */
    public static class ValueObjectBean extends MyTag {

        /**
         * Destination node as a BaseVO; null until set.
         */
        private BaseVO destNode;

        public BaseVO getDestNode() {
            return destNode;
        }

        public void setDestNode(BaseVO destNode) {
            this.destNode = destNode;
        }
    }

    /** One choice of the step's result, as a key and its shown value. */
    public static class ResultByActivity extends SearchOptionBean {
    }

    /**
     * One entry of an item's audit trail, with its node, handler, time, opinion, result and reply
     * count.
     */
    public static class AuditInfoListBean extends MyTag {

        private String oid;
        private String name;
        private String nodeName;
        /**
         * Handler as text, while gestor below holds a person as a BaseVO; both are set separately
         * and not kept in step.
         */
        private String handler;
        /**
         * "true" once the node is handled
         */
        private String handled;
        /**
         * Participators as one String, not a list; any splitting is up to the reader.
         */
        private String participators;
        private String auditTime;
        private String opinion;
        /**
         * Result of this audit step as text; unrelated to MailListBean's result root despite the
         * shared name.
         */
        private String result;
        /**
         * number of replies to the audit
         */
        private int reply;
        private BaseVO gestor;
        /**
         * Opinion path as key and value pairs, in the order set.
         */
        private List<OpinionBean> opinionPathList;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNodeName() {
            return nodeName;
        }

        public void setNodeName(String nodeName) {
            this.nodeName = nodeName;
        }

        public String getHandler() {
            return handler;
        }

        public void setHandler(String handler) {
            this.handler = handler;
        }

        public String getHandled() {
            return handled;
        }

        public void setHandled(String handled) {
            this.handled = handled;
        }

        public String getParticipators() {
            return participators;
        }

        public void setParticipators(String participators) {
            this.participators = participators;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public void setAuditTime(String auditTime) {
            this.auditTime = auditTime;
        }

        public String getOpinion() {
            return opinion;
        }

        public void setOpinion(String opinion) {
            this.opinion = opinion;
        }

        public String getResult() {
            return result;
        }

        public void setResult(String result) {
            this.result = result;
        }

        public int getReply() {
            return reply;
        }

        public void setReply(int reply) {
            this.reply = reply;
        }

        public BaseVO getGestor() {
            return gestor;
        }

        public void setGestor(BaseVO gestor) {
            this.gestor = gestor;
        }

        public List<OpinionBean> getOpinionPathList() {
            return opinionPathList;
        }

        public void setOpinionPathList(List<OpinionBean> opinionPathList) {
            this.opinionPathList = opinionPathList;
        }
    }

    /**
     * Pair type used only by opinionPathList in this file.
     */
    public static class OpinionBean extends MyTag {

        /**
         * Key with value as its shown text; neither is checked against the other.
         */
        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}
