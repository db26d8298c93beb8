/*
 * Serializable holder for a channel switch setting: openChannelTag picks a rule from the constants
 * at the end, and channelList names the channels that a targeted rule applies to.
 */
package com.evronia.sdk.base.report.model;

import java.io.Serializable;
import java.util.List;

public class BeanSdkSwitchInfo implements Serializable {
    private static final long serialVersionUID = -6581945335332269628L;

    /**
     * Holds 0 to open all, 2 to close all, 1 to close the listed channels or 3 to open the listed
     * channels; an int field left unset reads as 0.
     */
    private int openChannelTag;
    private List<ChannelListBean> channelList;

    public List<ChannelListBean> getChannelList() {
        return channelList;
    }

    public int getOpenChannelTag() {
        return openChannelTag;
    }

    public void setChannelList(List<ChannelListBean> channelList) {
        this.channelList = channelList;
    }

    public void setOpenChannelTag(int openChannelTag) {
        this.openChannelTag = openChannelTag;
    }

    /**
     * One entry of channelList; only its name is compared.
     */
    public static class ChannelListBean implements Serializable {
        private static final long serialVersionUID = -5046530902039951241L;

        private String channelName;

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }
    }

    /**
     * 关闭某些渠道
     */
    public static final int CLOSE_TARGET_CHANNEL = 1;
    /**
     * 关闭所有渠道
     */
    public static final int CLOSE_ALL_CHANNEL = 2;
    /**
     * 开启所有渠道
     */
    public static final int OPEN_ALL_CHANNEL = 0;
    /**
     * 开启某些渠道
     */
    public static final int OPEN_TARGET_CHANNEL = 3;
}
