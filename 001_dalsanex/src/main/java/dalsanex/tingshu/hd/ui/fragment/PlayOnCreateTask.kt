/*
 * A lifecycle component that, on create, toggles the player into playback unless it is already in
 * the playing state.
 */
package dalsanex.tingshu.hd.ui.fragment

import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.utils.BaseLifecycleComponent

import com.evronia.sdk.OpenSDK

class PlayOnCreateTask : BaseLifecycleComponent() {

    override fun onCreate() {
        if (OpenSDK.playApi().playState != PlayerState.PLAYER_PLAY) {
            OpenSDK.playApi().playOrPause()
        }
    }
}
