/*
 * Maps Chat objects to rows of a SQLite table named CHAT through the greenDAO AbstractDao
 * contract, with no primary key. The Properties ordinals fix the column order that createTable
 * declares, that bindValues writes with 1-based bind indexes, and that both readEntity methods
 * read at cursor offset plus ordinal, so all four must change together. upgradeTable brings an
 * existing CHAT table up to the nine columns by adding whatever is missing inside one transaction.
 * If any column step throws, it drops and recreates the table, which loses its rows. Because the
 * key type is Void, every key hook returns null.
 */
package com.renvozo.template.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "CHAT".
*/
public class ChatDao extends AbstractDao<Chat, Void> {

    public static final String TABLENAME = "CHAT";

    /**
     * Column descriptors. Each Property's first argument is its ordinal, which equals the column's
     * position in createTable and its offset in readEntity. The false flag marks none of them as
     * the primary key.
     */
    public static class Properties {
        /**
         * Id is written as a REAL through bindDouble and read back through getFloat, so a stored
         * value with more precision than a float is narrowed on read.
         */
        public final static Property Id = new Property(0, Float.class, "id", false, "ID");
        public final static Property Uid = new Property(1, String.class, "uid", false, "UID");
        public final static Property Content = new Property(2, String.class, "content", false, "CONTENT");
        /**
         * Role, Hasimg and UploadState are nullable Integers. They are bound with bindLong and
         * read with getInt.
         */
        public final static Property Role = new Property(3, Integer.class, "role", false, "ROLE");
        public final static Property Time = new Property(4, String.class, "time", false, "TIME");
        /**
         * ChatFail is a Boolean kept in an INTEGER column as 1 or 0.
         */
        public final static Property ChatFail = new Property(5, Boolean.class, "chatFail", false, "CHAT_FAIL");
        public final static Property Image = new Property(6, String.class, "image", false, "IMAGE");
        public final static Property Hasimg = new Property(7, Integer.class, "hasimg", false, "HASIMG");
        public final static Property UploadState = new Property(8, Integer.class, "uploadState", false, "UPLOAD_STATE");
    }

