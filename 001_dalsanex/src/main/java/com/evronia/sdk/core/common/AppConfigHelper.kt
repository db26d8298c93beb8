/*
 * Caches the app's remote configuration in the key-value store behind
 * ProxyIManager.storeProxyService and reads it back. saveConfig writes each section twice: once as
 * a single JSON string under the section key, and once as separate fields under their own keys.
 * The section getters parse only those JSON strings. They return a section only when its required
 * fields are filled. The URL and force-login readers go to the single-field keys instead, and they
 * return null or false when there is no store service.
 */
package com.evronia.sdk.core.common

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.base.util.toJsonString
import com.evronia.sdk.base.util.TryCatchGson
import com.evronia.sdk.model.config.AppConfig

object AppConfigHelper {

    /**
     * Store keys. A section key such as VERSION holds that section's JSON, and the keys sharing
     * its prefix hold single fields copied out of it.
     */
    class AppConfigKey {
        companion object {
            /**
             * Holds the time of the last saveConfig call in milliseconds since the epoch. It is
             * written whether or not any section was present.
             */
            const val CONFIG_UPDATE_TIME = "apc_update_time"

            const val VERSION = "apc_version"
            const val VERSION_UPGRADE = "apc_version_upgrade"
            const val VERSION_TITLE = "apc_version_title"
            const val VERSION_NEW_VERSIONCODE = "apc_version_new_versioncode"
            const val VERSION_FORCE = "apc_version_force"
            const val VERSION_DOWN_URL = "apc_version_down_url"
            const val VERSION_MSG = "apc_version_msg"
            const val VERSION_CONFIG_ID = "apc_version_config_id"

            const val PROTOCOL = "apc_protocol"
            const val PROTOCOL_USER_AGREEMENT = "apc_protocol_user_agreement"
            const val PROTOCOL_PRIVACY = "apc_protocol_privacy"
            const val PROTOCOL_VIP_SERVICE = "apc_protocol_vip_service"
            const val PROTOCOL_VIP_AUTO_RENEW = "apc_protocol_vip_auto_renew"

            const val SETTING = "apc_setting"
            const val SETTING_FEEDBACK_TEXT1 = "apc_setting_feedback_text1"
            const val SETTING_FEEDBACK_TEXT2 = "apc_setting_feedback_text2"
            const val SETTING_FEEDBACK_URL = "apc_setting_feedback_url"
            const val SETTING_MOBILE_DOWN_URL = "apc_setting_mobile_down_url"

            const val SWITCH = "apc_switch"
            const val SWITCH_FORCE_LOGIN = "apc_switch_force_login"

            const val COMMON = "apc_common"
            const val ASR_AID = "apc_common_asr_aid"
            const val ASR_SID = "apc_common_asr_sid"
        }
    }

    //公共配置
    fun getCommon() : AppConfig.Common?{
        // This is null when there is no store service. Otherwise a missing key yields the empty
        // default, which goes to the parser unchanged.
        val json = ProxyIManager.storeProxyService?.getString(
            AppConfigKey.COMMON,
            ""
        )
        // The return inside also leaves getCommon itself, because also is inline. An object that
        // fails the check falls through to null. A Common needs a non-null asrAppid and a secret
        // id that passes isNotEmptyOrNullOfTS.
        TryCatchGson().fromJson(json, AppConfig.Common::class.java).also { common->
            if(common != null && common.asrAppid != null && common.asrSecretid.isNotEmptyOrNullOfTS()){
                return common
            }
        }
       return null
    }


    //版本数据
    fun getNewVersion() : AppConfig.Ver?{
        val json = ProxyIManager.storeProxyService?.getString(
            AppConfigKey.VERSION,
            ""
        )
        // A version section counts only when both title and msg are filled. downUrl and the
        // numeric fields are not checked.
        TryCatchGson().fromJson(json, AppConfig.Ver::class.java).also { ver->
            if(ver != null && ver.title.isNotEmptyOrNullOfTS() && ver.msg.isNotEmptyOrNullOfTS()){
                return ver
            }
        }
        return null
    }

        //协议数据
    fun getProtocol() : AppConfig.Protocol?{
        val json = ProxyIManager.storeProxyService?.getString(
            AppConfigKey.PROTOCOL,
            ""
        )
        // All four protocol links must pass the check, so one blank link makes the whole section
        // null. The single-field getters below may still return a link stored earlier.
        TryCatchGson().fromJson(json, AppConfig.Protocol::class.java).also { protocol ->
            if(protocol != null && protocol.userAgreement.isNotEmptyOrNullOfTS()  && protocol.privacy.isNotEmptyOrNullOfTS()
                && protocol.vipService.isNotEmptyOrNullOfTS() && protocol.vipAutoRenew.isNotEmptyOrNullOfTS()) {
                return protocol
            }
        }
       return null
    }

    
    //设置数据
    fun getSettings() : AppConfig.Setting?{
        val json = ProxyIManager.storeProxyService?.getString(
            AppConfigKey.SETTING,
            ""
        )
        // Only feedbackUrl and mobileDownUrl are required here. The two feedback texts may be
        // missing.
        TryCatchGson().fromJson(json, AppConfig.Setting::class.java).also { setting ->
            if(setting != null && setting.feedbackUrl.isNotEmptyOrNullOfTS() && setting.mobileDownUrl.isNotEmptyOrNullOfTS()){
                return setting
            }
        }


        return null
    }

