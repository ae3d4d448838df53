/*
 * Keeps one evaluation of a problem feedback: who evaluated (a BaseVO), the text, the date string,
 * the attached file path and the replies made to it as FeedBackReplyBean items. It is a flat
 * holder with no checks, so every field is null until its setter runs.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * One evaluation line of a problem feedback, with its replies.
 */
public class ProblemFeedbackLineBean extends MyTag {

    private String oid;
    private BaseVO evaluationPerson;
    private String evaluationContent;
    /**
     * The date stays the text it was set with; no format is enforced here.
     */
    private String evaluationDate;
    /**
     * attached file path
     */
    private String files;
    /**
     * Replies nest under this evaluation line, giving a two-level thread; the list is null until
     * set.
     */
    private List<FeedBackReplyBean> problemFeedbackLineReply;

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public BaseVO getEvaluationPerson() {
        return evaluationPerson;
    }

    public void setEvaluationPerson(BaseVO evaluationPerson) {
        this.evaluationPerson = evaluationPerson;
    }

    public String getEvaluationContent() {
        return evaluationContent;
    }

    public void setEvaluationContent(String evaluationContent) {
        this.evaluationContent = evaluationContent;
    }

    public String getEvaluationDate() {
        return evaluationDate;
    }

    public void setEvaluationDate(String evaluationDate) {
        this.evaluationDate = evaluationDate;
    }

    public String getFiles() {
        return files;
    }

    public void setFiles(String files) {
        this.files = files;
    }

    public List<FeedBackReplyBean> getProblemFeedbackLineReply() {
        return problemFeedbackLineReply;
    }

    public void setProblemFeedbackLineReply(List<FeedBackReplyBean> problemFeedbackLineReply) {
        this.problemFeedbackLineReply = problemFeedbackLineReply;
    }
}
