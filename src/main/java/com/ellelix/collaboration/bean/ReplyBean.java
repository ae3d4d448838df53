/*
 * Describes one reply row for display, with author, target, text, time and optional image and
 * voice fields, and turns feedback comments into such rows. The converter copies only the id,
 * author name, picture, remark and date. Rows built from feedback therefore leave the author id,
 * target, image, voice and voice time null.
 */
package com.ellelix.collaboration.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A reply row as the reply lists show it (feedback comments and trace replies).
 */
public class ReplyBean extends MyTag {

    private String oid;
    private String replyPeople;
    private String replyPeopleOid;
    private String replyPeoplePicture;
    private String replyTo;
    private String replyContent;
    private String replyTime;
    private String image;
    private String voice;
    /**
     * Held as a string, so its unit and format are whatever the source gives.
     */
    private String voiceTime;

    /**
     * Turns feedback comments into reply rows: the comment's staff, picture, remark and date.
     */
    public static List<ReplyBean> toReplyBeanList(List<FeedBackListInfoBean.FeedBackBean> feedBacks) {
        // A fresh list is returned on every call, and it is empty rather than null when there is
        // no input, so callers can iterate without a check.
        List<ReplyBean> replies = new ArrayList<>();
        if (feedBacks == null) {
            return replies;
        }
        // Rows keep the input order, one row per comment. A null element in the list would throw a
        // NullPointerException when its id is read.
        for (FeedBackListInfoBean.FeedBackBean feedBack : feedBacks) {
            ReplyBean reply = new ReplyBean();
            reply.setOid(feedBack.getOid());
            reply.setReplyPeople(feedBack.getStaff$$name());
            reply.setReplyPeoplePicture(feedBack.getStaff$$picture());
            reply.setReplyContent(feedBack.getRemark());
            // The date is copied as the same string with no reformatting, so the row shows
            // whatever format the feedback used.
            reply.setReplyTime(feedBack.getDate());
            replies.add(reply);
        }
        return replies;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getReplyPeople() {
        return replyPeople;
    }

    public void setReplyPeople(String replyPeople) {
        this.replyPeople = replyPeople;
    }

    public String getReplyPeopleOid() {
        return replyPeopleOid;
    }

    public void setReplyPeopleOid(String replyPeopleOid) {
        this.replyPeopleOid = replyPeopleOid;
    }

    public String getReplyPeoplePicture() {
        return replyPeoplePicture;
    }

    public void setReplyPeoplePicture(String replyPeoplePicture) {
        this.replyPeoplePicture = replyPeoplePicture;
    }

    public String getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(String replyTo) {
        this.replyTo = replyTo;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public void setReplyContent(String replyContent) {
        this.replyContent = replyContent;
    }

    public String getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(String replyTime) {
        this.replyTime = replyTime;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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
}
