/*
 * Runs a voice-search screen that records speech, sends it to a cloud speech-recognition SDK
 * (AAIClient) and returns the first recognized text to the caller through setResult. On inflation
 * it fetches API credentials on an IO thread, builds the client, and waits for a tap; a tap asks
 * for RECORD_AUDIO, and a grant starts recognition, building the client first if it is still
 * missing. SDK callbacks update the shared recognizedText and recording fields and hop to the UI
 * thread to drive SearchVoiceView states. A 4-second RxJava timer cancels a session that yields no
 * text. All Rx work is held in one CompositeDisposable that onDestroy disposes.
 */
package dalsanex.tingshu.hd.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;

import app.view.decor.DecorViewHelper;

import dalsanex.tingshu.lib.log.LogUtil;
import dalsanex.tingshu.lib.util.StringUtil;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.search.TcApiInfo;
import dalsanex.tingshu.hd.server.ServerApi;
import dalsanex.tingshu.hd.util.CredentialProvider;
import dalsanex.tingshu.hd.util.JsonUtil;
import dalsanex.tingshu.hd.util.NetworkUtil;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.hd.view.CommLoadingOrEmptyLayout;
import dalsanex.tingshu.hd.view.SearchVoiceView;
import dalsanex.tingshu.mediaplayer.MediaPlayerManager;
import dalsanex.tingshu.mediaplayer.player.PlayerController;

import com.tencent.aai.AAIClient;
import com.tencent.aai.audio.data.AudioRecordDataSource;
import com.tencent.aai.config.ClientConfiguration;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * 语音搜索
 */
public class SpeechSearchActivity extends BaseActivity {
    private static final String TAG = "SpeechSearch";
    /**
     * Seconds before onSilenceTimeout fires; each startRecognition restarts this count.
     */
    private static final int SILENCE_TIMEOUT_DELAY = 4;
    /**
     * Must match the check in onRequestPermissionsResult, or a grant never starts recognition.
     */
    private static final int RECORD_PERMISSION_REQUEST_CODE = 100;
    /**
     * Compared with the a field parsed from a failure response to pick a distinct view state.
     */
    private static final int ERROR_CODE_AUTH_FAILED = 4002;

    /**
     * Reset to "" on each start and set by handleSuccess; onSilenceTimeout only acts while it is
     * still empty.
     */
    private String recognizedText = "";
    /**
     * Set by the SDK's start and stop record callbacks; onSpeechClick ignores taps while it is
     * true.
     */
    private boolean recording;
    private SearchVoiceView voiceView;
    private CommLoadingOrEmptyLayout loadingLayout;

    private AAIClient aaiClient;
    private final CompositeDisposable disposables = new CompositeDisposable();
    /**
     * The single pending silence timer, kept so a restart can drop the previous one from the
     * composite.
     */
    private Disposable silenceTimeout;

    /**
     * Receives recognition results; each handler that touches views posts that work to the UI
     * thread.
     */
    private final AudioRecognizeResultListener resultListener = new AudioRecognizeResultListener() {
        @Override
        public void onSliceSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            LogUtil.log(Log.DEBUG, TAG, "分片on slice success..");
            if (result != null) {
                LogUtil.log(Log.DEBUG, TAG, "分片slice seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() + "startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());
                LogUtil.log(Log.DEBUG, TAG, "分片on slice success..   ResultJson =" + result.getResultJson());

                // Stops the session as soon as any partial slice carries non-empty text, so the
                // search uses the first phrase heard rather than waiting for more speech.
                if (aaiClient != null && StringUtil.isNotEmpty(result.getText())) {
                    LogUtil.log(Log.DEBUG, TAG, "分片on slice success.. result=" + result.getText() + " stopAudioRecognize");
                    aaiClient.stopAudioRecognize();
                }
            }
        }

        @Override
        public void onSegmentSuccess(AudioRecognizeRequest request, AudioRecognizeResult result, int seq) {
            LogUtil.log(Log.DEBUG, TAG, "语音流on segment success");
            if (result != null) {
                LogUtil.log(Log.DEBUG, TAG, "语音流segment seq =" + seq + "voiceid =" + result.getVoiceId() + "result = " + result.getText() + "startTime =" + result.getStartTime() + "endTime = " + result.getEndTime());
                LogUtil.log(Log.DEBUG, TAG, "语音流segment success..   ResultJson =" + result.getResultJson());

            }
        }

        @Override
        public void onSuccess(AudioRecognizeRequest request, String text) {
            LogUtil.log(Log.DEBUG, TAG, "识别结束, onSuccess..");
            LogUtil.log(Log.DEBUG, TAG, "识别结束, result = " + text);
            runOnUiThread(() -> handleSuccess(text));
        }