    /**
     * 保存json字符串
     */
    fun saveConfig(config: AppConfig) {
        // Without a store service nothing is written, not even the update time.
        val storeProxyService = ProxyIManager.storeProxyService ?: return
        storeProxyService.putLong(
            AppConfigKey.CONFIG_UPDATE_TIME,
            System.currentTimeMillis()
        )
        //版本数据
        config.ver?.also { ver ->
            ver.toJsonString()?.also {
                // The section JSON is replaced only when toJsonString gives a value.
                storeProxyService.putString(AppConfigKey.VERSION, it)
            }
            // Fields passed without a null check, such as upgrade, newVersion, force and configId,
            // are written every time the version section is present.
            storeProxyService.putBoolean(
                AppConfigKey.VERSION_UPGRADE,
                ver.upgrade
            )
            // A null field skips its put, so its key keeps whatever an earlier save wrote, even
            // though the section JSON was already written from the new object. For example, a
            // first save with title "A" and a second with no title leave VERSION_TITLE at "A".
            ver.title?.also {
                storeProxyService.putString(
                    AppConfigKey.VERSION_TITLE,
                    it
                )
            }
            storeProxyService.putLong(
                AppConfigKey.VERSION_NEW_VERSIONCODE,
                ver.newVersion
            )
            storeProxyService.putBoolean(
                AppConfigKey.VERSION_FORCE,
                ver.force
            )
            ver.downUrl?.also {
                storeProxyService.putString(
                    AppConfigKey.VERSION_DOWN_URL,
                    it
                )
            }
            ver.msg?.also {
                storeProxyService.putString(
                    AppConfigKey.VERSION_MSG,
                    it
                )
            }
            storeProxyService.putLong(
                AppConfigKey.VERSION_CONFIG_ID,
                ver.configId
            )
        }

        //协议数据
        config.protocol?.also { protocol ->
            protocol.toJsonString()?.also {
                storeProxyService.putString(
                    AppConfigKey.PROTOCOL,
                    it
                )
            }
            protocol.userAgreement?.also {
                storeProxyService.putString(
                    AppConfigKey.PROTOCOL_USER_AGREEMENT,
                    it
                )
            }
            protocol.privacy?.also {
                storeProxyService.putString(
                    AppConfigKey.PROTOCOL_PRIVACY,
                    it
                )
            }
            protocol.vipService?.also {
                storeProxyService.putString(
                    AppConfigKey.PROTOCOL_VIP_SERVICE,
                    it
                )
            }
            protocol.vipAutoRenew?.also {
                storeProxyService.putString(
                    AppConfigKey.PROTOCOL_VIP_AUTO_RENEW,
                    it
                )
            }
        }

        //设置数据
        config.setting?.also { setting ->
            setting.toJsonString()?.also {
                storeProxyService.putString(
                    AppConfigKey.SETTING,
                    it
                )
            }
            setting.feedbackText1?.also {
                storeProxyService.putString(
                    AppConfigKey.SETTING_FEEDBACK_TEXT1,
                    it
                )
            }
            setting.feedbackText2?.also {
                storeProxyService.putString(
                    AppConfigKey.SETTING_FEEDBACK_TEXT2,
                    it
                )
            }
            setting.feedbackUrl?.also {
                storeProxyService.putString(
                    AppConfigKey.SETTING_FEEDBACK_URL,
                    it
                )
            }
            setting.mobileDownUrl?.also {
                storeProxyService.putString(
                    AppConfigKey.SETTING_MOBILE_DOWN_URL,
                    it
                )
            }
        }

        //开关数据
        config.opsSwitch?.also {switchData ->
            switchData.toJsonString()?.also {
                storeProxyService.putString(
                    AppConfigKey.SWITCH,
                    it
                )
            }
            // forceLogin is stored as an Int, and isForceLogin treats only the value 1 as on.
            storeProxyService.putInt(
                AppConfigKey.SWITCH_FORCE_LOGIN,
                switchData.forceLogin
            )
        }

        //公共数据
        config.common?.also {common ->
            common.toJsonString()?.also {
                storeProxyService.putString(
                    AppConfigKey.COMMON,
                    it
                )
            }

            common.asrAppid?.also {
                // The app id is widened with toLong and stored as a Long, so reading ASR_AID back
                // needs getLong.
                storeProxyService.putLong(
                    AppConfigKey.ASR_AID,
                    it.toLong()
                )
            }

            common.asrSecretid?.also {
                storeProxyService.putString(
                    AppConfigKey.ASR_SID,
                    it
                )
            }
        }

    }

    //获取隐私地址
    fun getPrivacyProtocolUrl(): String?{
        // Reads the single-field key rather than the protocol JSON, so it can return a link even
        // when getProtocol rejects the section. A key that was never saved gives the empty
        // default.
        return ProxyIManager.storeProxyService?.getString(AppConfigKey.PROTOCOL_PRIVACY, "")
    }

    //获取协议地址
    fun getUserAgreementProtocolUrl(): String?{
        // Like the privacy reader, this returns the stored link whether or not the other protocol
        // fields are filled.
        return ProxyIManager.storeProxyService?.getString(AppConfigKey.PROTOCOL_USER_AGREEMENT, "")
    }

    //强制登陆
    fun isForceLogin(): Boolean{
        // This is null when there is no store service, which makes the comparison below false.
        val forcelogin = ProxyIManager.storeProxyService?.getInt(AppConfigKey.SWITCH_FORCE_LOGIN, 0)
        // Only exactly 1 counts: 0, 2 or a missing value all give false.
        if(forcelogin==1){
            return true
        }
        return false
    }


}
