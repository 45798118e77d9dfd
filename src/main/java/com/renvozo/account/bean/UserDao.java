/*
 * Maps User objects to the SQLite table USER for the greenDAO base class AbstractDao, and creates,
 * drops and upgrades that table. Properties, createTable, readEntity and bindValues share one
 * column order, ID through PHONE_CC at positions 0 to 14, so a change to one must be matched in
 * all four. addMissingColumns creates the table if it is absent; otherwise it adds each missing
 * column inside one transaction, and if a step fails it drops and rebuilds the table. At runtime
 * the base class calls readKey and readEntity to turn cursor rows into User objects, and
 * bindValues to fill statements. After an insert it calls updateKeyAfterInsert and attachEntity.
 */
package com.renvozo.account.bean;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/** 
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    /**
     * Used only by the ALTER TABLE statements in addMissingColumns. The CREATE, DROP and
     * sqlite_master queries spell 'USER' literally, so renaming the table means editing both.
     */
    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the column ordinal. It must equal the column's position in
         * createTable, its cursor offset in readEntity, and one less than its bind index in
         * bindValues. For example, phoneCc has ordinal 14, is read at offset + 14 and is bound at
         * index 15. The third argument is the Java property name and the last is the column name;
         * only id is flagged as primary key.
         */
        public final static Property id          = new Property(0, Long.class, "id", true, "ID");
        public final static Property name        = new Property(1, String.class, "name", false, "NAME");
        public final static Property realName    = new Property(2, String.class, "real_name", false, "REAL_NAME");      // 真实姓名
        public final static Property avatar      = new Property(3, String.class, "avatar", false, "AVATAR");
        public final static Property birthday    = new Property(4, String.class, "birthday", false, "BIRTHDAY");        // 出生日期
        public final static Property gender      = new Property(5, Integer.class, "gender", false, "GENDER");           // 性别
        public final static Property countryId   = new Property(6, Integer.class, "country_id", false, "COUNTRY_ID");   // 所在国家
        public final static Property provinceId  = new Property(7, Integer.class, "province_id", false, "PROVINCE_ID");
        public final static Property cityId      = new Property(8, Integer.class, "city_id", false, "CITY_ID");
        public final static Property account     = new Property(9, String.class, "account", false, "ACCOUNT");
        public final static Property phone       = new Property(10, String.class, "phone", false, "PHONE");
        public final static Property email       = new Property(11, String.class, "email", false, "EMAIL");
        /**
         * The property names weixinId and facebookId are camel case, while their columns are
         * WEIXIN_ID and FACEBOOK_ID, unlike the snake-case names around them.
         */
        public final static Property weixinId    = new Property(12, String.class, "weixinId", false, "WEIXIN_ID");
        public final static Property facebookId  = new Property(13, String.class, "facebookId", false, "FACEBOOK_ID");
        public final static Property phoneCc     = new Property(14, String.class, "phone_cc", false, "PHONE_CC");        // 用户手机号码所属的国家代码
    }

    /**
     * Kept so attachEntity can hand this same session to each entity the base class attaches.
     */
    private AccountDaoSession daoSession;


    /**
     * Passes the config and session to AbstractDao and keeps its own reference to the session for
     * attachEntity.
     */
    public UserDao(DaoConfig config, AccountDaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS 'USER' and does
        // nothing if the table is already there. With false, execSQL throws on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // ID is INTEGER PRIMARY KEY, so SQLite uses it as the rowid and fills it in when an insert
        // leaves it NULL. Every other column is nullable, which matches the null handling in
        // readEntity and bindValues.
        db.execSQL("CREATE TABLE " + constraint + "'USER' (" + //
                "'ID' INTEGER PRIMARY KEY ," + // 0: id
                "'NAME' TEXT," + // 1: name
                "'REAL_NAME' TEXT," + // 2: real_name
                "'AVATAR' TEXT," + // 3: avatar
                "'BIRTHDAY' TEXT," + // 4: birthday
                "'GENDER' INTEGER," + // 5: gender
                "'COUNTRY_ID' INTEGER," + // 6: country_id
                "'PROVINCE_ID' INTEGER," + // 7: province_id
                "'CITY_ID' INTEGER," + // 8: city_id
                "'ACCOUNT' TEXT," + // 9: account
                "'PHONE' TEXT," + // 10: phone
                "'EMAIL' TEXT," + // 11: email
                "'WEIXIN_ID' TEXT," + // 12: weixinId
                "'FACEBOOK_ID' TEXT," + // 13: facebookId
                "'PHONE_CC' TEXT);"); // 14: phone_cc
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws from execSQL.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'USER'";
        db.execSQL(sql);
    }
    
    /** Creates the table, or adds the columns it lacks; drops and recreates it when a step fails. */
    public static void addMissingColumns(SQLiteDatabase db, boolean ifNotExists){
         // Becomes true when any column step fails. From then on, the remaining column checks are
         // skipped and the outer finally block rebuilds the table.
         boolean needRecreate = false ;
        
         Cursor c = null ;
         boolean isTableExist = false ;
         try {
              // Counts entries of type table named USER in sqlite_master: 1 means the table is
              // present, 0 means it is absent.
              c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE TYPE='table' AND NAME='USER'", null);
              if(c!=null && c.moveToFirst()){
                   // The column alias count from the query is looked up by name here.
                   int count = c.getInt(c.getColumnIndex("count"));
                   isTableExist = (count!=0) ;
              }
         } catch (Exception e) {
              // A failed existence query is only printed. isTableExist then stays false, and the
              // method takes the create path below.
              e.printStackTrace();
         }finally{
              // Closed here so that c can be reused by the column queries that follow.
              if(c!=null)
                   c.close();
         }
         
         // A newly created table already has every column from createTable, so no column checks
         // are needed.
         if(!isTableExist){
              createTable(db, ifNotExists);
              return ;
         }
         
         // All ALTER TABLE steps run in one transaction, which the outer finally ends whether or
         // not a step fails.
         db.beginTransaction() ;
         try { 
               try {
                     // Each step searches the stored CREATE statement for the column name wrapped
                     // in single quotes, doubled inside the SQL literal. Because of the quotes,
                     // the test for 'NAME' does not match 'REAL_NAME', and 'PHONE' does not match
                     // 'PHONE_CC'. This relies on the stored SQL quoting column names the way
                     // createTable and these ALTER statements write them.
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''ID''%' ", null);
                     int count = 0;
                     // An empty cursor leaves count at 0, and 0 is taken to mean the column is
                     // missing.
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'ID' INTEGER");
               } catch (Exception e) {
               // This first step has no needRecreate guard because no earlier step can have
               // failed.
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               // Nulling c after closing it means that if the next step is skipped, its finally
               // block sees null and does not close the cursor twice.
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  // Skips the check once an earlier step has failed, because the table will be
                  // rebuilt anyway.
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''NAME''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'NAME' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''REAL_NAME''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'REAL_NAME' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''AVATAR''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'AVATAR' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''BIRTHDAY''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'BIRTHDAY' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''GENDER''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     // Integer-typed fields get INTEGER columns and text fields get TEXT, matching
                     // the types createTable uses for the same names.
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'GENDER' INTEGER");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''COUNTRY_ID''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'COUNTRY_ID' INTEGER");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''PROVINCE_ID''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'PROVINCE_ID' INTEGER");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''CITY_ID''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'CITY_ID' INTEGER");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''ACCOUNT''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'ACCOUNT' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''PHONE''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'PHONE' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''EMAIL''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'EMAIL' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''WEIXIN_ID''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'WEIXIN_ID' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               try {
                  if(!needRecreate){
                     c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''FACEBOOK_ID''%' ", null);
                     int count = 0;
                     if (c.moveToFirst()) {
                     count = c.getInt(c.getColumnIndex("count"));
                     }
                     if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'FACEBOOK_ID' TEXT");
                  }
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               // In the PHONE_CC step the needRecreate guard sits outside the try rather than
               // inside it, with the same effect as in the earlier steps.
               if(!needRecreate){
               try {
               c = db.rawQuery("SELECT COUNT(*) as count FROM sqlite_master WHERE tbl_name='USER' AND [sql] LIKE '%''PHONE_CC''%' ", null);
               int count = 0;
               if (c.moveToFirst()) {
               count = c.getInt(c.getColumnIndex("count"));
               }
               // Worked case: in a table created before PHONE_CC existed, the stored SQL contains
               // no 'PHONE_CC', so count is 0 and the column is appended. Rows already in the
               // table then read it as NULL, and readEntity turns that into a null phone_cc.
               if (count == 0) db.execSQL("ALTER TABLE " + "" + TABLENAME + " ADD COLUMN 'PHONE_CC' TEXT");
               } catch (Exception e) {
               needRecreate = true ;
               e.printStackTrace();
               }finally{
               if (c != null) {
               c.close();
               c = null;
               }
               }
               }
              // columns added so far are committed; a failed step rebuilds the table below
              db.setTransactionSuccessful();
          } catch (Exception e) {
             // Reached only if something outside the per-column catches throws, such as
             // setTransactionSuccessful. The transaction then ends without being marked
             // successful, so its changes are rolled back.
             needRecreate = true ;
             e.printStackTrace();
          } finally {
             // The rebuild below runs after the transaction has ended, so its statements are not
             // part of it.
             db.endTransaction() ;
             if(needRecreate){
                // Dropping and recreating discards every stored row and leaves an empty table with
                // all fifteen current columns. The ifNotExists flag is reused here as the drop's
                // ifExists flag.
                dropTable(db, ifNotExists);
                createTable(db, ifNotExists);
             }
          }
    }

    /** @inheritdoc */
    @Override
    protected boolean isEntityUpdateable() {
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first of this entity's columns, counted from offset. isNull is checked
        // first so that a NULL ID comes back as null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /** @inheritdoc */
    @Override
    public User readEntity(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the same code reads
        // plain queries at offset 0 and rows where other columns come first. The arguments follow
        // the Properties ordinals, and each column is tested with isNull so that NULL values
        // become null fields.
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // real_name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // avatar
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // birthday
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // gender
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // country_id
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // province_id
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // city_id
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // account
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // phone
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // email
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // weixinId
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // facebookId
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // phone_cc
        );
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Refills an existing User in place, using the same positions as the constructing
        // readEntity. Every field is overwritten, and a field is set to null wherever its column
        // is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setReal_name(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAvatar(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBirthday(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setGender(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setCountry_id(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setProvince_id(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setCity_id(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setAccount(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setPhone(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setEmail(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setWeixinId(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFacebookId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setPhone_cc(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }
    
    /** @inheritdoc */
    @Override
    protected Long updateKeyAfterInsert(User entity, long rowId) {
        // rowId is the value SQLite gave the inserted row. Because ID is INTEGER PRIMARY KEY, that
        // value is the ID column, and writing it back links the entity to its row. Example:
        // inserting a User with a null id as the first row of an empty table gives rowId 1, and
        // getId then returns 1.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long getKey(User entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    protected void bindValues(SQLiteStatement stmt, User entity) {
        // Old bindings are cleared first so that none carry over into this call. Any field left
        // unbound below is then written as NULL.
        stmt.clearBindings();
 
        // Bind indexes start at 1, so each index is the Properties ordinal plus one: id at 1
        // through phone_cc at 15. A null id stays unbound, so SQLite chooses the rowid, and
        // updateKeyAfterInsert copies it back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String real_name = entity.getReal_name();
        if (real_name != null) {
            stmt.bindString(3, real_name);
        }
 
        String avatar = entity.getAvatar();
        if (avatar != null) {
            stmt.bindString(4, avatar);
        }
 
        String birthday = entity.getBirthday();
        if (birthday != null) {
            stmt.bindString(5, birthday);
        }
 
        Integer gender = entity.getGender();
        if (gender != null) {
            // Integer fields are widened to long for bindLong, and readEntity reads them back with
            // getInt.
            stmt.bindLong(6, gender);
        }
 
        Integer country_id = entity.getCountry_id();
        if (country_id != null) {
            stmt.bindLong(7, country_id);
        }
 
        Integer province_id = entity.getProvince_id();
        if (province_id != null) {
            stmt.bindLong(8, province_id);
        }
 
        Integer city_id = entity.getCity_id();
        if (city_id != null) {
            stmt.bindLong(9, city_id);
        }
 
        String account = entity.getAccount();
        if (account != null) {
            stmt.bindString(10, account);
        }
 
        String phone = entity.getPhone();
        if (phone != null) {
            stmt.bindString(11, phone);
        }
 
        String email = entity.getEmail();
        if (email != null) {
            stmt.bindString(12, email);
        }
 
        String weixinId = entity.getWeixinId();
        if (weixinId != null) {
            stmt.bindString(13, weixinId);
        }
 
        String facebookId = entity.getFacebookId();
        if (facebookId != null) {
            stmt.bindString(14, facebookId);
        }
 
        String phone_cc = entity.getPhone_cc();
        if (phone_cc != null) {
            // phone_cc is the last column, at bind index 15. A new column would need the next
            // index here, along with the matching Properties ordinal, createTable entry,
            // addMissingColumns step and readEntity offset.
            stmt.bindString(15, phone_cc);
        }
    }

    @Override
    protected void attachEntity(User entity) {
        // The base class's attach runs first; then the entity is given the daoSession this DAO was
        // constructed with.
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

}
