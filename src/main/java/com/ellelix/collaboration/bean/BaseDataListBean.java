package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * Reply whose result is a plain list of map areas or points (oid, name, count, coordinates).
 */
public class BaseDataListBean extends MyTag {
    private List<OtherBaseVO> result;

    public List<OtherBaseVO> getResult() {
        return result;
    }

    public void setResult(List<OtherBaseVO> result) {
        this.result = result;
    }
}
