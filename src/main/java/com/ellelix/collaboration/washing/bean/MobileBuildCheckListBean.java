/*
 * Wraps a paged reply of construction checks: getResult() gives a ResultBean with the check rows
 * and their PageBean. Each row refers to its construction apply by oid and also carries that
 * apply's project name, so the name is available in the row itself. Images, remark and signature
 * are stored as the text received.
 */
package com.ellelix.collaboration.washing.bean;

import com.ellelix.collaboration.bean.MyTag;
import com.ellelix.collaboration.bean.PageBean;
import java.util.List;

/**
 * 施工检查列表
 */
public class MobileBuildCheckListBean extends MyTag {

    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {

        private List<MobileBuildCheckBean> dataList;
        private PageBean page;

        public List<MobileBuildCheckBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<MobileBuildCheckBean> dataList) {
            this.dataList = dataList;
        }

        public PageBean getPage() {
            return page;
        }

        public void setPage(PageBean page) {
            this.page = page;
        }
    }

    public static class MobileBuildCheckBean extends MyTag {

        private String oid;
        /**
         * Refers to the construction apply this check belongs to. The matching project name is in
         * the next field, and this class does nothing to keep the two consistent.
         */
        private String constructionApply;
        private String constructionApply$$projectName;
        /**
         * saved images, in the text form RecyclerImageBean.stringTo reads
         */
        private String images;
        private String remark;
        /**
         * Signature kept as a plain string; its content is not checked here.
         */
        private String signature;

        public String getOid() {
            return oid;
        }

        public void setOid(String oid) {
            this.oid = oid;
        }

        public String getConstructionApply() {
            return constructionApply;
        }

        public void setConstructionApply(String constructionApply) {
            this.constructionApply = constructionApply;
        }

        public String getConstructionApply$$projectName() {
            return constructionApply$$projectName;
        }

        public void setConstructionApply$$projectName(String constructionApply$$projectName) {
            this.constructionApply$$projectName = constructionApply$$projectName;
        }

        public String getImages() {
            return images;
        }

        /**
         * Stores the text unparsed; turning it into images is left to RecyclerImageBean.stringTo,
         * so a malformed value is not caught at this point.
         */
        public void setImages(String images) {
            this.images = images;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getSignature() {
            return signature;
        }

        public void setSignature(String signature) {
            this.signature = signature;
        }
    }
}
