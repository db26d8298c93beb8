/*
 * Stores and reads rows of the t_buy_info table through a Room database. insert writes one
 * BuyInfoTable inside its own transaction using INSERT OR REPLACE, so a row that clashes with an
 * existing key or unique constraint is replaced instead of failing the write. query looks up a row
 * by userId, entityId and entityType together and maps the first match back into a BuyInfoTable,
 * or returns null when nothing matches. Both methods check that they are not being called inside a
 * suspending transaction before they touch the database.
 */
package com.evronia.sdk.core.db.dao;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.evronia.sdk.core.db.model.BuyInfoTable;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BuyInfoTableDao_Impl implements BuyInfoTableDao {
  // Database handle shared by insert and query. insert opens a transaction on it, while query
  // reads through it directly.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert call. It prepares the statement from
  // createQuery and fills the placeholders through bind.
  private final EntityInsertionAdapter<BuyInfoTable> __insertionAdapterOfBuyInfoTable;

  public BuyInfoTableDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBuyInfoTable = new EntityInsertionAdapter<BuyInfoTable>(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The column order here fixes the placeholder numbers used in bind: userId is 1, entityId
        // is 2, and so on through hasFreeListenCard at 14. Adding or reordering a column means
        // changing both lists together.
        return "INSERT OR REPLACE INTO `t_buy_info` (`userId`,`entityId`,`entityType`,`buys`,`canUseTicket`,`ticketLimit`,`usedTicket`,`limitAmountTicket`,`choosePrice`,`vipMinimumPrice`,`canUnlock`,`unlockLeftSectionNum`,`unlockMaxSectionNum`,`hasFreeListenCard`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(@NonNull final SupportSQLiteStatement stmt,
          @NonNull final BuyInfoTable value) {
        stmt.bindLong(1, value.getUserId());
        stmt.bindLong(2, value.getEntityId());
        stmt.bindLong(3, value.getEntityType());
        // Only the two String fields, buys and limitAmountTicket, are checked for null, so that a
        // missing value is stored as SQL NULL instead of being passed to bindString.
        if (value.getBuys() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBuys());
        }
        // These fields are bound with bindLong, which matches the getInt and getLong reads in
        // query.
        stmt.bindLong(5, value.getCanUseTicket());
        stmt.bindLong(6, value.getTicketLimit());
        stmt.bindLong(7, value.getUsedTicket());
        if (value.getLimitAmountTicket() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getLimitAmountTicket());
        }
        stmt.bindLong(9, value.getChoosePrice());
        stmt.bindLong(10, value.getVipMinimumPrice());
        stmt.bindLong(11, value.getCanUnlock());
        stmt.bindLong(12, value.getUnlockLeftSectionNum());
        stmt.bindLong(13, value.getUnlockMaxSectionNum());
        stmt.bindLong(14, value.getHasFreeListenCard());
      }
    };
  }

  @Override
  public void insert(final BuyInfoTable vip) {
    // Fails fast if called from within a suspending transaction, where this blocking write is not
    // allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBuyInfoTable.insert(vip);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // endTransaction in the finally block rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public BuyInfoTable query(final long userId, final long entityId, final int entityType) {
    // A row is found only when all three stored values equal the arguments. A partial match
    // returns nothing.
    final String _sql = "SELECT * FROM t_buy_info WHERE userId = ? AND entityId = ? AND entityType = ?";
    // Takes a pooled query object sized for three arguments. release in the finally block returns
    // it to the pool, so it must not be used after this method returns.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // The argument order follows the placeholders in _sql: userId, then entityId, then entityType.
    _statement.bindLong(_argIndex, userId);
    _argIndex = 2;
    _statement.bindLong(_argIndex, entityId);
    _argIndex = 3;
    _statement.bindLong(_argIndex, entityType);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is not copied before being returned, and null means no cancellation
    // signal is used.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once, before any row is read, so the column order of
      // SELECT * does not matter. A missing column throws here.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfBuys = CursorUtil.getColumnIndexOrThrow(_cursor, "buys");
      final int _cursorIndexOfCanUseTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "canUseTicket");
      final int _cursorIndexOfTicketLimit = CursorUtil.getColumnIndexOrThrow(_cursor, "ticketLimit");
      final int _cursorIndexOfUsedTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "usedTicket");
      final int _cursorIndexOfLimitAmountTicket = CursorUtil.getColumnIndexOrThrow(_cursor, "limitAmountTicket");
      final int _cursorIndexOfChoosePrice = CursorUtil.getColumnIndexOrThrow(_cursor, "choosePrice");
      final int _cursorIndexOfVipMinimumPrice = CursorUtil.getColumnIndexOrThrow(_cursor, "vipMinimumPrice");
      final int _cursorIndexOfCanUnlock = CursorUtil.getColumnIndexOrThrow(_cursor, "canUnlock");
      final int _cursorIndexOfUnlockLeftSectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockLeftSectionNum");
      final int _cursorIndexOfUnlockMaxSectionNum = CursorUtil.getColumnIndexOrThrow(_cursor, "unlockMaxSectionNum");
      final int _cursorIndexOfHasFreeListenCard = CursorUtil.getColumnIndexOrThrow(_cursor, "hasFreeListenCard");
      final BuyInfoTable _result;
      // Only the first row is read, and any further matches are ignored. An empty result yields
      // null, so callers must check for it.
      if(_cursor.moveToFirst()) {
        final long _tmpUserId;
        _tmpUserId = _cursor.getLong(_cursorIndexOfUserId);
        final long _tmpEntityId;
        _tmpEntityId = _cursor.getLong(_cursorIndexOfEntityId);
        final int _tmpEntityType;
        _tmpEntityType = _cursor.getInt(_cursorIndexOfEntityType);
        final String _tmpBuys;
        // Text columns are checked with isNull first, so that a stored NULL comes back as a Java
        // null rather than going through getString.
        if (_cursor.isNull(_cursorIndexOfBuys)) {
          _tmpBuys = null;
        } else {
          _tmpBuys = _cursor.getString(_cursorIndexOfBuys);
        }
        final int _tmpCanUseTicket;
        _tmpCanUseTicket = _cursor.getInt(_cursorIndexOfCanUseTicket);
        final int _tmpTicketLimit;
        _tmpTicketLimit = _cursor.getInt(_cursorIndexOfTicketLimit);
        final int _tmpUsedTicket;
        _tmpUsedTicket = _cursor.getInt(_cursorIndexOfUsedTicket);
        final String _tmpLimitAmountTicket;
        if (_cursor.isNull(_cursorIndexOfLimitAmountTicket)) {
          _tmpLimitAmountTicket = null;
        } else {
          _tmpLimitAmountTicket = _cursor.getString(_cursorIndexOfLimitAmountTicket);
        }
        final int _tmpChoosePrice;
        _tmpChoosePrice = _cursor.getInt(_cursorIndexOfChoosePrice);
        final int _tmpVipMinimumPrice;
        _tmpVipMinimumPrice = _cursor.getInt(_cursorIndexOfVipMinimumPrice);
        final int _tmpCanUnlock;
        _tmpCanUnlock = _cursor.getInt(_cursorIndexOfCanUnlock);
        final int _tmpUnlockLeftSectionNum;
        _tmpUnlockLeftSectionNum = _cursor.getInt(_cursorIndexOfUnlockLeftSectionNum);
        final int _tmpUnlockMaxSectionNum;
        _tmpUnlockMaxSectionNum = _cursor.getInt(_cursorIndexOfUnlockMaxSectionNum);
        final int _tmpHasFreeListenCard;
        _tmpHasFreeListenCard = _cursor.getInt(_cursorIndexOfHasFreeListenCard);
        _result = new BuyInfoTable(_tmpUserId,_tmpEntityId,_tmpEntityType,_tmpBuys,_tmpCanUseTicket,_tmpTicketLimit,_tmpUsedTicket,_tmpLimitAmountTicket,_tmpChoosePrice,_tmpVipMinimumPrice,_tmpCanUnlock,_tmpUnlockLeftSectionNum,_tmpUnlockMaxSectionNum,_tmpHasFreeListenCard);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  // An empty list is returned because every column maps directly to a long, int or String, so no
  // type converters are needed.
  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
