/*
 * Supplies the common parameters that the DT reporting SDK reads through IDTParamProvider. Most
 * identity getters return an empty string, and isColdStart is always false. The start type comes
 * from the static START_TYPE, which AnalyticsUtils.getStartType(Intent) overwrites based on the
 * launching intent. The account id and the realtime public parameters are read from the storage
 * proxy and fall back to the stored lrid. The realtime map also receives every entry held in
 * AnalyticsUtils' shared public parameter map.
 */
package com.evronia.sdk.report.provider;

import com.evronia.sdk.base.ProxyIManager;
import com.evronia.sdk.base.storage.IStorageService;
import com.evronia.sdk.report.utils.AnalyticsUtils;
import com.tencent.qqlive.module.videoreport.dtreport.api.IDTParamProvider;

import java.util.Map;

public class TmeDTParamsProvider implements IDTParamProvider {

    /**
     * Start type reported to the SDK. It is public and mutable so that
     * AnalyticsUtils.getStartType(Intent) can set it to 3, 0, 1, 2 or 6, and it stays 6 until that
     * method runs.
     */
    public static int START_TYPE = 6;


    @Override
    public int getStartType() {
        return START_TYPE;
    }

    @Override
    public boolean isColdStart() {
        return false;
    }

    @Override
    public String getGuid() {
        return "";
    }

    @Override
    public String getOaid() {
        return "";
    }

    @Override
    public String getActiveInfo() {
        return "";
    }

    @Override
    public String getWxOpenID() {
        return "";
    }

    @Override
    public String getWxUnionID() {
        return "";
    }

    @Override
    public String getQQOpenID() {
        return "";
    }

    @Override
    public String getWbOpenID() {
        return "";
    }

    @Override
    public String getQQ() {
        return "";
    }

    @Override
    public String getSIMType() {
        return "";
    }

    @Override
    public String getAccountID() {
        // A stored user_id of 0, which is also the default when the key is absent, means no
        // logged-in user, so the lrid is returned instead. For example, 12345 gives "12345" and 0
        // gives getLrid(). Without a storage service the lrid is returned directly.
        IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
        if (storageService != null) {
            long userId = storageService.getLong("user_id", 0L); // AccountHelper stores it as a long
            return userId != 0L ? String.valueOf(userId) : AnalyticsUtils.getLrid();
        }
        return AnalyticsUtils.getLrid();
    }

    @Override
    public String getCallScheme() {
        return "";
    }

    @Override
    public String getCallFrom() {
        return "";
    }

    @Override
    public String getTid() {
        return "";
    }

    @Override
    public String getFactoryChannelId() {
        return "";
    }

    @Override
    public String getMainLogin() {
        return "";
    }

    @Override
    public String getModifyChannelId() {
        return "";
    }

    @Override
    public String getAdCode() {
        return "";
    }

    @Override
    public String getOmgbzid() {
        return "";
    }

    @Override
    public void setRealtimePublicDynamicParams(Map<String, Object> map) {
        // A null map is left alone. lr_uuid is written even when storage is missing, in which case
        // getLrid() yields "". dt_accountid and lr_udid are only added when the storage proxy is
        // present.
        if (map != null) {
            map.put("lr_uuid", AnalyticsUtils.getLrid());
            IStorageService storageService = ProxyIManager.INSTANCE.getStoreProxyService();
            if (storageService != null) {
                map.put("dt_accountid", getAccountID());
                map.put("lr_udid", storageService.getString("udid_th_device_id", ""));
            }
            Map<String, Object> hippyParams = AnalyticsUtils.getHippyPublishParamMap();
            // Shared entries are merged last, so a key such as lr_uuid set through
            // AnalyticsUtils.setPublicParams replaces the value written above.
            if (!hippyParams.isEmpty()) {
                map.putAll(hippyParams);
            }
        }
    }

    @Override
    public void setNonRealtimePublicDynamicParams(Map<String, Object> map) {
        //ignore
    }

    @Override
    public void setEventDynamicParams(String s, Map<String, Object> map) {
        //ignore
    }
}
