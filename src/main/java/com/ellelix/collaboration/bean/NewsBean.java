/*
 * Holds one news article in full: the oid, title, release, published and picture fields of a list
 * item plus the body, attachments, comments with their replies, and the staff who viewed it.
 * NewsDetailBean carries it at result.valueObject, and the nested NewCommentsBean also extends
 * MyTag, so each comment has its own attribute map.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * A news article as loaded by its detail.
 */
public class NewsBean extends MyTag {

    private String oid;
    private String newTitle;
    private String release;
    private String published;
    private String portalPicSrc;
    /**
     * Article body as a String; whatever markup it holds passes through this class untouched.
     */
    private String publishContent;
    private List<AttachmentBean> attachments;
    private List<NewCommentsBean> newComments;
    /**
     * Viewers are BaseVO items, the same type used for a comment's discussPerson.
     */
    private List<BaseVO> newViewStaff;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getNewTitle() {
        return newTitle;
    }

    public void setNewTitle(String newTitle) {
        this.newTitle = newTitle;
    }

    public String getRelease() {
        return release;
    }

    public void setRelease(String release) {
        this.release = release;
    }

    public String getPublished() {
        return published;
    }

    public void setPublished(String published) {
        this.published = published;
    }

    public String getPortalPicSrc() {
        return portalPicSrc;
    }

    public void setPortalPicSrc(String portalPicSrc) {
        this.portalPicSrc = portalPicSrc;
    }

    public String getPublishContent() {
        return publishContent;
    }

    public void setPublishContent(String publishContent) {
        this.publishContent = publishContent;
    }

    public List<AttachmentBean> getAttachments() {
        return attachments;
    }

    public void setAttachments(List<AttachmentBean> attachments) {
        this.attachments = attachments;
    }

    public List<NewCommentsBean> getNewComments() {
        return newComments;
    }

    public void setNewComments(List<NewCommentsBean> newComments) {
        this.newComments = newComments;
    }

    public List<BaseVO> getNewViewStaff() {
        return newViewStaff;
    }

    public void setNewViewStaff(List<BaseVO> newViewStaff) {
        this.newViewStaff = newViewStaff;
    }

    /**
     * One comment on the article: the writer as a BaseVO, its text and time as Strings, and its
     * replies as FeedBackReplyBean items.
     */
    public static class NewCommentsBean extends MyTag {

        private String oid;
        private BaseVO discussPerson;
        private String discussText;
        /**
         * Kept as text; no date parsing happens here.
         */
        private String discussTime;
        /**
         * A single String rather than a list, unlike the article's attachments; this class does
         * not split it.
         */
        private String files;
        /**
         * Replies hang under each comment, so the tree is two levels deep, article comments and
         * then their replies; either list may be null.
         */
        private List<FeedBackReplyBean> newCommentsReply;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public BaseVO getDiscussPerson() {
            return discussPerson;
        }

        public void setDiscussPerson(BaseVO discussPerson) {
            this.discussPerson = discussPerson;
        }

        public String getDiscussText() {
            return discussText;
        }

        public void setDiscussText(String discussText) {
            this.discussText = discussText;
        }

        public String getDiscussTime() {
            return discussTime;
        }

        public void setDiscussTime(String discussTime) {
            this.discussTime = discussTime;
        }

        public String getFiles() {
            return files;
        }

        public void setFiles(String files) {
            this.files = files;
        }

        public List<FeedBackReplyBean> getNewCommentsReply() {
            return newCommentsReply;
        }

        public void setNewCommentsReply(List<FeedBackReplyBean> newCommentsReply) {
            this.newCommentsReply = newCommentsReply;
        }
    }
}
