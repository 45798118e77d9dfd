package com.renvozo.cloudphotos.util.greendao;

import android.database.sqlite.SQLiteDatabase;

import com.renvozo.cloudphotos.galleryUtil.greendao.UploadFailureItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadFailureItemDao;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItemDao;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * The Class DaoSession.
 */
public class DaoSession extends AbstractDaoSession {

    /** The upload item dao config. */
    private final DaoConfig uploadItemDaoConfig;
    
    /** The download item dao config. */
    private final DaoConfig downloadItemDaoConfig;
    
    /** The ready upload item dao config. */
    private final DaoConfig readyUploadItemDaoConfig;
    
    /** The upload failure item dao config. */
    private final DaoConfig uploadFailureItemDaoConfig;
    
    /** The ready download item dao config. */
    private final DaoConfig readyDownloadItemDaoConfig;

    /** The upload item dao. */
    private final UploadItemDao uploadItemDao;
    
    /** The download item dao. */
    private final DownloadItemDao downloadItemDao;
    
    /** The ready upload item dao. */
    private final ReadyUploadItemDao readyUploadItemDao;
    
    /** The upload failure item dao. */
    private final UploadFailureItemDao uploadFailureItemDao;
    
    /** The ready download item dao. */
    private final ReadyDownloadItemDao readyDownloadItemDao;

    /**
     * Instantiates a new dao session.
     *
     * @param db the db
     * @param type the type
     * @param daoConfigMap the dao config map
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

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
        
        uploadItemDao = new UploadItemDao(uploadItemDaoConfig, this);
        downloadItemDao = new DownloadItemDao(downloadItemDaoConfig, this);
        readyUploadItemDao = new ReadyUploadItemDao(readyUploadItemDaoConfig, this);
        uploadFailureItemDao = new UploadFailureItemDao(uploadFailureItemDaoConfig, this);
        readyDownloadItemDao = new ReadyDownloadItemDao(readyDownloadItemDaoConfig, this);

        registerDao(UploadItem.class, uploadItemDao);
        registerDao(DownloadItem.class, downloadItemDao);
        registerDao(ReadyUploadItem.class, readyUploadItemDao);
        registerDao(UploadFailureItem.class, uploadFailureItemDao);
        registerDao(ReadyDownloadItem.class, readyDownloadItemDao);
    }
    
    /**
     * Clears the identity scopes of all daos.
     */
    public void clear() {
        uploadItemDaoConfig.getIdentityScope().clear();
        downloadItemDaoConfig.getIdentityScope().clear();
        readyUploadItemDaoConfig.getIdentityScope().clear();
        uploadFailureItemDaoConfig.getIdentityScope().clear();
        readyDownloadItemDaoConfig.getIdentityScope().clear();
    }

    /**
     * Gets the download item dao.
     *
     * @return the download item dao
     */
    public DownloadItemDao getDownloadItemDao() {
        return downloadItemDao;
    }

    /**
     * Gets the ready download item dao.
     *
     * @return the ready download item dao
     */
    public ReadyDownloadItemDao getReadyDownloadItemDao() {
        return readyDownloadItemDao;
    }

    /**
     * Gets the ready upload item dao.
     *
     * @return the ready upload item dao
     */
    public ReadyUploadItemDao getReadyUploadItemDao() {
        return readyUploadItemDao;
    }

    /**
     * Gets the upload failure item dao.
     *
     * @return the upload failure item dao
     */
    public UploadFailureItemDao getUploadFailureItemDao() {
        return uploadFailureItemDao;
    }

    /**
     * Gets the upload item dao.
     *
     * @return the upload item dao
     */
    public UploadItemDao getUploadItemDao() {
        return uploadItemDao;
    }

}
