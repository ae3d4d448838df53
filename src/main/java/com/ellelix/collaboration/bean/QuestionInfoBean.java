/*
 * Holds a list of questions together with their answers. The envelope carries a list of QuestBean
 * directly as result, with no ResultBean wrapper, plus a session ID, an int status and a
 * persistence flag. Each QuestBean carries two AnswerBean lists, answer and result. AnswerBean
 * holds the only logic here: isText decides from two fields whether an answer is text-based, and
 * equals and hashCode make answers match by answerOid alone.
 */
package com.ellelix.collaboration.bean;

import android.text.TextUtils;

import java.util.List;

public class QuestionInfoBean extends MyTag {

    /**
     * A list at the top level, so getResult() yields the questions directly; it is null until set.
     */
    private List<QuestBean> result;
    private String sessionID;
    private int status;
    private boolean persistence;


    public List<QuestBean> getResult() {
        return result;
    }

    public String getSessionID() {
        return sessionID;
    }

    public int getStatus() {
        return status;
    }

    public boolean isPersistence() {
        return persistence;
    }

    public void setPersistence(boolean persistence) {
        this.persistence = persistence;
    }

    public void setResult(List<QuestBean> result) {
        this.result = result;
    }

    public void setSessionID(String sessionID) {
        this.sessionID = sessionID;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public static class QuestBean extends MyTag {

        /**
         * answer and result hold the same element type, and nothing here links the two lists or
         * keeps them in step.
         */
        private List<AnswerBean> answer;
        private String questName;
        private  List<AnswerBean> result;
        private String questOid;
        /**
         * required is a String and selectType an int; this class neither checks nor interprets
         * either value.
         */
        private String required;
        private int selectType;



        public List<AnswerBean> getAnswer() {
            return answer;
        }

        public String getQuestName() {
            return questName;
        }

        public String getQuestOid() {
            return questOid;
        }

        public String getRequired() {
            return required;
        }

        public List<AnswerBean> getResult() {
            return result;
        }

        public int getSelectType() {
            return selectType;
        }

        public void setAnswer(List<AnswerBean> answer) {
            this.answer = answer;
        }

        public void setQuestName(String questName) {
            this.questName = questName;
        }

        public void setQuestOid(String questOid) {
            this.questOid = questOid;
        }

        public void setRequired(String required) {
            this.required = required;
        }

        public void setResult(List<AnswerBean> result) {
            this.result = result;
        }

        public void setSelectType(int selectType) {
            this.selectType = selectType;
        }
    }

    public static class AnswerBean extends MyTag {

        private String answerOid;
        private String answerText;
        private String code;
        private String oid;
        private String questOid;
        private String textAnswer;
        private String inputAnswerText;

        /**
         * True when textAnswer equals "1" or inputAnswerText is non-empty. For example, textAnswer
         * "1" with inputAnswerText null gives true, while textAnswer null with inputAnswerText ""
         * gives false, because "1".equals(null) is false and TextUtils.isEmpty treats "" as empty.
         * A null in either field never throws here.
         */
        public boolean isText() {
            return "1".equals(textAnswer)||!TextUtils.isEmpty(inputAnswerText);
        }

        public String getAnswerOid() {
            return answerOid;
        }

        public String getAnswerText() {
            return answerText;
        }

        public String getCode() {
            return code;
        }

        public String getInputAnswerText() {
            return inputAnswerText;
        }

        public String getOid() {
            return oid;
        }

        public String getQuestOid() {
            return questOid;
        }

        public String getTextAnswer() {
            return textAnswer;
        }

        public void setAnswerOid(String answerOid) {
            this.answerOid = answerOid;
        }

        public void setAnswerText(String answerText) {
            this.answerText = answerText;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setInputAnswerText(String inputAnswerText) {
            this.inputAnswerText = inputAnswerText;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public void setQuestOid(String questOid) {
            this.questOid = questOid;
        }

        public void setTextAnswer(String textAnswer) {
            this.textAnswer = textAnswer;
        }

        /**
         * Two answers are equal when obj is an AnswerBean, or a subclass, whose answerOid is
         * non-null and equals this bean's answerOid. Text, code and oid are ignored, and a null
         * answerOid on obj always gives false.
         */
        @Override
        public boolean equals(Object obj) {
            if(obj instanceof AnswerBean){
               AnswerBean bean = (AnswerBean) obj;
               return bean.getAnswerOid()!=null&&bean.getAnswerOid().equals(this.getAnswerOid());
            }
            return false;
        }

        /**
         * Hashes answerOid, or returns 0 when it is null, which matches equals, so HashSet lookups
         * and List.contains or remove treat answers with the same answerOid as one.
         */
        @Override
        public int hashCode() {
            return this.answerOid == null ? 0 : this.answerOid.hashCode();
        }
    }
}
