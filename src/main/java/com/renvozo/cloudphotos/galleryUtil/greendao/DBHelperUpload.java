/*
 * Static helpers over one greenDAO session on the SQLite database uploadDB, covering five tables:
 * completed uploads, download history, ready uploads, ready downloads and upload failures. init
 * must run first, because every DAO getter reads dbInstance and throws a NullPointerException
 * before it is set. History queries and cleanups look back 7 days for uploads and downloads and 10
 * days for failures. stopAllTransmitTasks posts events and marks in-progress rows as status 4;
 * ResumeDownloadRunnable later treats download rows at 0 or 2 as a busy queue.
 */
package com.renvozo.cloudphotos.galleryUtil.greendao;

import android.content.Context;

import com.renvozo.cloudphotos.galleryEvent.ClearEvent;
import com.renvozo.cloudphotos.galleryEvent.FlagEvent;
import com.renvozo.library.util.Debug.Debug;

import de.greenrobot.dao.query.QueryBuilder;

import java.util.Collections;
import java.util.List;

import de.greenrobot.event.EventBus;

public class DBHelperUpload {
	private static final String DB_NAME = "uploadDB";
	private static DBHelperUpload dbInstance;
	public static final int DATA_LIMIT = 200;
	/**
	 * 604,800,000 ms; the methods below compute the same seven-day span inline.
	 */
	private static final long SEVEN_DAYS = 7 * 24 * 3600 * 1000L;

	private DaoSession daoSession;

