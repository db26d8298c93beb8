package dalsanex.tingshu.hd.sync.server;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.evronia.sdk.OpenSDK;
import com.evronia.sdk.model.user.recent.RecentListen;

import dalsanex.tingshu.hd.db.FavoriteManager;
import dalsanex.tingshu.hd.sync.data.SyncRecentListen;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.util.AppContext;

/**
 * 最近收听同步: brings the user's recent plays from the server into the local table, page by page
 * from a refer id; the refer id reached is kept ("syncRecentReferId") so a later start goes on
 * from there.
 */
public final class RecentSyncHelper {

    private static final String TAG = "RecentSyncHelper";
    private static final String PREFS = "sync_recent";
    public static final String KEY_REFER_ID = "syncRecentReferId";
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private RecentSyncHelper() {
    }

    /** Syncs all recent plays from the first page; replace drops the local ones first. */
    public static void syncAll(boolean replace) {
        syncFrom(null, replace);
    }

    /** Same as {@link #syncAll}, after a login. */
    public static void sync(boolean replace) {
        syncAll(replace);
    }

    /** Syncs the recent plays from referId on (null or "" = from the first page). */
    public static void syncFrom(String referId, boolean replace) {
        EXECUTOR.execute(() -> {
            try {
                List<SyncRecentListen> listens = new ArrayList<>();
                String refer = referId == null || referId.isEmpty() ? null : referId;
                String reached = refer;
                do {
                    RecentListen page = OpenSDK.Companion.api().fetchRecentPlayList(SyncConstants.PAGE_SIZE, refer);
                    if (page == null) {
                        return; // no answer: keep the local recent plays as they are
                    }
                    if (page.getList() != null) {
                        for (RecentListen.ListenRecord record : page.getList()) {
                            if (record != null) {
                                listens.add(toRecentListen(record));
                            }
                        }
                    }
                    refer = page.getList() == null || page.getList().isEmpty() ? null : page.getRefer();
                    if (refer != null && !refer.isEmpty()) {
                        reached = refer;
                    }
                } while (refer != null && !refer.isEmpty() && !"end".equals(refer));
                FavoriteManager.getInstance().saveRecentListens(listens, replace);
                saveReferId(reached == null ? "" : reached);
            } catch (Exception e) {
                Log.w(TAG, "recent sync failed", e);
            }
        });
    }

    /** Sets the refer id the next sync starts from and drops the local recent plays (after a logout). */
    public static void reset(String referId) {
        EXECUTOR.execute(() -> {
            saveReferId(referId);
            FavoriteManager.getInstance().saveRecentListens(Collections.emptyList(), true);
        });
    }

    public static String getReferId() {
        return prefs().getString(KEY_REFER_ID, "");
    }

    private static void saveReferId(String referId) {
        prefs().edit().putString(KEY_REFER_ID, referId).apply();
    }

    private static SharedPreferences prefs() {
        return AppContext.getContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static SyncRecentListen toRecentListen(RecentListen.ListenRecord record) {
        SyncRecentListen listen = new SyncRecentListen();
        listen.setBookId(record.getAlbumId());
        listen.setName(record.getName());
        listen.setCover(record.getCoverUrl());
        listen.setAnnouncer(record.getAnnouncer());
        // the server's entity type (1 book, 2 programme) as the older content type (0 book, 1 album)
        listen.setEntityType(record.getEntityType() == com.evronia.sdk.base.player.EntityType.TYPE_BOOK ? dalsanex.tingshu.hd.constant.ContentType.BOOK : dalsanex.tingshu.hd.constant.ContentType.ALBUM);
        listen.setSum(record.getSections() == null ? 0 : record.getSections());
        listen.setListpos(record.getListPos());
        listen.setPlaypos(record.getPlayPos());
        listen.setUpdateType(record.getUpdateType());
        listen.setDate(String.valueOf(record.getModifyTime()));
        return listen;
    }
}
