package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * The customer levels (groups) of the customer lists.
 */
public class CusLevelInfoBean extends MyTag {
    private List<LevelBean> result;

    public List<LevelBean> getResult() {
        return result;
    }

    public void setResult(List<LevelBean> result) {
        this.result = result;
    }
}
