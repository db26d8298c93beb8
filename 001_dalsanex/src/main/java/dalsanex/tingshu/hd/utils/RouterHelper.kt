/*
 * Holds the navigation helpers. The goTo page helpers go through launchActivity, which builds an
 * intent from the application context, adds FLAG_ACTIVITY_NEW_TASK and lets the caller add extras
 * before starting. Destinations that are fragments or dialogs need the passed activity to be a
 * MainActivity or an AppCompatActivity; any other activity, or null, is ignored. Several command
 * handlers only show a not-supported toast or do nothing.
 */
package dalsanex.tingshu.hd.utils

import android.app.Activity
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityOptionsCompat
import androidx.core.util.Pair
import androidx.fragment.app.FragmentActivity
import dalsanex.tingshu.hd.MainActivity
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.ui.activity.AuthorDetailActivity
import dalsanex.tingshu.hd.ui.activity.ColorModeActivity
import dalsanex.tingshu.hd.ui.activity.DetailActivity
import dalsanex.tingshu.hd.ui.activity.MemberActivity
import dalsanex.tingshu.hd.ui.activity.player.PlayerActivity
import dalsanex.tingshu.hd.ui.fragment.CommonModuleDetailFragment
import dalsanex.tingshu.hd.ui.login.LoginFragment
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.evronia.sdk.model.recommend.discover.ModuleDataBean

object RouterHelper {

    /**
     * Stops playback and releases the SDK before the activity stack is closed.
     */
    fun shutdownApp() {
        OpenSDK.playApi().stop(false)
        OpenSDK.destroy()
        ActivityStack.exitApp()
    }

    /**
     * The module detail opens as a fragment inside MainActivity, tagged with the fragment class
     * name.
     */
    fun openCommonModuleDetail(activity: Activity?, module: ModuleDataBean) {
        (activity as? MainActivity)?.showFragment(
            CommonModuleDetailFragment.newInstance(module),
            CommonModuleDetailFragment::class.java.name
        )
    }

    /**
     * Does nothing unless the activity is an AppCompatActivity; the dialog uses the tag
     * "login_dialog".
     */
    fun showLoginDialog(activity: Activity?, loginResultListener: LoginFragment.LoginSuccessListener? = null) {
        (activity as? AppCompatActivity)?.let {
            LoginFragment().apply {
                setLoginListener(loginResultListener)
            }.show(it.supportFragmentManager, "login_dialog")
        }
    }

    /**
     * Unlike goToPlayerPage, this starts from the calling activity with no new-task flag, so the
     * shared views can animate into the player.
     */
    fun startPlayerWithTransition(activity: Activity, vararg sharedElements: Pair<View, String>) {
        val intent = Intent(activity, PlayerActivity::class.java)
        ActivityOptionsCompat.makeSceneTransitionAnimation(activity, *sharedElements)
            .toBundle()
            .let {
                activity.startActivity(intent, it)
            }
    }

    fun launchActivity(activityClass: Class<*>?, options: ((Intent) -> Unit)? = null) {
        val ctx = Config.application
        Intent(ctx, activityClass).apply {
            // Needed because the context is the application, not an activity.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The caller's block runs before startActivity, so extras put there reach the started
            // activity.
            options?.let { it(this) }
            ctx.startActivity(this)
        }
    }

    fun goToColorModePage() {
        launchActivity(ColorModeActivity::class.java)
    }

    fun goToDetailPage(albumId: Long, entityType: Int) {
        launchActivity(DetailActivity::class.java) {
            it.putExtra("album_id", albumId)
            it.putExtra("entity_type", entityType)
        }
    }

    fun goToMainPage() {
        launchActivity(MainActivity::class.java)
    }

    fun goToMemberPage() {
        launchActivity(MemberActivity::class.java)
    }

    fun goToPlayerPage(paramBuilder: ((Intent) -> Unit)? = null) {
        launchActivity(PlayerActivity::class.java, paramBuilder)
    }

    /**
     * Accepts a command key and takes no action.
     */
    @Suppress("UNUSED_PARAMETER")
    fun ignoreCommand(key: String?) {}

    @Suppress("UNUSED_PARAMETER")
    fun showSearchNotSupported(activity: Activity?, key: String) {
        // Both parameters go unused; the user only sees the not-supported toast.
        ToastUtils.showToast("当前版本不支持搜索指令")
    }

    @Suppress("UNUSED_PARAMETER")
    fun showWebPageNotSupported(url: String) {
        ToastUtils.showToast("当前版本不支持打开网页")
    }

    /**
     * Only a MainActivity gets the back action; any other activity, or null, is ignored.
     */
    fun navigateBack(activity: FragmentActivity?) {
        (activity as? MainActivity)?.onBackPressed()
    }

    @Suppress("UNUSED_PARAMETER")
    fun noOp(value: Int) {

    }

    /**
     * The author id is passed under the key "param_author_id".
     */
    fun gotoProfilePage(authorId: Long) {
        launchActivity(
            AuthorDetailActivity::class.java
        ) {
            it.putExtra("param_author_id", authorId)
        }
    }

}
