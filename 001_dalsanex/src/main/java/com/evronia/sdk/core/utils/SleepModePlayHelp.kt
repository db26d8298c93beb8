/*
 * Runs a single process-wide sleep timer with two modes: a wall-clock stop time backed by an
 * AlarmManager alarm to SleepModeReceiver, or an episode countdown decremented through
 * sleepModeSectionCount. Open and close calls change the mode, selection index and value.
 * updateSleepAlarm then syncs the alarm, and updateSleepModeData publishes a SleepModeData
 * snapshot to LiveData. Because the LiveData value is set directly, these calls belong on the main
 * thread.
 */
package com.evronia.sdk.core.utils

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.evronia.sdk.base.Config
import com.evronia.sdk.core.player.model.SleepModeData
import com.evronia.sdk.core.player.receiver.SleepModeReceiver

object SleepModePlayHelp {

    private val _sleepModeDataLiveData = MutableLiveData<SleepModeData>()
    val sleepModeDataLiveData: LiveData<SleepModeData> = _sleepModeDataLiveData

    //每个模式下对应的tab选择的index
    private var timeModeSelectIndex = 0
    private var sectionModeSelectIndex = 0

    //定时模式下，闹钟的时间
    private var timeValue: Long = 0L

    //分段模式下，集数
    private var sectionValue: Int = 0

    private val timeValues = intArrayOf()
    private val sectionValues = intArrayOf()
    private val timeValuesOfText by lazy {
        arrayOf<String>()
    }

    private val sectionValuesOfText by lazy {
        arrayOf<String>()
    }

    //当前模式
    private var currentMode: SleepMode = SleepMode.MODE_CLOSE

    /**
     * Closing time mode first forces MODE_CLOSE and cancels the alarm, so section mode is already
     * off before its counters are reset.
     */
    fun closeAll() {
        closeSleepModeForTime()
        closeSleepModeForSection()
    }

    //关闭分段模式
    fun closeSleepModeForSection() {
        if (currentMode == SleepMode.MODE_SECTION) {
            currentMode = SleepMode.MODE_CLOSE
        }
        sectionValue = 0
        sectionModeSelectIndex = 0
        updateSleepModeData()
    }

    //关闭定时模式
    fun closeSleepModeForTime() {
        // Set unconditionally, so this also leaves section mode; the alarm update then cancels any
        // pending alarm.
        currentMode = SleepMode.MODE_CLOSE
        timeValue = 0
        timeModeSelectIndex = 0
        updateSleepAlarm()
        updateSleepModeData()
    }

    fun getModelValues(model: SleepMode): IntArray? {
        return when (model) {
            SleepMode.MODE_TIME -> {
                timeValues
            }
            SleepMode.MODE_SECTION -> {
                sectionValues
            }
            else -> {
                null
            }
        }
    }

    fun getModelValuesOfText(model: SleepMode): Array<String>? {
        return when (model) {
            SleepMode.MODE_TIME -> {
                timeValuesOfText
            }
            SleepMode.MODE_SECTION -> {
                sectionValuesOfText
            }
            else -> {
                null
            }
        }
    }

    /**
     * Out-of-range positions are ignored with no change of state.
     */
    fun openSleepForSection(position: Int) {
        if (position < 0 || position >= sectionValues.size) {
            return
        }
        currentMode = SleepMode.MODE_SECTION
        val mode = currentMode
        sectionModeSelectIndex = position
        sectionValue = sectionValues[position]
        // With the mode now MODE_SECTION, this cancels any pending time alarm.
        updateSleepAlarm()
        updateSleepModeData()
        val text = getModelValuesOfTextByIndex(mode, position)
        ToastUtil.show("已设置为${text}后自动停止播放")
    }

    fun openSleepForTime(position: Int) {
        if (position < 0 || position >= timeValues.size) {
            return
        }
        // If section mode is active, closing it first publishes a MODE_CLOSE state before the MODE_TIME state.
        closeSleepModeForSection()
        currentMode = SleepMode.MODE_TIME
        val mode = currentMode
        timeModeSelectIndex = position
        // An absolute wall-clock trigger: a 30-minute entry gives now plus 1,800,000 ms.
        timeValue = System.currentTimeMillis() + timeValues[position] * 60 * 1000
        updateSleepAlarm()
        updateSleepModeData()
        val text = getModelValuesOfTextByIndex(mode, position)
        ToastUtil.show("已设置为${text}后自动停止播放")
    }

    fun sleepModeSectionCount() {
        if (currentMode == SleepMode.MODE_SECTION) {
            // Each call in section mode uses up one episode. Reaching zero forces a publish even
            // if the snapshot is unchanged, and later calls keep going negative and republish.
            if (--sectionValue <= 0) {
                updateSleepModeData(true)
            }
        }
    }

    private fun updateSleepAlarm() {
        val alarmManager =
            Config.application
                .getSystemService(Context.ALARM_SERVICE) as? AlarmManager ?: return
        val pendingIntent: PendingIntent = SleepModeReceiver.getPendingIntent
        val triggerTime = timeValue
        // An alarm is set only in time mode with a future trigger; every other case cancels the
        // shared PendingIntent. On API 23 and later the exact alarm may fire while the device is
        // idle.
        if (currentMode == SleepMode.MODE_TIME && triggerTime > System.currentTimeMillis()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                alarmManager.setExactAndAllowWhileIdle(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime,
                    pendingIntent
                )
            } else {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerTime,
                    pendingIntent
                )
            }
        } else {
            alarmManager.cancel(pendingIntent)
        }
    }

    private fun updateSleepModeData(isNotify: Boolean = false) {
        val mode = currentMode
        var index = 0
        var value = 0
        when (mode) {
            SleepMode.MODE_TIME -> {
                index = timeModeSelectIndex
                value = timeValues.getOrNull(index) ?: 0
            }
            SleepMode.MODE_SECTION -> {
                index = sectionModeSelectIndex
                value = sectionValues.getOrNull(index) ?: 0
            }
            else -> {

            }
        }
        val sleepModeData = SleepModeData(mode, index, value)
        //判断数据发生改变的时候才去回调
        if (isNotify || sleepModeData != _sleepModeDataLiveData.value) {
            _sleepModeDataLiveData.value = sleepModeData
        }
    }

    fun getModelValuesOfTextByIndex(model: SleepMode, index: Int): String? {
        return getModelValuesOfText(model)?.getOrNull(index)
    }

    //为true代表倒计时结束了
    fun isToSleepForSection(): Boolean {

        // True once the episode countdown has run out while section mode is still on.
        return sectionValue <= 0 && currentMode == SleepMode.MODE_SECTION
    }

    fun getToSleepValueForSection(): Int {
        return sectionValue
    }

    fun getToSleepValueForTime(): Long {
        // Epoch milliseconds of the stop time, or 0 after closing.
        return timeValue
    }

}
