/*
 * Wraps one greenDAO session over the uploadDB SQLite database and exposes it as static methods
 * that read, insert, update and delete five entity tables: UploadItem, DownloadItem,
 * ReadyUploadItem, ReadyDownloadItem and UploadFailureItem. init builds the single instance, and
 * every other method reaches the session through dbInstance, so init must run first or the DAO
 * getters throw a NullPointerException. Time-windowed reads and purges compare each row's Time
 * with the current clock minus seven days, or ten for failures. Queue reads filter on integer
 * status codes, and stopAllTransmitTasks posts EventBus events and then rewrites those statuses in
 * bulk.
 */
package com.renvozo.cloudphotos.util.greendao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.renvozo.cloudphotos.galleryEvent.ClearEvent;
import com.renvozo.cloudphotos.galleryEvent.FlagEvent;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadFailureItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadFailureItemDao;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItem;
import com.renvozo.cloudphotos.galleryUtil.greendao.UploadItemDao;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DBHelperUpload {

	/**
	 * Created once in the constructor and shared by every DAO getter, so all DAOs use the same
	 * database connection and identity scope.
	 */
	private DaoSession daoSession;
	/**
	 * Set only by init, and only while still null, so a later init call with another Context keeps
	 * the first database.
	 */
	private static DBHelperUpload dbInstance;

	/**
	 * 1000*60*60*24*7 = 604,800,000 ms, computed in int arithmetic. This stays below
	 * Integer.MAX_VALUE (2,147,483,647) before widening to long.
	 */
	private static final long SEVEN_DAYS = 1000 * 60 * 60 * 24 * 7;
	private static final String DB_NAME = "uploadDB";

	/**
	 * Private so that instances come only from init. It opens the writable database named by
	 * DB_NAME, creating the file if needed, and starts one session on it.
	 */
	private DBHelperUpload(Context context) {

		DaoMaster.OpenHelper helper = new DaoMaster.DevOpenHelper(context, DB_NAME,
				null);
		SQLiteDatabase db = helper.getWritableDatabase();
		DaoMaster daoMaster = new DaoMaster(db);
		daoSession = daoMaster.newSession();
	}
	
	/**
	 * Empties all five tables one DAO at a time. Each deleteAll is a separate statement, so if one
	 * fails, the tables before it are already cleared.
	 */
	public static void clearAllData(){
	    DBHelperUpload.getUploadDao().deleteAll();
	    DBHelperUpload.getDownloadDao().deleteAll();
	    DBHelperUpload.getReadyUploadDao().deleteAll();
	    DBHelperUpload.getReadyDownloadDao().deleteAll();
	    DBHelperUpload.deleteAllFailureItems();
	}
	
	public static void deleteAllDownloadItems() {
	    getDownloadDao().deleteAll();
	}
	
	public static void deleteAllFailureItems() {
	    getUploadFailureItemDao().deleteAll();
	}
	
	public static void deleteAllReadyDownloadItems() {
	    getReadyDownloadDao().deleteAll();
	}
	
	public static void deleteAllReadyUploadItems() {
	    getReadyUploadDao().deleteAll();
	}
	
	public static void deleteAllUploadItems() {
	    getUploadDao().deleteAll();
	}
	
	/**
	 * Removes DownloadItem rows whose Time is at or before now minus seven days; for example, now
	 * = 1,000,000,000,000 gives a cutoff of 999,395,200,000. The delete runs as SQL and does not
	 * detach entities already loaded into the session.
	 */
	public static void deleteOldDownloadCompleteItems() {
		long time = System.currentTimeMillis() - SEVEN_DAYS;
		QueryBuilder<DownloadItem> qb = getDownloadDao().queryBuilder();
		qb.where(DownloadItemDao.Properties.Time.le(time)).buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	public static void deleteOldFailureUploadItems() {
		// Ten days is 1000*60*60*24*10 = 864,000,000 ms, which is also within int range.
		long time = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 10;
		QueryBuilder<UploadFailureItem> qb = getUploadFailureItemDao().queryBuilder();
		qb.where(UploadFailureItemDao.Properties.Time.le(time)).buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}

	public static void deleteOldUploadItems() {
		long time = System.currentTimeMillis() - SEVEN_DAYS;
		QueryBuilder<UploadItem> qb = getUploadDao().queryBuilder();
		qb.where(UploadItemDao.Properties.Time.le(time)).buildDelete()
				.executeDeleteWithoutDetachingEntities();
	}
	
	/**
	 * Deletes by primary key; an id with no matching row deletes nothing.
	 */
	public static void deleteReadyDownloadItemById(long downLoadId) {
	    ReadyDownloadItemDao dao = getReadyDownloadDao();
	    dao.deleteByKey(downLoadId);
	}

	/**
	 * A null item is ignored; otherwise only its id is used for the delete.
	 */
	public static void deleteReadyUploadItem(ReadyUploadItem item) {
	    if(item != null) {
	        ReadyUploadItemDao dao = getReadyUploadDao();
	        dao.deleteByKey(item.getId());
	    }
	}
	
	/**
	 * All rows are deleted in a single transaction, and an empty list skips the DAO call.
	 */
	public static void deleteReadyUploadItems(List<ReadyUploadItem> items) {
	    if(!items.isEmpty()) {
	        ReadyUploadItemDao dao = getReadyUploadDao();
	        dao.deleteInTx(items);
	    }
	}

	/**
	 * Keeps rows from the last seven days, with the cutoff inclusive, ordered newest id first and
	 * capped at 500 rows.
	 */
	public static List<DownloadItem> getAllDownloadItem() {
		long time = System.currentTimeMillis() - SEVEN_DAYS;
		QueryBuilder<DownloadItem> qb = getDownloadDao().queryBuilder();
		qb.where(DownloadItemDao.Properties.Time.ge(time));
		qb.orderDesc(DownloadItemDao.Properties.Id).limit(500);
		return qb.list();
	}
	
	public static List<ReadyDownloadItem> getAllDownloadingItems() {
	    QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
	    // Matches any status up to 1; ifThresIsWaitDownloadItem tests the same condition with a
	    // one-row limit.
	    qb.where(ReadyDownloadItemDao.Properties.Status.le(1));
	    return qb.list();
	}

	public static List<UploadItem> getAllItem() {
	    long time = System.currentTimeMillis() - SEVEN_DAYS;
	    QueryBuilder<UploadItem> qb = getUploadDao().queryBuilder();
	    // Keeps rows strictly after the seven-day cutoff, ordered by Time rather than id, newest
	    // first, at most 500.
	    qb.where(UploadItemDao.Properties.Time.gt(time));
		qb.orderDesc(UploadItemDao.Properties.Time).limit(500);
		return qb.list();
	}
	
    public static List<ReadyDownloadItem> getAllReadyDownloadItem() {
        QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
        qb.orderAsc(ReadyDownloadItemDao.Properties.Id);
        return qb.list();
    }
    
    public static List<ReadyUploadItem> getAllReadyUploadItem() {
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        qb.orderAsc(ReadyUploadItemDao.Properties.Id);
        return qb.list();
    }
    
    /**
     * Returns queued uploads with id at or above the argument, in ascending order; for example, id
     * 5 with rows 3, 5, 8 gives 5, 8.
     */
    public static List<ReadyUploadItem> getAllReadyUploadItem(long id) {
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        qb.where(ReadyUploadItemDao.Properties.Id.ge(id));
        qb.orderAsc(ReadyUploadItemDao.Properties.Id);
        return qb.list();
    }

    public static List<ReadyUploadItem> getAllReadyUploadItem(long[] ids) {
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        // Box the ids so that each one becomes its own query parameter
        Object[] values = new Object[ids.length];
        for (int i = 0; i < ids.length; i++) {
            values[i] = ids[i];
        }
        qb.where(ReadyUploadItemDao.Properties.Id.in(values));
        qb.orderAsc(ReadyUploadItemDao.Properties.Id);
        return qb.list();
    }
	
	public static List<UploadFailureItem> getAllUploadFailureItems() {
        long time = System.currentTimeMillis() - 1000 * 60 * 60 * 24 * 10;
        QueryBuilder<UploadFailureItem> qb = getUploadFailureItemDao().queryBuilder();
        qb.where(UploadFailureItemDao.Properties.Time.ge(time));
        qb.orderDesc(UploadFailureItemDao.Properties.Id);
        return qb.list();
	}
	
	public static List<ReadyUploadItem> getAllUploadingItems() {
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        // Matches any status up to 2; ifThresIsWaitUploadItem tests the same condition with a
        // one-row limit.
        qb.where(ReadyUploadItemDao.Properties.Status.le(2));
        return qb.list();
	}
	
	public static List<ReadyDownloadItem> getAllWaitWifiDownloadItems() {
	    QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
	    // Status 3 is the value hasWaitWifiReadyDownloadItem tests and the 16-to-23 upgrade
	    // assigns to every existing ready download.
	    qb.where(ReadyDownloadItemDao.Properties.Status.eq(3));
	    return qb.list();
	}
	
    public static List<ReadyUploadItem> getAllWaitWifiUploadItems() {
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        qb.where(ReadyUploadItemDao.Properties.Status.eq(6));
        return qb.list();
    }
	
	private static DownloadItemDao getDownloadDao() {
		return dbInstance.daoSession.getDownloadItemDao();
	}
	
	/**
	 * Takes the newest rows by id, then reverses them so the result is ascending. With ids 1 to 10
	 * and items 3, the query returns 10, 9, 8 and the method returns 8, 9, 10. Zero is rejected
	 * before any query runs.
	 */
	public static List<ReadyDownloadItem> getMostRecentDownloadItems(int items) {
	    if(items == 0)
	        throw new IllegalArgumentException("Items count should not be zero");
	    QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
	    qb.orderDesc(ReadyDownloadItemDao.Properties.Id).limit(items);
	    List<ReadyDownloadItem> list = qb.list();
	    Collections.reverse(list);
	    return list;
	}
    
    /**
     * Uses the same newest-then-reverse ordering as getMostRecentDownloadItems, applied to ready
     * uploads.
     */
    public static List<ReadyUploadItem> getMostRecentUploadItems(int items) {
        if(items == 0)
            throw new IllegalArgumentException("Items count should not be zero");
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        qb.orderDesc(ReadyUploadItemDao.Properties.Id).limit(items);
        List<ReadyUploadItem> list = qb.list();
        Collections.reverse(list);
        return list;
    }

    /**
     * Returns rows with id from fromId upward, sorted by Time descending rather than by id, with
     * no row limit.
     */
    public static List<UploadItem> getNewAddedUploadCompleteItems(long fromId) {
        QueryBuilder<UploadItem> qb = getUploadDao().queryBuilder();
        qb.where(UploadItemDao.Properties.Id.ge(fromId));
        qb.orderDesc(UploadItemDao.Properties.Time);
        return qb.list();
    }

	public static ReadyDownloadItemDao getReadyDownloadDao() {
	    return dbInstance.daoSession.getReadyDownloadItemDao();
	}
	
	public static ReadyDownloadItem getReadyDownloadItem(long id) {
        QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
        qb.where(ReadyDownloadItemDao.Properties.Id.eq(id));
        List<ReadyDownloadItem> list = qb.list();
        // Returns the first matching row, or null when the id has none.
        return list == null || list.size() <= 0 ? null : list.get(0);
	}
	
	public static ReadyUploadItemDao getReadyUploadDao() {
	    return dbInstance.daoSession.getReadyUploadItemDao();
	}
	
	public static ReadyUploadItem getReadyUploadItem(long id) {
	    QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
	    qb.where(ReadyUploadItemDao.Properties.Id.eq(id));
	    List<ReadyUploadItem> list = qb.list();
	    return list == null || list.size() <= 0 ? null : list.get(0);
	}

	/**
	 * Returns the lowest-id DownloadItem whose File column equals the empty string, or null when
	 * there is none.
	 */
	public static DownloadItem getRecentDownloadItem() {
		QueryBuilder<DownloadItem> qb = getDownloadDao().queryBuilder();
		qb.where(DownloadItemDao.Properties.File.eq("")).orderAsc(
				DownloadItemDao.Properties.Id);
		List<DownloadItem> list = qb.list();
		return list == null || list.size() <= 0 ? null : list.get(0);
	}
	
	public static int getTotalReadyDownloadItemCount() {
        // count() returns a long, and the cast to int would truncate beyond Integer.MAX_VALUE
        // rows.
        return (int) getReadyDownloadDao().queryBuilder().count();
    }
    
    public static int getTotalReadyUploadItemCount() {
        return (int) getReadyUploadDao().queryBuilder().count();
    }

    public static int getTotalUploadCompleteItemCount() {
		return (int) getUploadDao().queryBuilder().count();
	}

	private static UploadItemDao getUploadDao() {
		return dbInstance.daoSession.getUploadItemDao();
	}
	
	public static UploadFailureItemDao getUploadFailureItemDao() {
	    return dbInstance.daoSession.getUploadFailureItemDao();
	}
	
	/**
	 * Returns the largest ready upload id, or 0 when the table is empty; the same builder is
	 * listed a second time to read the id.
	 */
	public static long getUploadTopItemId() {
	    QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        qb.orderDesc(ReadyUploadItemDao.Properties.Id).limit(1);
        return qb.list().isEmpty() ? 0 : qb.list().get(0).getId();
	}
	
    public static boolean hasWaitWifiReadyDownloadItem() {
        QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
        // limit(1) fetches at most one row, which is enough to decide whether any row exists.
        return !qb.where(ReadyDownloadItemDao.Properties.Status.eq(3)).limit(1).list().isEmpty();
    }

    public static boolean hasWaitWifiReadyUploadItem() {
        QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        return !qb.where(ReadyUploadItemDao.Properties.Status.eq(6)).limit(1).list().isEmpty();
    }

    public static boolean ifThresIsWaitDownloadItem() {
        QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
        return !qb.where(ReadyDownloadItemDao.Properties.Status.le(1)).limit(1).list().isEmpty();
    }
	
	public static boolean ifThresIsWaitUploadItem() {
	    QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
        return !qb.where(ReadyUploadItemDao.Properties.Status.le(2)).limit(1).list().isEmpty();
	}

	/**
	 * Must run before any other method; once the instance exists, repeated calls do nothing.
	 */
	public static void init(Context ctx) {
		if (dbInstance == null) {
			dbInstance = new DBHelperUpload(ctx);
		}
	}

	public static void insertDownloadItem(DownloadItem item) {
	    if(item != null)
	        getDownloadDao().insert(item);
	}
	
	/**
	 * Null or empty lists are skipped; otherwise all rows are inserted in one transaction.
	 */
	public static void insertDownloadItem(List<DownloadItem> items) {
        if (items != null && items.size() != 0) {
            getDownloadDao().insertInTx(items);
        }
    }

	/**
	 * Returns the row id that the DAO's insert produces.
	 */
	public static long insertReadyDownloadItem(ReadyDownloadItem item) {
	    return getReadyDownloadDao().insert(item);
	}
	
    public static void insertReadyDownloadItmes(List<ReadyDownloadItem> items) {
        if (items != null && items.size() != 0) {
            getReadyDownloadDao().insertInTx(items);
        }
    }

	public static void insertReadyUploadItem(ReadyUploadItem item) {
	    if(item != null) {
	        getReadyUploadDao().insert(item);
	    }
	}

	public static void insertReadyUploadItems(List<ReadyUploadItem> items) {
        if (items != null && items.size() != 0) {
            getReadyUploadDao().insertInTx(items);
        }
    }
	
    public static void insertReadyUploadItems(ReadyUploadItem[] items) {
        if (items != null && items.length != 0) {
            getReadyUploadDao().insertInTx(items);
        }
    }

    public static void insertUploadFailureItems(List<UploadFailureItem> items) {
        if(!items.isEmpty()) {
            getUploadFailureItemDao().insertInTx(items);
        }
    }

    public static void insertUploadItem(UploadItem item) {
	    if(item != null) {
	        getUploadDao().insert(item);
	    }
	}
	
	public static void insertUploadItem(UploadItem[] items) {
	    if(items != null && items.length!=0) {
	        getUploadDao().insertInTx(items);
	    }
	}
	
	/**
	 * Upload pass: posts FlagEvent(true), then sets every queued upload whose status is neither 4
	 * nor 5 to 4, and saves the whole list in one transaction.
	 */
	public static void stopAllTransmitTasks() {
	    EventBus.getDefault().post(new FlagEvent(true));
	    List<ReadyUploadItem> readyUploadItems = DBHelperUpload.getAllReadyUploadItem();
	    if(!readyUploadItems.isEmpty()) {
            for(ReadyUploadItem item : readyUploadItems) {
                if(item.getStatus() != 5 && item.getStatus() != 4) {
                    item.setStatus(4);
                }
            }
            DBHelperUpload.updateReadyUploadItems(readyUploadItems);
        }
	    // Download pass: after ClearEvent is posted, queued downloads in status 0 or 1 move to 2,
	    // other statuses stay unchanged, and all rows are saved together.
	    EventBus.getDefault().post(new ClearEvent());
	    List<ReadyDownloadItem> readyDownloadItems = DBHelperUpload.getAllReadyDownloadItem();
	    if(!readyDownloadItems.isEmpty()) {
            for(ReadyDownloadItem item : readyDownloadItems) {
                if(item.getStatus() == 0 || item.getStatus() == 1) {
                    item.setStatus(2);
                }
            }
            DBHelperUpload.updateReadyDownloadItems(readyDownloadItems);
        }
	}
	
	public static void updateReadyDownloadItem(ReadyDownloadItem item) {
	    if(item!=null) {
	        getReadyDownloadDao().update(item);
	    }
	}
	
    public static void updateReadyDownloadItems(List<ReadyDownloadItem> items) {
        if(!items.isEmpty()) {
            getReadyDownloadDao().updateInTx(items);
        }
    }

	public static void updateReadyUploadItem(ReadyUploadItem item) {
	    if(item!=null) {
	        getReadyUploadDao().update(item);
	    }
	}

	public static void updateReadyUploadItems(List<ReadyUploadItem> items) {
	    // A null list skips the update; otherwise every item is written in one transaction.
	    if(items != null) {
	        getReadyUploadDao().updateInTx(items);
	    }
	}
}
