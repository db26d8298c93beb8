/*
 * Stores and reads album detail records in the t_album_detail table through Room. Writes go
 * through prebuilt statements: an insert that replaces on conflict, an update matched on albumId
 * plus entityType, and a delete of every row; each runs in its own transaction. queryDetail reads
 * one row back into an AlbumDetail. The announcer list is kept as a single text column, converted
 * on write and on read by one shared AnnouncerConverter. Parameter and column positions in the
 * bind code must match the column lists in the SQL strings exactly.
 */
package com.evronia.sdk.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evronia.sdk.model.resource.album.AlbumDetail;
import com.evronia.sdk.model.resource.announcer.AnnouncerConverter;

import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class AlbumDetailDao_Impl implements AlbumDetailDao {
  /**
   * Database handle used for transactions, statement compilation and the query in queryDetail.
   */
  private final RoomDatabase __db;

  /**
   * Compiled INSERT statement; its bind callback fills parameters 1 to 26 in the same order as the
   * column list in createQuery.
   */
  private final EntityInsertionAdapter<AlbumDetail> __insertionAdapterOfAlbumDetail;

  /**
   * Compiled UPDATE statement that rewrites every column of the row whose albumId and entityType
   * match the given object.
   */
  private final EntityDeletionOrUpdateAdapter<AlbumDetail> __updateAdapterOfAlbumDetail;

  /**
   * Shared DELETE statement, borrowed with acquire and returned with release so it can be reused
   * across deleteAll calls.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * One converter instance serves both adapters and queryDetail, turning the announcer list into a
   * string column and back.
   */
  private final AnnouncerConverter __announcerConverter = new AnnouncerConverter();

  /**
   * Only builds the adapters and the shared statement here; no SQL runs until one of the DAO
   * methods is called.
   */
  public AlbumDetailDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfAlbumDetail = new EntityInsertionAdapter<AlbumDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // INSERT OR REPLACE deletes any existing row that conflicts on a key and writes the new
        // one. Because of this, insert also works as an upsert.
        return "INSERT OR REPLACE INTO `t_album_detail` (`albumId`,`entityType`,`name`,`contentState`,`typeName`,`description`,`author`,`announcer`,`announcerList`,`coverUrl`,`length`,`sections`,`score`,`price`,`payType`,`isOnline`,`playCount`,`collectionCount`,`isFree`,`recReason`,`shortRecReason`,`vipLibrary`,`limitedFreeStartTime`,`limitedFreeEndTime`,`isCollected`,`order`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AlbumDetail value) {
        // albumId and entityType come from primitive getters, so they are bound directly with no
        // null check.
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getEntityType());
        // Each nullable field binds SQL NULL when absent; otherwise the value goes in with the
        // binder matching its type (string, long or double).
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContentState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getContentState());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthor());
        }
        if (value.getAnnouncer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnnouncer());
        }
        // The announcer list is serialized first; when the converter yields null, column 9 is
        // stored as NULL.
        final String _tmp = __announcerConverter.objectToString(value.getAnnouncerList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverUrl());
        }
        if (value.getLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLength());
        }
        if (value.getSections() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSections());
        }
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getScore());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getPrice());
        }
        if (value.getPayType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPayType());
        }
        // isOnline is a primitive boolean stored as an integer, so true becomes 1 and false
        // becomes 0. It is never NULL.
        final int _tmp_1 = value.isOnline() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        stmt.bindLong(17, value.getPlayCount());
        stmt.bindLong(18, value.getCollectionCount());
        // isFree is a nullable Boolean kept as three states: null binds NULL, true binds 1, false
        // binds 0. queryDetail maps these back the same way.
        final Integer _tmp_2;
        if (value.isFree() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isFree() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getRecReason() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRecReason());
        }
        if (value.getShortRecReason() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getShortRecReason());
        }
        // vipLibrary is a primitive boolean, always bound as 1 or 0.
        final int _tmp_3 = value.getVipLibrary() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getLimitedFreeStartTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLimitedFreeStartTime());
        }
        if (value.getLimitedFreeEndTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLimitedFreeEndTime());
        }
        // isCollected uses the same three-state encoding as isFree.
        final Integer _tmp_4;
        if (value.isCollected() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isCollected() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_4);
        }
        // order is the last of the 26 insert parameters and is stored as 1 or 0.
        final int _tmp_5 = value.getOrder() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
      }
    };
    this.__updateAdapterOfAlbumDetail = new EntityDeletionOrUpdateAdapter<AlbumDetail>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // UPDATE OR ABORT changes only a row matching both key columns in the WHERE clause; if
        // none matches, nothing is written and no row is created. SET also rewrites albumId and
        // entityType with the same values the WHERE uses, so the key stays unchanged.
        return "UPDATE OR ABORT `t_album_detail` SET `albumId` = ?,`entityType` = ?,`name` = ?,`contentState` = ?,`typeName` = ?,`description` = ?,`author` = ?,`announcer` = ?,`announcerList` = ?,`coverUrl` = ?,`length` = ?,`sections` = ?,`score` = ?,`price` = ?,`payType` = ?,`isOnline` = ?,`playCount` = ?,`collectionCount` = ?,`isFree` = ?,`recReason` = ?,`shortRecReason` = ?,`vipLibrary` = ?,`limitedFreeStartTime` = ?,`limitedFreeEndTime` = ?,`isCollected` = ?,`order` = ? WHERE `albumId` = ? AND `entityType` = ?";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final AlbumDetail value) {
        // Parameters 1 to 26 mirror the insert bindings; only 27 and 28 at the end are new.
        stmt.bindLong(1, value.getAlbumId());
        stmt.bindLong(2, value.getEntityType());
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getContentState() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, value.getContentState());
        }
        if (value.getTypeName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTypeName());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getDescription());
        }
        if (value.getAuthor() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getAuthor());
        }
        if (value.getAnnouncer() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getAnnouncer());
        }
        final String _tmp = __announcerConverter.objectToString(value.getAnnouncerList());
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, _tmp);
        }
        if (value.getCoverUrl() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getCoverUrl());
        }
        if (value.getLength() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getLength());
        }
        if (value.getSections() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, value.getSections());
        }
        if (value.getScore() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getScore());
        }
        if (value.getPrice() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindDouble(14, value.getPrice());
        }
        if (value.getPayType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, value.getPayType());
        }
        final int _tmp_1 = value.isOnline() ? 1 : 0;
        stmt.bindLong(16, _tmp_1);
        stmt.bindLong(17, value.getPlayCount());
        stmt.bindLong(18, value.getCollectionCount());
        final Integer _tmp_2;
        if (value.isFree() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isFree() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_2);
        }
        if (value.getRecReason() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getRecReason());
        }
        if (value.getShortRecReason() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getShortRecReason());
        }
        final int _tmp_3 = value.getVipLibrary() ? 1 : 0;
        stmt.bindLong(22, _tmp_3);
        if (value.getLimitedFreeStartTime() == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.getLimitedFreeStartTime());
        }
        if (value.getLimitedFreeEndTime() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getLimitedFreeEndTime());
        }
        final Integer _tmp_4;
        if (value.isCollected() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isCollected() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindLong(25, _tmp_4);
        }
        final int _tmp_5 = value.getOrder() ? 1 : 0;
        stmt.bindLong(26, _tmp_5);
        // Parameters 27 and 28 feed the WHERE clause. They take the key from the same object, so
        // the object itself identifies which row is updated.
        stmt.bindLong(27, value.getAlbumId());
        stmt.bindLong(28, value.getEntityType());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // Has no WHERE clause, so every row in the table is removed.
        final String _query = "DELETE FROM t_album_detail";
        return _query;
      }
    };
  }

  @Override
  public void deleteAll() {
    // Fails fast if called inside a suspending Room transaction, because this method blocks the
    // caller.
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction, and the outer finally returns it even if
    // execution or the transaction throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        // Without this mark, endTransaction would roll the delete back.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public void insert(final AlbumDetail album) {
    // The insert is wrapped in its own transaction and commits only if the adapter call returns
    // normally; an exception leaves the table unchanged.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Goes through INSERT OR REPLACE, so inserting an album whose key already exists replaces
      // the stored row instead of failing.
      __insertionAdapterOfAlbumDetail.insert(album);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Returns the album stored under the given albumId and entityType, or null when no row matches.
   */
  @Override
  public AlbumDetail queryDetail(final long albumId, final int type) {
    final String _sql = "SELECT * FROM t_album_detail WHERE albumId = ? AND entityType = ?";
    // Borrows a pooled query object sized for two arguments; the finally block releases it back to
    // the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, albumId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, type);
    __db.assertNotSuspendingTransaction();
    // Runs the SELECT without a cancellation signal; the cursor is closed in the finally block
    // whether mapping succeeds or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name rather than assumed from SELECT * order. A missing
      // column throws instead of reading the wrong field.
      final int _cursorIndexOfAlbumId = CursorUtil.getColumnIndexOrThrow(_cursor, "albumId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfContentState = CursorUtil.getColumnIndexOrThrow(_cursor, "contentState");
      final int _cursorIndexOfTypeName = CursorUtil.getColumnIndexOrThrow(_cursor, "typeName");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAuthor = CursorUtil.getColumnIndexOrThrow(_cursor, "author");
      final int _cursorIndexOfAnnouncer = CursorUtil.getColumnIndexOrThrow(_cursor, "announcer");
      final int _cursorIndexOfAnnouncerList = CursorUtil.getColumnIndexOrThrow(_cursor, "announcerList");
      final int _cursorIndexOfCoverUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "coverUrl");
      final int _cursorIndexOfLength = CursorUtil.getColumnIndexOrThrow(_cursor, "length");
      final int _cursorIndexOfSections = CursorUtil.getColumnIndexOrThrow(_cursor, "sections");
      final int _cursorIndexOfScore = CursorUtil.getColumnIndexOrThrow(_cursor, "score");
      final int _cursorIndexOfPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "price");
      final int _cursorIndexOfPayType = CursorUtil.getColumnIndexOrThrow(_cursor, "payType");
      final int _cursorIndexOfIsOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "isOnline");
      final int _cursorIndexOfPlayCount = CursorUtil.getColumnIndexOrThrow(_cursor, "playCount");
      final int _cursorIndexOfCollectionCount = CursorUtil.getColumnIndexOrThrow(_cursor, "collectionCount");
      final int _cursorIndexOfIsFree = CursorUtil.getColumnIndexOrThrow(_cursor, "isFree");
      final int _cursorIndexOfRecReason = CursorUtil.getColumnIndexOrThrow(_cursor, "recReason");
      final int _cursorIndexOfShortRecReason = CursorUtil.getColumnIndexOrThrow(_cursor, "shortRecReason");
      final int _cursorIndexOfVipLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "vipLibrary");
      final int _cursorIndexOfLimitedFreeStartTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedFreeStartTime");
      final int _cursorIndexOfLimitedFreeEndTime = CursorUtil.getColumnIndexOrThrow(_cursor, "limitedFreeEndTime");
      final int _cursorIndexOfIsCollected = CursorUtil.getColumnIndexOrThrow(_cursor, "isCollected");
      final int _cursorIndexOfOrder = CursorUtil.getColumnIndexOrThrow(_cursor, "order");
      final AlbumDetail _result;
      // Only the first row is mapped. Any further rows with the same key pair would be ignored.
      if(_cursor.moveToFirst()) {
        // The entity is built with its no-argument constructor and filled through setters, one
        // column at a time.
        _result = new AlbumDetail();
        final long _tmpAlbumId;
        _tmpAlbumId = _cursor.getLong(_cursorIndexOfAlbumId);
        _result.setAlbumId(_tmpAlbumId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        _result.setEntityType(_tmpEntityType);
        final String _tmpName;
        // Each nullable column is checked with isNull first, so SQL NULL maps to a Java null and
        // not to a default such as 0 or an empty string.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _tmpName = null;
        } else {
          _tmpName = _cursor.getString(_cursorIndexOfName);
        }
        _result.setName(_tmpName);
        final Integer _tmpContentState;
        if (_cursor.isNull(_cursorIndexOfContentState)) {
          _tmpContentState = null;
        } else {
          _tmpContentState = _cursor.getInt(_cursorIndexOfContentState);
        }
        _result.setContentState(_tmpContentState);
        final String _tmpTypeName;
        if (_cursor.isNull(_cursorIndexOfTypeName)) {
          _tmpTypeName = null;
        } else {
          _tmpTypeName = _cursor.getString(_cursorIndexOfTypeName);
        }
        _result.setTypeName(_tmpTypeName);
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        _result.setDescription(_tmpDescription);
        final String _tmpAuthor;
        if (_cursor.isNull(_cursorIndexOfAuthor)) {
          _tmpAuthor = null;
        } else {
          _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor);
        }
        _result.setAuthor(_tmpAuthor);
        final String _tmpAnnouncer;
        if (_cursor.isNull(_cursorIndexOfAnnouncer)) {
          _tmpAnnouncer = null;
        } else {
          _tmpAnnouncer = _cursor.getString(_cursorIndexOfAnnouncer);
        }
        _result.setAnnouncer(_tmpAnnouncer);
        final String _tmpAnnouncerList;
        if (_cursor.isNull(_cursorIndexOfAnnouncerList)) {
          _tmpAnnouncerList = null;
        } else {
          _tmpAnnouncerList = _cursor.getString(_cursorIndexOfAnnouncerList);
        }
        // The stored string, possibly null, is passed through the converter to rebuild the
        // announcer list.
        _result.setAnnouncerList(__announcerConverter.stringToObject(_tmpAnnouncerList));
        final String _tmpCoverUrl;
        if (_cursor.isNull(_cursorIndexOfCoverUrl)) {
          _tmpCoverUrl = null;
        } else {
          _tmpCoverUrl = _cursor.getString(_cursorIndexOfCoverUrl);
        }
        _result.setCoverUrl(_tmpCoverUrl);
        final Long _tmpLength;
        if (_cursor.isNull(_cursorIndexOfLength)) {
          _tmpLength = null;
        } else {
          _tmpLength = _cursor.getLong(_cursorIndexOfLength);
        }
        _result.setLength(_tmpLength);
        final Integer _tmpSections;
        if (_cursor.isNull(_cursorIndexOfSections)) {
          _tmpSections = null;
        } else {
          _tmpSections = _cursor.getInt(_cursorIndexOfSections);
        }
        _result.setSections(_tmpSections);
        final String _tmpScore;
        if (_cursor.isNull(_cursorIndexOfScore)) {
          _tmpScore = null;
        } else {
          _tmpScore = _cursor.getString(_cursorIndexOfScore);
        }
        _result.setScore(_tmpScore);
        final Double _tmpPrice;
        if (_cursor.isNull(_cursorIndexOfPrice)) {
          _tmpPrice = null;
        } else {
          // price is read as a double, matching the bindDouble used on write.
          _tmpPrice = _cursor.getDouble(_cursorIndexOfPrice);
        }
        _result.setPrice(_tmpPrice);
        final Integer _tmpPayType;
        if (_cursor.isNull(_cursorIndexOfPayType)) {
          _tmpPayType = null;
        } else {
          _tmpPayType = _cursor.getInt(_cursorIndexOfPayType);
        }
        _result.setPayType(_tmpPayType);
        final boolean _tmpIsOnline;
        final int _tmp_1;
        // Non-null boolean columns treat any nonzero integer as true; for example, a stored 1 or 2
        // both give true, and 0 gives false.
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsOnline);
        _tmpIsOnline = _tmp_1 != 0;
        _result.setOnline(_tmpIsOnline);
        final long _tmpPlayCount;
        _tmpPlayCount = _cursor.getLong(_cursorIndexOfPlayCount);
        _result.setPlayCount(_tmpPlayCount);
        final int _tmpCollectionCount;
        _tmpCollectionCount = _cursor.getInt(_cursorIndexOfCollectionCount);
        _result.setCollectionCount(_tmpCollectionCount);
        final Boolean _tmpIsFree;
        final Integer _tmp_2;
        // A NULL isFree column yields a null Boolean, so the third state written by insert
        // survives the round trip.
        if (_cursor.isNull(_cursorIndexOfIsFree)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsFree);
        }
        _tmpIsFree = _tmp_2 == null ? null : _tmp_2 != 0;
        _result.setFree(_tmpIsFree);
        final String _tmpRecReason;
        if (_cursor.isNull(_cursorIndexOfRecReason)) {
          _tmpRecReason = null;
        } else {
          _tmpRecReason = _cursor.getString(_cursorIndexOfRecReason);
        }
        _result.setRecReason(_tmpRecReason);
        final String _tmpShortRecReason;
        if (_cursor.isNull(_cursorIndexOfShortRecReason)) {
          _tmpShortRecReason = null;
        } else {
          _tmpShortRecReason = _cursor.getString(_cursorIndexOfShortRecReason);
        }
        _result.setShortRecReason(_tmpShortRecReason);
        final boolean _tmpVipLibrary;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfVipLibrary);
        _tmpVipLibrary = _tmp_3 != 0;
        _result.setVipLibrary(_tmpVipLibrary);
        final String _tmpLimitedFreeStartTime;
        if (_cursor.isNull(_cursorIndexOfLimitedFreeStartTime)) {
          _tmpLimitedFreeStartTime = null;
        } else {
          _tmpLimitedFreeStartTime = _cursor.getString(_cursorIndexOfLimitedFreeStartTime);
        }
        _result.setLimitedFreeStartTime(_tmpLimitedFreeStartTime);
        final String _tmpLimitedFreeEndTime;
        if (_cursor.isNull(_cursorIndexOfLimitedFreeEndTime)) {
          _tmpLimitedFreeEndTime = null;
        } else {
          _tmpLimitedFreeEndTime = _cursor.getString(_cursorIndexOfLimitedFreeEndTime);
        }
        _result.setLimitedFreeEndTime(_tmpLimitedFreeEndTime);
        final Boolean _tmpIsCollected;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsCollected)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsCollected);
        }
        // isCollected is restored with the same rule: NULL gives null, 0 gives false, and any
        // other number gives true.
        _tmpIsCollected = _tmp_4 == null ? null : _tmp_4 != 0;
        _result.setCollected(_tmpIsCollected);
        final boolean _tmpOrder;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfOrder);
        _tmpOrder = _tmp_5 != 0;
        _result.setOrder(_tmpOrder);
      } else {
        // No matching row means the method returns null rather than an empty object.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Releasing the query object returns it to Room's pool, so it must happen after the cursor
      // is no longer used.
      _statement.release();
    }
  }

  /**
   * Commits the update in its own transaction; when no row has the object's key, the statement
   * matches nothing and the table is left as it was.
   */
  @Override
  public void update(final AlbumDetail bookInfo) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfAlbumDetail.handle(bookInfo);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Empty because the only converter used here is created directly in this class, not supplied
   * from outside.
   */
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
