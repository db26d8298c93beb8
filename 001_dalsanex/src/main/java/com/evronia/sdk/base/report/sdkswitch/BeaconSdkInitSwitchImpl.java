/*
 * Decides whether the Beacon SDK may start by reading a JSON switch setting into BeanSdkSwitchInfo
 * and applying its openChannelTag. The targeted rules compare each listed channel name with
 * Config.INSTANCE.getAppId(): closing returns false on a match, and opening returns true only on a
 * match. Any case the setting does not settle, such as no text, a null parse result or an unknown
 * tag, lets the SDK start.
 */
package com.evronia.sdk.base.report.sdkswitch;

import android.app.Application;
import android.text.TextUtils;

import com.evronia.sdk.base.Config;
import com.evronia.sdk.base.report.model.BeanSdkSwitchInfo;
import com.evronia.sdk.base.util.TryCatchGson;

import java.util.List;

public class BeaconSdkInitSwitchImpl implements ISdkInitSwitch{
    @Override
    public boolean getSdkInitSwitch(Application application) {
        return getBeanSdkOpenParam(application);
    }

    /**
     * 获取BeaconSdk初始化开关参数
     */
    private boolean getBeanSdkOpenParam(Application context) {
        String sk_beanconfig = "";
        if (!TextUtils.isEmpty(sk_beanconfig)) {
            BeanSdkSwitchInfo info = new TryCatchGson().fromJson(sk_beanconfig, BeanSdkSwitchInfo.class);
            if (info != null) {
                int openChannelTag = info.getOpenChannelTag();
                if (openChannelTag == BeanSdkSwitchInfo.OPEN_ALL_CHANNEL) {
                    return true;
                } else if (openChannelTag == BeanSdkSwitchInfo.CLOSE_ALL_CHANNEL) {
                    return false;
                } else if (openChannelTag == BeanSdkSwitchInfo.CLOSE_TARGET_CHANNEL){
                    //关闭指定渠道但是当前渠道非指定渠道
                    return closeBeaconTargetChannel(context, info);
                } else if (openChannelTag == BeanSdkSwitchInfo.OPEN_TARGET_CHANNEL){
                    //打开指定渠道且当前渠道为指定渠道
                    return openBeaconTargetChannel(context, info);
                }
            }
        }
        return true;
    }


    /**
     * 关闭某些渠道（当前是否为指定渠道，是则不打开）
     */
    private boolean closeBeaconTargetChannel(Application context, BeanSdkSwitchInfo info) {
        List<BeanSdkSwitchInfo.ChannelListBean> channelList = info.getChannelList();
        if (channelList != null && !channelList.isEmpty()) {
            for (BeanSdkSwitchInfo.ChannelListBean bean : channelList) {
                // The app id is the receiver of equals, so a null channel name simply does not
                // match; with the list [A, B] and app id B this returns false, and with app id C
                // it returns true.
                if (Config.INSTANCE.getAppId().equals(bean.getChannelName())) {
                    return false;
                }
            }
        }
        return true;
    }
    /**
     * 开启某些渠道（当前是否为指定渠道，否则不打开）
     */
    private boolean openBeaconTargetChannel(Application context, BeanSdkSwitchInfo info) {
        // Mirror of closeBeaconTargetChannel: with [A, B] and app id B the result is true, while
        // app id C or an empty or null list gives false.
        List<BeanSdkSwitchInfo.ChannelListBean> channelList = info.getChannelList();
        if (channelList != null && !channelList.isEmpty()) {
            for (BeanSdkSwitchInfo.ChannelListBean bean : channelList) {
                if (Config.INSTANCE.getAppId().equals(bean.getChannelName())) {
                    return true;
                }
            }
        }
        return false;
    }
}
