package dalsanex.tingshu.hd.sync.server;

/**
 * Actions and keys of the data sync.
 */
public final class SyncConstants {

    /** 收听提醒通知: the broadcast that shows a listening reminder (extra "notify" = the text). */
    public static final String ACTION_NOTIFY = "dalsanex.tingshu.hd.sync.ACTION_NOTIFY";

    /** Page size of the sync requests. */
    public static final int PAGE_SIZE = 50;

    private SyncConstants() {
    }
}
