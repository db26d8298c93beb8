/*
 * Implements InfoGetter by reading account and device values from the key-value store at
 * ProxyIManager.storeProxyService, under keys prefixed user_ for account state and udid_ for
 * device identity. Numeric reads return 0 when the store service is null, except the recommend
 * switch, which returns 1. Package name and SDK version come from Config, while network type and
 * the request sequence use NetWrapper's application. logout, clearAccessToken and
 * clearRefreshToken are the only methods that write to the store.
 */
package com.evronia.sdk.netlib

import com.evronia.sdk.base.Config
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.util.isEmptyOrNullOfTS
import com.evronia.sdk.base.util.toAESCBCString
import com.evronia.sdk.playerlib.base.NetUtil

/**
 * 从本地存储读取请求所需的用户及设备信息
 */
class DefaultInfoGetter : com.evronia.sdk.netlib.InfoGetter {
    /**
     * access_token
     */
    override fun getAccessToken(): String {
        return ProxyIManager.storeProxyService?.getString("user_access_token", "").toString()
    }

    override fun getAccessTokenExpiresIn(): Long {
        // The Elvis operator maps a null store service to 0, and 0 is also the default passed for
        // a missing key.
        return ProxyIManager.storeProxyService?.getLong("user_access_expire_time", 0L) ?: 0L
    }

    override fun getAppSignatureFingerprint(): String {
        return ProxyIManager.storeProxyService?.getString("udid_apk_signature_fingerprint", "").toString()
    }

    override fun getBroad(): String {
        return ProxyIManager.storeProxyService?.getString("udid_broad", "").toString()
    }

    /**
     * 生成接口请求序号
     */
    override fun generateApiRecordSequence(): Int {
        // Delegates to the SequenceFactory instance for NetWrapper's application and returns its
        // current sequence value.
        return SequenceFactory.getInstance(NetWrapper.getNetWrapper().application).sequence
    }

    /**
     * 产生sc参数
     */
    override fun generateParamSC(timeMillis: String, param: String?): String {
        // A null param gives an empty sc value instead of reaching the encryption call.
        if (param == null) {
            return ""
        }
        // The request's timeMillis is passed to toAESCBCString together with the param, so the
        // same param yields a different sc for a different time.
        return param.toAESCBCString(timeMillis).toString()
    }

    override fun getLrid(): String {
        return ProxyIManager.storeProxyService?.getString("udid_lrid", "").toString()
    }

    override fun getMode(): Int {
        // The explicit null check gives mode 0 when no store service exists, matching the default
        // for a missing key.
        return if (ProxyIManager.storeProxyService != null) {
            ProxyIManager.storeProxyService!!.getInt("user_use_mode", 0)
        } else {
            0
        }
    }

    override fun getModel(): String {
        return ProxyIManager.storeProxyService?.getString("udid_model", "").toString()
    }

    override fun getNetType(): String {
        return NetUtil.getNetworkType(NetWrapper.getNetWrapper().application)
    }

    override fun getOStar(): String {
        // Tries the 36-character identifier first.
        var oStar = ProxyIManager.storeProxyService?.getString("udid_ostar_36", "")
        // 36位为空时退回16位
        if (oStar.isEmptyOrNullOfTS()) {
            oStar = ProxyIManager.storeProxyService?.getString("udid_ostar_16", "")
        }
        return oStar.toString()
    }

    override fun getOpenId(): String {
        return ProxyIManager.storeProxyService?.getString("user_open_id", "").toString()
    }

    override fun getPackageName(): String {
        return Config.packageName
    }

    override fun getRecommendSwitch(): Int {
        // Unlike the other numeric reads, this one defaults to 1, both without a store service and
        // when the key is missing.
        return if (ProxyIManager.storeProxyService != null) {
            ProxyIManager.storeProxyService!!.getInt("user_recommend_mode", 1)
        } else {
            1
        }
    }

    /**
     * refresh_token
     */
    override fun getRefreshToken(): String {
        return ProxyIManager.storeProxyService?.getString("user_refresh_token", "").toString()
    }

    override fun getRefreshTokenExpiresIn(): Long {
        return ProxyIManager.storeProxyService?.getLong("user_refresh_expire_time", 0L) ?: 0L
    }

    override fun getSDKVersion(): String {
        return Config.sdkVersionName
    }

    override fun getThDeviceId(): String {
        return ProxyIManager.storeProxyService?.getString("udid_android_id", "").toString()
    }

    override fun logout() {
        // Iterates over all keys and removes those starting with user_, ignoring case, so tokens,
        // open id and mode settings go while udid_ device keys stay.
        ProxyIManager.storeProxyService?.allKeys()?.forEach {
            if (it.startsWith("user_", true)) {
                ProxyIManager.storeProxyService?.removeValueForKey(it)
            }
        }
    }

    override fun clearAccessToken() {
        // Overwrites the token with an empty string rather than removing the key, and leaves its
        // expiry time untouched.
        ProxyIManager.storeProxyService?.putString("user_access_token", "")
    }

    override fun clearRefreshToken() {
        ProxyIManager.storeProxyService?.putString("user_refresh_token", "")
    }
}
