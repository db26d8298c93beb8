/*
 * Plays audiobook tracks from a paged playlist in a background service, using a finished download
 * when one exists and otherwise streaming from a known or server-resolved URL. Commands arrive
 * through broadcasts, start intents, media-session callbacks and the LocalBinder, and all of them
 * lead into playTrack, play, pauseQuiet, playNext and playPrevious, which drive the ServicePlayer.
 * The player's listeners post numbered messages to playbackHandler, which decides after each
 * completion whether to repeat, advance, count down the sleep setting or stop. The playlist,
 * current index, paging values and seek position are written to SharedPreferences and the database
 * by saveState and read back by restoreState. A foreground notification, the media session and an
 * optional MediaPlayerControl mirror the play state, and stopHandler stops the service after 60 s
 * of idleness.
 */
package dalsanex.tingshu.hd.mediaplayer;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.PowerManager;
import android.os.SystemClock;
import android.support.v4.media.MediaMetadataCompat;
import android.support.v4.media.RatingCompat;
import android.support.v4.media.session.MediaSessionCompat;
import android.support.v4.media.session.PlaybackStateCompat;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.widget.RemoteViews;
import android.widget.Toast;

import dalsanex.tingshu.hd.R;
import dalsanex.tingshu.hd.common.AppFeatures;
import dalsanex.tingshu.hd.common.PayStrategy;
import dalsanex.tingshu.hd.common.ResourceType;
import dalsanex.tingshu.hd.db.AppDatabase;
import dalsanex.tingshu.hd.event.FavoriteChangeEvent;
import dalsanex.tingshu.hd.model.DataResult;
import dalsanex.tingshu.hd.model.download.EntityPath;
import dalsanex.tingshu.hd.model.track.MusicItem;
import dalsanex.tingshu.hd.server.EntityServer;
import dalsanex.tingshu.hd.server.RecordServer;
import dalsanex.tingshu.hd.sync.data.ResourceDetailToFavoriteEntity;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;
import dalsanex.tingshu.hd.MainActivity;
import dalsanex.tingshu.hd.ui.dialog.CommChooseDialog;
import dalsanex.tingshu.hd.ui.dialog.NetStateDialog;
import dalsanex.tingshu.lib.util.ChannelUtil;
import dalsanex.tingshu.hd.util.NetworkUtil;
import dalsanex.tingshu.lib.util.StringUtil;
import dalsanex.tingshu.hd.util.ToastUtil;
import dalsanex.tingshu.lib.download.DownloadManager;
import dalsanex.tingshu.lib.download.entity.DownloadAudioBean;
import dalsanex.tingshu.lib.download.entity.DownloadAudioRecord;
import dalsanex.tingshu.lib.download.entity.DownloadFlag;
import dalsanex.tingshu.lib.download.function.DownloadFileUtil;
import dalsanex.tingshu.lib.utils.DateUtil;
import dalsanex.tingshu.lib.log.LogUtil;

import com.umeng.analytics.MobclickAgent;

import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;

import de.greenrobot.event.EventBus;

public class MediaPlaybackService extends Service {
    /**
     * Fallback for the saved "curpos" value when restoreState finds none, so a restored list
     * starts at its first item.
     */
    private final int initialPos = 0;//初始播放位置
    /**
     * Page size restoreState uses when preferences hold no "pageSize".
     */
    private final int defaultPageSize = 50;
    /**
     * Static and re-read from "pref_auto_play_next" in onCreate and at every completion message;
     * when false, completion records the position and stops instead of calling playNext.
     */
    public static boolean autoPlayNext;
    //固有属性
    private SharedPreferences preferences;
    /**
     * Partial wake lock without reference counting: the completion listener takes it for 30 s,
     * message 2 and onDestroy release it.
     */
    private PowerManager.WakeLock wakeLock;
    /**
     * acquireWakeLock and releaseWakeLock operate on this lock, not on wakeLock; it is created
     * without reference counting, so one release undoes any number of acquires.
     */
    private WifiManager.WifiLock wifiLock;
    /**
     * Receives transport controls and media buttons through mediaCallback and carries metadata and
     * playback state for external controllers.
     */
    private MediaSessionCompat mediaSession;
    private AudioManager audioManager;
    /**
     * Looked up in playTrack to find a completed download for the current item before any network
     * use.
     */
    private DownloadManager downloadManager;
    private Context appContext;
    /**
     * Holds the URL-resolve subscriptions from playTrack; disposed in onDestroy so no late result
     * reopens the player.
     */
    private CompositeDisposable disposables;

    /**
     * Id of the notification channel that showNotification creates on API 26 and later before
     * posting.
     */
    private String channelId = "10";
    /**
     * Single thread on which Fresco delivers cover bitmaps, so showNotification for a loaded cover
     * runs here rather than on the main thread.
     */
    private ExecutorService imageExecutor = Executors.newSingleThreadExecutor();

    private String lastAction = null;//上一个广播的动作
    /**
     * Read from "media_repeat_mode": 1 replays the current track in playNext, playPrevious and on
     * completion, 2 wraps from the last item to index 0, 0 stops at the list end.
     */
    private int repeatMode = 0;//重复播放
    /**
     * Filled from the current item by playTrack; showNotification and play fall back to playlist
     * getters when title or artist is empty.
     */
    private String title, artist, section, cover;//专辑、歌手、章节、图片地址
    private int mountCount = 0;//mount event counter
    /**
     * Where the playlist came from; -1 means none. Value 2 skips page loading and listen-time
     * recording and saves "localPlayPos", 1 and 4 trigger network dialogs, and 1, 2, 3 choose the
     * analytics event in play.
     */
    private int serviceInvoker = -1;
    /**
     * Replaced by reference in setPlayList and grown in place by prependItems and appendItems;
     * saveState copies it into the database.
     */
    private ArrayList<MusicItem> playList = null;//播放列表
    private String bookId = null;//专辑ID
    /**
     * Wall-clock start of the current play for analytics; set only when play or playTrack run with
     * their flag true, consumed and reset to -1 by updatePlayTime.
     */
    private long playStartTime = -1;//当前的准备时间
    /**
     * Normally equals playList.size(), but openPath with keepPlaying forces 1 and restoreState
     * forces 0 on a bad saved index; playTrack, playNext and playPrevious test this value rather
     * than the list.
     */
    private int playListSize = 0;//播放列表大小
    private int pendingCount = 0;
    /**
     * Index into playList, -1 when nothing is selected; every getter checks it against the list
     * bounds before use.
     */
    private int currentIndex = -1;
    /**
     * Pending start offset in seconds; play multiplies it by 1000 for the seek and then clears it
     * so it applies once.
     */
    private int seekPosition = 0;
    /**
     * Incremented by ProgressHandler when playerControl has no service attached.
     */
    private int retryCount;
    /**
     * Counts consecutive open failures in openPath, which skips forward while it is below 10.
     */
    private int errorCount = 0;
    private ServicePlayer player;
    private BroadcastReceiver mediaEjectReceiver = null;
    /**
     * Last start id from onStart, handed to stopSelf so a newer start request keeps the service
     * alive.
     */
    private int startId = -1;
    /**
     * True between onBind/onRebind and onUnbind; while set, the delayed idle stop does nothing.
     */
    private boolean bound = false;
    private boolean keepAlive = false;
    /**
     * True after play starts the player, false after a pause, stop or sleep-timer end; message 3
     * uses it to choose between playNext and reopening the current item.
     */
    private boolean started = false;
    private boolean errorShown = false;
    /**
     * Set when focus is lost transiently or ducked so that the next AUDIOFOCUS_GAIN either
     * restarts playback or restores full volume.
     */
    private boolean resumeAfterFocus = false;
    /**
     * Set by openPath; when true, playNext and playPrevious restart the same track and completion
     * does not advance.
     */
    private boolean keepPlaying;
    /**
     * Millisecond offset the prepared listener applies once preparation finishes, then resets to
     * 0.
     */
    private long seekOnPrepare = 0;

    private Intent contentIntent = null;

    /**
     * Created by reflection in onCreate and left null when that class cannot be loaded; every use
     * is guarded by a null check.
     */
    private MediaPlayerControl playerControl;//播放控制器
    private String currentUrl;
    /**
     * Recreated on demand by startProgressTimer and cancelled with its thread by
     * stopProgressTimer.
     */
    private Timer refreshTimer;
    private ProgressTask progressTask;
    /**
     * Last usable cover shown in the notification, reused as session artwork by updateMetadata and
     * recycled in onDestroy.
     */
    private Bitmap notificationBitmap;
    /**
     * Holds the audio focus listener under "audio_focus_listener" so play and onDestroy request
     * and abandon focus with the same instance.
     */
    private Map<String, Object> params = new HashMap<>();

    /**
     * 进度定时刷新的Handler
     */
    public static ProgressHandler progressHandler;

    //根据专辑记录播放的相关信息
    private String lastBookId = null;
    /**
     * Start of the current listen-time interval in milliseconds; recordListenTime sets it to -1
     * and the time-tick receiver restarts it.
     */
    private long playStartMillis = 0;
    /**
     * Book whose consecutive completions countFailure is counting in failCount.
     */
    private String failedBookId = null;
    private int failCount = 0;

    /**
     * Items per server page; with pageNumber it turns currentIndex into a position across the
     * whole book in hasPrevious and hasNext.
     */
    private int pageSize;
    private int pageNumber;
    /**
     * Total number of sections in the book; loadNextPage stops requesting pages once pageNumber *
     * pageSize reaches it.
     */
    private int sections;
    /**
     * Local file path or URL that is being played; http-prefixed values mark online playback in
     * the completion and error checks.
     */
    private String currentPath;
    /**
     * Last source handed to the player; getTrackName falls back to its final segment when no
     * playlist item is current.
     */
    private String openedPath;

