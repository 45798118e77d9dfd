/*
 * Creates and opens the SQLite store for session, launch, event and event-parameter records, and
 * puts all row access behind one shared helper instance. Each nested holder class keeps one
 * table's name, its column names and its CREATE statement. onCreate runs those statements and then
 * installs delete triggers, so removing a session row removes its event and launch rows, and
 * removing an event row removes its parameter rows. Every row and transaction method is
 * synchronized on the instance and catches every exception. Where a method has a result, failure
 * shows only as 0, -1 or null.
 */
package com.renvozo.library.analytics.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.provider.BaseColumns;

/**
 * SQLite数据库管理器。定义了四张表，如下所示：
 * <p>
 * 会话记录表（t_session）
 * <ul>
 *     <li>{@link SessionDAO#TABLE_NAME}</li>
 *     <li>{@link SessionDAO#SESSION_ID}</li>
 *     <li>{@link SessionDAO#START_TIME}</li>
 *     <li>{@link SessionDAO#END_TIME}</li>
 *     <li>{@link SessionDAO#STATUS}</li>
 * </ul>
 * 启动记录表（t_launch）
 * <ul>
 *     <li>{@link LaunchDAO#TABLE_NAME}</li>
 *     <li>{@link LaunchDAO#START_TIME}</li>
 *     <li>{@link LaunchDAO#SESSION_ID}</li>
 * </ul>
 * 事件记录表（t_event）
 * <ul>
 *     <li>{@link EventDAO#TABLE_NAME}</li>
 *     <li>{@link EventDAO#SESSION_ID}</li>
 *     <li>{@link EventDAO#EVENT_ID}</li>
 *     <li>{@link EventDAO#START_TIME}</li>
 *     <li>{@link EventDAO#DURATION}</li>
 * </ul>
 * 事件参数数据表（t_param）
 * <ul>
 *     <li>{@link ParamDAO#TABLE_NAME}</li>
 *     <li>{@link ParamDAO#PARAM_NAME}</li>
 *     <li>{@link ParamDAO#PARAM_VALUE}</li>
 *     <li>{@link ParamDAO#EVENT_ID}</li>
 *     <li>{@link ParamDAO#EVENT_MINOR_ID}</li>
 * </ul>
 * <p>
 * 事务操作的步骤：<br/>
 * （1）调用beginTransaction2启动事务；<br/>
 * （2）调用insertRow/deleteRows/updateRows/rawQuery系列方法执行数据库CRUD操作；<br/>
 * （3）如果操作成功，调用setTransactionSuccessful2表示事务执行成功；<br/>
 * （4）调用endTransaction2结束事务，务必在try-finally模块中执行。<br/>
 * <p>
 * 各方法内部的异常都会被忽略，失败时返回默认值。
 */
public class AnalyticsDatabase extends SQLiteOpenHelper {
    // *** 子表 ***//
    public final static class ParamDAO {
        /**
         * Holds rows that belong to one stored event. EVENT_ID repeats the event's name,
         * EVENT_MINOR_ID holds the event row's _id, and the delete trigger on t_event matches
         * both.
         */
        public static final String TABLE_NAME = "t_param";
        /**
         * 参数名称
         */
        public static final String PARAM_NAME = "param_name";
        /**
         * 参数内容
         */
        public static final String PARAM_VALUE = "param_value";
        /**
         * 所属事件父ID
         */
        public static final String EVENT_ID = "event_id";
        /**
         * 所属事件子ID
         */
        public static final String EVENT_MINOR_ID = "event_minor_id";
        /**
         * Every column except _id is NOT NULL, so an insert whose ContentValues lacks a name, a
         * value or either event key fails and insertRow returns -1.
         */
        private static final String CREATE_TABLE_SQL_STATEMENT =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + PARAM_NAME + " TEXT NOT NULL,"
                        + PARAM_VALUE + " TEXT NOT NULL,"
                        + EVENT_ID + " TEXT NOT NULL,"
                        + EVENT_MINOR_ID + " INTEGER NOT NULL)";
    }

    /**
     * Each row is tied to a session through SESSION_ID, which the session delete trigger uses to
     * remove it.
     */
    public final static class EventDAO {
        public static final String TABLE_NAME = "t_event";
        /**
         * 事件开始记录时间
         */
        public static final String START_TIME = "start_time";
        /**
         * 会话（Session）父ID
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 事件名称
         */
        public static final String EVENT_ID = "event_id";
        /**
         * 事件执行时间
         */
        public static final String DURATION = "duration";
        /**
         * DURATION defaults to 0, so a row inserted without a duration holds 0 until an update
         * sets it.
         */
        private static final String CREATE_TABLE_SQL_STATEMENT =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + SESSION_ID + " TEXT NOT NULL,"
                        + EVENT_ID + " TEXT NOT NULL,"
                        + START_TIME + " INTEGER NOT NULL,"
                        + DURATION + " DOUBLE DEFAULT 0)";
    }

