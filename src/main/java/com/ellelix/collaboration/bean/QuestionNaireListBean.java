/*
 * Keeps a customer's questionnaires as a list of entries, each with an id, a name, a filled flag
 * and a parent reference. There are plain getters and setters and no checks, so a null list or
 * null fields pass straight through to callers.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Questionnaires of a customer.
 */
public class QuestionNaireListBean extends MyTag {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private String questOid;
        private String questName;
        /**
         * true once the customer has filled the questionnaire
         */
        private boolean isWrite;
        private String resultParent;

        public String getQuestOid() {
            return questOid;
        }

        public void setQuestOid(String questOid) {
            this.questOid = questOid;
        }

        public String getQuestName() {
            return questName;
        }

        public void setQuestName(String questName) {
            this.questName = questName;
        }

        /**
         * The getter is named isIsWrite, so by bean naming the boolean property reads as isWrite;
         * renaming it changes that property name for any code that finds accessors by convention.
         */
        public boolean isIsWrite() {
            return isWrite;
        }

        public void setIsWrite(boolean isWrite) {
            this.isWrite = isWrite;
        }

        public String getResultParent() {
            return resultParent;
        }

        public void setResultParent(String resultParent) {
            this.resultParent = resultParent;
        }
    }
}
