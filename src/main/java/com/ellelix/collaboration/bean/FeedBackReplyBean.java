package com.ellelix.collaboration.bean;

/**
 * A reply to a comment: its content and files ("fullName:name" values), the person who wrote it and
 * the person it answers.
 */
public class FeedBackReplyBean extends MyTag {
    private String oid;
    private String content;
    private String files;
    private BaseVO replyPerson;
    private BaseVO replyTo;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public BaseVO getReplyPerson() {
        return replyPerson;
    }

    public void setReplyPerson(BaseVO replyPerson) {
        this.replyPerson = replyPerson;
    }

    public BaseVO getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(BaseVO replyTo) {
        this.replyTo = replyTo;
    }
}
