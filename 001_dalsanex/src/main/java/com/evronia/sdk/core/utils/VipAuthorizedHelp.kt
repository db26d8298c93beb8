/*
 * Decides a user's VIP status from account data plus persisted values. These are the last accepted
 * server time, an elapsed-time counter that a 10-second timer grows, and a count of detected
 * backward clock jumps. start() resets the timer container if needed, starts the timer and checks
 * the launch time. updateServerTime resets the counter and the jump count whenever a newer server
 * time arrives. checkVipStatus compares the local clock against server time plus counted time to
 * classify the user, and stop() ends the timer.
 */
package com.evronia.sdk.core.utils

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import com.evronia.sdk.R
import com.evronia.sdk.base.ProxyIManager
import com.evronia.sdk.core.common.AccountHelper
import com.evronia.sdk.core.player.receiver.NetWorkChangeReceiver
import com.evronia.sdk.core.player.receiver.TimeChangeReceiver
import com.evronia.sdk.model.user.UserInfo
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

object VipAuthorizedHelp {

    ///检测时间间隔 单位 秒
    private const val TIMER_RECORD_INTERVAL = 10L

    /**
     * RX 任务容器
     */
    private var compositeDisposable = CompositeDisposable()

/**
     * 注册广播接收者
     */
    fun registerReceiver(application: Application) {
        val timeFilter = IntentFilter()
        timeFilter.addAction(Intent.ACTION_TIME_CHANGED)
        // Both receivers are registered on the Application and are not unregistered here, so each
        // call adds another pair.
        application.registerReceiver(TimeChangeReceiver(), timeFilter);
        val filter = IntentFilter()
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        application.registerReceiver(NetWorkChangeReceiver(), filter);
    }

    /**
     * 启动定时任务，并检测应用启动时时间是否被调整过
     */
    fun start() {
        // A disposed CompositeDisposable disposes anything later added to it at once, so a fresh
        // one is needed after stop() for the timer to run.
        if (compositeDisposable.isDisposed) {
            compositeDisposable = CompositeDisposable()
        }
        startTimer()
        updateUserInfoForServerTime()
        checkTimeOfOpenApp()
    }

    /**
     * 根据接口返回的 userInfo 更新服务器时间
     */
    fun updateServerTime(newUserInfo: UserInfo?) {
        newUserInfo ?: return
        val currentTime = newUserInfo.serverTime
        val lastUserServerTime =
            ProxyIManager.storeProxyService?.getLong("user_server_time", 0) ?: 0
        // Only a strictly newer server time is stored. An equal or older value leaves the counter
        // and the jump count untouched.
        if (currentTime > lastUserServerTime){
            ProxyIManager.storeProxyService?.putLong("user_server_time", currentTime)

            ///重新开始累计与服务器的时间间隔
            updateLastUpdateServerTimeInterval(0)

            ///用户时间调整次数置0
            updateSysTimeChangeCount(0)
        }
    }


    /**
     * 停止定时任务，停止后台刷新时间
     */
    fun stop() {
        try {
            // Exceptions from disposing are swallowed.
            compositeDisposable.dispose()
        } catch (e: Exception) {
        }
    }

    fun updateUserInfoForServerTime() {
    }

