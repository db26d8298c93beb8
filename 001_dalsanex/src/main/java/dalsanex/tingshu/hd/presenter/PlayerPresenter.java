/*
 * Drives the player bar from PlayerManager's player control, which is null until the player
 * service connects, so every action checks for it first. init registers a broadcast receiver for
 * player state and connects; the receiver and the connect callback both refresh the bar through
 * showItem, which pushes titles, cover, icons, progress step and time to the view. detach drops
 * the view so later broadcasts and refreshes do nothing, and release unregisters the receiver.
 * Toggling the collection updates the local favorites, the server and an EventBus event together.
 */
package dalsanex.tingshu.hd.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.base.player.EntityType;
import com.evronia.sdk.core.openapi.callback.OpenApiCallback;

import dalsanex.tingshu.hd.constant.ContentType;
import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.event.CollectChangedEvent;
import dalsanex.tingshu.hd.model.ChapterPlayItem;
import dalsanex.tingshu.hd.presenter.contract.PlayerContract;
import dalsanex.tingshu.hd.sync.data.SyncFavoriteBook;
import dalsanex.tingshu.mediaplayer.PlayerManager;
import dalsanex.tingshu.mediaplayer.base.MediaData;
import dalsanex.tingshu.mediaplayer.base.MusicItem;
import dalsanex.tingshu.mediaplayer.base.PlayerBroadcast;
import dalsanex.tingshu.mediaplayer.core.PlayerControl;

import de.greenrobot.event.EventBus;

/**
 * The player bar of the older screens over the older player service (PlayerManager): shows the
 * playing item and its progress, plays/pauses, skips, collects the playing album and opens its
 * detail screen (the chapter list).
 */
public class PlayerPresenter {

    private final Context context;
    private PlayerContract.PlayerView view;
    /**
     * Read when the player connects: if set and an item is loaded but not playing, playback
     * starts.
     */
    private boolean autoPlay;
    /**
     * Prevents registering the receiver twice and unregistering one that was never registered,
     * which throws IllegalArgumentException.
     */
    private boolean receiverRegistered;