    /**
     * Created on the service's main thread; the player's listeners and helper threads post
     * numbered messages here so all playback decisions run on that thread.
     */
    private Handler playbackHandler = new Handler() {
        // Fade-in level kept between message 4 runs so each step continues from the last.
        float volume = 1.0f;

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 7:
                    MusicItem localMusicItem = (MusicItem) msg.obj;
                    // A missing URL is reported through message 9, which stops the player and
                    // shows the text as a toast.
                    if (StringUtil.isEmpty(localMusicItem.playUrl)) {
                        Message message = new Message();
                        message.what = 9;
                        message.obj = getString(R.string.tips_play_paid_audio_error);
                        playbackHandler.sendMessage(message);
                        return;
                    }

                    currentPath = localMusicItem.playUrl;
                    currentUrl = localMusicItem.playUrl;

                    // Only online sources are written to history here; the size check keeps
                    // playList.get(currentIndex) inside recordProgress valid.
                    if (currentPath.startsWith("http") && playList != null && playList.size() > currentIndex) {
                        saveState();
                        recordProgress(localMusicItem, seekPosition);
                    }

                    // Local playlists keep a separate saved index in "localPlayPos".
                    if (serviceInvoker == 2) {
                        saveLocalPos();
                    }
                    openAsync(localMusicItem.playUrl);

                    break;
                case 9:
                    stopPlayer(false);
                    ToastUtil.show((String) msg.obj);
                    break;
                // Completion of the current track; the sleep settings are re-read on every
                // completion so changes take effect on the next section end.
                case 1: {
                    autoPlayNext = preferences.getBoolean("pref_auto_play_next", true);

                    int sleepMode = preferences.getInt("sleep_mode", 0);
                    int sleepSec = preferences.getInt("sleep_section", 0);
                    boolean sleepFlag = preferences.getBoolean("sleep_flag", false);
                    // Repeat-one mode: the track is replayed unless the sleep counter runs out or
                    // an online stream ended early without a network.
                    if (repeatMode == 1) {
                        // Section-count sleep: with "sleep_section" at 2, the first completion
                        // stores 1 and continues, the second stores 0, clears "sleep_flag" and
                        // stops here.
                        if (sleepSec > 0 && sleepMode == 1 && sleepFlag) {
                            sleepSec -= 1;
                            preferences.edit().putInt("sleep_section", sleepSec).apply();
                            if (sleepSec == 0) {
                                preferences.edit().putBoolean("sleep_flag", false).apply();
                                //仅当播放列表存在的时候,才记录本次播放
                                if (playList != null && playList.size() > currentIndex) {
                                    saveState();
                                    recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
                                }
                                started = false;
                                updatePlayTime(true);
                                broadcastState("dalsanex.tingshu.playbackcomplete");
                                return;
                            }
                        }

                        //网络不可用且未播放到结尾时,只记录当前播放位置
                        if (getPosition() + 1000 < getDuration() && getPosition() > 1000 && !NetworkUtil.isConnected(MediaPlaybackService.this) &&
                                currentPath != null && currentPath.trim().startsWith("http")) {
                            if (playList != null && playList.size() > currentIndex) {
                                saveState();
                                recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
                            }
                        } else if (getDuration() >= 0) {

                            seekTo(0);

                            play();
                            return;
                        }
                        updatePlayTime(true);
                        broadcastState("dalsanex.tingshu.playbackcomplete");
                        return;
                    } else if (!keepPlaying && autoPlayNext) {
                        if (sleepSec > 0 && sleepMode == 1 && sleepFlag) {
                            sleepSec -= 1;
                            preferences.edit().putInt("sleep_section", sleepSec).apply();
                            if (sleepSec == 0) {
                                preferences.edit().putBoolean("sleep_flag", false).apply();
                                //仅当播放列表存在的时候,才记录本次播放
                                if (playList != null && playList.size() > currentIndex) {
                                    saveState();
                                    recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
                                }
                                started = false;
                                updatePlayTime(true);
                                broadcastState("dalsanex.tingshu.playbackcomplete");
                                return;
                            }
                        }

                        // The offline early-end test is skipped for local playlists, whose files
                        // do not depend on the network.
                        if (serviceInvoker != 2) {
                            if (getPosition() + 1000 < getDuration() && getPosition() > 1000 && !NetworkUtil.isConnected(MediaPlaybackService.this) &&
                                    currentPath != null && currentPath.trim().startsWith("http")) {
                                if (playList != null && playList.size() > currentIndex) {
                                    saveState();
                                    recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
                                }
                                updatePlayTime(true);
                                broadcastState("dalsanex.tingshu.playbackcomplete");
                                return;
                            } else if (getDuration() < 0) {
                                updatePlayTime(true);
                                broadcastState("dalsanex.tingshu.playbackcomplete");
                                return;
                            }
                        }

                        // At the list end with repeat mode 0, playNext(false) saves the position
                        // and broadcasts completion itself; otherwise it loads a page or moves to
                        // the next item.
                        playNext(false);
                        return;
                    } else {
                        // Auto-advance is off or keepPlaying is set: the position is saved and
                        // playback ends on this track.
                        if (playList != null && playList.size() > currentIndex) {
                            saveState();
                            recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
                        }
                        started = false;
                        updatePlayTime(true);
                        broadcastState("dalsanex.tingshu.playbackcomplete");
                        return;
                    }
                }
                // Posted 2 s after the error listener rebuilt the MediaPlayer; a track that had
                // been playing moves on with playNext(true), otherwise the current item is
                // reopened through playTrack(false).
                case 3:
                    if (started) {
                        playNext(true);
                    } else {
                        resumeCurrent();
                    }
                    break;
                // Follows message 1 from the completion listener and releases the 30-second wake
                // lock once completion handling has run.
                case 2:
                    wakeLock.release();
                    break;
                // Fade-in: each run adds 0.01 and reposts after 10 ms, so volume climbs from 0 to
                // 1.0 in about 100 steps, roughly one second; if not playing, it starts playback
                // at volume 0 first.
                case 4:
                    if (isPlaying()) {
                        volume += 0.01f;
                        if (volume < 1.0f) {
                            playbackHandler.sendEmptyMessageDelayed(4, 10);
                        } else {
                            volume = 1.0f;
                        }
                        player.setVolume(volume);
                    } else {
                        volume = 0.0f;
                        player.setVolume(volume);

                        acquireWakeLock();
                        play(true);
                        playbackHandler.sendEmptyMessageDelayed(4, 10);
                    }

                    break;
                // Posted by countFailure after too many completions on one book: pauses, clears
                // the counter and shows the network-state dialog.
                case 6:
                    pauseQuiet(true);

                    resetFailCount();
                    NetStateDialog.show(MediaPlaybackService.this, MediaPlaybackService.this);
                    break;
                // Errors that the error listener does not rebuild for: warn about a missing
                // network for http sources, warn about missing files for local playlists, then
                // leave the loading state.
                case 5:
                    if (!NetworkUtil.isConnected(MediaPlaybackService.this) && currentPath != null && currentPath.trim().startsWith("http")) {
                        Toast.makeText(MediaPlaybackService.this, R.string.toast_cannot_play_without_internet, Toast.LENGTH_SHORT).show();
                        sendAction("dalsanex.tingshu.media.network.error");
                    }
                    if (serviceInvoker == 2) {
                        if (repeatMode == 1) {
                            Toast.makeText(MediaPlaybackService.this, R.string.toast_cannot_found_play_file1, Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(MediaPlaybackService.this, R.string.toast_cannot_found_play_file, Toast.LENGTH_SHORT).show();
                        }
                    }
                    broadcastState("dalsanex.tingshu.playstate.loaded");
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Handles broadcast commands, matched either by the "command" extra or by the action string.
     */
    private BroadcastReceiver commandReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("command");
            if ("next".equals(cmd) || "dalsanex.tingshu.musicservicecommand.next".equals(action)) {
                playNext(true);
            } else if ("previous".equals(cmd)) {
                playPrevious();
            } else if ("togglepause".equals(cmd) || "dalsanex.tingshu.musicservicecommand.togglepause".equals(action)) {
                if (!isPlaying()) {
                    acquireWakeLock();
                    play(true);
                } else {
                    pauseQuiet(true);
                }
            } else if ("pause".equals(cmd)) {
                // "exit" stops the service after pausing or stopping; "exitApp" additionally ends
                // the whole process via System.exit.
                boolean autoExit = intent.getBooleanExtra("exit", false);

                if (isPlaying()) {
                    pauseQuiet(true);
                } else {
                    stopPlayer(false);
                }

                if (autoExit) {
                    stopSelf();
                    if (intent.getBooleanExtra("exitApp", false)) {
                        System.exit(0);
                    }
                }
            } else if ("dalsanex.tingshu.musicservicecommand.play.with.flow".equals(action)) {
                playTrack(true);
            } else if ("dalsanex.tingshu.media.service.pause".equals(action)) {
                if (!isPlaying()) {
                    return;
                }

                pauseQuiet(true);
            } else if ("dalsanex.tingshu.dialog.net.state".equals(action)) {
                if (isPlaying()) {
                    if (serviceInvoker == 1 || serviceInvoker == 4) {
                        NetStateDialog.show(MediaPlaybackService.this, null, MediaPlaybackService.this, false, null);
                    }
                }

                if (!isPlaying() && currentUrl != null) {
                    if (serviceInvoker == 1 || serviceInvoker == 4) {
                        if (NetworkUtil.isWifi(context)) {
                            return;
                        }
                    }
                }
            } else if ("dalsanex.tingshu.dialog.net.play.state".equals(action)) {
                if (isPlaying()) {
                    if (serviceInvoker == 1 || serviceInvoker == 4) {
                        NetStateDialog.show(MediaPlaybackService.this, null, MediaPlaybackService.this, false, null);
                    }
                }
                if (!isPlaying() && currentUrl != null) {
                    if (serviceInvoker == 1 || serviceInvoker == 4) {
                        if (NetworkUtil.isWifi(context)) {
                            return;
                        }
                    }
                }
            }
        }
    };

