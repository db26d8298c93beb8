/*
 * A FrameLayout that inflates a voice-search panel and shows one of six states. Each state is a
 * coloured status text plus either a tappable microphone image or a progress spinner. Callers
 * drive it with setState(int) or setState(String), and switch the Lottie animation on and off with
 * startAnim and stopAnim. A tap on the image is forwarded to the registered OnSpeechClickListener.
 * The image and the spinner are always toggled as a pair, and the hidden one is made INVISIBLE, so
 * it keeps its space in the layout.
 */
package dalsanex.tingshu.hd.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.airbnb.lottie.LottieAnimationView;

import dalsanex.tingshu.hd.R;

public class SearchVoiceView extends FrameLayout {

    /**
     * These codes are accepted by setState(int). A value outside 0 to 5 matches no case and leaves
     * the view unchanged.
     */
    public static final int STATE_IDLE = 0;         // 空闲
    public static final int STATE_RUNNING = 1;      // 正在搜索
    public static final int STATE_EMPTY = 2;        // 没有搜索结果
    public static final int STATE_ERROR = 3;        // 出错
    public static final int STATE_RECOGNITION = 4;  // 语音识别中
    public static final int STATE_INIT_ERROR = 5;  // 语音识别初始化错误

    private TextView stateTv;
    private ImageView voiceViewIv;
    private LottieAnimationView voiceView;
    private ProgressBar mProgressBar;
    private OnSpeechClickListener speechClickListener;

    /**
     * Only startAnim and stopAnim change this flag, so it reflects which of the two was called
     * last, not Lottie's own playback state.
     */
    private boolean isRunningAnim = false;

    public SearchVoiceView(@NonNull Context context) {
        // Every constructor leads into the three-argument one, so init() runs once per instance.
        this(context, null);
    }

    public SearchVoiceView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public SearchVoiceView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // The layout is inflated with a null parent and then added, so layout_* attributes on the
        // inflated root are ignored and the child gets FrameLayout's default layout params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.search_show_voice_view, null);
        this.addView(view);

        stateTv = view.findViewById(R.id.state_tv);
        voiceViewIv = view.findViewById(R.id.voice_view_iv);
        voiceView = view.findViewById(R.id.voice_view);
        mProgressBar = view.findViewById(R.id.progress_bar);

        // Both paths are relative to the app's assets directory.
        voiceView.setImageAssetsFolder("search_voice/images/");
        voiceView.setAnimation("search_voice/data.json");

        // This call relies on the view fields above already being bound, because setState
        // dereferences them.
        setState(STATE_IDLE);

        // A tap does nothing until a listener is set. While a state shows the spinner, the image
        // is INVISIBLE and so receives no taps.
        voiceViewIv.setOnClickListener(this::onVoiceClicked);
    }

    private void onVoiceClicked(View view) {
        if (speechClickListener != null) {
            speechClickListener.startSpeech();
        }
    }

    /**
     * Resolves the string resource and delegates. The stateTv parameter shadows the field, and
     * every caller passes the field itself.
     */
    private void setState(boolean showProgress, TextView stateTv, @ColorRes int colorResId, @StringRes int stateResId) {
        setState(showProgress, stateTv, colorResId, getContext().getString(stateResId));
    }

    private void setState(boolean showProgress, TextView stateTv, @ColorRes int colorResId, String state) {
        if (showProgress) {
            voiceViewIv.setVisibility(INVISIBLE);
            mProgressBar.setVisibility(VISIBLE);
        } else {
            voiceViewIv.setVisibility(VISIBLE);
            mProgressBar.setVisibility(INVISIBLE);
        }
        stateTv.setTextColor(getResources().getColor(colorResId));
        stateTv.setText(state);
    }

    public boolean isRunningAnim() {
        return isRunningAnim;
    }

    public void setSpeechClickListener(OnSpeechClickListener speechClickListener) {
        this.speechClickListener = speechClickListener;
    }

    public void setState(int state) {
        // Returns early if init() has not yet bound the status text.
        if (stateTv == null) {
            return;
        }

        // STATE_RECOGNITION is the only code that shows the spinner. STATE_EMPTY, STATE_ERROR and
        // STATE_INIT_ERROR use the error colour, while idle and running use the main colour.
        switch (state) {
            case STATE_IDLE:
                setState(false, stateTv, R.color.color_main_800, R.string.search_show_voice_view_idle);
                break;
            case STATE_RECOGNITION:
                setState(true, stateTv, R.color.color_main_800, R.string.search_show_voice_view_recognition);
                break;
            case STATE_RUNNING:
                setState(false, stateTv, R.color.color_main_800, R.string.search_show_voice_view_running);
                break;
            case STATE_EMPTY:
                setState(false, stateTv, R.color.color_error_800, R.string.search_show_voice_view_empty);
                break;
            case STATE_ERROR:
                setState(false, stateTv, R.color.color_error_800, R.string.search_show_voice_view_error);
                break;
            case STATE_INIT_ERROR:
                setState(false, stateTv, R.color.color_error_800, R.string.search_show_voice_view_init_error);
                break;
        }
    }

    public void setState(String state) {
        // Shows caller-supplied text in the main colour with the microphone visible, which is the
        // same look as the idle state.
        setState(false, stateTv, R.color.color_main_800, state);
    }

    public void startAnim() {
        // The Lottie view is shown before playback starts, and stopAnim reverses both steps by
        // hiding it and cancelling.
        voiceView.setVisibility(VISIBLE);
        voiceView.playAnimation();
        isRunningAnim = true;
    }

    public void stopAnim() {
        voiceView.setVisibility(INVISIBLE);
        voiceView.cancelAnimation();
        isRunningAnim = false;
    }

    public interface OnSpeechClickListener {
        /**
         * Invoked on each tap of the microphone image while a listener is set; it takes no
         * arguments.
         */
        void startSpeech();
    }

}
