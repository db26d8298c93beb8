/*
 * Holds the optional player components (media session, cache, OkHttp) for one context and adapter
 * and passes lifecycle calls to whichever are set. onInitPlayer and release walk the same list of
 * non-null components, in media session, cache, OkHttp order. After release drops the context and
 * adapter, onInitPlayer and setMediaSessionComponent return early and do nothing.
 */
package com.evronia.sdk.playerlib.core

import android.content.Context
import com.evronia.sdk.playerlib.player.IPlayerComponent
import com.evronia.sdk.playerlib.player.component.IMediaSessionComponent
import com.evronia.sdk.playerlib.player.component.IOkhttpComponent
import com.evronia.sdk.playerlib.player.component.IPlayerCacheComponent

class PlayerComponentManager(private var context: Context?, private var playerAdapter: IPlayerAdapter?) {

    private var mediaSessionComponent: IMediaSessionComponent? = null

    var cacheComponent: IPlayerCacheComponent? = null

    var okhttpComponent: IOkhttpComponent? = null

    private fun callAllComponent(action: (component: IPlayerComponent) -> Unit) {
        getAllComponent().forEach {
            action.invoke(it)
        }
    }

    /**
     * Built fresh on each call, so a component set or cleared later is seen by the next call.
     */
    private fun getAllComponent(): MutableList<IPlayerComponent> {
        val components = mutableListOf<IPlayerComponent>()
        mediaSessionComponent?.let {
            components.add(it)
        }
        cacheComponent?.let {
            components.add(it)
        }
        okhttpComponent?.let {
            components.add(it)
        }
        return components
    }

    internal fun onInitPlayer() {
        val adapter = playerAdapter ?: return
        val contextTmp = context ?: return
        // One failing component stops the loop, so components after it in the list are not
        // initialised; the error is only printed.
        try {
            callAllComponent { component -> component.onInitPlayer(contextTmp, adapter) }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    fun release() {
        // Components are released before the references are dropped, and release itself does not
        // catch their errors.
        callAllComponent { component -> component.release() }
        playerAdapter = null
        context = null
    }

    fun setMediaSessionComponent(mediaSessionComponent: IMediaSessionComponent?) {
        val adapter = playerAdapter ?: return
        val contextTmp = context ?: return
        // The component is stored only while both adapter and context are present; if the player
        // is already initialised it is bound at once, otherwise it waits for onInitPlayer.
        this.mediaSessionComponent = mediaSessionComponent
        if (adapter.isInitPlayer() && mediaSessionComponent != null) {
            mediaSessionComponent.bindPlayer(contextTmp, adapter)
        }
    }

}
