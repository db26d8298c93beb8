package dalsanex.tingshu.hd.ui.fragment

import dalsanex.tingshu.hd.utils.BaseLifecycleComponent

import com.evronia.sdk.OpenSDK

class PlayOnCreateTask : BaseLifecycleComponent() {

    override fun onCreate() {
        // Only toggles when playState is not 3, so a player already in state 3 is left untouched.
        if (OpenSDK.playApi().playState != 3) {
            OpenSDK.playApi().playOrPause()
        }
    }
}
