/*
 * Runs an Android background service that plays a playlist of MusicItem entries through a single
 * MediaPlayer held by the inner PlayerWrapper, and reports each step as a broadcast Intent.
 * Loading always follows one order: loadCurrent calls stop, takes the Wi-Fi lock, then opens the
 * item's URL, and the prepared callback calls play. Buttons, stop/pause intents, audio focus
 * changes and phone call states all end up in play, pause, stop, playNext or playPrevious. Player
 * callbacks hand work back through the service Handler as message codes 1 to 4. Shared state lives
 * in currentIndex, bufferPercent and the wrapper's sourceOpen and prepared flags.
 */
package dalsanex.tingshu.hd.mediaplayer;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.AudioManager.OnAudioFocusChangeListener;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnBufferingUpdateListener;
import android.media.MediaPlayer.OnCompletionListener;
import android.media.MediaPlayer.OnErrorListener;
import android.media.MediaPlayer.OnPreparedListener;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiManager.WifiLock;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.PowerManager.WakeLock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.Toast;

import androidx.media.session.MediaButtonReceiver;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.model.track.MusicItem;
import dalsanex.tingshu.hd.util.NetworkUtil;
import dalsanex.tingshu.lib.logger.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 
 * 功能：音频处理业务
 * 
 */
@SuppressWarnings("deprecation")
public class AudioPlayerService extends Service {

    // Intent Action
    public static final String ACTION_STOP_SERVICE = "com.tingshu.audio.service.stop";
    public static final String ACTION_PAUSE_SERVICE = "com.tingshu.audio.service.pause";

    // 自定义的key消息
    public static final String ACTION_MEDIA_KEYCODE_UP = "com.tingshu.keycode.media.next";
    public static final String ACTION_MEDIA_KEYCODE_DOWN = "com.tingshu.keycode.media.prev";
    public static final String ACTION_MEDIA_KEYCODE_PLAY = "com.tingshu.keycode.media.play";
    public static final String ACTION_MEDIA_KEYCODE_STOP = "com.tingshu.keycode.media.stop";
    public static final String ACTION_MEDIA_KEYCODE_PAUSE = "com.tingshu.keycode.media.pause";

    // 状态消息
    public static final String ACTION_AUDIO_STATE_LOADING = "com.tingshu.audio.play.state.loadding"; // 正在装载
    public static final String ACTION_AUDIO_STATE_LOADED = "com.tingshu.audio.play.state.loaded"; // 装载完成
    public static final String ACTION_AUDIO_STATE_CHANGED = "com.tingshu.audio.play.state.changed"; // 其他在播放条状态的变化
    public static final String ACTION_AUDIO_STATE_COMPLETE = "com.tingshu.audio.play.state.complete"; // 播放完毕
    public static final String ACTION_AUDIO_DATA_CHANGED = "com.tingshu.audio.play.data.changed"; // 播放项的变化

    public static final String ACTION_PALYING_CHANGING = "dalsanex.tingshu.media.service.pause"; // 播放状态变化

    /**
     * This is public and mutable, and the index methods read its size on every call. Replacing or
     * shrinking it while currentIndex points past the new end makes loadCurrent return without
     * loading anything.
     */
    public ArrayList<MusicItem> playlist = new ArrayList<MusicItem>();
    /**
     * The index into playlist of the item being played. It starts at 0 and wraps at both ends in
     * playNext and playPrevious.
     */
    private int currentIndex;
    private PlayerWrapper playerWrapper;

    // 获取电源锁，保持该服务在屏幕熄灭时仍然获取CPU时，保持运行
    private WakeLock wakeLock;
    private WifiLock wifiLock;
    /**
     * Holds the single focus listener under the key "com.tingshu.audio.focus". play and onDestroy
     * look it up under the same key, so the key must stay identical in all three places.
     */
    private Map<String, Object> focusCallbacks = new HashMap<String, Object>();
    private AudioManager audioManager;