    public ChatDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Session-aware constructor. The one-argument form above passes only the config.
     */
    public ChatDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so a call on a
        // database that already has CHAT does nothing instead of throwing. No column is declared
        // PRIMARY KEY, so several rows may share one ID.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "'CHAT' (" + //
                "'ID' REAL," + // 0: id
                "'UID' TEXT," + // 1: uid
                "'CONTENT' TEXT," + // 2: content
                "'ROLE' INTEGER," + // 3: role
                "'TIME' TEXT," + // 4: time
                "'CHAT_FAIL' INTEGER," + // 5: chatFail
                "'IMAGE' TEXT," + // 6: image
                "'HASIMG' INTEGER," + // 7: hasimg
                "'UPLOAD_STATE' INTEGER);"); // 8: uploadState
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'CHAT'";
        db.execSQL(sql);
    }

    /** 升级表：逐列检查，缺少的列就新增；某列出错后跳过其余列，最后删表重建 */
    public static void upgradeTable(SQLiteDatabase db, boolean ifExists) {
        // Set once any column step fails. It stops the remaining steps and triggers the
        // drop-and-recreate in the final block.
        boolean isCreateData = false;
        Cursor cursor = null;
        // count is reused by every query below, and each step resets it before reading.
        int count = 0;
        try {
            // COUNT(*) always yields one row, so count becomes 1 when CHAT exists and 0 when it
            // does not.
            String runSql = "SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='CHAT'";
            cursor = db.rawQuery(runSql, null);
            if (cursor != null && cursor.moveToFirst()) {
                count = cursor.getInt(cursor.getColumnIndex("count"));
            }
        } catch (Exception e) {
            // A failed lookup leaves count at 0, which is treated like a missing table below.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
                // Nulling the cursor keeps a later finally block from closing this already closed
                // cursor again if the next rawQuery throws before reassigning it.
                cursor = null;
            }
        }
        // 表不存在或查询失败时直接建表
        if (count == 0) {
            // ifExists is passed on as createTable's ifNotExists flag.
            createTable(db, ifExists);
            return;
        }

        // All nine column checks share this transaction. The existence check above runs outside
        // it.
        db.beginTransaction();
        try {
            // 判断表中有没有id列,如果没有就新增一列
            try {
                // Each '' is an escaped quote inside the SQL literal, so the pattern looks for
                // 'ID' with its quotes in the stored CREATE text of CHAT. 'UID' does not match,
                // because a quote must come right before the I. SQLite appends columns added by
                // ALTER TABLE to that stored text, so a column added on one run is found on the
                // next.
                cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''ID''%' ", null);
                // Reset so that a query returning no row leads to adding the column rather than
                // reusing the previous step's result.
                count = 0;
                if (cursor != null && cursor.moveToFirst()) {
                    count = cursor.getInt(cursor.getColumnIndex("count"));
                }
                if (count == 0) {
                    StringBuilder dropTableStringBuilder = new StringBuilder();
                    dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                            .append(" ADD COLUMN ").append("'ID' REAL");
                    // Existing rows get NULL in the added column, which readEntity turns into a
                    // null id.
                    db.execSQL(dropTableStringBuilder.toString());
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Later steps are skipped. This step's exception is swallowed here, so the
                // transaction is still marked successful below.
                isCreateData = true;
            } finally {
                if (cursor != null) {
                    cursor.close();
                    cursor = null;
                }
            }

            // 判断表中有没有uid列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''UID''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'UID' TEXT"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // 判断表中有没有content列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''CONTENT''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'CONTENT' TEXT"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // 判断表中有没有role列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''ROLE''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'ROLE' INTEGER"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // 判断表中有没有time列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''TIME''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'TIME' TEXT"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // 判断表中有没有chatFail列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    // In LIKE the underscore is a one-character wildcard, so the _ in CHAT_FAIL
                    // matches any single character at that spot.
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''CHAT_FAIL''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'CHAT_FAIL' INTEGER"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // 判断表中有没有image列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''IMAGE''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'IMAGE' TEXT"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // 判断表中有没有hasimg列,如果没有就新增一列
            if (!isCreateData) {
                try {
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''HASIMG''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'HASIMG' INTEGER"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            //判断表中有没有uploadState列，没有就新增一列
            if (!isCreateData) {
                try {
                    // Example: a CHAT table created with only the first eight columns passes the
                    // eight earlier checks with count 1. This query then returns 0, and the ALTER
                    // below adds UPLOAD_STATE as an INTEGER column holding NULL for the old rows.
                    cursor = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='CHAT' AND [sql] LIKE '%''UPLOAD_STATE''%' ", null);
                    count = 0;
                    if (cursor != null && cursor.moveToFirst()) {
                        count = cursor.getInt(cursor.getColumnIndex("count"));
                    }
                    if (count == 0) {
                        StringBuilder dropTableStringBuilder = new StringBuilder();
                        dropTableStringBuilder.append("ALTER TABLE ").append("").append("CHAT")
                                .append(" ADD COLUMN ").append(("'UPLOAD_STATE' INTEGER"));
                        db.execSQL(dropTableStringBuilder.toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isCreateData = true;
                } finally {
                    if (cursor != null) {
                        cursor.close();
                        cursor = null;
                    }
                }
            }

            // Reached even after a failed step, so columns added before the failure are committed.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // Only failures outside the per-column blocks land here, such as one thrown by
            // setTransactionSuccessful.
            isCreateData = true;
        } finally {
            // The transaction ends first, so the drop and recreate below run outside it as
            // separate statements.
            db.endTransaction();
            if (isCreateData) {
                // Recreating the table removes every existing CHAT row. With ifExists true, the
                // drop tolerates a missing table and the create tolerates an existing one.
                dropTable(db, ifExists);
                createTable(db, ifExists);
            }
        }
    }

    /**
     * Writes one entity into the statement at bind indexes 1 to 9, each one more than the matching
     * Property ordinal.
     */
    @Override
    protected void bindValues(SQLiteStatement stmt, Chat entity) {
        // Clearing first makes every skipped null field bind as NULL, instead of keeping a value
        // left from a previous entity.
        stmt.clearBindings();
 
        Float id = entity.getId();
        if (id != null) {
            // The Float widens to double for the REAL column.
            stmt.bindDouble(1, id);
        }
 
        String uid = entity.getUid();
        if (uid != null) {
            stmt.bindString(2, uid);
        }
 
        String content = entity.getContent();
        if (content != null) {
            stmt.bindString(3, content);
        }
 
        Integer role = entity.getRole();
        if (role != null) {
            stmt.bindLong(4, role);
        }
 
        String time = entity.getTime();
        if (time != null) {
            stmt.bindString(5, time);
        }
 
        Boolean chatFail = entity.getChatFail();
        if (chatFail != null) {
            // Stores true as 1 and false as 0.
            stmt.bindLong(6, chatFail ? 1l: 0l);
        }
 
        String image = entity.getImage();
        if (image != null) {
            stmt.bindString(7, image);
        }
 
        Integer hasimg = entity.getHasimg();
        if (hasimg != null) {
            stmt.bindLong(8, hasimg);
        }
 
        Integer uploadState = entity.getUploadState();
        if (uploadState != null) {
            stmt.bindLong(9, uploadState);
        }
    }

    /**
     * The table has no key column, so no key can be read, and this returns null for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /** @inheritdoc */
    @Override
    public Chat readEntity(Cursor cursor, int offset) {
        // Builds a new Chat from nine columns starting at offset, turning each SQL NULL into a
        // null field instead of a primitive default such as 0. chatFail is read through getShort
        // != 0, so any nonzero stored value reads as true. Example: a row from an upgraded table
        // whose UPLOAD_STATE is NULL yields a Chat with a null uploadState.
        Chat entity = new Chat( //
            cursor.isNull(offset + 0) ? null : cursor.getFloat(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // uid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // content
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // role
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // time
            cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0, // chatFail
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // image
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // hasimg
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8) // uploadState
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, Chat entity, int offset) {
        // Fills an existing entity in place, using the same column mapping as the
        // constructor-based readEntity above; the two must stay in step.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getFloat(offset + 0));
        entity.setUid(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setContent(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setRole(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        // Any nonzero integer reads as true, and NULL stays null.
        entity.setChatFail(cursor.isNull(offset + 5) ? null : cursor.getShort(offset + 5) != 0);
        entity.setImage(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setHasimg(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setUploadState(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
     }
    
    /** @inheritdoc */
    @Override
    protected Void updateKeyAfterInsert(Chat entity, long rowId) {
        // The SQLite rowid is ignored, so an inserted entity gets no key assigned.
        return null;
    }
    
    /** @inheritdoc */
    @Override
    public Void getKey(Chat entity) {
        // Returns null for any entity, since Chat carries no key.
        return null;
    }

    /** @inheritdoc */
    @Override    
    protected boolean isEntityUpdateable() {
        // Reports Chat entities as updatable to the base class. updateKeyAfterInsert sets nothing,
        // so no key is written back after an insert.
        return true;
    }
    
}