    /**
     * Launch rows carry the same SESSION_ID link as events and are removed by the session delete
     * trigger.
     */
    public final static class LaunchDAO {
        public static final String TABLE_NAME = "t_launch";
        /**
         * 启动开始记录时间
         */
        public static final String START_TIME = "start_time";
        /**
         * 会话（Session）父ID
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 启动执行时间
         */
        public static final String DURATION = "duration";
        private static final String CREATE_TABLE_SQL_STATEMENT =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + START_TIME + " INTEGER NOT NULL,"
                        + SESSION_ID + " TEXT NOT NULL, "
                        + DURATION + " DOUBLE DEFAULT 0)";
    }

    // *** 数据库操作DAO ***//
    public final static class SessionDAO {
        /**
         * 表名称
         */
        public static final String TABLE_NAME = "t_session";
        /**
         * 会话（Session）ID
         */
        public static final String SESSION_ID = "session_id";
        /**
         * 会话记录开始记录时间
         */
        public static final String START_TIME = "start_time";
        /**
         * 会话结束时间
         */
        public static final String END_TIME = "end_time";
        /**
         * 会话状态
         */
        public static final String STATUS = "status";
        /**
         * END_TIME is the only nullable column besides STATUS, which defaults to 0, so a session
         * row can be inserted before its end time is known.
         */
        private static final String CREATE_TABLE_SQL_STATEMENT =
                "CREATE TABLE IF NOT EXISTS " + TABLE_NAME + "("
                        + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                        + SESSION_ID + " TEXT NOT NULL,"
                        + START_TIME + " INTEGER NOT NULL,"
                        + END_TIME + " INTEGER,"
                        + STATUS + " INTEGER DEFAULT 0)";
    }

    /**
     * Fires after each deleted session row and removes every event row whose SESSION_ID equals the
     * deleted row's. Those deletes in turn fire the parameter trigger below, so deleting one
     * session also clears its events' parameters.
     */
    private static final String CREATE_TRIGGER_AUTO_DELETE_EVENT_SQL_STATEMENT = "CREATE TRIGGER " +
            "trigger_" +
            "auto_delete_event AFTER DELETE ON " + SessionDAO.TABLE_NAME + " BEGIN DELETE FROM " + EventDAO
            .TABLE_NAME + " WHERE " +
            EventDAO.SESSION_ID + " = OLD." + SessionDAO.SESSION_ID + "; END";

    /**
     * Same cascade for the launch rows of the deleted session.
     */
    private static final String CREATE_TRIGGER_AUTO_DELETE_LAUNCH_SQL_STATEMENT = "CREATE TRIGGER " +
            "trigger_" +
            "auto_delete_launch AFTER DELETE ON " + SessionDAO.TABLE_NAME + " BEGIN DELETE FROM " + LaunchDAO
            .TABLE_NAME + " WHERE " +
            LaunchDAO.SESSION_ID + " = OLD." + SessionDAO.SESSION_ID + "; END";

    /**
     * Matches parameters on both the event name and the event's row id, so only the parameters
     * written for that one event row are removed. For example, deleting event row 42 named click
     * removes the parameter rows with EVENT_ID click and EVENT_MINOR_ID 42.
     */
    private static final String CREATE_TRIGGER_AUTO_DELETE_PARAM_SQL_STATEMENT = "CREATE TRIGGER " +
            "trigger_" +
            "auto_delete_param AFTER DELETE ON " + EventDAO.TABLE_NAME + " BEGIN DELETE FROM " + ParamDAO
            .TABLE_NAME + " WHERE " +
            ParamDAO.EVENT_ID + " = OLD." + EventDAO.EVENT_ID + " AND " + ParamDAO.EVENT_MINOR_ID + " = OLD." +
            BaseColumns._ID + "; END";

    /***
     * 数据库版本字样，通过getVersion()可以获得。
     */
    private static final int DATABASE_VERSION = 6;

    /**
     * 数据库文件名。
     */
    private static final String DATABASE_NAME = "AnalyticsSdk.db";
    private static final String TAG = AnalyticsDatabase.class.getSimpleName();

    /**
     * Single shared helper, created on the first getInstance call. SQLiteOpenHelper caches one
     * SQLiteDatabase, so every caller works on the same database object.
     */
    private static AnalyticsDatabase instance = null;
    /**
     * True until a database is first opened through either getter, and true again after close.
     */
    private boolean closed = true;

