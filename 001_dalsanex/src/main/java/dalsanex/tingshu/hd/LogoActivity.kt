/*
 * Splash screen that keeps the user at the agreement dialog until it is accepted, then waits,
 * opens the main page, forwards a matching deep link and closes. onCreate picks the path: without
 * acceptance, showEula takes over; with it, gotoHome(1600) runs unless a link can be routed at
 * once. Accepting through showEula or finishActivity(11) initializes the SDK first and uses the
 * shorter 600 ms wait. All waits run in lifecycleScope, so destroying the screen cancels any
 * pending routing and finish.
 */
package dalsanex.tingshu.hd

import android.content.res.Configuration
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import app.router.DeepLinkRouter
import app.util.AppContext
import dalsanex.tingshu.hd.baselib.ActivityStack
import dalsanex.tingshu.hd.baselib.activity.SkinBaseActivity
import dalsanex.tingshu.hd.baselib.ui.widget.Eula
import dalsanex.tingshu.hd.baselib.utils.ScreenUtils
import dalsanex.tingshu.hd.utils.RouterHelper
import dalsanex.tingshu.hd.utils.SkinHelper
import dalsanex.tingshu.hd.utils.UserDataManager
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LogoActivity : SkinBaseActivity() {
    /**
     * Only request code 11 with an accepted agreement triggers SDK init and the hand-off to the
     * main page; any other code just goes through the base finish.
     */
    override fun finishActivity(requestCode: Int) {
        super.finishActivity(requestCode)
        if (requestCode == 11 && Eula.instance.isAccepted(this@LogoActivity)) {
            initApplication()
            gotoHome(600L)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        SkinHelper.instance.registerSkinAttrs()
        if (!Eula.instance.isAccepted(this)) {
            setContentView(R.layout.activity_logo)
            showEula()
        }
        else {
            try {
                // With more than one activity on the stack and a link containing "evronia", the
                // app is already running, so the link is routed directly and this screen closes
                // without a splash or delay.
                val count = ActivityStack.instance.size
                // A null stack size skips the direct-routing check and falls back to the normal
                // splash path with the 1600 ms wait.
                if(count != null) {
                    if (count > 1 && intent.data != null && intent.data.toString().contains(
                            "evronia"
                        )
                    ) {
                        val link = intent.data!!.toString()
                        DeepLinkRouter.handleLink(link)
                        finish()
                    } else {
                        setContentView(R.layout.activity_logo)
                        gotoHome(1600L)
                    }
                } else {
                    setContentView(R.layout.activity_logo)
                    gotoHome(1600L)
                }
            } catch (e: Exception) { // 出错时仍进入首页
                setContentView(R.layout.activity_logo)
                gotoHome(1600L)
            }
        }
        setupSplashLogo()
    }

    private fun initApplication() {
        (AppContext.getApplication() as MainApplication).initSdk()
    }

    private fun routeDeepLink() {
        // The main page opens in both branches, and before the link reaches DeepLinkRouter; links
        // without that text are ignored and only the main page opens.
        if (intent.data != null && intent.data.toString()
                .contains("evronia")
        ) {
            RouterHelper.goToMainPage()
            val link = intent.data!!.toString()
            DeepLinkRouter.handleLink(link)
        } else {
            RouterHelper.goToMainPage()
        }
    }

    override val isThemeEnabled: Boolean
        get() = false

    private fun setupSplashLogo() {
        // On super-wide screens the wide logo is used and the second image is removed from the
        // layout (GONE, not just hidden).
        if (ScreenUtils.isSuperWide(this)) {
            val imageLogo = findViewById<ImageView>(R.id.imageLogo)
            val imageAd = findViewById<ImageView>(R.id.imageView)
            imageLogo.setImageResource(R.drawable.logo_wide)
            imageAd.visibility = View.GONE
        }
    }
    
    /**
     * Splits delayMs into two equal waits around the user-data sync: 1600 gives 800 + 800 ms and
     * 600 gives 300 + 300; an odd value loses 1 ms to integer division.
     */
    private fun gotoHome(delayMs: Long) {
        lifecycleScope.launch {
            delay(delayMs / 2)
            
            // 在进入主页前先刷新用户数据
            UserDataManager.instance.syncUserDataAsync()
            
            delay(delayMs / 2)
            routeDeepLink()
            finish()
        }
    }
    
    /**
     * EventCollector is told about the event before dispatch with result false and again
     * afterwards with the real result, which is returned unchanged.
     */
    override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true)
        val topResult = super.dispatchTouchEvent(event)
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, topResult, false)
        return topResult
    }
    
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig)
    }
    
    private fun showEula() {

        lifecycleScope.launch {
            delay(1500)

            Eula.instance.showWelcomeDialog(this@LogoActivity)
            // If the agreement is still not accepted, or the screen is already destroyed, nothing
            // further happens and the user stays here.
            if (!isDestroyed && Eula.instance.isAccepted(this@LogoActivity)) {
                // 页面未销毁且用户已同意协议时，初始化并进入首页
                initApplication()
                gotoHome(600L)
            }
        }
    }
}
