/*
 * Copies the SDK player's current speed into the view model's speed LiveData.
 */
package dalsanex.tingshu.hd.ui.player

import com.evronia.sdk.OpenSDK

class PostSpeedAction(private val fragment: PlayerFragment) : () -> Unit {
    override fun invoke() {
        // postValue lets this run off the main thread.
        fragment.playViewModel.speed.postValue(OpenSDK.playApi().speed);
    }

}
