/*
 * Records speech with the Tencent AAI recognizer and passes the first non-empty recognized segment
 * to onSearch. When the view is created it blurs a screenshot of the activity as the dialog
 * background and checks the microphone permission. It then checks the network and audio focus,
 * builds a fresh client and starts recognition on an IO thread. Recognizer callbacks drive the
 * SearchVoiceView state, and failures or focus loss show a toast and dismiss. Pausing cancels
 * recognition and dismisses; destruction releases the client and audio focus, and resumes playback
 * only if this dialog paused it.
 */
package dalsanex.tingshu.hd.ui.search.view

import android.Manifest
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.RenderEffect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.view.drawToBitmap
import com.evronia.sdk.base.report.constant.PlayerState
import dalsanex.tingshu.hd.R
import dalsanex.tingshu.hd.baselib.fragment.BaseDialogFragment
import dalsanex.tingshu.hd.baselib.utils.ToastUtils
import dalsanex.tingshu.hd.blurlib.Blur
import dalsanex.tingshu.hd.databinding.DialogVoiceSearchBinding
import app.util.FileSizeFormatter
import audio.focus.AudioFocusController
import com.evronia.sdk.OpenSDK
import com.evronia.sdk.base.Config
import com.evronia.sdk.core.common.AppConfigHelper
import com.evronia.sdk.playerlib.base.NetUtil
import com.tencent.aai.AAIClient
import com.tencent.aai.audio.data.AudioRecordDataSource
import com.tencent.aai.auth.AbsCredentialProvider
import com.tencent.aai.config.ClientConfiguration
import com.tencent.aai.listener.AudioRecognizeResultListener
import com.tencent.aai.listener.AudioRecognizeStateListener
import com.tencent.aai.listener.AudioRecognizeTimeoutListener
import com.tencent.aai.model.AudioRecognizeConfiguration
import com.tencent.aai.model.AudioRecognizeRequest
import com.tencent.aai.model.AudioRecognizeResult
import com.tencent.aai.exception.ClientException
import com.tencent.aai.exception.ServerException
import com.tencent.qqlive.module.videoreport.collect.EventCollector
import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector
import com.tencent.qqlive.module.videoreport.task.ThreadUtils
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.schedulers.Schedulers
import service.ServiceLocator

class SearchVoiceDialog : BaseDialogFragment() {

    /**
     * Assigned in onCreateView; onPause and the recognizer listeners read it, so they must not run
     * before inflation.
     */
    private lateinit var viewBinding: DialogVoiceSearchBinding
    /**
     * Rebuilt on every initAsrClient and nulled by releaseAsrClient; while null, the safe-call
     * uses in onPause and the result listener do nothing.
     */
    private var asrClient: AAIClient? = null
    /**
     * Mirrors the recorder: set in onStartRecord and cleared in onStopRecord.
     */
    private var recording = false
    /**
     * True only when prepareRecognition paused playing audio, so onDestroy resumes playback only
     * in that case.
     */
    private var playbackPaused = false
    private val logTag = SearchVoiceDialog::class.java.simpleName
    private var audioManager: AudioManager?= null
    /**
     * Receives the recognized text on the UI thread; the default does nothing.
     */
    var onSearch: (String) -> Unit = { _ -> }

    /**
     * Registered as a property initializer because registerForActivityResult must be called before
     * the fragment reaches the created state.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                //用户允许权限
                Log.d(logTag, "audioPermissionLauncher Permission is granted")
                startVoiceSearch()
            } else {
                //用户拒绝权限
                Log.d(logTag, "audioPermissionLauncher Permission is denied")
                showPermissionDialog()
            }
        }

    /**
     * One lazily built request is shared by start, cancel and stop, which all address it through
     * the same requestId.
     */
    private val audioRecognizeRequest by lazy {
        val voiceSwitch = false
        val vadConfig = AudioRecordDataSource(voiceSwitch)

        AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(vadConfig)
            .setFilterDirty(0)
            .setFilterModal(0)
            .setFilterPunc(1)
            .setConvert_num_mode(1)
            .build()
    }


