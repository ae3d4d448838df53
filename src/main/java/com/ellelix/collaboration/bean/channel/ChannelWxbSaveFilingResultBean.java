package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

/**
 * Reply of the Wxb filing save: result.code and result.msg, as the confirm call's.
 */
public class ChannelWxbSaveFilingResultBean extends MyTag {
    private ChannelWxbQuekeResultBean.ResultBean result;

    public ChannelWxbQuekeResultBean.ResultBean getResult() {
        return result;
    }

    public void setResult(ChannelWxbQuekeResultBean.ResultBean result) {
        this.result = result;
    }
}
