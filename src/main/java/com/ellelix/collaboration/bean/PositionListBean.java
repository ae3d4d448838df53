/*
 * Wraps the list of positions as BaseVO items; the list is null until setResult is called.
 */
package com.ellelix.collaboration.bean;

import java.util.List;

/**
 * The firm positions of a staff.
 */
public class PositionListBean extends MyTag {

    private List<BaseVO> result;

    public List<BaseVO> getResult() {
        return result;
    }

    public void setResult(List<BaseVO> result) {
        this.result = result;
    }
}