        // Runs on the UI thread. A non-empty result ends the activity through returnResult; an
        // empty one leaves it open with view state 2.
        private void handleSuccess(String text) {
            recognizedText = text;
            if (voiceView != null) {
                voiceView.stopAnim();
                if (StringUtil.isNotEmpty(text)) {
                    LogUtil.log(Log.DEBUG, TAG, "onSuccess.. stopAnim " + text);
                    voiceView.setState(text);
                    returnResult(text);
                } else {
                    voiceView.setState(2);
                }
            }
        }

        @Override
        public void onFailure(AudioRecognizeRequest request, ClientException clientException, ServerException serverException, String response) {
            if (response != null) {
                LogUtil.log(Log.DEBUG, TAG, "onFailure response.. :" + response);
            }
            if (clientException != null) {
                LogUtil.log(Log.DEBUG, TAG, "onFailure..clientException:" + clientException);
            }
            if (serverException != null) {
                LogUtil.log(Log.DEBUG, TAG, "onFailure..serverException:" + serverException);
            }
            runOnUiThread(() -> handleFailure(response));
        }

        private void handleFailure(String response) {
            if (voiceView != null) {
                if (response != null) {
                    // The response is parsed into SpeechResult only to read its code; if parsing
                    // returns null, the generic error state below is used.
                    SpeechResult speechResult = new JsonUtil().fromJson(response, SpeechResult.class);
                    if (speechResult != null && speechResult.a == ERROR_CODE_AUTH_FAILED) {
                        LogUtil.log(Log.DEBUG, TAG, "鉴权失败 " + response);
                        voiceView.setState(5);
                        voiceView.stopAnim();
                        return;
                    }
                }
                LogUtil.log(Log.DEBUG, TAG, "识别状态：失败,  searchVoiceView.stopAnim  state:SearchVoiceView.STATE_ERROR");
                voiceView.setState(3);
                voiceView.stopAnim();
            }
        }
    };

    /**
     * Removing the old timer from the CompositeDisposable also disposes it, so at most one timeout
     * is pending after repeated starts.
     */
    private void scheduleSilenceTimeout() {
        if (silenceTimeout != null) {
            disposables.remove(silenceTimeout);
        }
        // observeOn moves the tick to the main thread because onSilenceTimeout changes views.
        silenceTimeout = Observable.timer(SILENCE_TIMEOUT_DELAY, TimeUnit.SECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(this::onSilenceTimeout);
        disposables.add(silenceTimeout);
    }


    /**
     * Tracks the recording lifecycle; volume and raw audio callbacks only log or do nothing.
     */
    private final AudioRecognizeStateListener stateListener = new AudioRecognizeStateListener() {
        @Override
        public void onStartRecord(AudioRecognizeRequest audioRecognizeRequest) {
            LogUtil.log(Log.DEBUG, TAG, "onStartRecord..");
            // Written on the SDK's callback thread before the UI update is posted, so a tap
            // arriving during that gap is already ignored.
            recording = true;
            runOnUiThread(() -> handleStartRecord());
        }

        private void handleStartRecord() {
            if (voiceView != null) {
                voiceView.setState(1);
                voiceView.startAnim();
            }
        }

        @Override
        public void onVoiceVolume(AudioRecognizeRequest audioRecognizeRequest, int volume) {
            LogUtil.log(Log.DEBUG, TAG, "onVoiceVolume..volume：" + volume);
        }

        @Override
        public void onNextAudioData(short[] bytes, int len) {
        }

        @Override
        public void onStopRecord(AudioRecognizeRequest audioRecognizeRequest) {
            LogUtil.log(Log.DEBUG, TAG, "onStopRecord..");
            recording = false;
        }

        @Override
        public void onSilentDetectTimeOut() {
            LogUtil.log(Log.DEBUG, TAG, "onSilentDetectTimeOut..静音回调");
            runOnUiThread(() -> handleSilentTimeout());
        }

        private void handleSilentTimeout() {
            if (voiceView != null) {
                LogUtil.log(Log.DEBUG, TAG, "onSilentDetectTimeOut.. stopAnim STATE_RECOGNITION");
                voiceView.setState(4);
                voiceView.stopAnim();
            }
        }
    };

    /**
     * One request and one configuration object are built per activity and reused for every start.
     */
    private final AudioRecognizeRequest recognizeRequest = new AudioRecognizeRequest.Builder()
            .pcmAudioDataSource(new AudioRecordDataSource(false))
            .setEngineModelType("16k_zh")
            .setFilterDirty(0)
            .setFilterModal(0)
            .setFilterPunc(1)
            .setConvert_num_mode(1)
            .setNeedvad(0)
            .setWordInfo(1)
            .build();

    private final AudioRecognizeConfiguration recognizeConfiguration = new AudioRecognizeConfiguration.Builder()
            .setSilentDetectTimeOut(false)
            .audioFlowSilenceTimeOut(2000)
            .minVolumeCallbackTime(80)
            .build();

    private void createAaiClient(TcApiInfo apiInfo) {
        // Releasing first ensures a refresh never leaves an earlier client running alongside the
        // new one.
        releaseAaiClient();
        int appId = 0;
        try {
            // A non-numeric appId is swallowed and leaves appId as 0; for example "12a" throws
            // NumberFormatException and the client is built with 0.
            appId = Integer.parseInt(apiInfo.appId);
        } catch (Exception e) {
        }
        LogUtil.log(Log.DEBUG, TAG, "appId=" + appId);
        aaiClient = new AAIClient(this, appId, 0, apiInfo.secretId, new CredentialProvider());
    }

    private void initSdkConfig() {
        AAILogger.setLoggerListener(message -> {
            // SDK logs are ignored
        });

        // Static settings on the SDK, so they apply to every client created afterwards, including
        // those rebuilt by refreshApiInfo.
        ClientConfiguration.setAudioRecognizeConnectTimeout(3000);
        ClientConfiguration.setAudioRecognizeWriteTimeout(5000);

        // false: fetch credentials and build the client now, but do not start recording until the
        // user taps.
        refreshApiInfo(false);
    }

    private void initViews(View rootView) {
        DecorViewHelper.getInstance().apply(getWindow().getDecorView());
        voiceView = rootView.findViewById(R.id.voice_view_look);
        loadingLayout = rootView.findViewById(R.id.loading_layout);

        // The speech tap is the only entry into recording; the flow continues through the
        // permission callback.
        voiceView.setSpeechClickListener(this::onSpeechClick);
        rootView.findViewById(R.id.back_btn).setOnClickListener(this::onBackClick);
    }

    private void onSilenceTimeout(Long time) {
        // Any recognized text means handleSuccess already handled the session, so the timeout does
        // nothing.
        if (TextUtils.isEmpty(recognizedText)) {
            if (voiceView != null && voiceView.isRunningAnim()) {
                voiceView.stopAnim();
                voiceView.setState(2);
            }

            if (aaiClient != null) {
                // The cancel runs on an IO thread; the Single never emits, so subscribing only
                // serves to run cancelRecognition there.
                Single.create(this::cancelRecognition).subscribeOn(Schedulers.io()).subscribe();
            }
        }
    }

    /**
     * 取消识别任务
     */
    private void cancelRecognition(SingleEmitter<Object> emitter) {
        // Reads the field once into a local, so a release on the main thread that sets aaiClient
        // to null cannot cause a null dereference between the check and the call.
        AAIClient client = aaiClient;
        if (client != null) {
            client.cancelAudioRecognize();
        }
    }

    private void onSpeechClick() {
        // A second tap while the microphone is active would start an overlapping session.
        if (recording) {
            return;
        }
        // The request is made even when permission is already held; the result callback then calls
        // startRecognition.
        requestRecordPermission();
    }

    private void onBackClick(View v) {
        finish();
    }

    /**
     * 取消语音识别任务
     */
    private void cancelRecognitionOnPause(SingleEmitter<Object> emitter) {
        AAIClient client = aaiClient;
        if (client != null) {
            client.cancelAudioRecognize();
        }
    }

    /**
     * 启动语音识别
     */
    private void startRecognitionTask(SingleEmitter<Object> emitter) {
        // Same local-copy pattern as cancelRecognition; the emitter is never signalled, so
        // subscribers see no result.
        AAIClient client = aaiClient;
        if (client != null) {
            client.startAudioRecognize(recognizeRequest, resultListener, stateListener, recognizeConfiguration);
        }
    }

    /**
     * The caller of start() reads the recognized text from the "data" extra when the result is
     * RESULT_OK.
     */
    private void returnResult(String text) {
        Intent intent = new Intent();
        intent.putExtra("data", text);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void releaseAaiClient() {
        if (aaiClient != null) {
            aaiClient.release();
            aaiClient = null;
        }
    }

    private void refreshApiInfo(boolean checkStartRecord) {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(this, getString(R.string.disconnected_tip));
            showContent();
            voiceView.setState(5);
            return;
        }

        showLoading();
        // Credentials are fetched on IO and delivered on the main thread, since both outcomes
        // change views.
        Single.<TcApiInfo>create(emitter -> {
            TcApiInfo apiInfo = ServerApi.getTcApiInfo();
            // Missing info, or an empty appId or secretId, counts as failure, so createAaiClient
            // only ever gets both strings filled.
            if (apiInfo == null || !StringUtil.isNotEmpty(apiInfo.appId) || !StringUtil.isNotEmpty(apiInfo.secretId)) {
                emitter.onError(new Throwable());
            } else {
                emitter.onSuccess(apiInfo);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SingleObserver<TcApiInfo>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Tracked so onDestroy cancels an in-flight fetch before its callbacks touch
                // destroyed views.
                disposables.add(d);
            }

            @Override
            public void onSuccess(TcApiInfo apiInfo) {
                createAaiClient(apiInfo);
                showContent();
                // true only when called from startRecognition, so the tap that found no client
                // still leads to recording once the fetch succeeds.
                if (checkStartRecord) {
                    startRecognition();
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtil.log(Log.WARN, TAG, "refreshTcApiInfo failed");
                showContent();
                voiceView.setState(5);
            }
        });
    }

    private void startRecognition() {
        LogUtil.log(Log.DEBUG, TAG, "the start button has clicked..");
        if (aaiClient != null) {
            // Cancels any session still running before a new one starts; the return value is only
            // logged.
            boolean taskExist = aaiClient.cancelAudioRecognize();
            LogUtil.log(Log.DEBUG, TAG, "taskExist=" + taskExist);

            // Pausing playback keeps the player's audio out of the microphone input.
            pauseMediaPlayback();
            recognizedText = "";
            // Starting runs on an IO thread, while the silence timer below is scheduled at once on
            // the caller's thread.
            Single.create(this::startRecognitionTask).subscribeOn(Schedulers.io()).subscribe();
            scheduleSilenceTimeout();
        } else {
            LogUtil.log(Log.DEBUG, TAG, "startAsr 校对aaiClient为null refreshTcApiInfo");
            // Fetches credentials, and on success calls back into this method with a client
            // present.
            refreshApiInfo(true);
        }
    }

    /**
     * Launches the screen for a result so the caller receives the recognized text in
     * onActivityResult.
     */
    public static void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, SpeechSearchActivity.class);
        activity.startActivityForResult(intent, requestCode);
    }

    private void requestRecordPermission() {
        if (!NetworkUtil.isConnected(this)) {
            ToastUtil.show(this, getString(R.string.disconnected_tip));
            return;
        }

        // Without a network connection no permission is requested and recognition never starts.
        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.RECORD_AUDIO}, RECORD_PERMISSION_REQUEST_CODE);
    }

    private void pauseMediaPlayback() {
        PlayerController manager = MediaPlayerManager.getInstance().getPlayerController();
        if (manager != null && manager.isPlaying()) {
            // Pauses only when something is playing; a missing controller is skipped.
            manager.pause(2);
        }
    }

    /**
     * showContent and showLoading toggle between the loading layout and the voice view, so exactly
     * one is visible.
     */
    public void showContent() {
        loadingLayout.setVisibility(View.GONE);
        voiceView.setVisibility(View.VISIBLE);
    }

    public void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
        loadingLayout.setLoadingTips("初始化");
        loadingLayout.showLoadingLayout();
        voiceView.setVisibility(View.GONE);
    }

    @Override
    protected void onInflateContent(LayoutInflater inflater, ViewGroup parent) {
        super.onInflateContent(inflater, parent);
        View rootView = inflater.inflate(R.layout.activity_search, parent, true);
        // Views are bound before initSdkConfig because refreshApiInfo immediately uses voiceView
        // and loadingLayout.
        initViews(rootView);
        initSdkConfig();
    }

    @Override
    protected void onDestroy() {
        // Releases the SDK client first; disposing below then cancels any pending timer or fetch.
        releaseAaiClient();
        super.onDestroy();
        disposables.dispose();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Resets the view to state 0 only if a session was animating; an idle view is left as it
        // is.
        if (voiceView != null && voiceView.isRunningAnim()) {
            LogUtil.log(Log.DEBUG, TAG, "onPause.. stopAnim STATE_IDLE");
            voiceView.setState(0);
            voiceView.stopAnim();
        }

        if (aaiClient != null) {
            // Leaving the screen cancels any running session on an IO thread, so recording does
            // not go on in the background.
            Single.create(this::cancelRecognitionOnPause).subscribeOn(Schedulers.io()).subscribe();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RECORD_PERMISSION_REQUEST_CODE) {
            boolean granted = false;
            // Scans for RECORD_AUDIO instead of reading index 0. An interrupted request returns
            // empty arrays, so granted stays false and nothing starts.
            for (int i = 0; i < permissions.length; i++) {
                if (permissions[i].equals(Manifest.permission.RECORD_AUDIO)) {
                    granted = (grantResults[i] != PackageManager.PERMISSION_DENIED);
                }
            }
            if (granted) {
                startRecognition();
            }
        }
    }

    /**
     * Holds only the error code read from a failed recognition response.
     */
    static class SpeechResult {
        // filled by field name from the JSON response
        public int a;
    }
}