    /**
     * 检测vip状态
     */
    fun checkVipStatus(): VipStatus {
        ///根据用户信息判断 vip的失效时间
        val loginUserInfoProvider = AccountHelper
        if (!loginUserInfoProvider.isVipEffect) {
            return VipStatus.VIP_STATUS_NOT_VIP
        }
        val currentTime = System.currentTimeMillis()
        val expireTime = loginUserInfoProvider.vipExpireTime
        if (currentTime > expireTime) {
            return VipStatus.VIP_STATUS_EXPIRED
        }

        ///根据时间 判断 vip状态
        /// 如果当前本地时间 小于 上次记录的 服务器时间 + 累计间隔 则认为时间有调整
        val lastUserServerTime = ProxyIManager.storeProxyService?.getLong("user_server_time", 0) ?: 0
        // One tick (10,000 ms) is taken off because the timer also fires immediately at start. A
        // stored 70,000 ms thus allows 60,000 ms, and negative results clamp to 0.
        var lastUpdateServerTimeInterval = getLastUpdateServerTimeInterval() - TIMER_RECORD_INTERVAL * 1000
        if (lastUpdateServerTimeInterval <= 0) {
            lastUpdateServerTimeInterval = 0
        }
        val sysTimeChangeCount = ProxyIManager.storeProxyService?.getInt("sys_time_change_count", 0) ?: 0

        // Counted time only grows while the timer runs, so server time plus it is a lower bound on
        // real time; a local clock below that bound means the clock was set back.
        if (currentTime < lastUserServerTime + lastUpdateServerTimeInterval) {
            ToastUtil.show(R.string.listen_sys_time_change_tips)
            ///本地时间比服务器时间还小，肯定是做了时间修改
            return VipStatus.VIP_STATUS_TIME_CHANGED
        }

        ///时间调整 2 次以上且与服务器相差超过 1 天，需要重新校验
        if (sysTimeChangeCount >= 2 && lastUpdateServerTimeInterval > getMaxUpdateSeverTimeInterval() * 1000) {
            ToastUtil.show("您的设备与服务器失联啦，程序需要连接网络才能继续运行")
            return VipStatus.VIP_STATUS_NEED_AUTHENTICATION
        }

        if (lastUpdateServerTimeInterval > 3 * getMaxUpdateSeverTimeInterval() * 1000) {
            ToastUtil.show("您的设备与服务器失联啦，程序需要连接网络才能继续运行")
            ///最多允许服务器相差 3天，超过3天强制弹框
            return VipStatus.VIP_STATUS_NEED_AUTHENTICATION
        }
        return VipStatus.VIP_STATUS_VALID
    }

    fun addSysTimeChangeCount() {
        var sysTimeChangeCount = ProxyIManager.storeProxyService?.getInt("sys_time_change_count", 0) ?: 0
        sysTimeChangeCount++
        updateSysTimeChangeCount(sysTimeChangeCount)
    }

    /**
     * 计时器（10s）累计更新服务器与系统时间间隔
     */
    private fun startTimer() {
        // interval emits at subscription and then every 10 seconds, each tick adding 10,000 ms to
        // the stored counter; observeOn moves the store writes to the io scheduler.
        val disposable = Observable.interval(0, TIMER_RECORD_INTERVAL, TimeUnit.SECONDS)
                .observeOn(Schedulers.io())
                .subscribe { _ -> updateLastUpdateServerTimeInterval(getLastUpdateServerTimeInterval() + TIMER_RECORD_INTERVAL * 1000) }
        compositeDisposable.add(disposable)
    }

    /**
     * 应用启动检测时间是否被调整过
     */
    private fun checkTimeOfOpenApp() {
        val lastRecordTime = ProxyIManager.storeProxyService?.getLong("last_open_app_sys_time",0) ?: 0
        val currentTime = System.currentTimeMillis()
        // The current time is written before the comparison, so each launch compares against the
        // previous one. The first launch reads 0 and never counts a jump.
        ProxyIManager.storeProxyService?.putLong("last_open_app_sys_time",currentTime)
        //当前时间小于上一次应用启动时间时，认为当前应用发生了时间修改
        if (lastRecordTime > currentTime) {
            addSysTimeChangeCount()
        }
    }

    /**
     * 距上次更新服务器时间累计的间隔（毫秒）
     */
    private fun getLastUpdateServerTimeInterval(): Long = ProxyIManager.storeProxyService?.getLong("last_update_server_time_interval", 0)
            ?: 0

    /**
     * 更新服务器与系统时间间隔
     */
    private fun updateLastUpdateServerTimeInterval(interval: Long) {
        ProxyIManager.storeProxyService?.putLong("last_update_server_time_interval", interval)
    }

    /**
     * Returned in seconds; callers multiply by 1000 to compare with millisecond intervals.
     */
    private fun getMaxUpdateSeverTimeInterval(): Long = 60 * 60 * 24

    /**
     * 更新用户时间调整次数
     */
    private fun updateSysTimeChangeCount(value: Int) {
        ProxyIManager.storeProxyService?.putInt("sys_time_change_count", value)
    }
}
