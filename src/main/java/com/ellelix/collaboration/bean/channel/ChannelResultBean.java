package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

/**
 * Reply of a channel save: the message the channel returns.
 */
public class ChannelResultBean extends MyTag {
    private String msg;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