    /**
     * Pauses without recording listen time when a headset is unplugged (state 0) and the
     * auto-pause preference, default true, is on.
     */
    private BroadcastReceiver headsetReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            int headsetState = intent.getIntExtra("state", -1);
            if (Intent.ACTION_HEADSET_PLUG.equals(action)) {
                if (preferences.getBoolean("pref_auto_pause_without_headset", true)) {
                    if (headsetState == 0 && isPlaying()) {
                        pauseNoSave();
                    }
                }
            }
        }
    };

    /**
     * ACTION_TIME_TICK arrives once a minute, so while playing, the history position is saved and
     * about 60 s of listening is added per tick.
     */
    private BroadcastReceiver timeTickReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            //时间变化时，更新播放历史中的播放位置
            if (isPlaying() && playList != null && playList.size() > currentIndex) {
                saveState();
                recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
            }

            //时间变化时，更新收听时长
            if (isPlaying()) {
                recordListenTime();
                //记录后马上把上一次播放时间重置
                playStartMillis = System.currentTimeMillis();
            }
        }
    };

    /**
     * Session callbacks map media buttons and external controllers onto the same methods as the
     * UI.
     */
    private MediaSessionCompat.Callback mediaCallback = new MediaSessionCompat.Callback() {
        @Override
        public void onPause() {
            pauseNoSave();
        }

        @Override
        public void onPlay() {
            play();
        }

        @Override
        public void onSeekTo(long pos) {
            seekTo(pos);
        }

        @Override
        public void onSetRating(RatingCompat rating) {
            // toggleFavorite removes when its argument is true, so a heart rating adds the book
            // and a cleared heart removes it; metadata is then rebuilt with the new rating.
            toggleFavorite(!rating.hasHeart());
            updateMetadata();
        }

        @Override
        public void onSkipToNext() {
            playNext(false);
            Toast.makeText(MediaPlaybackService.this, R.string.media_button_loading_next, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onSkipToPrevious() {
            playPrevious();
            Toast.makeText(MediaPlaybackService.this, R.string.media_button_loading_prev, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onStop() {
            pauseNoSave();
        }
    };

    //空闲时延迟停止服务
    private Handler stopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The delayed stop runs only if nothing plays, nobody is bound and no completion
            // message is still queued; any of these keeps the service alive.
            if (!isPlaying() && !keepAlive && !bound && !playbackHandler.hasMessages(1)) {
                stopSelf(startId);
            }
        }
    };

    /**
     * Returned from onBind; clients call getService on it to reach this instance directly.
     */
    private final IBinder binder = new LocalBinder();

    /**
     * Any failure, such as a null or non-numeric bookId, counts as not favourite.
     */
    private boolean isFavorite() {
        try {
            int resourceType = ResourceType.toFavoriteType(getEntityType());
            return AppDatabase.getInstance().isFavorite(Long.valueOf(bookId), resourceType);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void updatePlaybackState() {
        // Reports STATE_PLAYING with the current position (-1 before preparation) at the current
        // elapsedRealtime; used once in onCreate.
        PlaybackStateCompat playbackstate = new PlaybackStateCompat.Builder().setActions(1975L).setState(
                PlaybackStateCompat.STATE_PLAYING, getPosition(), 1.0f,
                SystemClock.elapsedRealtime()).build();
        mediaSession.setPlaybackState(playbackstate);
    }

    /**
     * Reopens the current item without marking new start times, used after errors and for
     * navigation.
     */
    private void resumeCurrent() {
        startPlayback(false);
    }

    /**
     * 从上一页加载
     *
     * @return 是否需要加载
     */
    private boolean loadPreviousPage() {
        // Returns true when it started a page load; playPrevious then waits for the loader instead
        // of moving the index.
        MusicItem currentItem = getCurrentItem();
        MusicItem firstItem = getFirstItem();

        //当前播放项为列表第一项时加载上一页
        boolean need = (currentItem != null && firstItem != null && currentItem.id.equals(firstItem.id));
        if (need) {
            // The page number is lowered before the request, and the loader receives it as its
            // only string argument.
            pageNumber--;
            PlaylistLoader loader = new PlaylistLoader(MediaPlaybackService.this, Long.parseLong(bookId),
                    currentItem, currentItem.entityType.equals("0") ? 1 : 3, new PlaylistLoader.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(Object obj) {

                }

                @Override
                public void onSuccess(Object resultObj) {
                    if (resultObj != null) {
                        ArrayList<MusicItem> prependItems = (ArrayList<MusicItem>) resultObj;
                        if (prependItems != null && prependItems.size() != 0) {
                            // If the last fetched item is already in the list the page is dropped,
                            // so a repeated response cannot duplicate items.
                            MusicItem tail = prependItems.get(prependItems.size() - 1);
                            if (!containsItem(tail)) {
                                ArrayList<MusicItem> items = (ArrayList<MusicItem>) prependItems.clone();
                                // prependItems shifts currentIndex by the page size, e.g. 0
                                // becomes 50 for a 50-item page, and playPrevious then steps to
                                // 49, the last item of the new page.
                                prependItems(items);
                                playPrevious();
                            }
                        }
                    }
                }
            });
            loader.execute(new String[]{pageNumber + ""});
        }

        return need;
    }

    /**
     * Adds the elapsed listening since playStartMillis to the stored total of lastBookId; "1" maps
     * to type 2 and any other entityType to 4.
     */
    private void recordListenTime() {
        try {
            if (playList != null && playList.size() > 0 && currentIndex >= 0 &&
                    currentIndex < playList.size() && serviceInvoker != 2) {
                int entityType = Integer.parseInt(playList.get(currentIndex).entityType) == 1 ? 2 : 4;
                long delay = System.currentTimeMillis() - playStartMillis;
                // Only gaps up to 120 s count: 90000 ms adds 90 s, while 150000 ms adds nothing,
                // so time spent stalled or paused is not credited.
                if (delay > 0 && playStartMillis > 0 && delay <= 120000) {
                    long timeSum = AppDatabase.getInstance().getListenTime(Long.parseLong(lastBookId), entityType);
                    AppDatabase.getInstance().setListenTime(Long.parseLong(lastBookId), entityType, delay / 1000 + timeSum);
                }
            }

        } catch (Exception e) {
        }
        // Cleared whether or not anything was recorded, so the same interval is never counted
        // twice.
        playStartMillis = -1;
    }

    private void flushIfBookChanged() {
        // When a new book has replaced lastBookId while playing, the old book's listening time is
        // flushed first.
        if (lastBookId != null && !this.bookId.equals(lastBookId) && isPlaying()) {
            recordListenTime();
        }
    }

    private void countFailure() {
        // Called on every completion: the first one for a book sets failCount to 1 and each
        // further one for the same book adds 1, so the 51st triggers the pause below.
        if (bookId != null && failedBookId != null && bookId.equals(failedBookId)) {
            failCount++;
            //连续失败超过50次时暂停播放
            if (failCount > 50) {
                // The pause message is posted from a helper thread after 5 s, keeping the main
                // thread free.
                new Thread() {
                    @Override
                    public void run() {
                        try {
                            sleep(5000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        playbackHandler.sendEmptyMessage(6);
                    }
                }.start();
            }
            return;
        }
        failedBookId = bookId;
        failCount = 1;
    }

    private void stopForegroundDelayed() {
        // Clears the notification's activity intent, schedules an idle stop in 60 s and removes
        // the foreground notification.
        this.contentIntent = null;

        stopHandler.removeCallbacksAndMessages(null);
        Message msg = stopHandler.obtainMessage();
        stopHandler.sendMessageDelayed(msg, 60000);

        stopForeground(true);
    }

    private void loadCover() {
        // With a cover URL the notification is rebuilt once Fresco decodes it, or without art on
        // failure; without a URL it is rebuilt at once with the default icon.
        if (StringUtil.isNotEmpty(cover)) {
            ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(cover)).build();
            DataSource<CloseableReference<CloseableImage>> dataSource =
                    Fresco.getImagePipeline().fetchDecodedImage(imageRequest, this);
            dataSource.subscribe(new BaseBitmapDataSubscriber() {
                @Override
                protected void onNewResultImpl(Bitmap bitmap) {
                    // The callback's bitmap is copied with createBitmap before use in the
                    // notification.
                    Bitmap copyBitmap = Bitmap.createBitmap(bitmap);
                    showNotification(copyBitmap);
                }

                @Override
                protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                    showNotification(null);
                }
            }, imageExecutor);
        } else {
            showNotification(null);
        }
    }

    private boolean loadNextPage() {
        // Returns true when it started a page load, in which case playNext waits for the loader.
        MusicItem currentItem = getCurrentItem();
        MusicItem lastItem = getLastItem();
        //当前播放项为列表最后一项时加载下一页
        boolean need = (currentItem != null && lastItem != null && currentItem.id.equals(lastItem.id)
                && pageNumber * pageSize < sections);
        if (need) {
            pageNumber++;
            PlaylistLoader loader = new PlaylistLoader(MediaPlaybackService.this, Long.parseLong(bookId),
                    currentItem, currentItem.entityType.equals("0") ? 1 : 3, new PlaylistLoader.Callback() {
                @Override
                public void onStart() {

                }

                @Override
                public void onFailure(Object obj) {

                }

                @Override
                public void onSuccess(Object resultObj) {
                    if (resultObj != null) {
                        ArrayList<MusicItem> appendItems = (ArrayList<MusicItem>) resultObj;
                        if (appendItems != null && appendItems.size() != 0) {
                            MusicItem head = appendItems.get(0);
                            // A page whose first item is already present is ignored; otherwise it
                            // is appended and playNext(true) moves onto its first item.
                            if (!containsItem(head)) {
                                ArrayList<MusicItem> items = (ArrayList<MusicItem>) appendItems.clone();
                                appendItems(items);
                                playNext(true);
                            }
                        }
                    }
                }
            });

            loader.execute(new String[]{pageNumber + ""});
        }
        return need;
    }

    /**
     * 定时检测实时进度、长度
     */
    private synchronized void startProgressTimer() {
        // The timer is reused and any previous task cancelled, so at most one task posts progress,
        // first immediately and then every 1000 ms.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }

        progressTask = new ProgressTask();
        if (refreshTimer != null) {
            refreshTimer.schedule(progressTask, 0, 1000);
        }
    }

    private synchronized void stopProgressTimer() {
        // Cancelling the Timer ends its thread, so the next start creates a fresh Timer.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (progressTask != null) {
            progressTask.cancel();
            progressTask = null;
        }
    }

    /**
     * 根据错误回调的参数显示详细的错误信息
     *
     * @param errorCode 错误码
     */
    private void handleErrorMsg(int errorCode, String vid, String aid, int sonId) {
        String errorMsg;
        // Each server status picks a fixed message for the dialog; 2 opens the purchase dialog
        // instead, and codes not listed, including 1000 from a failed request, fall to the default
        // text.
        switch (errorCode) {
            case 1:
                errorMsg = "\u7cfb\u7edf\u5f02\u5e38";
                break;
            case 2:
                int did;
                try {
                    // A type id of 0 gives purchase dialog type 1, any other number type 2, and an
                    // unparsable id type 1.
                    did = Integer.parseInt(vid) == 0 ? 1 : 2;
                } catch (Exception e) {
                    did = 1;
                }

                CommChooseDialog.showPurchaseDialog(did, aid, sonId);
                return;
            case 4:
                errorMsg = "\u7ae0\u8282\u4e0d\u5b58\u5728";
                break;
            case 5:
                errorMsg = "\u53c2\u6570\u5f02\u5e38";
                break;
            case 6:
                errorMsg = "\u4e0d\u662f\u4f1a\u5458\u4e0d\u80fd\u62a2\u5148\u542c";
                break;
            case 7:
                errorMsg = "\u58f0\u97f3\u6570\u636e\u5f02\u5e38,\u8bf7\u8054\u7cfb\u5ba2\u670d";
                break;
            case 20:
                errorMsg = "\u4e66\u7c4d\u4e0b\u7ebf";
                break;
            case 21:
            // Statuses 21, 22 and 23 share one message.
            case 22:
            case 23:
                errorMsg = "\u7531\u4e8e\u7248\u6743\u9650\u5236\uff0c\u672c\u8d44\u6e90\u6682\u4e0d\u63d0\u4f9b\u64ad\u653e";
                break;
            case 24:
                errorMsg = "\u7531\u4e8e\u7248\u6743\u9650\u5236\uff0c\u60a8\u6240\u5728\u7684\u5730\u533a\u6682\u4e0d\u652f\u6301\u64ad\u653e";
                break;
            default:
                errorMsg = "\u7f51\u7edc\u5f02\u5e38";
                break;
        }

        CommChooseDialog.showMessage(errorMsg);
    }

    //显示前台播放通知
    private void showNotification(Bitmap bmp) {
        String title = this.title;
        // Empty titles fall back to the current track name, and artists to the item's userNick and
        // then to a placeholder string.
        if (title == null || "".equals(title)) {
            title = this.getTrackName();
        }

        String artister = this.artist;
        if (artister == null || "".equals(artister)) {
            artister = getArtistName();
        }
        if (artister == null) {
            artister = getString(R.string.unknown_artist_name);
        }

        // 自定义通知
        RemoteViews view = new RemoteViews(this.getPackageName(), R.layout.lat_statusbar);
        view.setTextViewText(R.id.title, title);
        view.setTextViewText(R.id.section, "" + section);
        view.setTextViewText(R.id.artister, artister);

        // A missing or recycled bitmap shows the default icon and leaves notificationBitmap
        // unchanged.
        if (bmp == null || bmp.isRecycled()) {
            view.setImageViewResource(R.id.icon, R.drawable.notification_bar_default);
        } else {
            view.setImageViewBitmap(R.id.icon, bmp);
            notificationBitmap = bmp;
        }

        view.setViewVisibility(R.id.notification_button_next, View.VISIBLE);
        view.setViewVisibility(R.id.notification_button_play, View.VISIBLE);
        view.setViewVisibility(R.id.notification_button_close, View.VISIBLE);

        // The play button image reflects isPlaying at the moment the notification is built.
        updatePlayButton(view, R.id.notification_button_play);

        // Next
        view.setOnClickPendingIntent(R.id.notification_button_next, servicePendingIntent("dalsanex.tingshu.musicservicecommand.next"));

        // pause/resume
        view.setOnClickPendingIntent(R.id.notification_button_play, servicePendingIntent("dalsanex.tingshu.musicservicecommand.togglepause"));

        // Close
        view.setOnClickPendingIntent(R.id.notification_button_close, servicePendingIntent("dalsanex.tingshu.musicservicecommand.close"));

        contentIntent = new Intent(getApplicationContext(), MainActivity.class);
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

        Notification notification;
        // API 26 and later require a channel; it is created at low importance with no sound on
        // each rebuild.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(channelId, "Channel" + channelId, NotificationManager.IMPORTANCE_LOW);
            notificationChannel.setSound(null, null);
            nm.createNotificationChannel(notificationChannel);
            notification = new Notification.Builder(this, channelId).setCustomContentView(view)
                    .setSmallIcon(R.drawable.mediaplayer_statusbar_icon)
                    .setLargeIcon(Icon.createWithResource(this, R.drawable.mediaplayer_statusbar_icon))
                    .setContentIntent(PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT)).build();
        } else {
            // Older releases set the custom view, icons and content intent through Notification's
            // public fields.
            notification = new Notification.Builder(this).build();
            notification.contentView = view;
            notification.icon = R.drawable.mediaplayer_statusbar_icon;
            notification.largeIcon = BitmapFactory.decodeResource(getResources(), R.drawable.mediaplayer_statusbar_icon);
            notification.contentIntent = PendingIntent.getActivity(this, 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        }
        // A fixed id of Integer.MAX_VALUE means every rebuild replaces the same ongoing foreground
        // notification.
        notification.flags |= Notification.FLAG_ONGOING_EVENT;
        startForeground(Integer.MAX_VALUE, notification);

        // Metadata is refreshed here so the session picks up the newly loaded cover bitmap.
        updateMetadata();
    }

    private void updatePlayButton(RemoteViews view, int viewId) {
        view.setImageViewResource(viewId, isPlaying() ? R.drawable.notification_bar_pause_button : R.drawable.notification_bar_play_button);
    }

    /**
     * 记录播放历史
     *
     * @param curItem
     * @param seekPosition
     */
    private void recordProgress(MusicItem curItem, int seekPosition) {
        // Ids beginning with "/" are not written to listening history.
        if (bookId.startsWith("/")) {
            return;
        }

        int sonId = 0;
        try {
            // The section number comes from the current playlist item, not curItem; a non-numeric
            // value leaves it 0.
            sonId = Integer.parseInt(playList.get(currentIndex).sectionNum);
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            int curSection;
            // Items without their own section count use the book-wide total: with sections 120 and
            // sonId 121 the record is skipped, and a total of 0 records nothing.
            if (curItem.sectionCount == null || curItem.sectionCount.equals("0") || curItem.sectionCount.equals("")) {
                curSection = this.sections;
            } else {
                curSection = Integer.parseInt(curItem.sectionCount);
            }
            if (curSection > 0) {
                if (sonId > curSection) {
                    return;
                }

                saveRecentListen(curItem, ResourceType.toHistoryType(Integer.parseInt(curItem.entityType)), curSection, sonId, seekPosition, pageNumber);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新单项播放历史
     */
    private void saveRecentListen(MusicItem item, int entityType, int sum, int listpos, int playpos, int pageNumber) {
        // Builds one history row from the item; a non-numeric bookId or sectionNum throws to the
        // caller's catch block.
        SyncRecentListen listen = new SyncRecentListen();
        listen.setBookId(Long.parseLong(item.bookId));
        listen.setEntityType(entityType);
        listen.setName(item.bookName);
        listen.setAnnouncer(item.announcer);
        listen.setUserNick(item.userNick);
        listen.setCover(item.cover);

        listen.setSum(sum);
        listen.setSonId(Long.parseLong(item.sectionNum));
        listen.setListpos(listpos);
        listen.setPlaypos(playpos);
        listen.setPagenum(pageNumber);

        // The date and update type 0 are set on each save, replacing the stored row's values.
        listen.setDate(DateUtil.format(new Date()));
        listen.setUpdateType(0);

        AppDatabase.getInstance().saveRecentListen(listen);
    }

    /**
     * 退出播放
     *
     * @param stopCommand 延迟停止服务并移除通知
     * @param record      统计播放时长
     */
    private void stopPlayback(boolean stopCommand, boolean record) {
        // An uninitialized player is neither saved nor stopped; only locks, paths and notification
        // state are reset.
        if (player.isInitialized()) {
            if (player.isPlaying() && playList != null && playList.size() > currentIndex) {
                this.saveState();
                this.recordProgress(this.playList.get(currentIndex), (int) (this.player.getPosition() / 1000));
            }
            // The previous book's listening time is flushed before updatePlayTime, and only when
            // record is true are analytics and current listen time written.
            flushIfBookChanged();
            updatePlayTime(record);
            player.stop();
        }

        // Releases the Wi-Fi lock and clears all paths so later completion and error checks see no
        // source.
        releaseWakeLock();
        openedPath = null;
        currentPath = null;
        currentUrl = null;

        // stopCommand removes the notification and schedules the idle stop; otherwise the
        // notification stays but the service leaves foreground state.
        if (stopCommand) {
            stopForegroundDelayed();
        } else {
            stopForeground(false);
        }

        started = false;
        broadcastState("dalsanex.tingshu.playstatechanged");

        // Progress updates stop and the external control shows stopped before the session state is
        // refreshed.
        if (playerControl != null) {
            stopProgressTimer();
            playerControl.setPlayState(PlaybackStateCompat.STATE_STOPPED);
        }

        updateSessionState();
    }

    private void sendAction(String action) {
        sendBroadcast(new Intent(action));
    }

    private void broadcastState(String action) {
        // Every state broadcast carries id 33 plus artist, album and track; the serialized item is
        // added only when currentIndex is valid.
        Intent intent = new Intent(action);
        intent.setExtrasClassLoader(MediaPlaybackService.class.getClassLoader());
        intent.putExtra("id", 33);
        intent.putExtra("artist", this.getArtistName());
        intent.putExtra("album", this.getAlbum());
        intent.putExtra("track", this.getTrackName());

        if (playList != null && playList.size() > 0 && currentIndex >= 0 && currentIndex < playList.size()) {
            lastAction = action;

            MusicItem item = playList.get(currentIndex);
            Bundle bundle = new Bundle();
            bundle.putSerializable("musicItem", item);
            intent.putExtras(bundle);
        }

        sendBroadcast(intent);
    }

    /**
     * 构建pendingIntent
     *
     * @param action
     * @return
     */
    private PendingIntent servicePendingIntent(String action) {
        // All pending intents share request code 0 but differ in action, so the system keeps them
        // as separate intents.
        ComponentName service = new ComponentName(MediaPlaybackService.this, MediaPlaybackService.class);
        Intent intent = new Intent(action);
        intent.setComponent(service);
        return PendingIntent.getService(MediaPlaybackService.this, 0, intent, 0);
    }

    /**
     * true removes the favourite, false adds the current item; both add outcomes post a
     * FavoriteChangeEvent and only the toast differs.
     */
    private void toggleFavorite(boolean isLiked) {
        try {
            long id = Long.valueOf(bookId);
            int type = ResourceType.toFavoriteType(getEntityType());
            if (isLiked) {
                AppDatabase.getInstance().removeFavorite(id, type);
                Toast.makeText(this, R.string.toast_cancel_favorites_success, Toast.LENGTH_SHORT).show();
            } else {
                MusicItem item = playList.get(currentIndex);
                if (AppDatabase.getInstance().addFavorite(ResourceDetailToFavoriteEntity.musicItemTo(item), type, 0)) {
                    EventBus.getDefault().post(new FavoriteChangeEvent(true, id));
                    Toast.makeText(this, R.string.toast_add_favorites_success, Toast.LENGTH_SHORT).show();
                } else {
                    EventBus.getDefault().post(new FavoriteChangeEvent(true, id));
                    Toast.makeText(this, R.string.toast_add_favorites_fail, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void startPlayback(boolean play) {
        // Reopens the current item; the flag only decides whether start times are marked.
        playTrack(play);
    }

    /**
     * 加载当前播放项：优先播放已下载的文件，否则在线播放或先获取播放地址
     */
    private void playTrack(boolean play) {
        // Does nothing without a valid current item, including after restoreState zeroed
        // playListSize.
        if (playListSize != 0 && playList != null && playList.size() > currentIndex && currentIndex != -1) {
            // Only a user-started play marks the analytics and listen-time starts; reopening after
            // an error keeps the earlier ones.
            if (play) {
                playStartTime = System.currentTimeMillis();
            }

            if (play) {
                lastBookId = bookId;
                playStartMillis = System.currentTimeMillis();
            }

            // Stopping first saves the previous track's state when it was playing and clears the
            // paths before the new source is chosen.
            stopPlayer(false);
            acquireWakeLock();

            final MusicItem item = playList.get(currentIndex);
            title = item.bookName;
            // Section text and cover fall back to the album name and the book cover when the item
            // has none.
            section = StringUtil.isNotEmpty(item.trackName) ? item.trackName : item.album;
            artist = item.announcer;
            cover = StringUtil.isNotEmpty(item.cover) ? item.cover : item.bookCover;

            String missionId = "";
            try {
                // A non-numeric id leaves the mission id empty.
                missionId = DownloadAudioBean.createMissionId(Integer.parseInt(item.entityType), Long.parseLong(item.getParentId()),
                        Long.parseLong(item.getAudioId()));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }

            downloadManager.getAudioRecord(missionId).subscribe(new Consumer<DownloadAudioRecord>() {
                @Override
                public void accept(DownloadAudioRecord record) {
                    // A completed download with a known URL is played locally; anything else goes
                    // online.
                    if (record.getFlag() == DownloadFlag.COMPLETED && StringUtil.isNotEmpty(record.getAudioUrl())) {
                        try {
                            File file = DownloadFileUtil.getFile(record.getAudioName(), record.getAudioPath());
                            currentPath = file.getPath();
                            currentUrl = record.getAudioUrl();
                            // If the downloaded file is missing, the item's own URL is used: a
                            // file: URI opens its path directly and any other URI streams.
                            if (file.exists()) {
                                openPath(currentPath, false);
                            } else {
                                URI uri = new URI(item.playUrl);
                                if ("file".equals(uri.getScheme())) {
                                    openPath(uri.getPath(), false);
                                } else {
                                    openAsync(uri.toString());
                                }
                            }
                            // The history entry is written for local playback as well, with the
                            // pending seek position in seconds.
                            if (playList != null && playList.size() > currentIndex) {
                                saveState();
                                recordProgress(item, seekPosition);
                            }
                            if (serviceInvoker == 2) {
                                saveLocalPos();
                            }
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Without a download and without a network, nothing is opened; the user
                        // only sees a toast.
                        if (!NetworkUtil.isConnected(appContext)) {
                            ToastUtil.show(R.string.net_connect_failure_info);
                            return;
                        }
                        // A known URL is streamed directly; otherwise the URL is requested from
                        // the server first.
                        if (item.playUrl != null) {
                            currentPath = item.playUrl;
                            currentUrl = item.playUrl;
                            if (currentPath.startsWith("http") && playList != null && playList.size() > currentIndex) {
                                saveState();
                                recordProgress(item, seekPosition);
                            }
                            if (serviceInvoker == 2) {
                                saveLocalPos();
                            }
                            openAsync(item.playUrl);
                        } else {
                            long typeId = Long.parseLong(item.getTypeId());
                            long parentId = Long.parseLong(item.getParentId());
                            final int sectionNo = Integer.parseInt(item.getSection());
                            long audioId = Long.parseLong(item.getAudioId());
                            // Type id 0 asks for a type 3 path, any other type id for type 2.
                            int type = typeId == 0 ? 3 : 2;
                            Observable<DataResult<EntityPath>> observable = EntityServer.getEntityPath(appContext, type, parentId, audioId, 1, sectionNo);
                            disposables.add(observable.observeOn(AndroidSchedulers.mainThread())
                                    .subscribeWith(new DisposableObserver<DataResult<EntityPath>>() {
                                        @Override
                                        public void onNext(DataResult<EntityPath> result) {
                                            if (result.status == 0) {
                                                // The resolved URL is stored on the item, so
                                                // replaying it later skips this request.
                                                item.setPlayUrl(result.data.getPath());
                                                if (item.getPlayUrl().startsWith("http") && playList != null
                                                        && playList.size() > currentIndex) {
                                                    saveState();
                                                    recordProgress(item, seekPosition);
                                                }
                                                if (serviceInvoker == 2) {
                                                    saveLocalPos();
                                                }
                                                openAsync(item.playUrl);
                                            } else {
                                                int sonId = 0;
                                                try {
                                                    sonId = Integer.parseInt(item.getSection());
                                                } catch (NumberFormatException e) {
                                                    e.printStackTrace();
                                                }
                                                // A non-zero status is shown through handleErrorMsg
                                                // with that status, which for 2 opens the purchase
                                                // dialog.
                                                handleErrorMsg(result.status, item.getTypeId(), item.getParentId(), sonId);
                                            }
                                        }

                                        @Override
                                        public void onComplete() {
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            // Request failures use code 1000, which handleErrorMsg
                                            // maps to its default message.
                                            handleErrorMsg(1000, item.getTypeId(), item.getParentId(), sectionNo);
                                            e.printStackTrace();
                                        }
                                    }));
                        }
                    }
                }
            });
        }
    }

    private void updatePlayTime(boolean record) {
        // Elapsed milliseconds become the analytics value, e.g. 90 s of play sends 90000; the
        // start is reset so it is sent once.
        if (record && playStartTime > 0) {
            long timecost = System.currentTimeMillis() - playStartTime;
            MobclickAgent.onEventValue(this, "play_time_count", null, (int) timecost);

            playStartTime = -1;
        }

        // Listen time is recorded only while an interval is open, i.e. playStartMillis is above 0.
        if (record && playStartMillis > 0) {
            recordListenTime();
        }
    }

    public long getDuration() {
        // Returns milliseconds from the player, or -1 before preparation; the completion and
        // paging checks rely on that -1.
        if (player.isPrepared()) {
            return player.getDuration();
        }
        return -1;
    }

    public long getPosition() {
        // Same rule as getDuration: milliseconds once prepared, -1 before.
        if (player.isPrepared()) {
            return player.getPosition();
        }
        return -1;
    }

    public boolean isPrepared() {
        return player.isPrepared();
    }

    public int getPlayerState() {
        return this.player.getState();
    }

    public int getSeekPosition() {
        return this.seekPosition;
    }

    public void resetFailCount() {
        this.failCount = 0;
    }

    /**
     * 获取当前项的数据
     *
     * @return 当前的数据项
     */
    public MusicItem getCurrentItem() {
        // Null for an empty list or an index outside it, e.g. -1 after a keepPlaying open.
        if (playList != null && playList.size() > 0 && currentIndex >= 0 && currentIndex < playList.size()) {
            return playList.get(currentIndex);
        }
        return null;
    }

    public MusicItem getFirstItem() {
        if (playList != null && playList.size() > 0) {
            return playList.get(0);
        }
        return null;
    }

    /**
     * 获取列表的最后一项
     *
     * @return 最后一项
     */
    public MusicItem getLastItem() {
        if (playList != null && playList.size() > 0) {
            try {
                return playList.get(playList.size() - 1);
            } catch (IndexOutOfBoundsException ex) {
                return null;
            }
        }

        return null;
    }

    public boolean hasPrevious() {
        // Position across the book is (pageNumber - 1) * pageSize + currentIndex; page 1 at index
        // 0 gives -1, so false, while page 2 with pageSize 50 at index 0 gives 49, so true.
        int sum = (this.pageNumber - 1) * pageSize + currentIndex - 1;
        if (sum < 0) {
            return false;
        } else {
            return true;
        }
    }

    public boolean hasNext() {
        // On page 3 with pageSize 50 at index 19 the next position is 100 + 20 = 120, which with
        // sections 120 gives false.
        int sum = (this.pageNumber - 1) * pageSize + currentIndex + 1;
        if (sum >= sections) {
            return false;
        } else {
            return true;
        }
    }

    public int getCurrentIndex() {
        return this.currentIndex;
    }

    /**
     * 跳转
     *
     * @param whereto 跳转值（小于0或大于总长度时取0或总长度）
     * @return 跳转值
     */
    public long seekTo(long whereto) {
        // Clamps to 0..duration in milliseconds, then seeks with margin: duration 600000 and a
        // request of 598000 is within 3000 of the end, so the seek lands at 595000; returns -1
        // before preparation.
        if (player.isPrepared()) {
            if (whereto < 0) {
                whereto = 0;
            }

            if (whereto > player.getDuration()) {
                whereto = player.getDuration();
            }

            return player.seekWithMargin(whereto, false);
        } else {
            return -1;
        }
    }

    public void acquireWakeLock() {
        // Only the Wi-Fi lock is taken; it is released in releaseWakeLock and stopPlayback.
        wifiLock.acquire();
    }

    public void safeUnregister(BroadcastReceiver receiver) {
        // Unregistering a receiver that was never registered throws; that exception is swallowed.
        try {
            unregisterReceiver(receiver);
        } catch (Exception e) {
            //Do nothing
        }
    }

    public void reportStats(MusicItem item) {
        try {
            // Sends the position in seconds and the milliseconds since playStartMillis; nothing is
            // sent when no interval is open, i.e. playStartMillis is -1 or 0.
            int entityType = ResourceType.toRecordType(Integer.parseInt(item.entityType));
            int sonId = Integer.parseInt(item.id);

            int position = (int) (this.player.getPosition() / 1000);
            int delay = (int) (System.currentTimeMillis() - playStartMillis);
            if (delay <= 0 || playStartMillis <= 0) {
                return;
            }

            RecordServer.reportPlay(appContext, entityType, sonId, position, delay);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void openAsync(String path) {
        LogUtil.log(Log.VERBOSE, null, "openAsync path: " + path);

        synchronized (this) {
            // A null path is ignored; on success the loading state and metadata are published, and
            // any setDataSource failure broadcasts "loaded" so listeners leave the loading state.
            if (path == null) {
                return;
            }

            openedPath = path;

            try {
                player.setDataSource(this.openedPath);
                broadcastState("dalsanex.tingshu.playstate.loading");
                updateMetadata();
            } catch (IOException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            } catch (SecurityException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            } catch (IllegalStateException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            }
        }
    }

    public void openPath(String path, boolean keepPlaying) {
        synchronized (this) {
            if (path == null) {
                return;
            }

            // keepPlaying turns this into a one-off play of the given path: no repeat, size 1, no
            // playlist index.
            if (keepPlaying) {
                repeatMode = 0;
                playListSize = 1;
                currentIndex = -1;
            }

            openedPath = path;
            try {
                player.setDataSource(openedPath);
                broadcastState("dalsanex.tingshu.playstate.loading");
            } catch (IOException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            } catch (IllegalArgumentException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            } catch (SecurityException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            } catch (IllegalStateException e) {
                broadcastState("dalsanex.tingshu.playstate.loaded");
                e.printStackTrace();
            }

            this.keepPlaying = keepPlaying;

            // After a failed open the player is stopped and, while errorCount is below 10 and the
            // list has more items, the next item is tried; if still uninitialized, the counter is
            // cleared and a toast shown.
            if (!player.isInitialized()) {
                stopPlayer(false);

                if (errorCount++ < 10 && playListSize > 1) {
                    playNext(false);
                }

                if (!player.isInitialized() && errorCount != 0) {
                    errorCount = 0;
                    if (!errorShown) {
                        Toast.makeText(this, R.string.playback_failed, Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                errorCount = 0;
            }
        }
    }

    /**
     * 在列表头部添加数据
     *
     * @param items 播放列表
     */
    public void prependItems(ArrayList<MusicItem> items) {
        if (playList != null) {
            // The current index moves with the inserted items, e.g. 0 becomes 50 after 50 items,
            // so the same track stays current.
            playList.addAll(0, items);
            playListSize = playList.size();
            currentIndex = currentIndex + items.size();
        }
    }

    /**
     * 获取保存的播放状态
     */
    public void restoreState(boolean play) {
        // The default "0" means no book was saved, and then nothing is restored.
        bookId = preferences.getString("bookid", String.valueOf(0));//获取当前正在播放的bookId
        if ("0".equals(bookId)) {//没有正在播放的任务
            return;
        }

        serviceInvoker = preferences.getInt("serviceInvoker", 1);

        // saveState stores the artist under the "title" key, so it is read back from there.
        artist = preferences.getString("title", "");
        sections = preferences.getInt("sections", 0);
        pageNumber = preferences.getInt("pageNumber", 0);
        pageSize = preferences.getInt("pageSize", defaultPageSize);

        //从数据库读取缓存的播放列表
        playList = AppDatabase.getInstance().loadPlayList();

        if (playList == null || playList.size() == 0) {
            return;
        }

        playListSize = playList.size();//要播放队列的大小
        // 获取在播放列表中的当前播放位置
        int curpos = preferences.getInt("curpos", initialPos);
        // A saved index outside the list zeroes playListSize, which keeps playTrack from opening
        // anything.
        if (curpos < 0 || curpos >= playListSize) {
            playListSize = 0;
            return;
        }

        currentIndex = curpos;

        // Seconds; play applies it after the player opens.
        seekPosition = preferences.getInt("seekpos", 0);//获取播放进度
        if (play) {
            startPlayback(true);//true:play - false:init
        }
    }

    public boolean playAt(int index, int curposition) {
        //当为播放队列为空的时候,返回当前播放状态为false
        if (playList == null) {
            return false;
        }

        // True when nothing is playing: an idle player starts with new start times, while a
        // playing one reopens through playTrack(false).
        boolean oldState = !isPlaying();
        stopPlayer(false);

        // Negative indexes become 0; curposition is in seconds and non-positive values start at
        // the beginning.
        if (index < 0) {
            this.currentIndex = 0;
        } else {
            this.currentIndex = index;
        }

        if (curposition > 0) {
            this.seekPosition = curposition;
        } else {
            this.seekPosition = 0;
        }

        if (oldState) {
            startPlayback(true);//true:play - false:init
        } else {
            resumeCurrent();
        }

        // Listeners are told about the new track right away, before the player has prepared.
        broadcastState("dalsanex.tingshu.metachanged");
        return true;
    }

    public boolean setPlayList(List<MusicItem> items, String bookId, int pageNumber,
                               int sections, int pageSize, int server) {
        // An empty or null list is refused and the current list stays.
        if (items == null || items.size() == 0) {
            return false;
        }
        this.serviceInvoker = server;
        //第一次初始化,没有专辑ID
        if (bookId == null || !bookId.equals(this.bookId)) {
            this.bookId = bookId;
        }

        // Stops the current track before paging values and list are replaced; playback is not
        // started here.
        stopPlayer(false);
        this.pageNumber = pageNumber;
        this.sections = sections;
        this.pageSize = pageSize;
        playListSize = items.size();
        // The caller's list is kept by reference and must be an ArrayList, since the cast would
        // otherwise throw.
        playList = (ArrayList<MusicItem>) items;
        return false;
    }

    public void releaseWakeLock() {
        // Releasing an unheld lock throws, so the held check comes first.
        if (wifiLock.isHeld()) {
            wifiLock.release();
        }
    }

    /**
     * 在列表尾部添加数据
     *
     * @param items 播放列表
     */
    public void appendItems(ArrayList<MusicItem> items) {
        if (playList != null) {
            // Appending leaves currentIndex where it was.
            playList.addAll(items);
            playListSize = playList.size();
        }
    }

    public void play(boolean flow) {
        int ret = 1;
        try {
            // The stored listener is passed so abandonAudioFocus in onDestroy matches; if the
            // request throws, ret stays 1, AUDIOFOCUS_REQUEST_GRANTED, and playback still goes
            // ahead.
            ret = audioManager.requestAudioFocus((AudioManager.OnAudioFocusChangeListener) params.get("audio_focus_listener"), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            mediaSession.setActive(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (ret == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            if (player.isInitialized()) {
                if (flow) {
                    playStartTime = System.currentTimeMillis();
                }

                if (flow) {
                    lastBookId = bookId;
                    playStartMillis = System.currentTimeMillis();
                }

                //将等待播放的位置清空
                if (this.seekPosition > 0) {
                    player.seekWithMargin(this.seekPosition * 1000, false);
                    this.seekPosition = 0;
                }

                // An initialized but unprepared player is reopened; its prepared listener calls
                // play again once ready.
                if (!this.isPrepared()) {
                    this.startPlayback(true);
                } else {
                    player.start();
                }

                // The cover is reloaded on every play, which also rebuilds the foreground
                // notification.
                this.loadCover();
                started = true;

                // Local (2), offline (3) and online (1) plays are counted as separate analytics
                // events.
                if (this.serviceInvoker == 2) {
                    MobclickAgent.onEvent(this, "play_offline_count", "SDCard");
                } else if (this.serviceInvoker == 3) {
                    MobclickAgent.onEvent(this, "play_offline_count", bookId);
                } else if (this.serviceInvoker == 1) {
                    MobclickAgent.onEvent(this, "play_online_count", bookId);
                }

                broadcastState("dalsanex.tingshu.playstatechanged");
            } else {
                resumeCurrent();
            }

            // The external control regains focus and buttons, and its progress timer restarts with
            // fresh title, cover and state.
            if (playerControl != null) {
                playerControl.onFocusGain();
                playerControl.registerButtons();
                startProgressTimer();

                String title = this.title;
                if (title == null || "".equals(title)) {
                    title = this.getTrackName();
                }

                playerControl.resetInfo();
                playerControl.setTitle(title);
                playerControl.setCover(cover);
                playerControl.setPlayState(PlaybackStateCompat.STATE_PLAYING);
            }

            // Runs only when focus was granted; otherwise nothing is started or published.
            updateSessionState();
        }
    }

    protected boolean containsItem(MusicItem targetItem) {
        if (playList != null) {
            for (int i = 0; i < playList.size(); i++) {
                // Items match by id alone; the scan is linear in the list size.
                if (playList.get(i).id.equals(targetItem.id)) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * 注册耳机事件
     */
    public void registerHeadsetReceiver() {
        IntentFilter filter;
        filter = new IntentFilter(Intent.ACTION_HEADSET_PLUG);
        registerReceiver(headsetReceiver, filter);
    }

    /**
     * 停止播放
     *
     * @param remove_status_icon 移除状态栏
     */
    public void stopPlayer(boolean remove_status_icon) {
        // Passes record false, so stopping through here never writes analytics or the current
        // listen time.
        this.stopPlayback(remove_status_icon, false);
    }

    @Override
    public Context createDisplayContext(Display display) {
        return super.createDisplayContext(display);
    }

    /**
     * 注册时钟事件
     */
    public void registerTimeTick() {
        // ACTION_TIME_TICK can only be received by a receiver registered at runtime, as done here.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        registerReceiver(timeTickReceiver, filter);
    }

    /**
     * 暂停播放,并更新相关的播放信息
     */
    public void pauseQuiet(boolean record) {
        // Does nothing when not playing; record decides whether analytics and listen time are
        // written.
        if (isPlaying()) {
            // 记录当前的播放状态
            if (playList != null && playList.size() > currentIndex) {
                saveState();
                recordProgress(playList.get(currentIndex), (int) (player.getPosition() / 1000));
                // reportStats runs before updatePlayTime because recordListenTime resets
                // playStartMillis to -1, after which reportStats would send nothing.
                reportStats(playList.get(currentIndex));
            }

            updatePlayTime(record);
            // The player is paused only after the position was read and saved.
            player.pause();
            started = false;

            broadcastState("dalsanex.tingshu.playstatechanged");
            if (playerControl != null) {
                stopProgressTimer();
                playerControl.setPlayState(PlaybackStateCompat.STATE_PAUSED);
            }

            updateSessionState();
        }
    }

    public int getPlayState() {
        if (playerControl != null) {
            // 1 when the external control is playing, 2 when it is not, 0 when there is no
            // control.
            return playerControl.isPlaying() ? 1 : 2;
        } else {
            return 0;
        }
    }

    /**
     * 播放下一曲
     *
     * @param forceUpdate 强制播放下一曲
     */
    public void playNext(boolean forceUpdate) {
        synchronized (this) {
            // Repeat-one and keepPlaying replay the same track from 0 instead of advancing.
            if (keepPlaying || repeatMode == 1) {
                this.seekTo(0);
                this.acquireWakeLock();
                play();
                return;
            }

            // Online lists try to fetch the next page first; the loader's callback calls playNext
            // again once the items are appended.
            if (serviceInvoker != 2) {
                //加载下一页数据
                if (loadNextPage()) {
                    broadcastState("dalsanex.tingshu.playstate.loading");
                    return;
                }
            }

            if (playListSize <= 0) {
                return;
            }
            this.seekPosition = 0;
            // At the last item, repeat mode 0 without force saves the position and broadcasts
            // completion; repeat mode 2 or a forced skip wraps to index 0.
            if (this.currentIndex >= (playListSize - 1)) {
                if (repeatMode == 0 && !forceUpdate) {
                    if (playList != null && playList.size() > this.currentIndex) {
                        saveState();
                        recordProgress(playList.get(this.currentIndex), (int) (player.getPosition() / 1000));
                    }
                    broadcastState("dalsanex.tingshu.playbackcomplete");
                    return;
                } else if (repeatMode == 2 || forceUpdate) {
                    this.currentIndex = 0;
                }
            } else {
                if (playList != null && playList.size() > this.currentIndex) {
                    // Play statistics go out for the item being left before the index moves.
                    reportStats(playList.get(this.currentIndex));
                }
                this.currentIndex++;

                MusicItem item = playList.get(this.currentIndex);
                // Blocks a paid item that has a pay state but is not bought, or a VIP-only item
                // for a non-VIP user; the index has already advanced, so the saved history points
                // at the locked item with position 0.
                if ((!PayStrategy.isVipOnly(item.payType) && !PayStrategy.isFree(item.payType) && item.getPayState() != 0 && item.getBuyState() == 0) ||
                        (PayStrategy.isVipOnly(item.payType) && !AppFeatures.isVip())) {
                    stopPlayer(false);

                    // Type id 0 or an unparsable one gives dialog type 1, any other number type 2.
                    int dialogType = 1;
                    try {
                        if (Integer.parseInt(item.getTypeId()) != 0) {
                            dialogType = 2;
                        }
                    } catch (Exception e) {
                    }

                    int sonId;
                    try {
                        sonId = Integer.parseInt(item.getSectionId());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                        sonId = 0;
                    }
                    CommChooseDialog.showPurchaseDialog(dialogType, item.getParentId(), sonId);

                    if (playList != null && playList.size() > this.currentIndex) {
                        saveState();
                        recordProgress(playList.get(this.currentIndex), 0);
                    }

                    if (serviceInvoker == 2) {
                        saveLocalPos();
                    }

                    return;
                }
            }

            // Stops the old track, then opens the new current item and announces the change.
            stopPlayer(false);
            resumeCurrent();
            broadcastState("dalsanex.tingshu.metachanged");
        }
    }

    public void updateSessionState() {
        // Reports only playing or paused, with the current position or -1 before preparation.
        int state = isPlaying() ? PlaybackStateCompat.STATE_PLAYING : PlaybackStateCompat.STATE_PAUSED;
        PlaybackStateCompat playbackstate = new PlaybackStateCompat.Builder().setActions(1975L).setState(
                state, getPosition(), 1.0f).build();
        mediaSession.setPlaybackState(playbackstate);
    }

    public void updateMetadata() {
        MusicItem item = getCurrentItem();
        // Without a current item the session keeps its previous metadata.
        if (item == null) {
            return;
        }

        MediaMetadataCompat.Builder metadata = new MediaMetadataCompat.Builder()
                .putString(MediaMetadataCompat.METADATA_KEY_TITLE, StringUtil.isNotEmpty(item.trackName) ? item.trackName : item.album)
                .putString(MediaMetadataCompat.METADATA_KEY_ARTIST, item.announcer)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM, item.bookName)
                .putString(MediaMetadataCompat.METADATA_KEY_ALBUM_ARTIST, item.userNick)
                .putLong(MediaMetadataCompat.METADATA_KEY_DURATION, getDuration())
                .putString(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON_URI, StringUtil.isNotEmpty(item.cover) ? item.cover : item.bookCover)
                .putRating(MediaMetadataCompat.METADATA_KEY_USER_RATING, RatingCompat.newHeartRating(isFavorite()));

        // Artwork is included only while the last cover bitmap is usable.
        if (notificationBitmap != null && !notificationBitmap.isRecycled()) {
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_DISPLAY_ICON, notificationBitmap);
            metadata.putBitmap(MediaMetadataCompat.METADATA_KEY_ALBUM_ART, notificationBitmap);
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // NUM_TRACKS is set on Lollipop and later from getListSize.
            metadata.putLong(MediaMetadataCompat.METADATA_KEY_NUM_TRACKS, getListSize());
        }

        // One distribution channel gets extra logo text and an icon in its metadata.
        if ("ch_car_audi".equals(ChannelUtil.getChannel(this, "ch_car_yyting"))) {
            metadata.putString("METADATA_KEY_LOGO_TEXT", "Example Player");
            metadata.putBitmap("METADATA_KEY_LOGO_ICON", BitmapFactory.decodeResource(getResources(), R.drawable.lrts_120x14));
        }

        mediaSession.setMetadata(metadata.build());
    }

    /**
     * 保存播放记录
     */
    public void saveState() {
        // Callers check playList.size() > currentIndex first, since the item reads below use
        // currentIndex directly.
        if (bookId == null || "".equals(bookId)) {
            return;
        }

        if (playList == null || playList.size() <= 0) {
            return;
        }

        // The whole list goes to the database so restoreState can reload it after a restart.
        AppDatabase.getInstance().savePlayList(playList);

        SharedPreferences.Editor ed = preferences.edit();
        int currentIndex = this.currentIndex;

        if (this.playList.get(currentIndex).entityType != null &&
                this.playList.get(this.currentIndex).entityType.length() > 0) {
            // Empty or null entityType and sectionNum keep their previously saved values.
            ed.putInt("entityType", Integer.parseInt(this.playList.get(this.currentIndex).entityType));
        }
        if (this.playList.get(this.currentIndex).sectionNum != null &&
                this.playList.get(this.currentIndex).sectionNum.length() > 0) {
            ed.putInt("sectionsPos", Integer.parseInt(this.playList.get(this.currentIndex).sectionNum));
        }
        // These keys mirror what restoreState reads back: "curpos", "seekpos" in seconds,
        // "serviceInvoker", "title", "bookid" and the paging values.
        ed.putInt("curpos", currentIndex);

        if (player.isInitialized()) {
            ed.putInt("seekpos", (int) (player.getPosition() / 1000));
        } else {
            ed.putInt("seekpos", 0);
        }

        ed.putInt("serviceInvoker", serviceInvoker);
        ed.putString("title", (artist == null || "".equals(artist)) ? this.getArtistName() : artist);
        ed.putString("bookid", bookId);
        ed.putInt("sections", this.sections);
        ed.putInt("pageNumber", this.pageNumber);
        ed.putInt("pageSize", this.pageSize);
        ed.putString("url", this.currentUrl);
        // Stores getDuration in milliseconds, -1 when the player is not prepared.
        ed.putLong("fileSize", this.getDuration());
        ed.apply();
    }

    /**
     * 保存本地播放位置
     */
    public void saveLocalPos() {
        // Saves the list and the index under "localPlayPos", a key separate from the "curpos" that
        // saveState writes.
        if (bookId == null || "".equals(bookId)) {
            return;
        }

        if (playList != null && playList.size() > 0) {
            AppDatabase.getInstance().savePlayList(playList);
        }

        SharedPreferences.Editor ed = preferences.edit();
        ed.putInt("localPlayPos", this.currentIndex);
        ed.apply();
    }

    public void restoreFromPrefs() {
        // Restores the saved book and starts playing it at once.
        restoreState(true);
    }

    /**
     * 注册媒体装载事件
     */
    public void registerMediaEject() {
        // Registered once; later calls keep the existing receiver.
        if (mediaEjectReceiver == null) {
            mediaEjectReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    String action = intent.getAction();

                    if (action.equals(Intent.ACTION_MEDIA_EJECT)) {

                    } else if (action.equals(Intent.ACTION_MEDIA_MOUNTED)) {
                        // A mounted storage volume makes listeners reload the queue and metadata.
                        mountCount++;
                        broadcastState("dalsanex.tingshu.queuechanged");
                        broadcastState("dalsanex.tingshu.metachanged");
                    }
                }
            };

            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_MEDIA_EJECT);
            filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
            // Media mount and eject intents carry file: data, so the filter needs that scheme to
            // match them.
            filter.addDataScheme("file");

            registerReceiver(mediaEjectReceiver, filter);
        }
    }

    public int getCurrentSectionPos() {
        if (playList != null && playList.size() > 0) {
            if (currentIndex >= 0 && currentIndex < playList.size()) {
                // Throws NumberFormatException when the item's section number is not numeric.
                return Integer.parseInt(playList.get(currentIndex).sectionNum);
            }
        }
        return -1;
    }

    public int getListSize() {
        if (playList != null) {
            return playList.size();
        }
        // Integer.MAX_VALUE rather than 0 when no list exists.
        return Integer.MAX_VALUE;
    }

    public void play() {
        play(false);
    }

    public void stopAll() {
        // Full stop: removes the notification, schedules the idle stop and records play and listen
        // time.
        stopPlayback(true, true);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A bound client cancels any pending idle stop.
        stopHandler.removeCallbacksAndMessages(null);

        bound = true;
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;

        // The lock is created once and not reference counted, so one release clears it.
        if (wifiLock == null) {
            WifiManager wm = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            wifiLock = wm.createWifiLock("PlaybackWifiLock");
            wifiLock.setReferenceCounted(false);
        }

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        registerMediaEject();

        preferences = getSharedPreferences("Tingshu", Context.MODE_PRIVATE);
        autoPlayNext = preferences.getBoolean("pref_auto_play_next", true);//默认自动播下一曲目
        repeatMode = preferences.getInt("media_repeat_mode", 0);

        // The handler must be set before any open, since all completion and error messages go
        // through it.
        player = new ServicePlayer(this);
        player.setHandler(playbackHandler);

        contentIntent = null;

        downloadManager = DownloadManager.getInstance(this);

        // All broadcast commands share commandReceiver, which matches them by action or "command"
        // extra.
        IntentFilter filter = new IntentFilter();
        filter.addAction("dalsanex.tingshu.musicservicecommand");
        filter.addAction("dalsanex.tingshu.musicservicecommand.togglepause");
        filter.addAction("dalsanex.tingshu.musicservicecommand.pause");
        filter.addAction("dalsanex.tingshu.musicservicecommand.next");
        filter.addAction("dalsanex.tingshu.musicservicecommand.previous");
        filter.addAction("dalsanex.tingshu.musicservicecommand.play.with.flow");
        filter.addAction("dalsanex.tingshu.media.service.pause");
        filter.addAction("dalsanex.tingshu.dialog.net.state");
        filter.addAction("dalsanex.tingshu.dialog.net.play.state");
        filter.addAction("dalsanex.tingshu.musicservicecommand.play");

        registerReceiver(commandReceiver, filter);

        //注册耳机事件
        registerHeadsetReceiver();
        //注册时间事件
        registerTimeTick();

        //初始化wakelock
        PowerManager powerManager;
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, this.getClass().getName());
        // Not reference counted, so the timed acquire on completion and the release by message 2
        // pair up regardless of how often they run.
        wakeLock.setReferenceCounted(false);

        mediaSession = new MediaSessionCompat(this, "ExamplePlayer");
        // Heart ratings enable onSetRating, which drives toggleFavorite.
        mediaSession.setFlags(MediaSessionCompat.FLAG_HANDLES_MEDIA_BUTTONS | MediaSessionCompat.FLAG_HANDLES_TRANSPORT_CONTROLS);
        mediaSession.setRatingType(RatingCompat.RATING_HEART);
        mediaSession.setCallback(mediaCallback);
        mediaSession.setActive(true);
        updatePlaybackState();

        AudioManager.OnAudioFocusChangeListener audioFocusListener = new AudioManager.OnAudioFocusChangeListener() {
            @Override
            public void onAudioFocusChange(int focusChange) {
                System.out.println("AudioFocus:" + focusChange);
                switch (focusChange) {
                    // On regained focus, playback paused by a transient loss restarts, while
                    // ducked playback returns to full volume.
                    case AudioManager.AUDIOFOCUS_GAIN:
                        System.out.println("AudioFocus: AUDIOFOCUS_GAIN " + resumeAfterFocus);
                        if (playerControl != null) {
                            playerControl.onFocusGain();
                            playerControl.registerButtons();
                        }
                        mediaSession.setActive(true);
                        if (!isPlaying() && resumeAfterFocus) {
                            resumeAfterFocus = false;
                            play(true);
                        } else if (isPlaying() && resumeAfterFocus) {
                            player.setVolume(1.0f);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        System.out.println("AudioFocus: AUDIOFOCUS_LOSS");
                        if (playerControl != null) {
                            playerControl.onFocusLoss();
                            playerControl.unregisterButtons();
                        }

                        // Permanent loss stops playback fully and clears resumeAfterFocus, so a
                        // later gain does not restart it.
                        if (isPlaying()) {
                            resumeAfterFocus = false;
                            stopPlayer(false);
                        }

                        mediaSession.setActive(false);
                        break;
                    // Ducking halves the volume and marks it to be restored on regain.
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        System.out.println("AudioFocus: AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
                        if (isPlaying()) {
                            resumeAfterFocus = true;
                            player.setVolume(0.5f);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        System.out.println("AudioFocus: AUDIOFOCUS_LOSS_TRANSIENT");
                        // Lost focus for a short time, but we have to stop
                        // playback. We don't release the media player because playback
                        // is likely to resume
                        if (isPlaying()) {
                            resumeAfterFocus = true;
                            pauseQuiet(true);
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
                        System.out.println("AudioFocus: AUDIOFOCUS_REQUEST_FAILED");
                        break;
                    default:
                        LogUtil.logError(Log.ERROR, null, "Unknown audio focus change code");
                }
            }
        };
        // Kept in params so play and onDestroy can fetch the same listener instance.
        params.put("audio_focus_listener", audioFocusListener);

        disposables = new CompositeDisposable();
        try {
            // If the class cannot be loaded, the exception is caught, playerControl stays null and
            // progressHandler is never created.
            playerControl = (MediaPlayerControl) Class.forName("dalsanex.tingshu.hd.gqcq.GQCQMediaPlayerControl").newInstance();

            if (playerControl != null) {
                playerControl.init(getApplicationContext());
                progressHandler = new ProgressHandler();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        LogUtil.log(Log.VERBOSE, null, "playservice ondestroy");
        // The notification bitmap is recycled before stopAll so its memory is freed first.
        if (notificationBitmap != null && !notificationBitmap.isRecycled()) {
            notificationBitmap.recycle();
            notificationBitmap = null;
        }

        // stopAll saves state while the list still exists; the list and ids are cleared only
        // afterwards.
        stopAll();
        //播放列表置空
        if (playList != null) {
            playList.clear();
        }
        playListSize = 0;
        bookId = "";
        serviceInvoker = -1;
        // The same listener instance used in play, so the focus request is matched.
        audioManager.abandonAudioFocus((AudioManager.OnAudioFocusChangeListener) params.get("audio_focus_listener"));
        // commandReceiver is always registered in onCreate and is unregistered directly; the other
        // receivers go through safeUnregister.
        unregisterReceiver(commandReceiver);
        safeUnregister(headsetReceiver);
        safeUnregister(timeTickReceiver);

        if (mediaEjectReceiver != null) {
            unregisterReceiver(mediaEjectReceiver);
            mediaEjectReceiver = null;
        }

        releaseWakeLock();
        wakeLock.release();

        if (mediaSession != null) {
            mediaSession.setActive(false);
            mediaSession.release();
        }

        // Disposing cancels any URL request still in flight so it cannot reopen the player after
        // destruction.
        disposables.dispose();
        super.onDestroy();
    }

    @Override
    public void onRebind(Intent intent) {
        stopHandler.removeCallbacksAndMessages(null);
        // Rebinding cancels the pending idle stop just like onBind.
        bound = true;
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Kept so the idle stop only ends the service when no newer start request has arrived.
        this.startId = startId;
        stopHandler.removeCallbacksAndMessages(null);

        if (intent != null) {
            String action = intent.getAction();
            String cmd = intent.getStringExtra("command");

            // Without a loaded list, next first restores the saved book, which starts playing it,
            // before skipping.
            if ("next".equals(cmd) || "dalsanex.tingshu.musicservicecommand.next".equals(action)) {
                if (playList == null || playList.size() == 0) {
                    restoreFromPrefs();
                }

                if (playList != null && playList.size() > 0) {
                    ToastUtil.show(R.string.media_button_loading_next);
                }

                playNext(true);
            } else if ("previous".equals(cmd) || "dalsanex.tingshu.musicservicecommand.previous".equals(action)) {
                if (playList == null || playList.size() == 0) {
                    restoreFromPrefs();
                }

                if (playList != null && playList.size() > 0) {
                    ToastUtil.show(R.string.media_button_loading_prev);
                }

                playPrevious();
            } else if ("togglepause".equals(cmd) || "dalsanex.tingshu.musicservicecommand.togglepause".equals(action)) {
                boolean fromAppHomeActivity = intent.getBooleanExtra("from_home_activity", false);
                boolean fromMediaPlayActivity = intent.getBooleanExtra("from_media_player_activity", false);

                // When idle, togglepause restores the saved book if no list is loaded, reopens an
                // unprepared player, or resumes a prepared one.
                if (!isPlaying()) {
                    if (fromAppHomeActivity) {
                        ToastUtil.show(R.string.toast_starting_last_play);
                    }

                    acquireWakeLock();

                    if (playList == null || playList.size() == 0) {
                        restoreFromPrefs();
                        return;
                    } else {
                        if (!player.isPrepared()) {
                            startPlayback(true);
                        } else {
                            play(true);
                        }
                    }
                } else {
                    // Toggle requests from the home or player screens never pause; only other
                    // sources do.
                    if (fromAppHomeActivity || fromMediaPlayActivity) {
                        return;
                    }

                    pauseQuiet(true);
                }
            } else if ("pause".equals(cmd) || "dalsanex.tingshu.musicservicecommand.pause".equals(action)) {
                pauseQuiet(true);
            } else if ("init".equals(cmd)) {
                // "init" only reloads the saved list without playing it.
                if (playList == null || playList.size() == 0) {
                    restoreState(false);
                    return;
                }
            } else if ("dalsanex.tingshu.musicservicecommand.play".equals(action)) {
                if (!isPlaying()) {
                    play();
                }
            } else if ("dalsanex.tingshu.musicservicecommand.favorites".equals(action)) {
                // The favourite toggle uses bookId and throws if it is not numeric; the add branch
                // needs a valid current index.
                long sonId = Long.valueOf(bookId);
                int type = ResourceType.toFavoriteType(getEntityType());
                if (AppDatabase.getInstance().isFavorite(Long.valueOf(bookId), type)) {
                    AppDatabase.getInstance().removeFavorite(sonId, type);
                } else {
                    MusicItem item = playList.get(currentIndex);
                    if (AppDatabase.getInstance().addFavorite(ResourceDetailToFavoriteEntity.musicItemTo(item), type, 0)) {
                        EventBus.getDefault().post(new FavoriteChangeEvent(true, sonId));
                        Toast.makeText(this, R.string.toast_add_favorites_success, Toast.LENGTH_SHORT).show();
                    } else {
                        EventBus.getDefault().post(new FavoriteChangeEvent(true, sonId));
                        Toast.makeText(this, R.string.toast_add_favorites_fail, Toast.LENGTH_SHORT).show();
                    }
                }

                // Rebuilding the notification reflects the new state.
                loadCover();
            } else if ("dalsanex.tingshu.musicservicecommand.close".equals(action)) {
                // Closing is routed to commandReceiver as a "pause" command with "exit", which
                // stops the service; "exitAppFilter" is a separate broadcast for other listeners
                // in the app.
                Intent pauseIntent = new Intent("dalsanex.tingshu.musicservicecommand");
                pauseIntent.putExtra("command", "pause");
                pauseIntent.putExtra("exit", true);
                sendBroadcast(pauseIntent);
                sendBroadcast(new Intent("exitAppFilter"));
            }
        }

        // Every start request restarts the 60 s idle countdown.
        stopHandler.removeCallbacksAndMessages(null);
        Message msg = stopHandler.obtainMessage();
        stopHandler.sendMessageDelayed(msg, 60000);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The default implementation calls onStart, which holds all the command handling.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning true makes the system call onRebind on the next bind.
        bound = false;
        if (!isPlaying() && !keepAlive) {
            // With a list loaded or a completion still queued the service waits 60 s; with nothing
            // at all it stops now.
            if (playListSize > 0 || playbackHandler.hasMessages(1)) {
                Message msg = stopHandler.obtainMessage();
                stopHandler.sendMessageDelayed(msg, 60000);
            } else {
                stopSelf(startId);
                return true;
            }
        }
        return true;
    }

    /**
     * 暂停且不统计播放时长
     */
    public void pauseNoSave() {
        // Pauses without writing analytics or listen time, as used for headset unplug and session
        // pause or stop.
        pauseQuiet(false);
    }

    /**
     * @return 是否正在播放
     */
    public boolean isPlaying() {
        // An uninitialized player always counts as not playing.
        if (player.isInitialized()) {
            return player.isPlaying();
        }

        return false;
    }

    public void playPrevious() {
        synchronized (this) {
            // Repeat-one and keepPlaying restart the current track instead of going back.
            if (this.keepPlaying || repeatMode == 1) {
                this.seekTo(0);
                this.acquireWakeLock();
                play();
                return;
            }

            if (serviceInvoker != 2) {
                // Online lists load the previous page when at the first item; the loader's
                // callback calls playPrevious again.
                if (loadPreviousPage()) {
                    broadcastState("dalsanex.tingshu.playstate.loading");
                    return;
                }
            }

            if (playListSize <= 0) {
                return;
            }

            // Does nothing at section "1" or at the first loaded item.
            if ("1".equals(playList.get(currentIndex).sectionNum) || currentIndex == 0) {
                return;
            }

            this.currentIndex = (this.currentIndex > 0 ? this.currentIndex : playListSize) - 1;

            stopPlayer(false);
            resumeCurrent();
            broadcastState("dalsanex.tingshu.metachanged");
        }
    }

    public String getOpenedPath() {
        return openedPath;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public int getCurrentIndexSync() {
        // Takes the service lock, so it waits while playNext or playPrevious is changing the
        // index.
        synchronized (this) {
            return currentIndex;
        }
    }

    public String getArtistName() {
        synchronized (this) {
            if (playList != null && currentIndex >= 0 && currentIndex < playList.size()) {
                // Returns the item's userNick.
                return playList.get(currentIndex).userNick;
            }
            return null;
        }
    }

    public int getEntityType() {
        synchronized (this) {
            if (playList != null && currentIndex >= 0 && currentIndex < playList.size()) {
                // -1 with no current item; a non-numeric entityType throws.
                return Integer.parseInt(playList.get(currentIndex).entityType);
            }
            return -1;
        }
    }

    public String getAlbum() {
        synchronized (this) {
            if (playList != null && currentIndex >= 0 && currentIndex < playList.size()) {
                return playList.get(currentIndex).album;
            }
            return null;
        }
    }

    public String getTrackName() {
        synchronized (this) {
            if (playList != null && currentIndex >= 0 && currentIndex < playList.size()) {
                return playList.get(currentIndex).trackName;
            }
            // Without a playlist item, the last path segment is used: "/sdcard/a/b.mp3" gives
            // "b.mp3".
            if (openedPath != null) {
                String[] path = openedPath.split("/");
                return path[path.length - 1];
            }
            return "";
        }
    }

    public String getBookId() {
        return bookId;
    }

    /**
     * Created in onCreate on the main thread, so progress updates from the timer thread reach
     * playerControl there.
     */
    public class ProgressHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (playerControl == null || player == null) {
                return;
            }

            if (!MediaPlaybackService.this.isPlaying()) {
                return;
            }

            // A control without a service is attached to this one, and that tick sends no
            // progress.
            if (playerControl.getService() == null) {
                retryCount++;
                if (retryCount >= 1) {
                    playerControl.setService(MediaPlaybackService.this);
                }
                return;
            }

            // Duration and position are sent in whole seconds, e.g. 125400 ms becomes 125.
            playerControl.updateProgress(MediaPlaybackService.this.getDuration() / 1000, MediaPlaybackService.this.getPosition() / 1000);
        }
    }

    /**
     * 进度定时器
     */
    private class ProgressTask extends TimerTask {
        @Override
        public void run() {
            // Runs on the Timer thread and only posts; progressHandler does the work on its own
            // thread.
            progressHandler.sendEmptyMessage(0);
        }
    }

    public class LocalBinder extends Binder {
        /**
         * Returns this running instance, so bound clients call its methods directly.
         */
        public MediaPlaybackService getService() {
            return MediaPlaybackService.this;
        }
    }

    /**
     * 服务内使用的播放器
     */
    private class ServicePlayer extends BasePlayer {
        /**
         * playbackHandler, set right after construction; every listener posts its messages here.
         */
        private Handler handler;

        public ServicePlayer(Context context) {
            super(context);
            // Keeps the CPU awake while the MediaPlayer plays with the screen off.
            mediaPlayer.setWakeMode(MediaPlaybackService.this, PowerManager.PARTIAL_WAKE_LOCK);
        }

        public long seekWithMargin(long ts, boolean keep) {
            // Unless keep is true, any target within 3000 ms of the end is moved to 5000 ms before
            // it: duration 600000 and ts 598000 give 595000.
            return this.seek(ts >= MediaPlaybackService.this.getDuration() - 3000 && !keep ?
                    MediaPlaybackService.this.getDuration() - 5000 : ts);
        }

        public void setHandler(Handler handler) {
            this.handler = handler;
        }

        @Override
        protected MediaPlayer.OnBufferingUpdateListener createBufferingListener() {
            return new MediaPlayer.OnBufferingUpdateListener() {
                @Override
                public void onBufferingUpdate(MediaPlayer mp, int percent) {
                    // Only stores the latest buffering percentage.
                    bufferPercent = percent;
                }
            };
        }

        @Override
        protected MediaPlayer.OnCompletionListener createCompletionListener() {
            return new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // The 30-second wake lock covers completion handling; message 1 decides what
                    // plays next and message 2 then releases the lock.
                    wakeLock.acquire(30000);
                    handler.sendEmptyMessage(1);
                    handler.sendEmptyMessage(2);
                    countFailure();
                }
            };
        }

        @Override
        protected MediaPlayer.OnErrorListener createErrorListener() {
            return new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    LogUtil.log(Log.VERBOSE, null, "MediaPlayer.OnErrorListener#message:" + what);
                    // Each error lowers the counter that countFailure raises on completions.
                    failCount--;

                    //这几种错误时重建播放器并稍后重试
                    if (what == Integer.MIN_VALUE || what == -38 || what == MediaPlayer.MEDIA_ERROR_SERVER_DIED) {
                        initialized = false;
                        mediaPlayer.release();
                        mediaPlayer = new MediaPlayer();
                        mediaPlayer.setWakeMode(MediaPlaybackService.this, PowerManager.PARTIAL_WAKE_LOCK);
                        handler.sendMessageDelayed(handler.obtainMessage(3), 2000);
                        return true;
                    }
                    // Other errors go to message 5; returning false lets MediaPlayer also call the
                    // completion listener, which then runs message 1.
                    handler.sendMessage(handler.obtainMessage(5));
                    return false;
                }
            };
        }

        @Override
        protected MediaPlayer.OnPreparedListener createPreparedListener() {
            return new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    LogUtil.log(Log.VERBOSE, null, "onPrepared()");

                    broadcastState("dalsanex.tingshu.asyncopencomplete");
                    //准备完成时执行之前记录的跳转
                    if (seekOnPrepare > 0) {
                        seekWithMargin(seekOnPrepare, false);

                        seekOnPrepare = 0;
                    }
                    // The prepared flag is set before play because play reopens the item when
                    // isPrepared is false.
                    ServicePlayer.this.prepared = true;
                    broadcastState("dalsanex.tingshu.playstate.loaded");
                    MediaPlaybackService.this.play();
                }
            };
        }
    }
}
