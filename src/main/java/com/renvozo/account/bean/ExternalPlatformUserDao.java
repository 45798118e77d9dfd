/*
 * Persists ExternalPlatformUser entities in the SQLite table EXTERNAL_PLATFORM_USER through
 * greenDAO, keyed by a text id. Each overridden AbstractDao hook delegates to a public or
 * protected helper of this class, so binding, reading and key handling can also be called
 * directly. Column order is fixed in several places that must agree: Properties, createTable,
 * readUser, loadUser and bindUser. Cursor offsets run 0 to 7 and statement bind indexes run 1 to 8
 * for the same eight fields. migrateSchema, createTable and dropTable are static and act on a raw
 * SQLiteDatabase, so they need no DAO instance.
 */
package com.renvozo.account.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

public class ExternalPlatformUserDao extends AbstractDao<ExternalPlatformUser, String> {

    @Override
    protected void bindValues(SQLiteStatement stmt, ExternalPlatformUser entity) {
        // greenDAO passes its reusable insert or update statement here; bindUser clears the
        // earlier bindings before setting new ones.
        bindUser(stmt, entity);
    }

    @Override
    public void readEntity(Cursor cursor, ExternalPlatformUser entity, int offset) {
        // Overwrites the fields of an existing entity in place; offset is the cursor index of the
        // ID column, and the other columns follow it.
        readUser(cursor,entity,offset);
    }

    @Override
    protected String updateKeyAfterInsert(ExternalPlatformUser entity, long rowId) {
        // rowId is not used; the key is the entity's own id string, because the table key is text
        // rather than the SQLite row id.
        return keyAfterInsert(entity, rowId);
    }

    // KEY
    @Override
    public String readKey(Cursor cursor, int offset) {
        // The key is column 0 relative to offset, matching the ordinal of Properties.id.
        return readStringKey(cursor, offset);

    }

    @Override
    public ExternalPlatformUser readEntity(Cursor cursor, int offset) {
        // Builds a new entity, unlike the readEntity overload above, which fills one that already
        // exists.
        return loadUser(cursor, offset);
    }

    /** @inheritdoc */
    @Override
    public String getKey(ExternalPlatformUser entity) {
        // Returns null for a null entity instead of throwing.
        return userKey(entity);
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Used unquoted in ALTER TABLE and in the sqlite_master name checks, and single-quoted in
     * CREATE and DROP, so it must stay a plain identifier with no quote characters.
     */
    public final static String TABLENAME = "EXTERNAL_PLATFORM_USER";

    /**
     * Properties of entity ExternalPlatformUser.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is its ordinal. It equals the cursor offset in readUser and
         * loadUser and is one less than the bind index in bindUser. The last argument is the
         * column name used by createTable, and true marks id as the primary key.
         */
        public final static Property id              = new Property(0, String.class, "id", true, "ID");                                      // ID
        public final static Property screenName      = new Property(1, String.class, "screen_name", false, "SCREEN_NAME");                   // 第三方平台的screen_name
        public final static Property accessToken     = new Property(2, String.class, "access_token", false, "ACCESS_TOKEN");
        /**
         * Boolean properties are stored as INTEGER; on reading, any nonzero value becomes true and
         * SQL NULL becomes null.
         */
        public final static Property isLoginAccount  = new Property(3, Boolean.class, "is_login_account", false, "IS_LOGIN_ACCOUNT");
        public final static Property avatar          = new Property(4, String.class, "avatar", false, "AVATAR");
        public final static Property verifiedReason  = new Property(5, String.class, "verified_reason", false, "VERIFIED_REASON");
        public final static Property verified        = new Property(6, Boolean.class, "verified", false, "VERIFIED");                         // 第三方平台的认证信息
        public final static Property isExpired       = new Property(7, Boolean.class, "is_expired", false, "IS_EXPIRED");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true the statement becomes DROP TABLE IF EXISTS 'EXTERNAL_PLATFORM_USER',
        // so dropping a missing table raises no error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'" + TABLENAME + "'";
        db.execSQL(sql);
    }

