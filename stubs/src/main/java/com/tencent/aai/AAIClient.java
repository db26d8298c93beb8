// Stand-in for Tencent AAI AAIClient (cloud speech recognition). The speech is what the request's data source
// heard (AudioRecordDataSource: the System property "aai.input"); it is recognized on a worker thread with the
// callbacks of the real SDK: onStartRecord, per sentence onVoiceFlowStart/StartRecognize, onVoiceVolume and
// onSliceSuccess for each word, onVoiceFlowFinishRecognize, onSegmentSuccess, onVoiceFlowFinish; then
// onStopRecord and onSuccess with the whole text. No speech: onFirstVoiceFlowTimeout. The recording ends by
// itself when the configuration's silence detection is on, else it waits for stop (finish the sentence being
// spoken, then onSuccess) or cancel (onStopRecord only). An appid <= 0 or empty secretId fails with a
// ClientException; an empty sign from the credential provider with ServerException 4002.
package com.tencent.aai;

import android.content.Context;

import com.tencent.aai.audio.data.PcmAudioDataSource;
import com.tencent.aai.auth.AbsCredentialProvider;
import com.tencent.aai.exception.ClientException;
import com.tencent.aai.exception.ServerException;
import com.tencent.aai.listener.AudioRecognizeResultListener;
import com.tencent.aai.listener.AudioRecognizeStateListener;
import com.tencent.aai.listener.AudioRecognizeTimeoutListener;
import com.tencent.aai.log.AAILogger;
import com.tencent.aai.model.AudioRecognizeConfiguration;
import com.tencent.aai.model.AudioRecognizeRequest;
import com.tencent.aai.model.AudioRecognizeResult;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.List;
import java.util.UUID;

public class AAIClient {
    private static final String TAG = "AAIClient";

    private final Context context;
    private final int appid;
    private final int projectId;
    private final String secretId;
    private final AbsCredentialProvider credentialProvider;
    private Task task;
    private boolean released;

    public AAIClient(Context context, int appid, int projectId, String secretId, AbsCredentialProvider credentialProvider) {
        this.context = context == null ? null : context.getApplicationContext();
        this.appid = appid;
        this.projectId = projectId;
        this.secretId = secretId;
        this.credentialProvider = credentialProvider;
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeConfiguration configuration) {
        startAudioRecognize(request, resultListener, stateListener, null, configuration);
    }

    public void startAudioRecognize(AudioRecognizeRequest request, AudioRecognizeResultListener resultListener,
                                    AudioRecognizeStateListener stateListener, AudioRecognizeTimeoutListener timeoutListener,
                                    AudioRecognizeConfiguration configuration) {
        Task t = new Task(request, resultListener, stateListener, timeoutListener,
                configuration != null ? configuration : new AudioRecognizeConfiguration.Builder().build());
        String refusal = null;
        synchronized (this) {
            if (released) refusal = "client released";
            else if (task != null && !task.done) refusal = "a recognition is already running";
            else task = t;
        }
        if (refusal != null) {
            if (resultListener != null) resultListener.onFailure(request, new ClientException(-100, refusal), null, null);
            return;
        }
        Thread thread = new Thread(t, "aai-recognize-" + request.getRequestId());
        thread.setDaemon(true);
        thread.start();
    }

    /** ends the recording after the sentence being spoken; true when a recognition was running */
    public boolean stopAudioRecognize() {
        Task t = current();
        return t != null && t.end(false);
    }

    public boolean stopAudioRecognize(int requestId) {
        Task t = current();
        return t != null && t.request.getRequestId() == requestId && t.end(false);
    }

    /** drops the recognition without a result; true when one was running */
    public boolean cancelAudioRecognize() {
        Task t = current();
        return t != null && t.end(true);
    }

    public boolean cancelAudioRecognize(int requestId) {
        Task t = current();
        return t != null && t.request.getRequestId() == requestId && t.end(true);
    }

    /** cancels any recognition; the client takes no new one */
    public void release() {
        synchronized (this) {
            released = true;
        }
        cancelAudioRecognize();
    }

    private static boolean latin(int cp) {
        return Character.isLetterOrDigit(cp) && Character.UnicodeScript.of(cp) != Character.UnicodeScript.HAN;
    }

    private synchronized Task current() {
        return task;
    }

    private final class Task implements Runnable {
        final AudioRecognizeRequest request;
        final AudioRecognizeResultListener results;
        final AudioRecognizeStateListener states;
        final AudioRecognizeTimeoutListener timeouts;
        final AudioRecognizeConfiguration config;
        final String voiceId = UUID.randomUUID().toString();
        volatile boolean done;
        private boolean stopped;
        private boolean cancelled;

        Task(AudioRecognizeRequest request, AudioRecognizeResultListener results, AudioRecognizeStateListener states,
             AudioRecognizeTimeoutListener timeouts, AudioRecognizeConfiguration config) {
            this.request = request;
            this.results = results;
            this.states = states;
            this.timeouts = timeouts;
            this.config = config;
        }

        synchronized boolean end(boolean cancel) {
            if (done || stopped || cancelled) return false;
            if (cancel) cancelled = true;
            else stopped = true;
            notifyAll();
            return true;
        }

        private synchronized boolean isCancelled() {
            return cancelled;
        }

        private synchronized boolean isEnding() {
            return stopped || cancelled;
        }

        @Override
        public void run() {
            try {
                recognize();
            } finally {
                done = true;
            }
        }

        private void fail(ClientException ce, ServerException se, String response) {
            AAILogger.info(TAG, "request " + request.getRequestId() + " failed: " + (ce != null ? ce : se));
            if (results != null) results.onFailure(request, ce, se, response);
        }

