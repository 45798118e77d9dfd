package com.renvozo.template.bean;

import android.content.Context;
import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;

import de.greenrobot.dao.Property;
import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import java.util.List;

/**
 * Wraps one greenDAO session in static helpers that read, replace and delete users, chats and chat
 * file rows. init must run once before any other method, because every DAO getter reads dbInstance
 * and fails with a NullPointerException while it is null. Writes to each table take a shared
 * static lock, so a delete followed by an insert runs as one step against other writers using the
 * same lock. Reads take no lock.
 */
public class DBHelper {
    private static final String DB_NAME = "beautymakeup";



    private static DBHelper dbInstance;
    private DaoSession daoSession;

    /**
     * 初始化什么的
     *
     * @param application applicaion
     */
    public static void init(Context application) {
        // Only the first call builds the instance; later calls keep the existing database, even if
        // given a different context.
        if (null == dbInstance) {
            dbInstance = new DBHelper(application);
        }
    }

    private DBHelper(Context application) {
        // getWritableDatabase creates the tables or runs the upgrade when the stored schema
        // version differs from DaoMaster.SCHEMA_VERSION.
        DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(BaseApplication.getInstance(), DB_NAME, null);
        DaoMaster daoMaster = new DaoMaster(helper.getWritableDatabase());
        daoSession = daoMaster.newSession();
    }

    private static ChatFiledDao getChatFiledDao() {
        return dbInstance.daoSession.getChatFiledDao();
    }

    private static ChatDao getChatDao() {
        return dbInstance.daoSession.getChatDao();
    }

    private static UserDao getUserDao() {
        return dbInstance.daoSession.getUserDao();
    }

    private static final Object _lock_user = new Object();
    private static final Object _lock_package = new Object();
    private static final Object _lock_material = new Object();
    private static final Object _lock_banner = new Object();
    private static final Object _lock_chat = new Object();

    public static User getUser(long uid) {

        // The id is put straight into the SQL text as a number; the first match is returned, or
        // null when no row has that id.
        List<User> list = getUserDao().queryBuilder().where(new WhereCondition.StringCondition(UserDao.Properties.Id.columnName + " = " + uid)).list();

        if (list != null && !list.isEmpty()) {
            return list.get(0);
        }
        return null;
    }

    private static final Object _lock_chatfiled = new Object();

    /**
     * Matches key against the Uid column when isUid is true, otherwise against Token, sorted by id
     * ascending. An empty or null key returns null, not an empty list.
     */
    public static List<ChatFiled> getAllChatFiled(String key, boolean isUid) {
        List<ChatFiled> chats = null;
        if (!TextUtils.isEmpty(key)) {
            Property predicate = isUid ? ChatFiledDao.Properties.Uid : ChatFiledDao.Properties.Token;
            chats = getChatFiledDao().queryBuilder().where(predicate.eq(key)).orderAsc(ChatFiledDao.Properties.Id).list();
        }
        return chats;
    }

    public static List<ChatFiled> getAllSendingChatFiled(String key, boolean isUid) {
        List<ChatFiled> chats = null;
        if (!TextUtils.isEmpty(key)) {
            Property predicate = isUid ? ChatFiledDao.Properties.Uid : ChatFiledDao.Properties.Token;
            // Same as getAllChatFiled, but keeps only rows whose upload state equals 1.
            chats = getChatFiledDao().queryBuilder().where(predicate.eq(key), ChatFiledDao.Properties.UploadState.eq(1)).orderAsc(ChatFiledDao.Properties.Id).list();
        }
        return chats;
    }

    public static void deleteAllChatFiled(String key, boolean isUid) {
        if (!TextUtils.isEmpty(key))
            synchronized (_lock_chatfiled) {
                Property predicate = isUid ? ChatFiledDao.Properties.Uid : ChatFiledDao.Properties.Token;
                // Deletes in SQL without detaching cached entities, so objects already loaded in
                // the session can still be returned by identity lookups.
                getChatFiledDao().queryBuilder().where(predicate.eq(key)).buildDelete().executeDeleteWithoutDetachingEntities();
            }

    }

    /**
     * Replaces every row for the key with the given list in one transaction. The nested lock in
     * deleteAllChatFiled is reentrant, so it does not block. An empty key skips both the delete
     * and the insert.
     */
    public static void insertChatFiled(List<ChatFiled> list, String key, boolean isUid) {
        if (!TextUtils.isEmpty(key))
            synchronized (_lock_chatfiled) {
                deleteAllChatFiled(key, isUid);
                getChatFiledDao().insertInTx(list);
            }

    }

    public static void insertChatFiled(ChatFiled chat) {
        synchronized (_lock_chatfiled) {
            getChatFiledDao().insert(chat);
        }
    }

    public static void deleteChatFiled(String imagePath) {
        if (!TextUtils.isEmpty(imagePath))
            synchronized (_lock_chatfiled) {
                getChatFiledDao().queryBuilder().where(ChatFiledDao.Properties.ImagePath.eq(imagePath)).buildDelete().executeDeleteWithoutDetachingEntities();
            }
    }

    /**
     * The delete runs only for a non-empty image path. With an empty path the row is still
     * inserted, so repeated calls can add duplicates.
     */
    public static void insertOrUpdateChatFiled(ChatFiled chat) {
        synchronized (_lock_chatfiled) {
            deleteChatFiled(chat.getImagePath());
            insertChatFiled(chat);
        }
    }

    public static List<Chat> getAllChats(String uid) {
        List<Chat> chats = getChatDao().queryBuilder().where(ChatDao.Properties.Uid.eq(uid)).orderDesc(ChatDao.Properties.Id).list();
        return chats;
    }

    public static List<Chat> getAllChats() {
        List<Chat> chats = getChatDao().loadAll();
        return chats;
    }

    public static void deleteAllChats(String uid) {
        synchronized (_lock_chat) {
            QueryBuilder<Chat> qb = getChatDao().queryBuilder();
            // Also removes rows with a null uid, so chats saved without an owner are cleared on
            // any call.
            WhereCondition where1 = qb.or(ChatDao.Properties.Uid.eq(uid), ChatDao.Properties.Uid.isNull());
            qb.where(where1).buildDelete().executeDeleteWithoutDetachingEntities();
        }

    }

    public static void insertChat(List<Chat> chatlist, String uid) {
        synchronized (_lock_chat) {
            // When uid is empty, the first chat's uid is used. For example, uid "" and a list
            // whose first item has uid "42" deletes the rows for "42" and null-uid rows, then
            // inserts the list.
            deleteAllChats(TextUtils.isEmpty(uid) ? (chatlist != null && chatlist.size() > 0 ? chatlist.get(0).getUid() : uid) : uid);
            getChatDao().insertInTx(chatlist);
        }

    }


    public static void insertChat(Chat chat) {
        synchronized (_lock_chat) {
            getChatDao().insert(chat);
        }
    }

}
