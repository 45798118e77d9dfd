package com.renvozo.template.bean;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * Holds one DAO each for users, chats and chat files over a single database. Each DAO gets its own
 * copy of the master's config, so the entity cache built for the requested identity scope belongs
 * to this session alone. clear drops those caches without touching stored rows.
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig userDaoConfig;
    private final UserDao userDao;

    private final DaoConfig chatDaoConfig;
    private final ChatDao chatDao;

    private final DaoConfig chatFiledDaoConfig;
    private final ChatFiledDao chatFiledDao;


    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        super(db);

        // Cloning keeps this session's identity scope separate from the master config and from
        // other sessions.
        userDaoConfig = daoConfigMap.get(UserDao.class).clone();
        userDaoConfig.initIdentityScope(type);

        chatDaoConfig = daoConfigMap.get(ChatDao.class).clone();
        chatDaoConfig.initIdentityScope(type);

        chatFiledDaoConfig = daoConfigMap.get(ChatFiledDao.class).clone();
        chatFiledDaoConfig.initIdentityScope(type);


        userDao = new UserDao(userDaoConfig, this);
        chatDao = new ChatDao(chatDaoConfig, this);
        chatFiledDao = new ChatFiledDao(chatFiledDaoConfig, this);

        // Registering by entity class lets generic session calls find the right DAO.
        registerDao(User.class, userDao);
        registerDao(Chat.class, chatDao);
        registerDao(ChatFiled.class, chatFiledDao);
    }

    /**
     * Empties the cached entities of all three DAOs; later reads load fresh objects from the
     * database.
     */
    public void clear() {
        userDaoConfig.getIdentityScope().clear();
        chatDaoConfig.getIdentityScope().clear();
        chatFiledDaoConfig.getIdentityScope().clear();
    }


    public UserDao getUserDao() {
        return userDao;
    }

    public ChatDao getChatDao() {
        return chatDao;
    }

    public ChatFiledDao getChatFiledDao() {
        return chatFiledDao;
    }

}
