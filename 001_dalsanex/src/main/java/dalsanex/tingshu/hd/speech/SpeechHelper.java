package dalsanex.tingshu.hd.speech;

import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;

import dalsanex.tingshu.hd.ui.SpeechSearchActivity;

/**
 * Voice input of the older search screen: start() opens the speech screen (SpeechSearchActivity) for a
 * result, and the host hands the result's extras to onResults, which passes the spoken text on.
 */
public class SpeechHelper {
    public static final int REQUEST_SPEECH = 0x5E;

    public interface ResultListener {
        /** The text the speech screen recognized and the time from start() to the result. */
        void onSpeechResult(String text, long duration);

        /** A text the car's own voice assistant handed over; voiceType tells its source. */
        void onVoiceResult(String voiceText, int voiceType);
    }

    private Activity activity;
    private ResultListener listener;
    private long startTime;

    public SpeechHelper(Activity activity, ResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void start() {
        if (activity == null) return;
        startTime = SystemClock.elapsedRealtime();
        SpeechSearchActivity.start(activity, REQUEST_SPEECH);
    }

    /** The extras of the speech screen's result: the recognized text under "data". */
    public void onResults(Bundle extras) {
        String text = extras == null ? null : extras.getString("data");
        if (listener != null && !TextUtils.isEmpty(text)) {
            listener.onSpeechResult(text, SystemClock.elapsedRealtime() - startTime);
        }
    }

    public void release() {
        activity = null;
        listener = null;
    }
}