    /**
     * Creates the table if it is missing, otherwise adds missing columns;
     * the table is recreated when a column check fails.
     */
    public static void migrateSchema(SQLiteDatabase db, boolean ifNotExists) {
        boolean isTableExist = false;
        Cursor curTableExist = null;
        try {
            // If this query throws, isTableExist stays false and the method goes on to
            // createTable; with ifNotExists true, the IF NOT EXISTS clause keeps that call from
            // failing on a table that already exists.
            curTableExist = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='" + TABLENAME + "'", null);
            if (curTableExist != null && curTableExist.moveToFirst()) {
                isTableExist = curTableExist.getInt(curTableExist.getColumnIndex("count")) != 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (curTableExist != null) {
                curTableExist.close();
            }
        }
        // A newly created table already has all eight columns, so the per-column checks below are
        // not needed.
        if (!isTableExist) {
            createTable(db, ifNotExists);
            return;
        }
        // Once this is set, every later column block is skipped, and the finally block drops and
        // recreates the table, discarding all stored rows.
        boolean shouldDrop = false;
        // The ALTERs run inside one transaction, so ending it without the success mark rolls back
        // any columns added so far.
        db.beginTransaction();
        Cursor curColumnCount;
        try {
            String sql;
            int columnCount;
            // ID
            curColumnCount = null;
            try {
                // Java joins the pieces into LIKE '%''ID''%', which SQL reads as the pattern
                // %'ID'%. It matches the single-quoted column name in the stored CREATE text of
                // any sqlite_master row for this table. Because the quotes are part of the
                // pattern, the check for 'VERIFIED' does not match 'VERIFIED_REASON'.
                curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'ID'" + "'%' ", null);
                // An empty result counts as zero, so the column gets added.
                columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                if (columnCount == 0) {
                    // An ID column added this way is plain TEXT, without the PRIMARY KEY NOT NULL
                    // that createTable gives it.
                    sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'ID' TEXT";
                    db.execSQL(sql);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure in the check or the ALTER marks the table for rebuild instead of
                // propagating.
                shouldDrop = true;
            } finally {
                if (curColumnCount != null) {
                    curColumnCount.close();
                }
            }
            // SCREEN_NAME
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'SCREEN_NAME'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'SCREEN_NAME' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
            // ACCESS_TOKEN
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'ACCESS_TOKEN'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'ACCESS_TOKEN' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
            // IS_LOGIN_ACCOUNT
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'IS_LOGIN_ACCOUNT'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        // Example: a table created with only ID, SCREEN_NAME and ACCESS_TOKEN gets
                        // one new column from this block and from each of the next four. Existing
                        // rows then hold NULL there, which readUser and loadUser map to null.
                        sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_LOGIN_ACCOUNT' INTEGER";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
            // AVATAR
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'AVATAR'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'AVATAR' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
            // VERIFIED_REASON
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'VERIFIED_REASON'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'VERIFIED_REASON' TEXT";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
            // VERIFIED
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'VERIFIED'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        // Column types here must match createTable, INTEGER for the Boolean fields
                        // and TEXT for strings, so upgraded and newly created tables store values
                        // the same way.
                        sql = "ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'VERIFIED' INTEGER";
                        db.execSQL(sql);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
            // IS_EXPIRED
            if (!shouldDrop) {
                curColumnCount = null;
                try {
                    curColumnCount = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='" + TABLENAME + "' AND [sql] LIKE '%'" + "'IS_EXPIRED'" + "'%' ", null);
                    columnCount = curColumnCount.moveToFirst() ? curColumnCount.getInt(curColumnCount.getColumnIndex("count")) : 0;
                    if (columnCount == 0) {
                        db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'IS_EXPIRED' INTEGER");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    shouldDrop = true;
                } finally {
                    if (curColumnCount != null) {
                        curColumnCount.close();
                    }
                }
            }
			// The inner catches swallow their exceptions, so this line runs even when shouldDrop
			// is set. Any columns added before the failure are committed, and the drop below then
			// removes them with the table.
			db.setTransactionSuccessful();
        }catch (Exception e2){
            e2.printStackTrace();
            // Reached only by an exception thrown outside the per-column try blocks. The
            // transaction stays unmarked, so endTransaction rolls back any columns added so far.
            shouldDrop = true;
        } finally {
        // The transaction ends before the rebuild, so dropTable and createTable run outside it.
        db.endTransaction();
            if (shouldDrop) {
                // The ifNotExists flag is reused as dropTable's ifExists, so true gives DROP TABLE
                // IF EXISTS followed by CREATE TABLE IF NOT EXISTS.
                dropTable(db, ifNotExists);
                createTable(db, ifNotExists);
            }
        }
    }
    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, calling this on an existing table makes execSQL throw.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        StringBuilder sb = new StringBuilder();
        sb.append("CREATE TABLE ").append(constraint).append("'" + TABLENAME + "' (");//NON-NLS
        // Column order here must follow the Property ordinals; ID is the only NOT NULL column.
        sb.append("'ID' TEXT PRIMARY KEY NOT NULL ,"); // 0: id
        sb.append("'SCREEN_NAME' TEXT,"); // 1: screen_name
        sb.append("'ACCESS_TOKEN' TEXT,"); // 2: access_token
        sb.append("'IS_LOGIN_ACCOUNT' INTEGER,"); // 3: is_login_account
        sb.append("'AVATAR' TEXT,"); // 4: avatar
        sb.append("'VERIFIED_REASON' TEXT,"); // 5: verified_reason
        sb.append("'VERIFIED' INTEGER,"); // 6: verified
        sb.append("'IS_EXPIRED' INTEGER" ); // 7: is_expired
        sb.append(");");
        db.execSQL(sb.toString());
    }

    public ExternalPlatformUserDao(DaoConfig config, AccountDaoSession daoSession) {
        super(config, daoSession);
    }

    public String readStringKey(Cursor cursor, int offset) {
        // A SQL NULL key column yields null.
        if (!cursor.isNull(offset + 0)) {
            return cursor.getString(offset + 0);
        }
        return null;
    }

    public String userKey(ExternalPlatformUser entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    protected String keyAfterInsert(ExternalPlatformUser entity, long rowId) {
        // The rowId is ignored here as well; the key is the entity's own id.
        return entity.getId();
    }

    public void readUser(Cursor cursor, ExternalPlatformUser entity, int offset) {
        // Each field reads offset plus its ordinal, and SQL NULL becomes null, so each Boolean
        // field has three states: null, false and true.
        entity.setId(cursor.isNull(offset + 0)?null : cursor.getString(offset + 0));
        entity.setScreen_name(cursor.isNull(offset + 1)?null : cursor.getString(offset + 1));
        entity.setAccess_token(cursor.isNull(offset + 2)?null : cursor.getString(offset + 2));
        // getShort(...) != 0 turns a stored 1 into true and a stored 0 into false.
        entity.setIs_login_account(cursor.isNull(offset + 3)?null :cursor.getShort(offset + 3) != 0);
        entity.setAvatar(cursor.isNull(offset + 4)?null : cursor.getString(offset + 4));
        entity.setVerified_reason(cursor.isNull(offset + 5)?null : cursor.getString(offset + 5));
        entity.setVerified(cursor.isNull(offset + 6)?null :cursor.getShort(offset + 6) != 0);
        entity.setIs_expired(cursor.isNull(offset + 7)?null :cursor.getShort(offset + 7) != 0);
    }

    protected void bindUser(SQLiteStatement stmt, ExternalPlatformUser entity) {
        // Clearing first leaves any field skipped below bound as NULL, instead of keeping the
        // value from the previous entity that used this statement.
        stmt.clearBindings();

        String id = entity.getId();
        if (id != null) {
            // Bind indexes are 1-based, so each index is the Property ordinal plus one: id binds
            // at 1 and is_expired at 8.
            stmt.bindString(1, id);
        }

        String screen_name = entity.getScreen_name();
        if (screen_name != null) {
            stmt.bindString(2, screen_name);
        }

        String access_token = entity.getAccess_token();
        if (access_token != null) {
            stmt.bindString(3, access_token);
        }

        Boolean is_login_account = entity.getIs_login_account();
        if (is_login_account != null) {
            // Booleans are written as 1L or 0L, which readUser and loadUser turn back into true
            // and false.
            stmt.bindLong(4, is_login_account ? 1L: 0L);
        }

        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(5, avatar);
        }

        String verified_reason = entity.getVerified_reason();
        if (verified_reason != null) {
            stmt.bindString(6, verified_reason);
        }

        Boolean verified = entity.getVerified();
        if (verified != null) {
            stmt.bindLong(7, verified ? 1L: 0L);
        }

        Boolean is_expired = entity.getIs_expired();
        if (is_expired != null) {
            stmt.bindLong(8, is_expired ? 1L: 0L);
        }

    }
    public ExternalPlatformUser loadUser(Cursor cursor, int offset) {
        // Arguments are passed in column order 0 to 7, the same order that createTable and
        // Properties use.
        ExternalPlatformUser entity = new ExternalPlatformUser( //
                cursor.isNull(offset + 0)?null : cursor.getString(offset + 0),
                cursor.isNull(offset + 1)?null : cursor.getString(offset + 1),
                cursor.isNull(offset + 2)?null : cursor.getString(offset + 2),
                cursor.isNull(offset + 3)?null :cursor.getShort(offset + 3) != 0,
                cursor.isNull(offset + 4)?null : cursor.getString(offset + 4),
                cursor.isNull(offset + 5)?null : cursor.getString(offset + 5),
                cursor.isNull(offset + 6)?null :cursor.getShort(offset + 6) != 0,
                cursor.isNull(offset + 7)?null :cursor.getShort(offset + 7) != 0
        );
        return entity;

    }
}