    private final BroadcastReceiver stateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context c, Intent intent) {
            // A missing state extra counts as idle, which hides the loading indicator.
            int state = intent.getIntExtra(PlayerBroadcast.EXTRA_STATE, PlayerControl.STATE_IDLE);
            if (view == null) return;
            if (state == PlayerControl.STATE_LOADING) {
                view.showLoading();
            } else {
                view.hideLoading();
            }
            // Every broadcast refreshes the whole bar, not only the loading indicator.
            showItem();
        }
    };

    public PlayerPresenter(Context context, PlayerContract.PlayerView view) {
        this.context = context;
        this.view = view;
    }

    /** Connects to the player and shows what it plays; with auto play on, plays the loaded item. */
    public void init() {
        if (!receiverRegistered) {
            // Registered on the application context, so release must unregister it from that same
            // context, and the receiver stays active until release even after the screen is gone.
            context.getApplicationContext().registerReceiver(stateReceiver, PlayerBroadcast.getIntentFilter());
            receiverRegistered = true;
        }
        PlayerManager.getInstance().connect(context, new Runnable() {
            @Override
            public void run() {
                PlayerControl control = getPlayerControl();
                if (autoPlay && control != null && control.getCurrentItem() != null && !control.isPlaying()) {
                    control.changePlayState(PlayerControl.PLAY);
                }
                showItem();
            }
        });
        // Also shown at once, since the connect callback may run later; before the connection the
        // bar shows no item and time 0.
        showItem();
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    private void showItem() {
        if (view == null) return;
        MusicItem item = getCurrentMusicItem();
        Object data = item == null ? null : item.getData();
        // Titles and cover change only for MediaData items; any other item leaves the previous
        // titles and cover in place.
        if (data instanceof MediaData) {
            MediaData media = (MediaData) data;
            view.setTitles(media.chapterName, media.entityName);
            view.loadCover(media.cover);
        }
        view.updatePlayPauseIcon();
        view.updateItemControls();
        // The view receives the duration, -1 when unknown, for its key progress step.
        view.setKeyProgressStep(getDuration());
        refreshTime();
    }

    /** The player, or null while the player service is not connected. */
    public PlayerControl getPlayerControl() {
        return PlayerManager.getInstance().getPlayerControl();
    }

    public MusicItem getCurrentMusicItem() {
        PlayerControl control = getPlayerControl();
        return control == null ? null : control.getCurrentItem();
    }

    /** Length of the playing item in ms, -1 when unknown. */
    public long getDuration() {
        PlayerControl control = getPlayerControl();
        if (control == null || control.getCurrentItem() == null) return -1;
        long duration = control.getDuration();
        // A zero or negative duration from the player is reported as -1.
        return duration > 0 ? duration : -1;
    }

    public void refreshTime() {
        if (view == null) return;
        PlayerControl control = getPlayerControl();
        // A negative position is clamped to 0.
        long position = control == null ? 0 : Math.max(0, control.getCurrentPosition());
        view.updateTimeText(position, getDuration());
    }

    /** seconds as "mm:ss", or "h:mm:ss" from an hour on. */
    public String formatTime(Context context, long seconds) {
        if (seconds < 0) seconds = 0;
        // Example: 3725 s gives h 1, m 2, s 5, so "1:02:05"; 125 s gives "02:05"; negative input
        // shows as "00:00".
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.US, "%d:%02d:%02d", h, m, s) : String.format(Locale.US, "%02d:%02d", m, s);
    }

    public void playNext() {
        PlayerControl control = getPlayerControl();
        if (control != null) control.playNext(false);
    }

    public void playPrevious() {
        PlayerControl control = getPlayerControl();
        if (control != null) control.playPrevious();
    }

    public void playOrPause() {
        PlayerControl control = getPlayerControl();
        // With nothing loaded the toggle does nothing.
        if (control == null || control.getCurrentItem() == null) return;
        control.changePlayState(control.isPlaying() ? PlayerControl.PAUSE : PlayerControl.PLAY);
        if (view != null) view.updatePlayPauseIcon();
    }

    /** Collects the playing album or book, or removes it from the collections (here and on the server). */
    public void toggleCollect() {
        MusicItem item = getCurrentMusicItem();
        if (item == null || !(item.getData() instanceof ChapterPlayItem)) return;
        ChapterPlayItem playItem = (ChapterPlayItem) item.getData();
        FavoriteManager favorites = FavoriteManager.getInstance();
        int favoriteType = ContentType.toFavoriteType(playItem.entityType);
        // True when the album is not yet a favorite, so this call adds it; the same flag is posted
        // in the event as the new state.
        boolean collected = !favorites.isFavorite(playItem.entityId, favoriteType);
        if (collected) {
            SyncFavoriteBook book = new SyncFavoriteBook();
            book.setId(playItem.entityId);
            book.setEntityType(favoriteType);
            book.setName(playItem.entityName);
            book.setCover(playItem.cover);
            book.setCollectTime(System.currentTimeMillis());
            // The local record is written first; the server call then runs with a callback that
            // discards both result and error.
            favorites.saveFavorites(Collections.singletonList(book), false);
            OpenSDK.Companion.api().addCollect(playItem.entityId, playItem.isBook() ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM, IGNORE);
        } else {
            List<SyncFavoriteBook> rest = new ArrayList<>();
            for (SyncFavoriteBook book : favorites.getFavorites()) {
                // Keeps every favorite except the one with the same id and favorite type, then
                // saves the remaining list with the flag true.
                if (book.getId() != playItem.entityId || book.getEntityType() != favoriteType) rest.add(book);
            }
            favorites.saveFavorites(rest, true);
            OpenSDK.Companion.api().delCollect(playItem.entityId, playItem.isBook() ? EntityType.TYPE_BOOK : EntityType.TYPE_PROGRAM, IGNORE);
        }
        // Posted in both branches with the new collected state and the entity id for any
        // subscriber.
        EventBus.getDefault().post(new CollectChangedEvent(collected, playItem.entityId));
        if (view != null) view.updateItemControls();
    }

    /**
     * Shared no-op callback for both collect requests.
     */
    private static final OpenApiCallback<Boolean> IGNORE = new OpenApiCallback<Boolean>() {
        @Override
        public void callback(Boolean result) {
        }

        @Override
        public void error(int code, String msg) {
        }
    };

    /** The chapter list of the playing album is its detail screen. */
    public void openChapterList() {
        openPlayingDetail();
    }

    /** Opens the detail screen of the album or book that plays. */
    public void openPlayingDetail() {
        MusicItem item = getCurrentMusicItem();
        if (item == null || !(item.getData() instanceof ChapterPlayItem)) return;
        ChapterPlayItem playItem = (ChapterPlayItem) item.getData();
        Intent intent = new Intent().setClassName(context, "dalsanex.tingshu.hd.ui.DetailActivity")
                .putExtra("id", playItem.entityId)
                .putExtra("type", playItem.entityType);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof android.app.Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** The screen is gone. */
    public void detach() {
        // Only the view is cleared; the receiver stays registered until release.
        view = null;
    }

    public void release() {
        if (receiverRegistered) {
            context.getApplicationContext().unregisterReceiver(stateReceiver);
            receiverRegistered = false;
        }
    }
}
