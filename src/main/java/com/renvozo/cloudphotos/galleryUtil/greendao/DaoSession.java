/*
 * Builds one set of DAOs per session from the master's config map. Each config is cloned and given
 * the identity scope type chosen by DaoMaster.newSession. Each DAO is then built from its config
 * and registered under its entity class. The configs stay in fields so that clear can empty each
 * identity scope. The five DAOs are final and are exposed through plain getters.
 */
package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    private final DownloadItemDao downloadItemDao;
    private final UploadFailureItemDao uploadFailureItemDao;
    private final ReadyUploadItemDao readyUploadItemDao;
    private final ReadyDownloadItemDao readyDownloadItemDao;
    private final UploadItemDao uploadItemDao;
    /**
     * Kept alongside the DAOs because clear reaches each identity scope through its config, not
     * through the DAO.
     */
    private final DaoConfig downloadItemDaoConfig;
    private final DaoConfig uploadFailureItemDaoConfig;
    private final DaoConfig readyUploadItemDaoConfig;
    private final DaoConfig readyDownloadItemDaoConfig;
    private final DaoConfig uploadItemDaoConfig;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);
        // The lookup is keyed by DAO class, so a class that DaoMaster did not register gives null
        // here and a NullPointerException on clone.
        uploadItemDaoConfig = daoConfigMap.get(UploadItemDao.class).clone();
        uploadItemDaoConfig.initIdentityScope(type);
        downloadItemDaoConfig = daoConfigMap.get(DownloadItemDao.class).clone();
        downloadItemDaoConfig.initIdentityScope(type);
        readyUploadItemDaoConfig = daoConfigMap.get(ReadyUploadItemDao.class).clone();
        readyUploadItemDaoConfig.initIdentityScope(type);
        uploadFailureItemDaoConfig = daoConfigMap.get(UploadFailureItemDao.class).clone();
        uploadFailureItemDaoConfig.initIdentityScope(type);
        readyDownloadItemDaoConfig = daoConfigMap.get(ReadyDownloadItemDao.class).clone();
        readyDownloadItemDaoConfig.initIdentityScope(type);
        // DAOs are built only after every config has its identity scope, since each DAO takes its
        // config at construction; passing this links the DAO back to this session.
        uploadItemDao = new UploadItemDao(uploadItemDaoConfig, this);
        downloadItemDao = new DownloadItemDao(downloadItemDaoConfig, this);
        readyUploadItemDao = new ReadyUploadItemDao(readyUploadItemDaoConfig, this);
        uploadFailureItemDao = new UploadFailureItemDao(uploadFailureItemDaoConfig, this);
        readyDownloadItemDao = new ReadyDownloadItemDao(readyDownloadItemDaoConfig, this);
        // Keyed by entity class, so the base session's generic calls that take an entity object
        // can find the matching DAO.
        registerDao(UploadItem.class, uploadItemDao);
        registerDao(DownloadItem.class, downloadItemDao);
        registerDao(ReadyUploadItem.class, readyUploadItemDao);
        registerDao(UploadFailureItem.class, uploadFailureItemDao);
        registerDao(ReadyDownloadItem.class, readyDownloadItemDao);
    }

    /**
     * Empties only the cached entities in each scope; database rows are untouched, so later loads
     * go back to the database.
     */
    public void clear() {
        uploadItemDaoConfig.getIdentityScope().clear();
        downloadItemDaoConfig.getIdentityScope().clear();
        readyUploadItemDaoConfig.getIdentityScope().clear();
        uploadFailureItemDaoConfig.getIdentityScope().clear();
        readyDownloadItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * Each getter returns the same final DAO for the whole life of the session.
     */
    public DownloadItemDao getDownloadItemDao() {
        return downloadItemDao;
    }

    public ReadyDownloadItemDao getReadyDownloadItemDao() {
        return readyDownloadItemDao;
    }

    public ReadyUploadItemDao getReadyUploadItemDao() {
        return readyUploadItemDao;
    }

    public UploadFailureItemDao getUploadFailureItemDao() {
        return uploadFailureItemDao;
    }

    public UploadItemDao getUploadItemDao() {
        return uploadItemDao;
    }
}
