/*
 * Reads and writes the signed-in user's account data through the key-value store exposed by
 * ProxyIManager.storeProxyService. Each getter reads one stored key and falls back to an empty
 * string or 0 when the store is absent or returns null, so callers never get null. saveUserTicket
 * writes tokens and user fields from a ticket, and the getters then return those values. VIP
 * validity compares the stored expiry with the time from ServerTimeManager, which saveUserTicket
 * also updates.
 */
package com.evronia.sdk.core.common

import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.base.util.isNotEmptyOrNullOfTS
import com.evronia.sdk.core.log.TLOG
import com.evronia.sdk.core.utils.ServerTimeManager
import com.evronia.sdk.model.user.UserInfo
import com.evronia.sdk.model.user.UserTicket

object AccountHelper {

    //Determine if user is logged in
    fun hasLogin(): Boolean {
        // Login is judged only by the stored open id passing isNotEmptyOrNullOfTS; tokens and VIP
        // state are not consulted.
        val userOpenId = openId
        return userOpenId.isNotEmptyOrNullOfTS()
    }

    val openId : String
        get(){
            return  ProxyIManager.storeProxyService?.getString("user_open_id","") ?: ""
        }

    val userId : Long
        get(){
            return  ProxyIManager.storeProxyService?.getLong("user_id",0L) ?: 0L
        }
    val nikeName :String
        get(){
            return ProxyIManager.storeProxyService?.getString("user_nike_name","")?:""
        }
    val userCover :String
        get(){
            return ProxyIManager.storeProxyService?.getString("user_cover","")?:""
        }

    val vipExpireTime : Long
        get(){
            return ProxyIManager.storeProxyService?.getLong("user_vip_expire_time",0L) ?: 0L
        }
    val accessToken :String
        get(){
            return ProxyIManager.storeProxyService?.getString("user_access_token","")?:""
        }
    val refreshToken :String
        get(){
            return ProxyIManager.storeProxyService?.getString("user_refresh_token","")?:""
        }

    //current server time
    val serverTime: Long
        get() = ServerTimeManager.currentTimeMillis()

    //Whether the app config requires login
    val isForceLogin : Boolean
        get() = AppConfigHelper.isForceLogin()

    //user vip is valid
    val isVipEffect : Boolean
        get() {
            val vipExpireTime = ProxyIManager.storeProxyService?.getLong("user_vip_expire_time",0L)?:0L
            val curServerTime = serverTime
            TLOG.d("VIPExpireTime:$vipExpireTime ServerTime:$curServerTime")
            // The comparison is strict, so an expiry equal to the server time counts as expired:
            // stored 1000 with server time 999 gives true, and 1000 gives false. With nothing
            // stored, 0 is compared, which is false for any positive server time.
            return vipExpireTime > curServerTime
        }

    //get device id
    val androidId :String
        get(){
            // Nothing in this object writes the udid_ keys, so without a stored value these
            // getters return an empty string.
            return ProxyIManager.storeProxyService?.getString("udid_android_id","")?:""
        }

    //get device id
    val lrid :String
        get(){
            return ProxyIManager.storeProxyService?.getString("udid_lrid","")?:""
        }


    //get device id
    val q16 :String
        get(){
            return ProxyIManager.storeProxyService?.getString("udid_ostar_16","")?:""
        }

    val q36 :String
        get(){
            return ProxyIManager.storeProxyService?.getString("udid_ostar_36","")?:""
        }


    // Save a ticket holding only the given user info
    fun saveUserTicket(user: UserInfo) {
        // The new ticket's at and rt keep whatever UserTicket() sets them to. When those are null,
        // the stored tokens are left as they were.
        val userTicketVo = UserTicket()
        userTicketVo.userInfo = user
        saveUserTicket(userTicketVo)
    }


    /**
     * Save user information
     * @param ticket
     */
    fun saveUserTicket(ticket: UserTicket) {
        //Persist tokens
        val at = ticket.at
        // Null tokens are skipped rather than cleared, so a ticket without tokens keeps the
        // previously saved ones.
        if (at != null) {
            ProxyIManager.storeProxyService?.putString("user_access_token",at)
        }
        val rt = ticket.rt
        if (rt != null) {
            ProxyIManager.storeProxyService?.putString("user_refresh_token",rt)
        }
        if (ticket.userInfo == null) {
            // Without user info, only the tokens are saved; the VIP expiry and server time stay
            // untouched.
            return
        }

        //Persist userinfo
        val openId = ticket.userInfo!!.openId
        // Each nullable field is written only when present, so a partial userInfo updates its
        // non-null fields and keeps the earlier values for the rest.
        if (openId != null) {
            ProxyIManager.storeProxyService?.putString("user_open_id",openId)
        }
        val userId = ticket.userInfo!!.userId
        if (userId != null) {
            ProxyIManager.storeProxyService?.putLong("user_id",userId.toLong())
        }
        val nickname = ticket.userInfo!!.nickname
        if (nickname != null) {
            ProxyIManager.storeProxyService?.putString("user_nike_name",nickname)
        }
        val cover = ticket.userInfo!!.cover
        if (cover != null) {
            ProxyIManager.storeProxyService?.putString("user_cover",cover)
        }

        //Save vip information
        ProxyIManager.storeProxyService?.putLong("user_vip_expire_time",ticket.userInfo!!.vipEndTime)

        //Server time
        val serverTime: Long = ticket.userInfo!!.serverTime
        // Unlike the optional fields, the VIP expiry and server time are overwritten on every call
        // that has user info. The time is also handed to ServerTimeManager, whose
        // currentTimeMillis is what serverTime and isVipEffect read.
        ProxyIManager.storeProxyService?.putLong("user_server_time",serverTime)
        ServerTimeManager.updateServerTime(serverTime)
    }

    /**
     * Stored TH device id
     */
    val tHDeviceId: String
        get() = ProxyIManager.storeProxyService?.getString("udid_th_device_id","")?:""
}