    private val audioRecognizeResultListener by lazy {
        object : AudioRecognizeResultListener {
            override fun onSliceSuccess(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, seq: Int) {
                Log.d(logTag, "onSliceSuccess")
            }

            override fun onSegmentSuccess(request: AudioRecognizeRequest?, result: AudioRecognizeResult?, seq: Int) {
                Log.d(logTag, "onSegmentSuccess. result: ${result?.text}")
                // Segments with null or empty text are skipped, so recognition keeps listening
                // until something is actually said.
                if (!result?.text.isNullOrEmpty()) {
                    // Stopping after the first non-empty segment limits each recognition run to
                    // one onSearch call.
                    asrClient?.stopAudioRecognize(audioRecognizeRequest.requestId)
                    viewBinding.voiceSearchView.setState(SearchVoiceView.Companion.State.RECOGNITION, result?.text)
                    // The empty fallback is never reached here because the text was checked as
                    // non-empty above. Results arrive on the recognizer's thread, so the search
                    // (which touches views) is posted to the UI thread.
                    ThreadUtils.runOnUiThread { onSearch(result?.text ?: "") } //识别操作已执行完成，展示相关结果
                }
            }

            override fun onSuccess(request: AudioRecognizeRequest?, result: String?) {
                Log.d(logTag, "onSuccess result $result")
            }

            /**
             * Any client or server failure ends in the network-error toast; dismissal is posted to
             * the UI thread because the callback arrives on the recognizer's thread.
             */
            override fun onFailure(request: AudioRecognizeRequest?, clientException: ClientException?, serverException: ServerException?) {
                Log.d(logTag, "onFailure. AudioRecognizeRequest: $request ClientException: $clientException ServerException: $serverException")
                ThreadUtils.runOnUiThread {
                    dismissWithNetworkError()
                }
            }

        }
    }

    /**
     * 录音状态回调，实时录音状态信息
     */
    private val audioRecognizeStateListener by lazy {
            object : AudioRecognizeStateListener {
            override fun onStartRecord(audioRecognizeRequest: AudioRecognizeRequest) {
                Log.d(logTag, "onStartRecord")
                recording = true
            }

            override fun onVoiceFlowStartRecognize(request: AudioRecognizeRequest?, seq: Int) {
                Log.d(logTag, "onVoiceFlowStartRecognize $seq")
            }

            override fun onVoiceVolume(audioRecognizeRequest: AudioRecognizeRequest, volume: Int) {
                Log.d(logTag, "onVoiceVolume $volume")
            }

            override fun onVoiceFlowFinishRecognize(request: AudioRecognizeRequest?, seq: Int) {
                Log.d(logTag, "onVoiceFlowFinishRecognize $seq")
            }

            override fun onVoiceFlowStart(request: AudioRecognizeRequest?, seq: Int) {
                Log.d(logTag, "onVoiceFlowStart $seq")
                // The view switches to RUNNING only once a voice flow starts, not when recording
                // begins.
                viewBinding.voiceSearchView.setState(SearchVoiceView.Companion.State.RUNNING)
            }

            override fun onVoiceFlowFinish(request: AudioRecognizeRequest?, seq: Int) {
                Log.d(logTag, "onVoiceFlowFinish $seq")
            }

            override fun onStopRecord(audioRecognizeRequest: AudioRecognizeRequest) {
                Log.d(logTag, "onStopRecord")
                recording = false
            }
        }
    }

    /**
     * 语音流超时回调
     */
    private val audioRecognizeTimeoutListener by lazy {
        object : AudioRecognizeTimeoutListener {
            override fun onFirstVoiceFlowTimeout(request: AudioRecognizeRequest?) {
                Log.d(logTag, "onFirstVoiceFlowTimeout")
            }

            override fun onNextVoiceFlowTimeout(request: AudioRecognizeRequest?) {
                Log.d(logTag, "onNextVoiceFlowTimeout")
            }
        }
    }

    /**
     * Built once and handed to every startAudioRecognize call through audioRecognizeConfig().
     */
    private val audioRecognizeConfiguration by lazy {
        AudioRecognizeConfiguration.Builder()
            .setSilentDetectTimeOut(false)
            .audioFlowSilenceTimeOut(5000)
            .minVolumeCallbackTime(200)
            .build()
    }

