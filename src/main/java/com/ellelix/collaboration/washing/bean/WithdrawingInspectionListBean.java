/*
 * Holds the server reply for the withdrawal check contents. The result wraps dataList, a list of
 * classify groups, each with an oid, a name and its contents. Each content has its own oid and
 * name, plus a score kept as text. Nothing shown here sets check or classify, so they stay false
 * and null until a caller fills them. ChargebacksFragment reads content objects of this type back
 * from the picker's result and sums their scores.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import java.util.List;

/**
 * 撤场检查内容, grouped by classify
 */
public class WithdrawingInspectionListBean extends MyTag {

    /**
     * Null until setResult is called, so callers that chain getResult().getDataList() need a reply
     * that carried a result.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<InspectionClassifyBean> dataList;

        public List<InspectionClassifyBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<InspectionClassifyBean> dataList) {
            this.dataList = dataList;
        }
    }

    public static class InspectionClassifyBean extends MyTag {

        private String oid;
        private String name;
        private List<InspectionContentBean> contents;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public List<InspectionContentBean> getContents() {
            return contents;
        }

        public void setContents(List<InspectionContentBean> contents) {
            this.contents = contents;
        }
    }

    public static class InspectionContentBean extends MyTag {

        private String oid;
        private String name;
        /**
         * Kept as a string. ChargebacksFragment parses it with Double.parseDouble: "5" adds 5 to
         * the total, while null or text that doesn't parse adds nothing.
         */
        private String score;
        /**
         * mirrors the content's checkbox on the choose screen
         */
        private boolean check;
        /**
         * the group this content belongs to; the choose screen fills it in
         */
        private InspectionClassifyBean classify;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }

        public InspectionClassifyBean getClassify() {
            return classify;
        }

        public void setClassify(InspectionClassifyBean classify) {
            this.classify = classify;
        }
    }
}
