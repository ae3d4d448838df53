/*
 * Maps the building-list reply, which carries only result.dataList of BuildingBean rows and no
 * page object, unlike the paged list beans.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply listing the buildings of a project.
 */
public class BuildingInfoBean extends MyTag {
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean extends MyTag {
        private List<BuildingBean> dataList;

        public List<BuildingBean> getDataList() {
            return dataList;
        }

        public void setDataList(List<BuildingBean> dataList) {
            this.dataList = dataList;
        }
    }
}
