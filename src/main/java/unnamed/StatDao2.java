/*
 * Stores Stat rows in a Room database and reads them back. Inserts go through one
 * EntityInsertionAdapter, two fixed statements are held as SharedSQLiteStatement fields, and the
 * two session-id updates build their SQL on each call with one placeholder per id. Every write
 * runs between beginTransaction and endTransaction, and setTransactionSuccessful is reached only
 * if the statement returns without throwing, so a failed write is rolled back. Reads take a pooled
 * RoomSQLiteQuery, map the cursor by column name, and close the cursor and release the query in
 * finally. All SQL text and column names come from StringDecoder.decode.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.yao.guang.statistics.cache.repository.Stat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Each public database operation first calls assertNotSuspendingTransaction, which lets Room
 * reject blocking calls made inside a suspending transaction.
 */
public final class StatDao2 implements StatDao {
    private final RoomDatabase database;
    /**
     * Binds seven Stat fields by position, so the order of binds in bind() must match the
     * placeholder order of the SQL returned by createQuery.
     */
    private final EntityInsertionAdapter<Stat> insertAdapter;
    private final SharedSQLiteStatement clearStatement;
    private final SharedSQLiteStatement purgeStatement;

    public StatDao2(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new EntityInsertionAdapter<Stat>(database) {
            @Override
            public void bind(SupportSQLiteStatement statement, Stat value) {
                // SQLite parameter indexes start at 1; the three string fields bind SQL NULL when
                // they are null instead of passing null to bindString.
                statement.bindLong(1, value.id);
                if (value.sessionId == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.sessionId);
                }
                if (value.eventName == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.eventName);
                }
                if (value.content == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.content);
                }
                statement.bindLong(5, value.statCacheTime);
                // Booleans are stored as 1 or 0, and getPendingStats reads any nonzero value back
                // as true.
                statement.bindLong(6, value.uploadEnable ? 1 : 0);
                statement.bindLong(7, value.uploadSuccess ? 1 : 0);
            }

            @Override
            public String createQuery() {
                // Room compiles this SQL once for the adapter and reuses the compiled statement
                // for each insert call.
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        };
        // Takes no bound arguments; acquire hands out a cached compiled statement and release
        // returns it so later calls reuse it.
        this.clearStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        };
        this.purgeStatement = new SharedSQLiteStatement(database) {
            @Override
            public String createQuery() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                return StringDecoder.decode(new byte[]{}, new byte[]{});
            }
        };
    }

    /**
     * The list is empty because each Stat field bound or read here is a primitive or a String, so
     * no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insertStat(Stat stat) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Single-row insert; the transaction commits only if insert returns normally.
            this.insertAdapter.insert(stat);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void insertStats(List<Stat> stats) {
        this.database.assertNotSuspendingTransaction();
        this.database.beginTransaction();
        try {
            // Every element is inserted inside the same transaction, so if one insert throws, none
            // of the rows are committed.
            this.insertAdapter.insert(stats);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void markUploaded(List<String> sessionIds) {
        this.database.assertNotSuspendingTransaction();
        // The SQL is a decoded prefix, then one "?" per id joined by commas, then a decoded
        // suffix; three ids give prefix + "?,?,?" + suffix, bound to indexes 1, 2 and 3 in list
        // order.
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringUtil.appendPlaceholders(stringBuilder, sessionIds.size());
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Compiled on each call rather than shared, because the number of placeholders depends on
        // the list size.
        SupportSQLiteStatement statement = this.database.compileStatement(stringBuilder.toString());
        int index = 1;
        for (String sid : sessionIds) {
            // A null id binds SQL NULL, since bindString does not accept null.
            if (sid == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, sid);
            }
            index++;
        }
        // The transaction starts only after all ids are bound, so a binding failure happens before
        // any transaction is opened.
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void markUploading(List<String> sessionIds) {
        this.database.assertNotSuspendingTransaction();
        // Builds its statement the same way as markUploaded, with one placeholder per id; only the
        // decoded prefix and suffix differ.
        StringBuilder stringBuilder = StringUtil.newStringBuilder();
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringUtil.appendPlaceholders(stringBuilder, sessionIds.size());
        stringBuilder.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        SupportSQLiteStatement statement = this.database.compileStatement(stringBuilder.toString());
        int index = 1;
        for (String sid : sessionIds) {
            if (sid == null) {
                statement.bindNull(index);
            } else {
                statement.bindString(index, sid);
            }
            index++;
        }
        this.database.beginTransaction();
        try {
            statement.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public List<Stat> getPendingStats() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // The query has zero arguments and comes from Room's pool; finally releases it even if
        // mapping a row throws.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        this.database.assertNotSuspendingTransaction();
        // false means the cursor is not copied into memory first, and null means no cancellation
        // signal is used.
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Each column is looked up by name before any row is read; a missing column throws
            // here instead of returning wrong data.
            int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int _cursorIndexOfSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int _cursorIndexOfEventName = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int _cursorIndexOfContent = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int _cursorIndexOfStatCacheTime = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int _cursorIndexOfUploadEnable = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            int _cursorIndexOfUploadSuccess = CursorUtil.getColumnIndexOrThrow(_cursor, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The list is sized to the row count so it does not grow while being filled; no rows
            // gives an empty list, not null.
            List<Stat> _result = new ArrayList<>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                Stat _item = new Stat();
                _item.id = _cursor.getInt(_cursorIndexOfId);
                // isNull is checked first so that an absent value stays null in the Stat object.
                if (_cursor.isNull(_cursorIndexOfSessionId)) {
                    _item.sessionId = null;
                } else {
                    _item.sessionId = _cursor.getString(_cursorIndexOfSessionId);
                }
                if (_cursor.isNull(_cursorIndexOfEventName)) {
                    _item.eventName = null;
                } else {
                    _item.eventName = _cursor.getString(_cursorIndexOfEventName);
                }
                if (_cursor.isNull(_cursorIndexOfContent)) {
                    _item.content = null;
                } else {
                    _item.content = _cursor.getString(_cursorIndexOfContent);
                }
                _item.statCacheTime = _cursor.getLong(_cursorIndexOfStatCacheTime);
                _item.uploadEnable = _cursor.getInt(_cursorIndexOfUploadEnable) != 0;
                _item.uploadSuccess = _cursor.getInt(_cursorIndexOfUploadSuccess) != 0;
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public int countPending() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String sql = StringDecoder.decode(new byte[]{}, new byte[]{});
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(sql, 0);
        this.database.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(this.database, _statement, false, null);
        try {
            // Returns the first column of the first row as an int, or 0 when the query yields no
            // row.
            if (_cursor.moveToFirst()) {
                return _cursor.getInt(0);
            }
            return 0;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteUploaded() {
        this.database.assertNotSuspendingTransaction();
        // The shared statement is released after endTransaction in finally, so it goes back for
        // reuse even when executeUpdateDelete throws.
        SupportSQLiteStatement _stmt = this.clearStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.clearStatement.release(_stmt);
        }
    }

    @Override
    public void resetUploading() {
        this.database.assertNotSuspendingTransaction();
        // Same pattern as deleteUploaded, but runs the other shared statement.
        SupportSQLiteStatement _stmt = this.purgeStatement.acquire();
        this.database.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.purgeStatement.release(_stmt);
        }
    }
}