    /**
     * Binds the layout and wires the close button before the view is returned, so onViewCreated
     * can use viewBinding.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        viewBinding = DialogVoiceSearchBinding.inflate(inflater, container, false)
        initViews()

        val root = viewBinding.root
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, root)
        return root
    }

    /**
     * Releases the recognizer first, then gives up the focus taken in requestAudioFocus, then
     * restarts playback that prepareRecognition paused.
     */
    override fun onDestroy() {
        releaseAsrClient()
        ServiceLocator.getService(AudioFocusController::class.java)?.releaseAudioFocus(audioManager)
        audioManager = null
        if (playbackPaused) {
            OpenSDK.playApi().play(false)
        }
        super.onDestroy()
    }

    /**
     * The dialog never outlives a pause: the animation is reset, any running recognition is
     * cancelled, and the dialog dismisses.
     */
    override fun onPause() {
        super.onPause()
        if (viewBinding.voiceSearchView.isRunningAnim()) {
            viewBinding.voiceSearchView.setState(SearchVoiceView.Companion.State.IDLE)
            viewBinding.voiceSearchView.stopAnimation()
        }

        asrClient?.let {
            // The cancel runs on an IO thread; the emitter is never signalled and the subscription
            // is not kept.
            Observable.create { emitter: ObservableEmitter<Unit> ->
                stopRecognitionTask(it, emitter)
            }.subscribeOn(Schedulers.io()).subscribe()
        }

        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The background is captured first, then the view starts in IDLE before any recognition
        // can move it to RUNNING.
        captureBlurBackground()
        viewBinding.voiceSearchView.setState(SearchVoiceView.Companion.State.IDLE)

        withRecordPermission(
            onGranted = { startVoiceSearch() },
            onDenied = { showPermissionDialog() }
        )
    }

    override fun getThemeResId(): Int = R.style.search_voice_dialog_style

    /**
     * 获取屏幕截图，然后使用BlurHelper模糊图片，作为弹窗背景
     */
    private fun captureBlurBackground() {
        // The crop drops the status bar from the top and the navigation bar from the bottom: a
        // 1080x2400 screenshot with bars of 80 and 120 becomes a bitmap starting at y=80 with
        // height 2200.
        val screenBitmap = requireActivity().window.decorView.drawToBitmap()
        val statusBarHeight = FileSizeFormatter.getStatusBarHeight(requireContext())
        val navigationBarHeight = FileSizeFormatter.getNavigationBarHeight(requireContext())
        val bitMap = Bitmap.createBitmap(screenBitmap, 0, statusBarHeight, screenBitmap.width, screenBitmap.height - statusBarHeight - navigationBarHeight)

        // API 31 and up blur the divider with RenderEffect; API 24 to 30 blur the bitmap itself
        // with the Blur library; below 24 no background is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            viewBinding.divider.background = BitmapDrawable(context?.resources, bitMap)
            viewBinding.divider.setRenderEffect(RenderEffect.createBlurEffect(20.0f, 20.0f, Shader.TileMode.CLAMP))
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //blurBitmap作为背景
            try {
                ThreadUtils.runOnUiThread { applyBackgroundBitmap(bitMap) }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    //Android 12 以下模糊处理截图
    private fun applyBackgroundBitmap(bitmap: Bitmap) {
        // The blur runs inside the task posted to the UI thread, and its result replaces the
        // divider background.
        val blurBitmap = Blur.with(Config.application, bitmap)
            .radius(6)
            .sampling(1)
            .build()
            .doBlurSync()
        viewBinding.divider.background = BitmapDrawable(context?.resources, blurBitmap)
    }

    /**
     * When permission is missing, the system request is launched and onDenied runs at once, so the
     * permission dialog appears while the request is pending; the launcher callback later starts
     * the search or shows the dialog again.
     */
    private fun withRecordPermission(onGranted: () -> Unit, onDenied: () -> Unit) {
        val isGranted = ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
        if (!isGranted) {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
            onDenied()
        } else {
            onGranted()
        }
    }

    private fun audioRecognizeConfig(): AudioRecognizeConfiguration = audioRecognizeConfiguration

    private fun initAsrClient() {
        try {
            releaseAsrClient()
            // A missing config turns into the string "null", which toIntOrNull maps to 0; "12345"
            // gives 12345. A missing secret id becomes an empty string.
            val asrAppid = AppConfigHelper.getCommon()?.asrAppid.toString().toIntOrNull() ?: 0
            val secretId = AppConfigHelper.getCommon()?.asrSecretid ?: ""
            //签名由AsrSignProvider通过接口获取
            asrClient = AAIClient(context, asrAppid, 0, secretId, AsrSignProvider())
        } catch (e: Exception) {
            // The exception is rethrown unchanged, leaving asrClient null after the earlier
            // release.
            throw e
        }
    }

    /**
     * The network is checked before audio focus so that an offline device never takes focus; the
     * timeout setters are static and apply to every client.
     */
    private fun startVoiceSearch() {
        if (!NetUtil.isConnected(Config.application)) {
            dismissWithNetworkError()
            return
        }
        if (!requestAudioFocus()) {
            showErrorAndDismiss("暂时无法使用，请稍后重试")
            return
        }
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000)
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000)
        startRecognition()
    }

