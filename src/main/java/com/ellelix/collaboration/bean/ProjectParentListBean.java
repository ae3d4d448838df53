package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Project groups (types) that the plan and house lists group by.
 */
public class ProjectParentListBean extends MyTag {

    private List<ProjectTypeBean> result;

    public List<ProjectTypeBean> getResult() {
        return result;
    }

    public void setResult(List<ProjectTypeBean> result) {
        this.result = result;
    }
}
