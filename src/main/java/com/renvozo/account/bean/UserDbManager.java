/*
 * Process-wide access point for the account database. init opens the database through
 * DevOpenHelper and keeps one session from it. The static helpers use that session to look up a
 * user by id, or to save a user along with its linked platform accounts. init must run first,
 * because every other static method dereferences instance.
 */
package com.renvozo.account.bean;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.query.WhereCondition.StringCondition;

import java.util.List;

public class UserDbManager {
    private static UserDbManager instance;
    private AccountDaoSession    daoSession;
    private static final Object  lock = new Object();

    private UserDbManager(Context context) {
        AccountOpenHelper helper = new DevOpenHelper(context, "accountMakeup", null);
        SQLiteDatabase db = helper.getWritableDatabase();
        AccountDaoMaster daoMaster = new AccountDaoMaster(db);
        daoSession = daoMaster.newSession();
    }

    protected static ExternalPlatformUserDao getExternalPlatformUserDao() {
        return instance.daoSession.getExternalPlatformUserDao();
    }

    public static User findUserById(long userId) {
        // The numeric id is concatenated into the SQL condition, giving "<id column> = 42" for 42;
        // the first matching row is returned, or null when none match.
        List<User> users = getUserDao().queryBuilder().where(new StringCondition(UserDao.Properties.id.columnName + " = " + userId)).list();
        return users == null || users.isEmpty() ? null : users.get(0);
    }

    public static void init(Context context) {
        // Later calls keep the existing instance and ignore their context.
        if (instance == null) {
            instance = new UserDbManager(context);
        }
    }

    public static void saveUser(User user) {
        if (user != null) {
            // The lock serializes saves. The user row is written first, then each linked account.
            // getFacebook and getWeixin throw DaoException if the user has no session at this
            // point.
            synchronized (lock) {
                getUserDao().insertOrReplace(user);
                ExternalPlatformUser facebook = user.getFacebook();
                if (facebook != null) {
                    getExternalPlatformUserDao().insertOrReplace(facebook);
                }
                ExternalPlatformUser weixin = user.getWeixin();
                if (weixin != null) {
                    getExternalPlatformUserDao().insertOrReplace(weixin);
                }
            }
        }
    }

    private static UserDao getUserDao() {
        return instance.daoSession.getUserDao();
    }
}
