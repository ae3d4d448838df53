/*
 * Holds the reply of a save as one ResultBean whose oid, oprStatus and questionnaire list are
 * stored and returned unchanged.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply of createVO / saveVO: the saved object's oid and oprStatus, with the questionnaires to fill
 * for it.
 */
public class CreateVOBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private String oid;
        /**
         * oprStatus is an int here but a String in DelImageResultBean.ResultBean, so moving the
         * value between them needs a conversion; unset, it reads 0.
         */
        private int oprStatus;
        /**
         * Reuses the row type nested in QuestionNaireListBean, so changing that class changes what
         * this list holds; the list may be null.
         */
        private List<QuestionNaireListBean.ResultBean> questionNaires;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public int getOprStatus() {
            return oprStatus;
        }

        public void setOprStatus(int oprStatus) {
            this.oprStatus = oprStatus;
        }

        public List<QuestionNaireListBean.ResultBean> getQuestionNaires() {
            return questionNaires;
        }

        public void setQuestionNaires(List<QuestionNaireListBean.ResultBean> questionNaires) {
            this.questionNaires = questionNaires;
        }
    }
}