    private String currentId = null;
    private String currentUrl = null;
    private String currentName = null;
    private int bufferPercent = 0;
    /**
     * Holds the id of the latest onStart call, or -1 if the service was never started. onUnbind
     * passes it to stopSelf.
     */
    private int startId = -1;
    /**
     * Set when a ringing or off-hook call interrupts playback. It stays true across repeated call
     * events until the phone goes idle, so the service can resume afterward.
     */
    private boolean pausedByCall = false;
    /**
     * Set only when focus loss pauses active playback, so a later focus gain resumes only what
     * focus loss paused.
     */
    private boolean resumeOnFocus;
    private boolean useLocalSource = false;
    private boolean keyReceiverRegistered = false;

    /**
     * Callbacks from the player reach the service here as message codes. 1 releases the wake lock.
     * 2 reports an open or playback error and shows a toast when an http URL is used with no
     * network. 3 reloads the current item after the player is recreated. 4 reports completion.
     * Only codes 2 and 4 end in a state broadcast.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            String action = "";
            switch (msg.what) {
                case 1: // release wakelock
                    wakeLock.release();
                    break;

                case 2:
                    // 如果没有网络，而且是在线资源，提示用户
                    if(!NetworkUtil.isNetworkAvailable(AudioPlayerService.this) && currentUrl != null && currentUrl.trim().startsWith("http")) {
                        Toast.makeText(AudioPlayerService.this, R.string.toast_cannot_play_without_internet, Toast.LENGTH_SHORT).show();
                    }
                    action = ACTION_AUDIO_STATE_LOADED;
                    break;

                case 3:
                    loadCurrent();
                    break;

                case 4:
                    action = ACTION_AUDIO_STATE_COMPLETE;
                    break;
            }

            // Code 1 and code 3 leave action empty, so no broadcast is sent for them.
            if (!action.equals(""))
                sendStateBroadcast(action);
        }
    };

    private void sendStateBroadcast(String actionState) {
        sendBroadcast(new Intent(actionState));
    }

    /**
     * On FROYO and later, media buttons are routed to androidx MediaButtonReceiver. The phone call
     * listener is registered only on older releases, so pausing for calls depends on this branch.
     */
    private void registerMediaButton() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            ComponentName componentName = new ComponentName(this.getPackageName(),
                    MediaButtonReceiver.class.getName());
            audioManager.registerMediaButtonEventReceiver(componentName);
        } else {
            final TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            telephonyManager.listen(new PhoneCallListener(), PhoneStateListener.LISTEN_CALL_STATE);
        }
    }

    private void setupAudioFocus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            AudioManager.OnAudioFocusChangeListener listener = new AudioManager.OnAudioFocusChangeListener() {
                @Override
                public void onAudioFocusChange(int focusChange) {
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            // Both conditions are needed. Without resumeOnFocus, every focus gain
                            // would start playback the user had paused on purpose.
                            if (!isPlaying() && resumeOnFocus) {
                                resumeOnFocus = false;
                                play();
                            }
                            break;

                        case AudioManager.AUDIOFOCUS_LOSS:
                            if (isPlaying()) {
                                resumeOnFocus = true;
                                pause();
                            }
                            break;

                        // Transient and duck losses are handled the same as a full loss: playback
                        // is paused rather than lowered in volume, and it resumes on the next
                        // gain.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            if (isPlaying()) {
                                resumeOnFocus = true;
                                pause();
                            }
                            break;

                        default:
                            Logger.log(
                                    Log.ERROR,
                                    null,
                                    "Unknown audio focus change code");
                    }
                }
            };
            focusCallbacks.put("com.tingshu.audio.focus", listener);
        }
    }

    private class PhoneCallListener extends PhoneStateListener {
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            super.onCallStateChanged(state, incomingNumber);

            switch (state) {
                case TelephonyManager.CALL_STATE_RINGING: {
                    // A silent ringer does not interrupt playback; only an audible ring pauses it.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_RING) > 0) {
                        // The OR keeps the flag true if an earlier event already paused playback.
                        // In that case isPlaying is already false, and a plain assignment would
                        // lose the earlier pause.
                        pausedByCall = isPlaying() || pausedByCall;
                        // The key receiver is removed for the whole call, so media-key intents
                        // cannot restart playback until the phone returns to idle.
                        unregisterKeyReceiver();
                        pause();
                    }
                }
                    break;

                case TelephonyManager.CALL_STATE_OFFHOOK: {
                    pausedByCall = isPlaying() || pausedByCall;
                    unregisterKeyReceiver();
                    pause();
                }
                    break;

                // Idle re-registers the key receiver only if a call removed it, because
                // registering it twice would fail to match the single unregister. Playback then
                // resumes only if a call caused the pause.
                case TelephonyManager.CALL_STATE_IDLE:
                    if (!keyReceiverRegistered) {
                        registerKeyReceiver();
                    }
                    if (pausedByCall) {
                        pausedByCall = false;
                        if (!isPlaying()) {
                            play();
                        }
                    }
                    break;
            }
        }
    }

    /**
     * 移动滑块时改变播放状态
     */
    public long seekTo(long position) {
        // Returns -1 before preparation finishes, because duration and seeking are not usable
        // then.
        if (!playerWrapper.isPrepared()) {
            return -1;
        }

        if (position < 0) {
            position = 0;
        }
        // The position is clamped to [0, duration], then passed with jump=false. For example, with
        // a duration of 60000 ms, a request of 70000 becomes 60000. That is within 3000 ms of the
        // end, so the wrapper moves it to 55000.
        if (position > playerWrapper.getDuration()) {
            position = playerWrapper.getDuration();
        }

        return playerWrapper.seek(position, false);
    }

    /**
     * 注册消息接收器，用于接收消息
     */
    public void registerStopReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_STOP_SERVICE);
        filter.addAction(ACTION_PAUSE_SERVICE);
        registerReceiver(stopReceiver, filter);
    }

    public void registerKeyReceiver() {
        IntentFilter filter = new IntentFilter();

        filter.addAction(ACTION_MEDIA_KEYCODE_UP);
        filter.addAction(ACTION_MEDIA_KEYCODE_DOWN);
        filter.addAction(ACTION_MEDIA_KEYCODE_PLAY);
        filter.addAction(ACTION_MEDIA_KEYCODE_STOP);
        filter.addAction(ACTION_MEDIA_KEYCODE_PAUSE);

        registerReceiver(keyReceiver, filter);
        // This flag lets the call handler and onDestroy unregister only what is registered.
        // Calling this method while already registered would register keyReceiver a second time.
        keyReceiverRegistered = true;
    }

    private void unregisterKeyReceiver() {
        if (keyReceiverRegistered) {
            unregisterReceiver(keyReceiver);
            keyReceiverRegistered = false;
        }
    }

    /**
     * 播放
     */
    public void play() {
        // This broadcast is sent on every call, even when nothing is started. Audio focus is
        // requested as well.
        sendStateBroadcast(ACTION_PALYING_CHANGING);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            audioManager.requestAudioFocus(
                    (OnAudioFocusChangeListener) focusCallbacks.get("com.tingshu.audio.focus"),
                    AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }

        // Starting is skipped until preparation finishes. The prepared callback calls play again,
        // so a play request made during loading takes effect then.
        if (playerWrapper.isSourceOpen() && playerWrapper.isPrepared())
        {
            playerWrapper.start();
            sendStateBroadcast(ACTION_AUDIO_STATE_CHANGED);
        }
    }

    /**
     * 暂停
     */
    public void pause() {
        if(isPlaying()) {
            playerWrapper.pausePlayer();
            sendStateBroadcast(ACTION_AUDIO_STATE_CHANGED);
        }
    }

    /**
     * 上一个资源
     */
    public void playPrevious() {
        // Locks the same monitor as loadCurrent, so the index change and the reload happen as one
        // step. With five items, index 0 becomes 5 and then 4, which wraps to the last item.
        synchronized (this) {
            if (playlist.size() == 0)
                return;

            int index = currentIndex > 0 ? currentIndex : playlist.size();
            --index;
            currentIndex = index;

            // loadCurrent calls stop again. This first stop only resets the player before the
            // index is used.
            stop();

            loadCurrent();
            sendStateBroadcast(AudioPlayerService.ACTION_AUDIO_DATA_CHANGED);
        }
    }

    /**
     * 下一个资源
     */
    public void playNext() {
        synchronized (this) {
            if (playlist.size() == 0)
                return;

            // The last index wraps to 0. For example, with five items, index 4 moves to 0.
            if (currentIndex >= playlist.size() - 1) {
                currentIndex = 0;
            } else {
                currentIndex = currentIndex + 1;
            }

            stop();

            loadCurrent();
            sendStateBroadcast(AudioPlayerService.ACTION_AUDIO_DATA_CHANGED);
        }
    }

    /**
     * 停止
     */
    public void stop() {
        // reset is skipped when no source is open. The buffer, URL and Wi-Fi lock are cleared
        // either way, and CHANGED is broadcast even if nothing was playing.
        if (playerWrapper.isSourceOpen()) {
            playerWrapper.reset();
        }

        bufferPercent = 0;
        currentUrl = null;
        releaseWifiLock();
        sendStateBroadcast(ACTION_AUDIO_STATE_CHANGED);
    }

    /**
     * 加载当前资源
     */
    public void loadCurrent() {
        synchronized (this) {
            // An empty playlist or an out-of-range index returns silently, leaving the player as
            // it was.
            if (currentIndex < 0 || currentIndex >= playlist.size())
                return;

            stop();

            // The Wi-Fi lock is not reference counted, so taking it again on each load does not
            // stack. The single release in stop frees it.
            acquireWifiLock();
            currentId = playlist.get(currentIndex).getId();
            currentUrl = playlist.get(currentIndex).getUrl();
            currentName = playlist.get(currentIndex).getName();

            // A local source is prepared synchronously inside openLocal. Any other source is
            // prepared in the background, and playback starts from the prepared callback.
            if (useLocalSource)
                playerWrapper.openLocal(currentUrl);
            else {
                // 其他资源异步装载
                playerWrapper.openAsync(currentUrl);
            }
        }
    }

    /**
     * 是否正在播放
     */
    public boolean isPlaying() {
        // When no source is open, this returns false without asking the player, so callers get a
        // plain answer right after a reset or a failed open.
        return playerWrapper.isSourceOpen() ? playerWrapper.isPlaying() : false;
    }

    /**
     * 上锁，防止进入屏保时，整个手机进入休眠状态，连wifi都断开了
     */
    public void acquireWifiLock() {
        Logger.log(Log.VERBOSE, null,
                "AudioPlayerService : acquireWifiLock");
        wifiLock.acquire();
    }

    public void releaseWifiLock() {
        if (wifiLock.isHeld()) {
            Logger.log(
                    Log.VERBOSE,
                    null,
                    "AudioPlayerService : releaseWifiLock");
            wifiLock.release();
        }
    }

    /**
     * 停止播放状态的消息接收器
     */
    private BroadcastReceiver stopReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // A stop request pauses playback that is running, so the source stays loaded, and
            // releases everything otherwise. The service is asked to stop in both cases.
            if (intent != null) {
                final String action = intent.getAction();

                if (ACTION_STOP_SERVICE.equals(action)) {
                    if (isPlaying()) {
                        pause();
                    } else {
                        stop(); // 释放资源
                    }
                    stopSelf();
                } else if (ACTION_PAUSE_SERVICE.equals(action)) {
                    if (isPlaying()) {
                        pause();
                    }
                }
            }
        }
    };

    /**
     * 物理按键播放状态的消息接收器
     */
    private BroadcastReceiver keyReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                final String action = intent.getAction();

                // The stop key pauses and rewinds to the start. seekTo returns -1 and does nothing
                // if the item is not prepared.
                if (ACTION_MEDIA_KEYCODE_STOP.equals(action)) {
                    if (isPlaying())
                        pause();

                    seekTo(0L);

                } else if (ACTION_MEDIA_KEYCODE_PLAY.equals(action)) {
                    // 播放键在播放和暂停之间切换
                    if (!isPlaying())
                        play();
                    else
                        pause();
                } else if (ACTION_MEDIA_KEYCODE_UP.equals(action)) {
                    playNext();
                } else if (ACTION_MEDIA_KEYCODE_DOWN.equals(action)) {
                    playPrevious();
                } else if (ACTION_MEDIA_KEYCODE_PAUSE.equals(action)) {
                    if (isPlaying())
                        pause();
                }
            }
        }
    };

    /**
     * 
     * 功能：播放器封装
     * 
     */
    private class PlayerWrapper {
        /**
         * When the media server dies, the error listener replaces this instance, so other code
         * must always reach the player through this field.
         */
        private MediaPlayer player = new MediaPlayer();

        private Handler handler = null;
        /**
         * sourceOpen turns true only after an open succeeds without an exception. prepared turns
         * true only in the prepared callback. play needs both.
         */
        private boolean sourceOpen = false;
        private boolean prepared = false;

        /**
         * 获取缓冲进度
         */
        private OnBufferingUpdateListener bufferingListener = new OnBufferingUpdateListener() {
            @Override
            public void onBufferingUpdate(MediaPlayer mp, int percent) {
                bufferPercent = percent;
            }
        };

        /**
         * 播放结束的监听器
         */
        private OnCompletionListener completionListener = new OnCompletionListener() {
            public void onCompletion(MediaPlayer player) {
                // A 30-second wake lock keeps the CPU awake until the handler messages below run.
                // Message 4, the completion broadcast, is queued before message 1, so the lock is
                // released only after the broadcast is sent.
                wakeLock.acquire(30 * 1000); // wake up CPU only 30 second

                // send notifications about completion
                handler.sendEmptyMessage(4);

                // release the wakelock
                handler.sendEmptyMessage(1);
            }
        };

        /**
         * 装载完毕回调接口
         */
        private OnPreparedListener preparedListener = new OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The flag must be set before play is called, or play would skip starting.
                prepared = true;

                sendStateBroadcast(ACTION_AUDIO_STATE_LOADED);
                play();
            }
        };

        /**
         * 播放出错的回调接口
         */
        private OnErrorListener errorListener = new OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                switch (what) {
                    case MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                        // recreate the player and reload the current source
                        sourceOpen = false;
                        player.release();
                        player = new MediaPlayer();
                        player.setWakeMode(AudioPlayerService.this, PowerManager.PARTIAL_WAKE_LOCK);
                        handler.sendMessageDelayed(handler.obtainMessage(3), 2000);
                        return true;

                    // Returning false from onError makes MediaPlayer call the completion listener
                    // next. So after these errors, the completion broadcast and the wake lock
                    // steps also run.
                    case MediaPlayer.MEDIA_ERROR_UNKNOWN:
                        // show the notification
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                    default:
                        handler.sendMessage(handler.obtainMessage(2));
                        break;
                }
                return false;
            }
        };

        public PlayerWrapper(Handler handler) {
            this.handler = handler;
            this.player.setWakeMode(AudioPlayerService.this, PowerManager.PARTIAL_WAKE_LOCK);
        }

        /**
         * 执行滑块移动处理
         */
        public long seek(long seek, boolean jump) {
            // Unless jump is true, a target within the last 3000 ms is moved to 5000 ms before the
            // end. For example, with a duration of 60000 ms, 58000 becomes 55000. The value
            // actually used is returned.
            if (!jump && (seek >= getDuration() - 3000)) {
                seek = getDuration() - 5000;
            }

            player.seekTo((int) seek);
            return seek;
        }

        /**
         * 打开一个异步音频
         */
        public void openAsync(final String data) {
            try {
                Logger.log(Log.VERBOSE, null,
                        "openDataSourceAsync: " + data);

                // reset clears any earlier source. setDataSource would throw on a player that
                // already has one.
                player.reset();
                bufferPercent = 0;
                player.setDataSource(data);
                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                player.setOnPreparedListener(preparedListener);
                player.setOnBufferingUpdateListener(bufferingListener);
                player.setOnCompletionListener(completionListener);
                player.setOnErrorListener(errorListener);
                player.prepareAsync();

                // prepared is cleared so that play waits for the new item's prepared callback.
                prepared = false;

                sendStateBroadcast(ACTION_AUDIO_STATE_LOADING);
            } catch (final IOException e) {
                sourceOpen = false;
                handler.sendEmptyMessage(2);
                return;
            } catch (final IllegalArgumentException e) {
                sourceOpen = false;
                handler.sendEmptyMessage(2);
                return;
            }

            sourceOpen = true;
        }

        /**
         * 装载状态
         */
        public boolean isSourceOpen() {
            return sourceOpen;
        }

        /**
         * 打开一个本地资源
         */
        public void openLocal(final String data) {
            try {
                Logger.log(Log.VERBOSE, null,
                        "openDataSourceLocal: " + data);

                player.reset();
                bufferPercent = 0;

                if (data.startsWith("content://")) {
                    player.setDataSource(AudioPlayerService.this, Uri.parse(data));
                } else {
                    player.setDataSource(data);
                }

                player.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // 设定监听器
                player.setOnBufferingUpdateListener(bufferingListener);
                player.setOnPreparedListener(preparedListener);
                player.setOnCompletionListener(completionListener);
                player.setOnErrorListener(errorListener);

                // This blocks until the file is ready. A slow source would hold up the calling
                // thread.
                player.prepare();
            } catch (final IOException e) {
                sourceOpen = false;
                handler.sendEmptyMessage(2);
                return;
            } catch (final IllegalArgumentException e) {
                sourceOpen = false;
                handler.sendEmptyMessage(2);
                return;
            }

            sourceOpen = true;
        }

        public boolean isPrepared() {
            return prepared;
        }

        public void start() {
            player.start();
        }

        /**
         * Both flags are cleared, so after a reset isPlaying reports false and play does nothing
         * until a new source is opened and prepared.
         */
        public void reset() {
            player.reset();
            sourceOpen = false;
            prepared = false;
        }

        public void pausePlayer() {
            player.pause();
        }

        public boolean isPlaying() {
            return player.isPlaying();
        }

        public long getDuration() {
            return player.getDuration();
        }
    }

    // Binder
    private final IBinder binder = new ServiceBinder();

    /**
     * Clients that bind receive only this Binder, which adds no methods of its own.
     */
    public class ServiceBinder extends Binder {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both locks are created without reference counting, so one release frees them however
        // many times they were acquired.
        final WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        wifiLock = wifiManager.createWifiLock("com.tingshu.audio.wifi.lock");
        wifiLock.setReferenceCounted(false);

        PowerManager powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass()
                .getName());
        wakeLock.setReferenceCounted(false);

        audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The wrapper must exist before the receivers are registered, because every receiver calls
        // into it.
        this.playerWrapper = new PlayerWrapper(handler);

        registerStopReceiver();
        registerKeyReceiver();
        registerMediaButton();
        // This must run before the first play. It stores the focus listener that play passes to
        // requestAudioFocus.
        setupAudioFocus();
    }

    @Override
    public void onDestroy() {
        // Media buttons and audio focus are undone on the same FROYO branch that set them up.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            final ComponentName componentName = new ComponentName(getPackageName(),
                    MediaButtonReceiver.class.getName());
            audioManager.unregisterMediaButtonEventReceiver(componentName);
            audioManager.abandonAudioFocus((OnAudioFocusChangeListener) focusCallbacks
                    .get("com.tingshu.audio.focus"));
        }

        // stop runs before the player is released, because reset cannot be called on a released
        // MediaPlayer.
        stop();

        unregisterReceiver(stopReceiver);
        // The guarded unregister covers the case where an active call has already removed the key
        // receiver.
        unregisterKeyReceiver();
        playerWrapper.player.release();

        // 清理列表
        playlist.clear();
        currentIndex = 0;
        currentId = null;
        currentUrl = null;
        currentName = null;

        wakeLock.release();
        releaseWifiLock();

        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        super.onRebind(intent);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        this.startId = startId;
        // A start intent carrying the stop action is handled like the stop broadcast: running
        // playback is paused, anything else is released, and the service is asked to stop.
        if (intent != null && ACTION_STOP_SERVICE.equals(intent.getAction())) {
            if (isPlaying()) {
                pause();
            } else {
                stop(); // 释放资源
            }
            stopSelf();
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // The service stops on unbind only when no source is open and no call has paused playback.
        // Otherwise it returns true, so Android calls onRebind when a client binds again.
        if (!playerWrapper.isSourceOpen() && !pausedByCall) {
            stopSelf(startId);
            return super.onUnbind(intent);
        }

        // Returning true asks Android to call onRebind when a client binds to the service again.
        return true;
    }
}
