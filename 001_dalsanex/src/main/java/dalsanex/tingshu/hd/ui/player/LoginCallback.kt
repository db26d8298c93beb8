/*
 * After a successful login, asks the player's view model to reload the current play info.
 */
package dalsanex.tingshu.hd.ui.player

import dalsanex.tingshu.hd.ui.login.LoginFragment

class LoginCallback(private val fragment: PlayerFragment) : LoginFragment.LoginSuccessListener {
    override fun onLoginSuccess() {
        fragment.playViewModel.loadCurrentPlayInfo()
    }
}
