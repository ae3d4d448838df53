/*
 * Holds one announcement in full: title, content and issue date as Strings, the issuer as a
 * BaseVO, the viewers as BaseVO items and the attachments; NoticeDetailBean carries it at
 * result.valueObject.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * An announcement as loaded by its detail.
 */
public class NoticeBean extends MyTag {

    private String oid;
    private String noticeTitle;
    private String noticeContent;
    private String issueDate;
    /**
     * A BaseVO here but a plain String in NoticeListInfoBean.NoticeItemBean, so the issuer can't
     * be copied between list item and detail without converting.
     */
    private BaseVO issuePerson;
    private List<BaseVO> announcementView;
    /**
     * Attachments use the same AttachmentBean type as NewsBean; the list may be null or empty.
     */
    private List<AttachmentBean> attachments;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getNoticeTitle() {
        return noticeTitle;
    }

    public void setNoticeTitle(String noticeTitle) {
        this.noticeTitle = noticeTitle;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    public BaseVO getIssuePerson() {
        return issuePerson;
    }

    public void setIssuePerson(BaseVO issuePerson) {
        this.issuePerson = issuePerson;
    }

    public List<BaseVO> getAnnouncementView() {
        return announcementView;
    }

    public void setAnnouncementView(List<BaseVO> announcementView) {
        this.announcementView = announcementView;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }
}
