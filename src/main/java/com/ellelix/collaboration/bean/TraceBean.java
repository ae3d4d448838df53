/*
 * Holds one follow-up of an opportunity as plain fields with getters and setters, plus a nested
 * holder for its replies and likes. Every count, date and id is kept as a String, and a null field
 * means its setter was never called. TraceBean and AddInfoBean both extend MyTag and hold no
 * logic, so any rule about the values lives in the code that fills and reads them.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A follow-up (trace) of an opportunity.
 */
public class TraceBean extends MyTag {

    private String oid;
    private String saleOpporunity;
    private String tracePeople;
    /**
     * Id of the person named by tracePeople; the name, id and picture sit in three separate fields
     * that are set one by one, and nothing here keeps them consistent.
     */
    private String tracePeopleOid;
    private String tracePeoplePicture;
    private String traceType;
    private String traceContent;
    private String traceDate;
    private String location;
    /**
     * images is one String, so a reader that wants separate entries must split it itself; voice
     * and voiceTime are likewise single Strings.
     */
    private String images;
    private String voice;
    private String voiceTime;
    /**
     * Counts kept as text: parse them before doing arithmetic, and check for null first, since
     * Integer.parseInt(null) throws NumberFormatException.
     */
    private String msgCount;
    private String thumbCount;
    /**
     * non-empty when the current user has liked the trace
     */
    private String isThumbs;
    /**
     * A primitive boolean, so a new TraceBean reads false here until setOpened(true) is called.
     */
    private boolean opened;
    /**
     * Null until setAddInfo is called; readers must check it before asking for replys or thumbs.
     */
    private AddInfoBean addInfo;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getSaleOpporunity() {
        return saleOpporunity;
    }

    public void setSaleOpporunity(String saleOpporunity) {
        this.saleOpporunity = saleOpporunity;
    }

    public String getTracePeople() {
        return tracePeople;
    }

    public void setTracePeople(String tracePeople) {
        this.tracePeople = tracePeople;
    }

    public String getTracePeopleOid() {
        return tracePeopleOid;
    }

    public void setTracePeopleOid(String tracePeopleOid) {
        this.tracePeopleOid = tracePeopleOid;
    }

    public String getTracePeoplePicture() {
        return tracePeoplePicture;
    }

    public void setTracePeoplePicture(String tracePeoplePicture) {
        this.tracePeoplePicture = tracePeoplePicture;
    }

    public String getTraceType() {
        return traceType;
    }

    public void setTraceType(String traceType) {
        this.traceType = traceType;
    }

    public String getTraceContent() {
        return traceContent;
    }

    public void setTraceContent(String traceContent) {
        this.traceContent = traceContent;
    }

    public String getTraceDate() {
        return traceDate;
    }

    public void setTraceDate(String traceDate) {
        this.traceDate = traceDate;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getImages() {
        return images;
    }

    public void setImages(String images) {
        this.images = images;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getVoiceTime() {
        return voiceTime;
    }

    public void setVoiceTime(String voiceTime) {
        this.voiceTime = voiceTime;
    }

    public String getMsgCount() {
        return msgCount;
    }

    public void setMsgCount(String msgCount) {
        this.msgCount = msgCount;
    }

    public String getThumbCount() {
        return thumbCount;
    }

    public void setThumbCount(String thumbCount) {
        this.thumbCount = thumbCount;
    }

    public String getIsThumbs() {
        return isThumbs;
    }

    public void setIsThumbs(String isThumbs) {
        this.isThumbs = isThumbs;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public AddInfoBean getAddInfo() {
        return addInfo;
    }

    public void setAddInfo(AddInfoBean addInfo) {
        this.addInfo = addInfo;
    }

    /**
     * Groups the reply list and the like list; both hold ReplyBean entries, so only the list an
     * entry sits in tells a reply from a like.
     */
    public static class AddInfoBean extends MyTag {

        private List<ReplyBean> replys;
        private List<ReplyBean> thumbs;

        public List<ReplyBean> getReplys() {
            return replys;
        }

        public void setReplys(List<ReplyBean> replys) {
            this.replys = replys;
        }

        public List<ReplyBean> getThumbs() {
            return thumbs;
        }

        public void setThumbs(List<ReplyBean> thumbs) {
            this.thumbs = thumbs;
        }
    }
}