    private AnalyticsDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Keeps the Context passed on the first call; later calls return the same instance and ignore
     * their argument.
     */
    public static AnalyticsDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AnalyticsDatabase.class) {
                if (instance == null) {
                    instance = new AnalyticsDatabase(context);
                }
            }
        }
        return instance;
    }

    // *** 影响记录行的操作，必须在数据库事务启用的情况下执行 *** //
    public final synchronized int deleteRows(String table, String whereClause,
                                             String[] selectionArgs) {
        // Returns the number of deleted rows, or 0 when opening the database or the delete throws,
        // so a failure looks the same as a clause that matched nothing.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.delete(table, whereClause, selectionArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    public final synchronized long insertRow(String table, String nullColumnHack,
                                             ContentValues values) {
        // Returns the new row's _id, or -1 on failure. SQLiteDatabase.insert also returns -1
        // without throwing when a constraint such as NOT NULL fails.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.insert(table, null, values);
        } catch (Exception e) {
            return -1;
        }
    }

    public final synchronized int updateRows(String table, ContentValues values,
                                             String whereClause, String[] selectionArgs) {
        // Returns the number of changed rows, or 0 on any exception.
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.update(table, values, whereClause, selectionArgs);
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * The caller must close the returned Cursor. Null means the query could not be run, not that
     * it matched no rows.
     */
    public final synchronized Cursor rawQuery(String sql, String... selectionArgs) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.rawQuery(sql, selectionArgs);
        } catch (Exception e) {
            return null;
        }
    }

    public final synchronized Cursor rawQuery(String sql) {
        try {
            SQLiteDatabase db = getWritableDatabase();
            return db.rawQuery(sql, null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Marks the calling thread's open transaction for commit; without this call, endTransaction
     * rolls it back. An exception, such as the one thrown when no transaction is open, is
     * swallowed.
     */
    public final synchronized void setTransactionSuccessful() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.setTransactionSuccessful();
        } catch (Exception e) {
        }
    }

    /**
     * Commits if the transaction was marked successful and rolls back otherwise. Callers run this
     * in finally so that a failed step still closes the transaction.
     */
    public final synchronized void endTransaction() {
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.endTransaction();
        } catch (Exception e) {
        }
    }

    // *** 另外 *** //
    public final synchronized void beginTransaction() {
        // Begins an exclusive transaction that belongs to the calling thread. The lock on this
        // helper is held only for this call, not for the whole transaction.
        try {
            SQLiteDatabase db = getWritableDatabase();
            db.beginTransaction();
        } catch (Exception e) {
        }
    }

    public final boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        // Closes the cached database and then marks the helper closed; a later getter call reopens
        // it.
        super.close();
        closed = true;
    }

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The flag is cleared before opening, so isClosed reports open even if the open then
        // throws.
        closed = false;
        return super.getReadableDatabase();
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Every row and transaction method comes through here, so any of them marks the helper
        // open.
        closed = false;
        return super.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Tables are created first because each trigger is attached to t_session or t_event, which
        // must already exist. An exception stops the remaining statements and is swallowed, so a
        // partly built schema goes unreported.
        try {
            db.execSQL(SessionDAO.CREATE_TABLE_SQL_STATEMENT);
            db.execSQL(EventDAO.CREATE_TABLE_SQL_STATEMENT);
            db.execSQL(LaunchDAO.CREATE_TABLE_SQL_STATEMENT);
            db.execSQL(ParamDAO.CREATE_TABLE_SQL_STATEMENT);

            // 以下触发器表示当父表的数据被删除时，子表中对应的数据也要一并被删除掉
            db.execSQL(CREATE_TRIGGER_AUTO_DELETE_EVENT_SQL_STATEMENT);
            db.execSQL(CREATE_TRIGGER_AUTO_DELETE_LAUNCH_SQL_STATEMENT);
            db.execSQL(CREATE_TRIGGER_AUTO_DELETE_PARAM_SQL_STATEMENT);
        } catch (Exception e) {
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Runs only when the version rises, and it discards every stored record: the four tables
        // are dropped and rebuilt. Dropping a table also drops its triggers, which lets onCreate's
        // CREATE TRIGGER statements, which lack IF NOT EXISTS, succeed again.
        if (newVersion > oldVersion) {
            try {
                db.execSQL("DROP TABLE IF EXISTS " + SessionDAO.TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + EventDAO.TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + LaunchDAO.TABLE_NAME);
                db.execSQL("DROP TABLE IF EXISTS " + ParamDAO.TABLE_NAME);
                onCreate(db);
            } catch (Exception e) {
            }
        }
    }
}
