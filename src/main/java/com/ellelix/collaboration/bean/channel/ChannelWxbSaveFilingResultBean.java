package com.ellelix.collaboration.bean.channel;

import com.ellelix.collaboration.bean.MyTag;

/**
 * Reply of the Wxb filing save.
 */
public class ChannelWxbSaveFilingResultBean extends MyTag {
}
