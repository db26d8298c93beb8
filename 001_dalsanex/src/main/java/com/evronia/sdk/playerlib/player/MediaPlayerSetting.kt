/*
 * Holds the player library's configuration as a read-only snapshot made by Builder, and keeps the
 * last built snapshot in a companion field that other components read through getInstance. Builder
 * collects interceptors, broadcast receivers, user agent, play mode, application, media button
 * component and an IPlayerImplManager. build copies these values and replaces the shared instance.
 * Most player hooks are not stored here but read from the manager on each access, so they are null
 * when no manager was given. newBuilder turns a snapshot back into a Builder for edits.
 */
package com.evronia.sdk.playerlib.player

import android.app.Application
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.IntentFilter

import androidx.media3.common.util.Assertions

import com.evronia.sdk.base.report.constant.PlayMode
import com.evronia.sdk.playerlib.core.IPlayerImplManager
import com.evronia.sdk.playerlib.core.IPlayerParamSwitch
import com.evronia.sdk.playerlib.core.MusicItemsRequester
import com.evronia.sdk.playerlib.core.PlayCounter
import com.evronia.sdk.playerlib.core.PlayQueueInitializer
import com.evronia.sdk.playerlib.core.PlayQueueSaver
import com.evronia.sdk.playerlib.core.PlayRecordSaver
import com.evronia.sdk.playerlib.core.PrePlayInterceptor

import java.util.Collections

class MediaPlayerSetting private constructor(builder: Builder) {

    /**
     * Copied when the setting is built and wrapped read-only, so later changes to the Builder's
     * list do not reach this setting; the order of addition is kept.
     */
    private val interceptors = Collections.unmodifiableList(ArrayList(builder.interceptors))

    /**
     * Copied and wrapped the same way; each receiver maps to the filter it was last put with.
     */
    private val receivers = Collections.unmodifiableMap(HashMap(builder.receivers))

    val userAgent = builder.userAgent
    val playMode = builder.playMode
    val application = builder.application
    val mediaButtonReciver = builder.mediaButtonReciver
    val iPlayerImplManager = builder.iPlayerImplManager

    /**
     * This and the hooks below are read from the manager on every access rather than cached, and
     * are all null when no manager was set.
     */
    val iPlayerSwitch: IPlayerParamSwitch?
        get() = iPlayerImplManager?.iPlayerParamSwitch

    val musicItemsRequester: MusicItemsRequester?
        get() = iPlayerImplManager?.musicItemsRequester

    /**
     * Empty string rather than null when no application is set.
     */
    val packageName: String
        get() = if (application == null) "" else application.packageName

    val playCounter: PlayCounter?
        get() = iPlayerImplManager?.playCounter

    val playQueueInitializer: PlayQueueInitializer?
        get() = iPlayerImplManager?.playQueueInitializer

    val playQueueSaver: PlayQueueSaver?
        get() = iPlayerImplManager?.playQueueSaver

    val playRecordSaver: PlayRecordSaver?
        get() = iPlayerImplManager?.playRecordSaver

    /**
     * False when the manager or its switch is missing; otherwise the value of the switch's
     * isAutoNext.
     */
    val isAutoPlayNext: Boolean
        get() = iPlayerImplManager?.iPlayerParamSwitch?.isAutoNext() ?: false

    /**
     * Asserts that the Builder supplied an application, so withApplication must be called before
     * build.
     */
    init {
        Assertions.checkNotNull(application)
    }

    /**
     * Returns a new mutable copy on each call, so callers can change it without affecting this
     * setting.
     */
    fun getPrePlayInterceptors(): List<PrePlayInterceptor> {
        val interceptors = ArrayList<PrePlayInterceptor>()
        interceptors.addAll(this.interceptors)
        return interceptors
    }

    fun getReceivers(): MutableMap<BroadcastReceiver, IntentFilter> {
        val receivers = HashMap<BroadcastReceiver, IntentFilter>()
        receivers.putAll(this.receivers)
        return receivers
    }

    fun newBuilder(): Builder {
        val builder = Builder()
        getPrePlayInterceptors().forEach { builder.addPrePlayInterceptor(it) }
        // Keys come from a copy of receivers, so each lookup uses the map they were copied from.
        getReceivers().keys.forEach { broadcastReceiver ->
            builder.putBroadcastReceiver(broadcastReceiver, receivers[broadcastReceiver]!!)
        }
        builder.withUserAgent(userAgent)
            .withPlayerImplManager(iPlayerImplManager)
            .withPlayMode(playMode)
            .withMediaButtonReciver(mediaButtonReciver)
            .withApplication(application)
        return builder
    }

    companion object {

        /**
         * The Java getter is renamed to instanceOrNull because its default name, getInstance,
         * would clash on the JVM with the function below.
         */
        @get:JvmName("instanceOrNull")
        var instance: MediaPlayerSetting? = null
            /**
             * Only Builder.build assigns it, so it holds the last setting built.
             */
            private set

        /**
         * Returns the stored setting, or builds and stores one from a default Builder when none
         * exists yet.
         */
        fun getInstance(): MediaPlayerSetting {
            return instance ?: Builder().build()
        }
    }

    class Builder {
        val interceptors: MutableList<PrePlayInterceptor> = ArrayList()
        val receivers: MutableMap<BroadcastReceiver, IntentFilter> = HashMap()
        var userAgent: String? = null
        /**
         * Used when withPlayMode is never called.
         */
        var playMode: Int = PlayMode.LIST_SEQUENTIAL
        var application: Application? = null
        var mediaButtonReciver: ComponentName? = null
        var iPlayerImplManager: IPlayerImplManager? = null

        /**
         * Stores the new setting as the shared instance before returning it, so each build
         * replaces what every getInstance caller sees.
         */
        fun build(): MediaPlayerSetting {
            instance = MediaPlayerSetting(this)
            return getInstance()
        }

        fun withApplication(application: Application?): Builder {
            this.application = application
            return this
        }

        fun withMediaButtonReciver(mediaButtonReciver: ComponentName?): Builder {
            this.mediaButtonReciver = mediaButtonReciver
            return this
        }

        fun withPlayMode(playMode: Int): Builder {
            this.playMode = playMode
            return this
        }

        fun withUserAgent(userAgent: String?): Builder {
            this.userAgent = userAgent
            return this
        }

        /**
         * Null interceptors are dropped.
         */
        fun addPrePlayInterceptor(interceptor: PrePlayInterceptor?): Builder {
            interceptor?.let { interceptors.add(it) }
            return this
        }

        /**
         * Putting the same receiver again replaces its earlier filter.
         */
        fun putBroadcastReceiver(receiver: BroadcastReceiver, intentFilter: IntentFilter): Builder {
            receivers[receiver] = intentFilter
            return this
        }

        fun withPlayerImplManager(iPlayerImplManager: IPlayerImplManager?): Builder {
            this.iPlayerImplManager = iPlayerImplManager
            return this
        }
    }
}