    private fun releaseAsrClient() {
        asrClient?.release()
        asrClient = null
    }

    private fun requestAudioFocus(): Boolean {
        // The manager is stored so that onDestroy can release focus through it.
        audioManager = ContextCompat.getSystemService(requireContext(), AudioManager::class.java)
        // If no AudioFocusController is registered, the result defaults to granted and the search
        // proceeds.
        val result = ServiceLocator.getService(AudioFocusController::class.java)
            ?.requestFocus(requireContext(), audioManager, ::handleAudioFocusChange)
            ?: AudioManager.AUDIOFOCUS_REQUEST_GRANTED
        return result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED
    }

    private fun startRecognition() {
        initAsrClient()
        prepareRecognition()
    }

    private fun handleAudioFocusChange(focusChange: Int) {
        // Only permanent focus loss dismisses; transient losses are ignored.
        if (focusChange == AudioManager.AUDIOFOCUS_LOSS) {
            showErrorAndDismiss("暂时无法使用，请稍后重试")
        }
    }

    private fun showErrorAndDismiss(message: String) {
        ToastUtils.showToast(message)
        dismiss()
    }

    /**
     * 网络异常回调
     */
    private fun dismissWithNetworkError(message: String = "网络异常，请稍后重试") {
        showErrorAndDismiss(message)
    }

    private fun showPermissionDialog() {
        // Without a context the fragment is detached, and requireActivity would throw.
        if (context == null) return
        val permissionDialog = SearchPermissionDialog()
        permissionDialog.show(requireActivity().supportFragmentManager, permissionDialog.tag)
    }

    private fun prepareRecognition() {
        // Cancelling the shared request first clears any earlier run before a new start.
        val client = asrClient ?: return
        client.cancelAudioRecognize(audioRecognizeRequest.requestId)

        // Playback is paused only if it is currently playing, and the flag records that so
        // onDestroy resumes only what was paused here.
        if (OpenSDK.playApi().playState == PlayerState.PLAYER_PLAY) {
            playbackPaused = true
            OpenSDK.playApi().pause()
        }

        // startAudioRecognize is called on an IO thread rather than the UI thread; results come
        // back through the listeners.
        Observable.create { emitter: ObservableEmitter<Unit> ->
            startRecognitionTask(client, emitter)
        }.subscribeOn(Schedulers.io()).subscribe()
    }

    private fun stopRecognitionTask(client: AAIClient, emitter: ObservableEmitter<Unit>) {
        client.cancelAudioRecognize(audioRecognizeRequest.requestId)
    }

    private fun startRecognitionTask(client: AAIClient, emitter: ObservableEmitter<Unit>) {
        client.startAudioRecognize(
            audioRecognizeRequest,
            audioRecognizeResultListener,
            audioRecognizeStateListener,
            audioRecognizeTimeoutListener,
            audioRecognizeConfig()
        )
    }

    private fun initViews() {
        // The close button lives inside SearchVoiceView, so it is looked up through that view.
        viewBinding.voiceSearchView.findViewById<ImageView>(R.id.iv_close).setOnClickListener(::onCloseClick)
    }

    private fun onCloseClick(view: View) {
        // The collector calls bracket dismiss so the click is reported before and after it.
        EventCollector.getInstance().onViewClickedBefore(view)
        dismiss()
        EventCollector.getInstance().onViewClicked(view)
    }


    /**
     * The client calls getAudioRecognizeSign for each string to sign; the signature comes from
     * OpenSDK, null input is sent as an empty string, and a missing response yields an empty
     * string.
     */
    internal class AsrSignProvider : AbsCredentialProvider {
        override fun getAudioRecognizeSign(s: String?): String {
            return OpenSDK.api().getAsrSign(s ?: "")?.data?.sign ?: ""
        }
    }
}
