/*
 * A compact now-playing bar: it shows the current item's cover as a spinning circle, a play/pause
 * button, a next button, and opens the player page when tapped. initView reads the SDK's state
 * once, at construction. onAttachedToWindow then registers a listener that re-syncs the cover, the
 * button icon and the rotation animator on every playback state change. onDetachedFromWindow
 * unregisters the listener and ends the animation. setCover loads the image with Glide, then works
 * out a mask colour off the main thread and applies it to the container back on the main thread.
 */
package dalsanex.tingshu.hd.views.widget

import android.animation.ObjectAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.graphics.drawable.toBitmap
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.globalScope
import dalsanex.tingshu.hd.baselib.launchIn
import dalsanex.tingshu.hd.databinding.ViewMiniPlayerBarBinding
import dalsanex.tingshu.hd.uikit.round.RoundConstrainLayout
import dalsanex.tingshu.hd.uikit.utils.MagicColorUtil
import dalsanex.tingshu.hd.utils.RouterHelper
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.extension.getAlbumCover
import com.evronia.sdk.base.player.PlayStateCallback
import com.evronia.sdk.playerlib.model.PlaybackState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class MiniPlayerBarView    @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0): FrameLayout(context,attrs,defStyleAttr) {

    /**
     * Shared by initView and the state listener: started, paused or resumed as playback changes,
     * and ended on detach.
     */
    private var objectAnimator: ObjectAnimator? = null
    /**
     * Assigned only as the last step of initView, so the state callback checks isInitialized
     * before touching any view.
     */
    private lateinit var binding: ViewMiniPlayerBarBinding

    init {
        initView(context)
    }

    private fun initView(context: Context){
        val binding = ViewMiniPlayerBarBinding.inflate(LayoutInflater.from(context),this,true)

        binding.root.setOnClickListener {
            RouterHelper.goToPlayerPage()
        }
        // With no current chapter the bar stays gone until the first playback state change makes
        // it visible.
        if(OpenSDK.playApi().currentChapterInfo!=null){
            visibility = VISIBLE
            Glide.with(context).load(OpenSDK.playApi().currentMediaItem.getAlbumCover()).circleCrop().into(binding.firstImage)
        }else{
            visibility = GONE
        }

        binding.thirdImage.setOnClickListener {
            OpenSDK.playApi().playOrPause()

        }
        binding.secondImage.setOnClickListener {
            OpenSDK.playApi().next(false)
        }
        // play state 3 is playing
        if(OpenSDK.playApi().getPlayState()==PlayerState.PLAYER_PLAY){
            binding.thirdImage.setBackgroundResource(R.drawable.icon_player_stop)
        }else{
            binding.thirdImage.setBackgroundResource(R.drawable.icon_mini_bar_lyric)
        }
        // Given a single value, the animator runs from the current rotation to 360 degrees, taking
        // 5000 ms per turn and restarting forever at a constant speed.
        objectAnimator = ObjectAnimator.ofFloat(binding.firstImage, "rotation", 360f).apply {
            duration = 5000
            repeatCount = ObjectAnimator.INFINITE //设置循环次数
            repeatMode = ObjectAnimator.RESTART // 循环模式
            interpolator = LinearInterpolator() // 线性插值器，匀速
        }
        // The cover comes from the "key_cover" extra; rotation starts here only if that cover is a
        // non-empty string and playback is already playing.
        var cover = OpenSDK.playApi().currentMediaItem?.getExtra("key_cover", null)
        if(cover is String && cover.isNotEmpty()){
            setCover(cover,binding.firstImage,binding.backgroundLayout)
            if(OpenSDK.playApi().getPlayState()==PlayerState.PLAYER_PLAY){
                objectAnimator?.start()
            }
        }
        // Without a usable cover string the image is hidden; the state listener shows it again
        // once playback is playing.
        binding.firstImage.visibility = if(cover is String && cover.isNotEmpty()) VISIBLE else GONE
        this.binding = binding
    }

    /**
     * Loads the cover with a circular crop, using the default cover both while loading and on
     * error, and tints the container from the loaded image.
     */
    private fun setCover(cover: String, ivCover: ImageView,clContainer: RoundConstrainLayout) {
        Glide.with(context).load(cover)
            .circleCrop()
            .placeholder(R.drawable.icon_default_cover)
            .error(R.drawable.icon_default_cover)
            .into(object :CustomTarget<Drawable>(){
                override fun onResourceReady(
                    resource: Drawable,
                    transition: Transition<in Drawable>?
                ) {
                    ivCover.setImageDrawable(resource)
                    // The bitmap conversion and colour extraction run on the IO dispatcher; only
                    // setMaskColor switches back to Main because it changes a view.
                    globalScope.launchIn(Dispatchers.IO){
                        val maskColor = MagicColorUtil.getMagicColorPair(resource.toBitmap()).first
                        withContext(Dispatchers.Main){
                            clContainer.setMaskColor(ColorStateList.valueOf(maskColor))
                        }
                    }
                }

                // Left empty: the drawable set in onResourceReady stays on the ImageView.
                override fun onLoadCleared(placeholder: Drawable?) {
                }
            })
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The view itself is the registration key, and the same key is passed to
        // unRegisterPlayStateListener on detach.
        OpenSDK.playApi().registerPlayStateListener(this,object :PlayStateCallback{
            override fun onPlaybackStateChanged() {
                visibility = VISIBLE
                if(this@MiniPlayerBarView::binding.isInitialized){
                    // The cover is fetched again on each change; if it is null, the previously
                    // loaded image stays.
                    val cover = OpenSDK.playApi().currentMediaItem.getAlbumCover()
                    if(cover!=null){
                        setCover(cover,binding.firstImage,binding.backgroundLayout)
                    }
                    if(OpenSDK.playApi().getPlayState()==PlayerState.PLAYER_PLAY){
                        binding.thirdImage.setBackgroundResource(R.drawable.icon_player_stop)
                        // A hidden cover is shown and its spin started here; the checks below then
                        // find the animator running and return.
                        if(!binding.firstImage.visibility.equals(VISIBLE)){
                            binding.firstImage.visibility = VISIBLE
                            objectAnimator?.start()
                        }
                        // Order matters: a paused animator is resumed so it continues from its
                        // current angle, a running one is left alone, and only otherwise is it
                        // started from the beginning.
                        if(objectAnimator!=null && objectAnimator!!.isPaused){
                            objectAnimator?.resume()
                            return
                        }
                        if(objectAnimator!=null && objectAnimator!!.isRunning){
                            return
                        }
                        objectAnimator?.start()

                    }else{

                        binding.thirdImage.setBackgroundResource(R.drawable.shape_mini_bar_lyric_on)

                        // Pausing rather than ending keeps the angle, so the next playing state
                        // can resume it.
                        if(objectAnimator!=null && objectAnimator!!.isRunning){
                            objectAnimator?.pause()
                        }
                    }
                }
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        OpenSDK.playApi().unRegisterPlayStateListener(this)
        // Ends the animation after unregistering, so no later state callback can restart it on a
        // detached view.
        objectAnimator?.end()
    }
}
