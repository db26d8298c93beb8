/*
 * Manages one lazily created SQLite database file under the app's data directory, caching resolved
 * IP entries. getWritableDatabase is the single gate: insert, query, update, delete and
 * createTable all pass through it. They therefore share one cached connection, which is reopened
 * after closeSqliteHelper clears it. The schema is built on first open. Only the newer ip-list
 * table is created, both for a fresh file and when upgrading from any version below 3.
 */
package com.evronia.sdk.netlib.dns;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Environment;

import java.io.File;

final class HttpDnsDbOpenHelper extends SQLiteOpenHelper {
    public static final String DB_NAME = "httpdnscache.db";
    public static final int VERSION = 3;
    /**
     * Cached connection; getWritableDatabase, which is synchronized, opens it and
     * closeSqliteHelper nulls it.
     */
    private SQLiteDatabase mDatabase = null;
    private File mDbFile = null;
    private final Context context;
    // 旧版本的ip地址列表
    public static final String TABLE_DNS_IP_LIST = "t_dns_ip_list";
    public static final String SQL_CREATE_TABLE_IP_LIST = "Create TABLE " + TABLE_DNS_IP_LIST + "(" +
                                                           "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
                                                           "position TEXT," +
                                                           "ttl TEXT," +
                                                           "ip TEXT," +
                                                           "host TEXT," +
                                                           "ipType INTEGER," +
                                                           "isOk INTEGER," +
                                                           "saveTime TEXT," +
                                                           "validTime TEXT" +
                                                           ");";

    public static final String TABLE_DNS_IP_LIST_NEW = "t_dns_ip_list_new";
    /**
     * The columns typed "long" get NUMERIC affinity in SQLite, so integer timestamps are still
     * stored as integers.
     */
    public static final String SQL_CREATE_TABLE_IP_LIST_NEW = "Create TABLE " + TABLE_DNS_IP_LIST_NEW + "(" +
            "id INTEGER NOT NULL PRIMARY KEY AUTOINCREMENT," +
            "position INTEGER," +
            "ttl INTEGER," +
            "ip TEXT," +
            "host TEXT," +
            "ipType INTEGER," +
            "isOk INTEGER," +
            "saveTime long," +
            "validTime long," +
            "ipSource INTEGER" +
            ");";

    /**
     * volatile makes the double-checked locking in getInstance work, so no thread sees a partly
     * built helper.
     */
    public static volatile HttpDnsDbOpenHelper instance;

    private HttpDnsDbOpenHelper(Context context) {
        super(context, DB_NAME, null, VERSION);
        this.context = context;
        String packageName = context.getPackageName();
        // Builds the path as <app data dir>/dnscachedatabases/.
        File dir = new File(context.getApplicationInfo().dataDir + "/dnscachedatabases/");

        // 保证有该文件目录
        if (!dir.exists()) {
            dir.mkdirs();
        }
        mDbFile = new File(dir, DB_NAME);
    }

    /**
     * Only the first caller's Context is kept; contexts passed later are ignored.
     */
    public static HttpDnsDbOpenHelper getInstance(Context context) {
        if (null == instance) {
            synchronized (HttpDnsDbOpenHelper.class) {
                if (null == instance) {
                    instance = new HttpDnsDbOpenHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 关闭当前的数据库
     */
    public boolean closeSqliteHelper() {
        if (instance != null) {
            // Locks the same monitor as the synchronized getWritableDatabase, so closing cannot
            // interleave with an open. The next getWritableDatabase call sees null and reopens the
            // file.
            synchronized (instance) {
                if (instance.mDatabase != null) {
                    instance.mDatabase.close();
                    instance.mDatabase = null;
                }
            }
            // Also closes any database that the SQLiteOpenHelper base class opened itself; returns
            // true whenever an instance exists.
            instance.close();
            return true;
        } else {
            return false;
        }
    }

    /**
     * @param sql 创建属于升级表的SQL语句
     */
    public void createTable(String sql) {
        getWritableDatabase().execSQL(sql);
    }

    public boolean delete(String table, String whereClause, String[] whereArgs) {
        // True only when at least one row matched and was removed.
        return getWritableDatabase().delete(table, whereClause, whereArgs) >= 1;
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // Reuses the cached handle only if it is open and writable; otherwise a fresh one is
        // opened below.
        if (mDatabase != null && mDatabase.isOpen() && !mDatabase.isReadOnly()) {
            return mDatabase;
        }
        // A read-only handle that is still open is closed before it is replaced, so no second
        // connection is left behind.
        if (mDatabase != null) {
            if (mDatabase.isOpen()) {
                mDatabase.close();
            }
            mDatabase = null;
        }
        if (mDbFile == null) {
            // With no file path this opens an in-memory database whose contents vanish when it is
            // closed.
            mDatabase = SQLiteDatabase.create(null);
        } else {
            mDatabase = SQLiteDatabase.openOrCreateDatabase(mDbFile, null);
        }

        // A new file reports user_version 0 and gets onCreate. A file at version 2 gets
        // onUpgrade(2, 3), which adds the new table, and is then stamped 3. A file already at 3 is
        // left untouched.
        final int version = mDatabase.getVersion();
        if (version != VERSION) {
            // The transaction makes the schema change and the version stamp commit together.
            mDatabase.beginTransaction();
            if (version == 0) {
                onCreate(mDatabase);
            } else {
                // Calls the two-int overload, which works on mDatabase, not the SQLiteOpenHelper
                // callback.
                onUpgrade(version, VERSION);
            }
            mDatabase.setVersion(VERSION);
            mDatabase.setTransactionSuccessful();
            mDatabase.endTransaction();
        }
        return mDatabase;
    }

    public boolean insert(String table, ContentValues values) {
        // SQLiteDatabase.insert returns -1 on a failed insert, which is reported here as false.
        return getWritableDatabase().insert(table, null, values) != -1L;

    }

    public Cursor query(String table, String[] columns, String selection,
                        String[] selectionArgs, String sortOrder) {
        // No GROUP BY or HAVING is applied; the caller owns the returned Cursor and must close it.
        return getWritableDatabase().query(table, columns, selection, selectionArgs, null, null, sortOrder);
    }

    public boolean update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return getWritableDatabase().update(table, values, whereClause, whereArgs) >= 1;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(SQL_CREATE_TABLE_IP_LIST_NEW);
    }

    /**
     * Works on mDatabase, so it is only valid while getWritableDatabase holds an open handle.
     */
    public void onUpgrade(int oldVersion, int newVersion) {
        if (oldVersion < 3) {
            mDatabase.execSQL(SQL_CREATE_TABLE_IP_LIST_NEW);
        }
    }

    /**
     * Left empty because upgrades run through the two-int overload from getWritableDatabase.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}