        private void recognize() {
            AAILogger.info(TAG, "request " + request.getRequestId() + " voice_id " + voiceId);
            if (appid <= 0 || secretId == null || secretId.isEmpty()) {
                fail(new ClientException(-101, "appid or secretId missing"), null, null);
                return;
            }
            String source = "asr.cloud.tencent.com/asr/v2/" + appid + "?engine_model_type=" + request.getEngineModelType()
                    + "&projectid=" + projectId + "&secretid=" + secretId + "&voice_id=" + voiceId;
            // The sign is only checked for being non-empty and is never sent anywhere. The real
            // SDK passes it to the cloud recognition service, which judges it, so a wrong but
            // non-empty sign succeeds in this stub.
            String sign = credentialProvider == null ? null : credentialProvider.getAudioRecognizeSign(source);
            if (sign == null || sign.isEmpty()) {
                fail(null, new ServerException(4002, "authentication failed"),
                        "{\"code\":4002,\"message\":\"authentication failed\",\"voice_id\":\"" + voiceId + "\"}");
                return;
            }
            PcmAudioDataSource source0 = request.getPcmAudioDataSource();
            if (source0 == null) {
                fail(new ClientException(-102, "no audio data source"), null, null);
                return;
            }
            source0.start();
            if (states != null) states.onStartRecord(request);
            String heard = source0.spokenText() == null ? "" : source0.spokenText();
            List<int[]> sentences = SpeechText.sentences(heard, request.getNeedvad() == 1);
            if (sentences.isEmpty() && timeouts != null) timeouts.onFirstVoiceFlowTimeout(request);
            StringBuilder whole = new StringBuilder();
            int sliceSeq = 0;
            for (int i = 0; i < sentences.size() && !isEnding(); i++) {
                int start = sentences.get(i)[0];
                String spoken = heard.substring(start, sentences.get(i)[1]);
                if (states != null) {
                    states.onVoiceFlowStart(request, i);
                    states.onVoiceFlowStartRecognize(request, i);
                }
                List<Integer> words = SpeechText.wordEnds(spoken);
                int from = 0;
                String shown = "";
                for (int w = 0; w < words.size() && !isCancelled(); w++) {
                    int end = words.get(w);
                    if (states != null) {
                        // The volume is made up from the word's length, 20 plus 10 per character
                        // and at most 100 (a 3-character word gives 50), whereas the real SDK
                        // measures it from the recorded audio.
                        states.onVoiceVolume(request, Math.min(100, 20 + 10 * spoken.substring(from, end).trim().length()));
                    }
                    from = end;
                    AudioRecognizeResult slice = result(spoken.substring(0, end), start, i, shown.isEmpty() ? 0 : 1);
                    if (results != null && !slice.getText().equals(shown)) {
                        shown = slice.getText();
                        results.onSliceSuccess(request, slice, sliceSeq++);
                    }
                }
                if (isCancelled()) break;
                if (states != null) states.onVoiceFlowFinishRecognize(request, i);
                AudioRecognizeResult segment = result(spoken, start, i, 2);
                String text = segment.getText();
                if (whole.length() > 0 && !text.isEmpty() && latin(whole.codePointBefore(whole.length())) && latin(text.codePointAt(0))) {
                    whole.append(' ');
                }
                whole.append(text);
                if (results != null) results.onSegmentSuccess(request, segment, i);
                if (states != null) states.onVoiceFlowFinish(request, i);
            }
            // This fires at once after the last sentence, while the real SDK reports it only after
            // a period with no further speech.
            if (!sentences.isEmpty() && !isEnding() && timeouts != null) timeouts.onNextVoiceFlowTimeout(request);
            if (!isEnding()) {
                // With silence detection on, recording ends as soon as the heard text runs out,
                // without the real SDK's wait for a stretch of silence in the audio.
                if (config.isSilentDetectTimeOut()) {
                    if (states != null) states.onSilentDetectTimeOut();
                } else {
                    synchronized (this) {
                        while (!stopped && !cancelled) {
                            try {
                                wait();
                            } catch (InterruptedException e) {
                                cancelled = true;
                            }
                        }
                    }
                }
            }
            source0.stop();
            if (states != null) states.onStopRecord(request);
            if (!isCancelled() && results != null) results.onSuccess(request, whole.toString());
        }

        /** a result for spoken (a sentence or its beginning) starting at character offset start of the speech */
        private AudioRecognizeResult result(String spoken, int start, int index, int sliceType) {
            String text = SpeechText.render(spoken, request);
            // Times are character offsets multiplied by MS_PER_CHAR rather than positions in real
            // audio as the real SDK reports them.
            long startMs = start * SpeechText.MS_PER_CHAR;
            long endMs = (start + spoken.length()) * SpeechText.MS_PER_CHAR;
            String json;
            try {
                JSONObject r = new JSONObject()
                        .put("slice_type", sliceType)
                        .put("index", index)
                        .put("start_time", startMs)
                        .put("end_time", endMs)
                        .put("voice_text_str", text);
                if (request.getWordInfo() == 1) {
                    JSONArray list = new JSONArray();
                    int from = 0;
                    for (int end : SpeechText.wordEnds(spoken)) {
                        list.put(new JSONObject()
                                .put("word", spoken.substring(from, end).trim())
                                .put("start_time", (start + from) * SpeechText.MS_PER_CHAR)
                                .put("end_time", (start + end) * SpeechText.MS_PER_CHAR));
                        from = end;
                    }
                    r.put("word_size", list.length()).put("word_list", list);
                }
                json = new JSONObject().put("code", 0).put("message", "success").put("voice_id", voiceId)
                        .put("final", sliceType == 2 ? 1 : 0).put("result", r).toString();
            } catch (JSONException e) {
                json = "{}";
            }
            return new AudioRecognizeResult(voiceId, index, text, startMs, endMs, json);
        }
    }
}