	private DBHelperUpload(Context context) {
		// greenDAO's DevOpenHelper drops and recreates all tables on a schema upgrade, so stored
		// rows do not survive one.
		DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context,
				DB_NAME, null);
		// The writable database is opened once here, and the single session is shared by every
		// static method.
		daoSession = new DaoMaster(helper.getWritableDatabase()).newSession();
	}

	public static void clearAllData() {
		getUploadDao().deleteAll();
		getDownloadDao().deleteAll();
		getReadyUploadDao().deleteAll();
		getReadyDownloadDao().deleteAll();
		// Failure rows are cleared too, so all five tables end empty.
		deleteAllFailureItems();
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

	public static void deleteOldDownloadCompleteItems() {
		long before = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
		// le includes a row stamped exactly at the cutoff; entities already loaded in the session
		// stay cached after the delete.
		getDownloadDao().queryBuilder().where(DownloadItemDao.Properties.Time.le(before)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static void deleteOldFailureUploadItems() {
		// 10 days is 864,000,000 ms.
		long before = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L;
		getUploadFailureItemDao().queryBuilder().where(UploadFailureItemDao.Properties.Time.le(before)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static void deleteOldUploadItems() {
		long before = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
		getUploadDao().queryBuilder().where(UploadItemDao.Properties.Time.le(before)).buildDelete().executeDeleteWithoutDetachingEntities();
	}

	public static void deleteReadyDownloadItemById(long id) {
		getReadyDownloadDao().deleteByKey(Long.valueOf(id));
	}

	public static void deleteReadyUploadItem(ReadyUploadItem paramReadyUploadItem) {
		if (paramReadyUploadItem != null)
			getReadyUploadDao().deleteByKey(paramReadyUploadItem.getId());
	}

	public static void deleteReadyUploadItems(List<ReadyUploadItem> paramList) {
		// A null list throws on isEmpty; an empty one is skipped.
		if (!paramList.isEmpty())
			getReadyUploadDao().deleteInTx(paramList);
	}

	public static List<DownloadItem> getAllDownloadItem() {
		long before = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
		// ge keeps a row exactly 7 days old, while getAllItem uses gt and drops it; newest first
		// by id, capped at 500.
		QueryBuilder<DownloadItem> qb = getDownloadDao().queryBuilder().where(DownloadItemDao.Properties.Time.ge(before));
		qb.orderDesc(DownloadItemDao.Properties.Id).limit(500);
		return qb.list();
	}

	public static List<UploadItem> getAllItem() {
		//获取这个时间点以后的数据
		long before = System.currentTimeMillis() - 7 * 24 * 3600 * 1000L;
		QueryBuilder<UploadItem> qb = getUploadDao().queryBuilder().where(UploadItemDao.Properties.Time.gt(before));
		// Ordered by time rather than id, newest first, capped at 500.
		qb.orderDesc(UploadItemDao.Properties.Time).limit(500);
		return qb.list();
	}

	public static List<ReadyDownloadItem> getAllReadyDownloadItem() {
		QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
		// Oldest id first, with no limit.
		qb.orderAsc(ReadyDownloadItemDao.Properties.Id);
		return qb.list();
	}

	public static List<ReadyDownloadItem> getAllReadyDownloadItem(int paramInt) {
		QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder();
		// The paramInt highest ids, highest first.
		qb.orderDesc(ReadyDownloadItemDao.Properties.Id).limit(paramInt);
		return qb.list();
	}

	public static List<ReadyDownloadItem> getAllReadyDownloadItem(long paramLong) {
		// Inclusive of paramLong, ascending.
		QueryBuilder<ReadyDownloadItem> qb = getReadyDownloadDao().queryBuilder().where(ReadyDownloadItemDao.Properties.Id.ge(paramLong));
		qb.orderAsc(ReadyDownloadItemDao.Properties.Id);
		return qb.list();
	}

	public static List<ReadyUploadItem> getAllReadyUploadItem() {
		QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
		qb.orderAsc(ReadyUploadItemDao.Properties.Id);
		return qb.list();
	}

	public static List<ReadyUploadItem> getAllReadyUploadItem(long paramLong) {
		QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder().where(ReadyUploadItemDao.Properties.Id
				.ge(paramLong));
		qb.orderAsc(ReadyUploadItemDao.Properties.Id);
		return qb.list();
	}

	public static List<ReadyUploadItem> getAllReadyUploadItem(long[] paramArrayOfLong) {
		// one value per id, so the IN clause matches each id
		Object[] ids = new Object[paramArrayOfLong.length];
		for (int i = 0; i < paramArrayOfLong.length; i++)
			ids[i] = paramArrayOfLong[i];
		QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder().where(
				ReadyUploadItemDao.Properties.Id.in(ids));
		qb.orderAsc(ReadyUploadItemDao.Properties.Id);
		return qb.list();
	}

	public static List<UploadFailureItem> getAllUploadFailureItems() {
		// Same 10-day cutoff as deleteOldFailureUploadItems, inclusive.
		long before = System.currentTimeMillis() - 10 * 24 * 3600 * 1000L;
		QueryBuilder<UploadFailureItem> qb = getUploadFailureItemDao().queryBuilder().where(UploadFailureItemDao.Properties.Time
				.ge(before));
		qb.orderDesc(UploadFailureItemDao.Properties.Id);
		return qb.list();
	}

	private static DownloadItemDao getDownloadDao() {
		// Throws a NullPointerException if init has not run.
		return dbInstance.daoSession.getDownloadItemDao();
	}

	public static List<ReadyUploadItem> getMostRecentAddItems(
			int paramInt) {
		// Zero is rejected outright.
		if (paramInt == 0) {
			throw new IllegalArgumentException(
					"Items count should not be zero");
		} else {
			QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
			qb.orderDesc(ReadyUploadItemDao.Properties.Id).limit(paramInt);
			List<ReadyUploadItem> localList = qb.list();
			// The query returns the newest first; reversing gives oldest-first among them: ids 1
			// to 10 with paramInt 3 give 10, 9, 8, returned as 8, 9, 10.
			Collections.reverse(localList);
			return localList;
		}
	}

	public static List<UploadItem> getNewAddedUploadCompleteItems(long paramLong) {
		// Inclusive of paramLong, but ordered by time, not id.
		QueryBuilder<UploadItem> qb = getUploadDao().queryBuilder().where(UploadItemDao.Properties.Id.ge(paramLong));
		qb.orderDesc(UploadItemDao.Properties.Time);
		return qb.list();
	}

	public static List<ReadyUploadItem> getRangeReadyUploadItem(long paramLong) {
		QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder().where(ReadyUploadItemDao.Properties.Id
				.gt(paramLong));
		// Exclusive of paramLong and capped at 200 rows, so passing the last id of one page
		// returns the next: 0 gives ids 1 to 200, then 200 gives 201 onward.
		qb.orderAsc(ReadyUploadItemDao.Properties.Id).limit(200);
		return qb.list();
	}

	public static ReadyDownloadItemDao getReadyDownloadDao() {
		return dbInstance.daoSession.getReadyDownloadItemDao();
	}

	public static ReadyDownloadItem getReadyDownloadItem(long paramLong) {
		List<ReadyDownloadItem> localList = getReadyDownloadDao().queryBuilder().where(ReadyDownloadItemDao.Properties.Id
				.eq(paramLong)).list();
		// Null when no row has that id.
		if ((localList != null) && (localList.size() > 0))
			return localList.get(0);
		else
			return null;
	}

	public static ReadyUploadItemDao getReadyUploadDao() {
		return dbInstance.daoSession.getReadyUploadItemDao();
	}

	public static ReadyUploadItem getReadyUploadItem(long paramLong) {
		List<ReadyUploadItem> localList = getReadyUploadDao().queryBuilder().where(ReadyUploadItemDao.Properties.Id
				.eq(paramLong)).list();
		if ((localList != null) && (localList.size() > 0))
			return localList.get(0);
		else
			return null;
	}

	public static DownloadItem getRecentDownloadItem() {
		QueryBuilder<DownloadItem> qb = getDownloadDao().queryBuilder();
		// Lowest id among rows whose File column equals the empty string, or null if none.
		qb.where(DownloadItemDao.Properties.File.eq("")).orderAsc(DownloadItemDao.Properties.Id);

		List<DownloadItem> localList = qb.list();
		if ((localList != null) && (localList.size() > 0))
			return localList.get(0);
		else
			return null;
	}

	public static int getTotalReadyDownloadItemCount() {
		// The long count is cast to int.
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

	public static long getUploadTopItemId() {
		QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder();
		qb.orderDesc(ReadyUploadItemDao.Properties.Id).limit(1);
		List<ReadyUploadItem> localList = qb.list();
		// 0 when the table is empty; otherwise the query is run again to read the highest id.
		long l = 0L;
		if (!localList.isEmpty())
			l = qb.list().get(0).getId().longValue();
		return l;
	}

	public static boolean ifThresIsWaitUploadItem() {
		// Looks for any row at status 0; the query runs twice, once for the log line.
		QueryBuilder<ReadyUploadItem> qb = getReadyUploadDao().queryBuilder().where(ReadyUploadItemDao.Properties.Status
				.eq(Integer.valueOf(0))).limit(1);
		Debug.debug("qb size " + qb.list().size());
		return !qb.list().isEmpty();
	}

	public static void init(Context context) {
		// Later calls keep the first instance and ignore their context.
		if (dbInstance == null)
			dbInstance = new DBHelperUpload(context);
	}

	public static void insertDownloadItem(DownloadItem paramDownloadItem) {
		if (paramDownloadItem != null)
			getDownloadDao().insert(paramDownloadItem);
	}

	public static void insertDownloadItem(List<DownloadItem> paramList) {
		if ((paramList != null) && (paramList.size() != 0))
			getDownloadDao().insertInTx(paramList);
	}

	public static long insertReadyDownloadItem(ReadyDownloadItem paramReadyDownloadItem) {
		// Returns the new row id; a null item is not checked here.
		return getReadyDownloadDao().insert(paramReadyDownloadItem);
	}

	public static void insertReadyDownloadItmes(List<ReadyDownloadItem> paramList) {
		if ((paramList != null) && (paramList.size() != 0)) {
			getReadyDownloadDao().insertInTx(paramList);
		}
	}

	public static void insertReadyUploadItem(ReadyUploadItem paramReadyUploadItem) {
		if (paramReadyUploadItem != null)
			getReadyUploadDao().insert(paramReadyUploadItem);
	}

	public static void insertReadyUploadItems(List<ReadyUploadItem> paramList) {
		if ((paramList != null) && (paramList.size() != 0))
			getReadyUploadDao().insertInTx(paramList);
	}

	public static void insertReadyUploadItems(ReadyUploadItem[] paramArrayOfReadyUploadItem) {
		if ((paramArrayOfReadyUploadItem != null) && (paramArrayOfReadyUploadItem.length != 0))
			getReadyUploadDao().insertInTx(paramArrayOfReadyUploadItem);
	}

	public static void insertUploadFailureItems(List<UploadFailureItem> paramList) {
		if (!paramList.isEmpty())
			getUploadFailureItemDao().insertInTx(paramList);
	}

	public static void insertUploadItem(UploadItem paramUploadItem) {
		if (paramUploadItem != null)
			getUploadDao().insert(paramUploadItem);
	}

	public static void insertUploadItem(UploadItem[] paramArrayOfUploadItem) {
		if ((paramArrayOfUploadItem != null) && (paramArrayOfUploadItem.length != 0))
			getUploadDao().insertInTx(paramArrayOfUploadItem);
	}

	//停止所有上传/下载任务,并更新数据库状态为取消
	public static void stopAllTransmitTasks() {

		// FlagEvent(true) is posted before upload rows change, and ClearEvent before download rows
		// change.
		EventBus.getDefault().post(new FlagEvent(true));
		List<ReadyUploadItem> uploadItems = DBHelperUpload.getAllReadyUploadItem();
		if (!uploadItems.isEmpty()) {
			for (ReadyUploadItem item : uploadItems) {

				// Upload rows already at 4 or 5 stay; every other status becomes 4.
				if (!(item.getStatus() == 4
						|| item.getStatus() == 5))
					item.setStatus(4);
			}

			DBHelperUpload.updateReadyUploadItem(uploadItems);
		}

		EventBus.getDefault().post(new ClearEvent());
		List<ReadyDownloadItem> downloadItems = DBHelperUpload.getAllReadyDownloadItem();
		if (!downloadItems.isEmpty()) {
			for (ReadyDownloadItem item : downloadItems) {

				// Only download rows at 0 or 2 become 4; other statuses are left as they are.
				if (item.getStatus() == 2
						|| item.getStatus() == 0)
					item.setStatus(4);
			}

			DBHelperUpload.updateReadyDownloadItems(downloadItems);
		}
	}

	public static void updateReadyDownloadItem(ReadyDownloadItem paramReadyDownloadItem) {
		if (paramReadyDownloadItem != null)
			getReadyDownloadDao().update(paramReadyDownloadItem);
	}

	public static void updateReadyDownloadItems(List<ReadyDownloadItem> paramList) {
		// A null list throws on isEmpty; an empty one is skipped.
		if (!paramList.isEmpty())
			getReadyDownloadDao().updateInTx(paramList);
	}

	public static void updateReadyUploadItem(ReadyUploadItem paramReadyUploadItem) {
		if (paramReadyUploadItem != null)
			getReadyUploadDao().update(paramReadyUploadItem);
	}

	public static void updateReadyUploadItem(List<ReadyUploadItem> paramList) {
		// Only null is skipped; an empty list still goes to updateInTx.
		if (paramList != null)
			getReadyUploadDao().updateInTx(paramList);
	}
}
