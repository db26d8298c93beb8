/*
 * Builds the loading view: it inflates the loading layout, finds its Lottie animation and tints
 * every layer with one color. The tint is added inside View.post, so it runs later on the UI
 * thread, once the view is attached, not during inflation.
 */
package dalsanex.tingshu.hd.uistate

import android.graphics.ColorFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import dalsanex.tingshu.plugin.commonlib.R
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.model.KeyPath
import com.airbnb.lottie.value.LottieValueCallback
import stateview.UIStateView

class LoadingState : UIStateView() {
    override fun createView(inflater: LayoutInflater, parent: ViewGroup): View {
        val uiView = inflater.inflate(R.layout.uistate_layout_loading, parent, false)
        // Nullable because the layout may lack this id; startLoadingAnimation then does nothing.
        val loadingAnimation: LottieAnimationView? = uiView.findViewById(R.id.loading_animation)
        startLoadingAnimation(loadingAnimation)
        return uiView
    }

    fun startLoadingAnimation(lottieView: LottieAnimationView?) {
        lottieView?.post {
            // 修改Lottie图动画颜色
            val keyPath = KeyPath("**")
            val colorFilter: ColorFilter = SimpleColorFilter(
                ContextCompat.getColor(
                    lottieView.context,
                    R.color.color_fe6c35
                )
            )
            val coloredValue: LottieValueCallback<ColorFilter> = LottieValueCallback(colorFilter)
            lottieView.addValueCallback(keyPath, LottieProperty.COLOR_FILTER, coloredValue)
        }
    }
}
