/*
 * Wraps a paged reply of training records: getResult() gives a ResultBean with the rows and their
 * PageBean. TrainHistoryBean is the only row bean in this package without an oid. Its rows can be
 * told apart only by field values such as person, identification and date. All six fields are
 * text, stored and returned unchanged.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 培训记录列表 (TrainHistoryQuery)
 */
public class TrainHistoryListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<TrainHistoryBean> dataList;
        private PageBean page;

        public List<TrainHistoryBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<TrainHistoryBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class TrainHistoryBean extends MyTag {

        /**
         * Person and unit are held as names, not oids.
         */
        private String personName;
        /**
         * Identification text is kept whole; no masking or format check is done here.
         */
        private String identification;
        private String unitName;
        private String projectName;
        /**
         * Date as text; strings in the same fixed format sort in date order, otherwise a parse is
         * needed.
         */
        private String voucherDate;
        /**
         * Question model is kept as text, with no reference to another bean.
         */
        private String questionModel;

        public String getPersonName() {
            return personName;
        }

        public void setPersonName(String personName) {
            this.personName = personName;
        }

        public String getIdentification() {
            return identification;
        }

        public void setIdentification(String identification) {
            this.identification = identification;
        }

        public String getUnitName() {
            return unitName;
        }

        public void setUnitName(String unitName) {
            this.unitName = unitName;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getVoucherDate() {
            return voucherDate;
        }

        public void setVoucherDate(String voucherDate) {
            this.voucherDate = voucherDate;
        }

        public String getQuestionModel() {
            return questionModel;
        }

        public void setQuestionModel(String questionModel) {
            this.questionModel = questionModel;
        }
    }
}
