/*
 * Keeps the app's catalogue of downloadable effect packages in step with a server and with the zip
 * and plist files on disk. A pull first checks a one-hour interval and queries the update
 * endpoint, then either applies a cached library JSON or fetches the list from the server.
 * applyLibrary rebuilds effectPackages and packageEffects, saves the ids it saw and posts an
 * IntBoolHolder outcome on the EventBus. Package zips are downloaded through the system
 * DownloadManager or, as a fallback, a ThinDownloadManager; both are tracked in id maps and
 * guarded by a ten-second timeout that progress callbacks restart. On success the .downloading
 * file becomes <id>.zip and is extracted, and loadLocalGroups later scans both effect directories
 * to turn the extracted plists into EffectGroup objects.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import android.app.DownloadManager;
import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.JsonObjectRequest;
import com.renvozo.boxxcam.app.BoxxCam;
import com.thin.downloadmanager.DefaultRetryPolicy;
import com.thin.downloadmanager.DownloadRequest;
import com.thin.downloadmanager.ThinDownloadManager;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EffectCloudManager
{
	/**
	 * Read once when the class loads; it picks the test or production endpoints below and gates
	 * the Logger calls and debug toasts.
	 */
	static boolean debug = AppConfig.debug;

	/**
	 * The list endpoint is requested by downloadLibrary; the update endpoint below is requested by
	 * downloadData, whose listeners receive forceUpdate.
	 */
	private static final String listUrl = debug ? "http://api.test.camera-app.example/sucai/json/v1/android/list_test.json" : "http://api.camera-app.example/sucai/json/v1/android/list.json";
	private static final String updateUrl = debug ? "http://api.test.camera-app.example/sucai/json/v1/android/update_test.json" : "http://api.camera-app.example/sucai/json/v1/android/update.json";
	Object lock = new Object();  // 特效库请求的标记，重新拉取时用于取消之前的请求
	private static EffectCloudManager instance;
	private Context context;

	/**
	 * notifyUpdated persists this value as the library's update time, and downloadLibrary copies
	 * it into requestedUpdateTime when a list request starts.
	 */
	long latestUpdateTime;
	long requestedUpdateTime;
	private long lastRequestTime;
	/**
	 * True from the start of pullLibrary until one of the notify methods runs; lastRequestTime
	 * holds the start time of the current attempt and is reset to 0 by each notify method.
	 */
	boolean pulling;

	/**
	 * Timeout messages use the package id as what and the download id as obj; they reach
	 * DownloadTimeoutHandler unless progress, success or failure removes them within
	 * DOWNLOAD_TIMEOUT.
	 */
	Handler timeoutHandler = new WeakUiHandler<>(this, new DownloadTimeoutHandler());
	private static final long DOWNLOAD_TIMEOUT = 10000L;

	RequestQueue requestQueue;
	private List<EffectPackage> effectPackages;
	private Map<Integer, List<Effect>> packageEffects;  // key: 素材包id， value: 素材包对应的素材列表

	private final String effectsJsonDir;  // 特效库json缓存文件的目录
	final String effectsDir;  // 特效包文件（plist、zip等等）的下载目录（外部存储）
	private final String internalEffectsDir;  // 特效包文件（plist、zip等等）的下载目录（内部存储）

	/**
	 * 保存用downloadManager下载zip文件的id
	 */
	final Map<Long, Integer> downloadPackageIds;

	/**
	 * 保存用thinDownloadManager下载zip文件的id
	 */
	private final Map<Long, Integer> thinDownloadPackageIds;
	/**
	 * Created lazily with a four-thread pool by downloadWithThinManager, and released and set to
	 * null by removeDownload once no thin download remains, so each new batch of downloads gets a
	 * fresh instance.
	 */
	ThinDownloadManager thinDownloadManager;
	/**
	 * Looked up lazily from the system services by getDownloadManager.
	 */
	DownloadManager downloadManager;

	/**
	 * Resolves both effect directories once: effectsDir is on external storage through
	 * getDirectory, while internalEffectsDir sits in the app's private files dir and is not
	 * created here; scanDirectory creates it when it is missing.
	 */
	private EffectCloudManager()
	{
		context = BoxxCam.getInstance().getApplicationContext();
		requestQueue = BitmapPool.getInstance().getRequestQueue();
		effectPackages = new CopyOnWriteArrayList<>();
		packageEffects = new HashMap<>();
		effectsJsonDir = getDirectory("effects_json");
		effectsDir = getDirectory("effects");
		internalEffectsDir = context.getFilesDir() + File.separator + "effects";
		// Both maps go from download id to package id; removeDownload removes an id from both at
		// once, and isDownloading checks both.
		downloadPackageIds = new ConcurrentHashMap<>();
		thinDownloadPackageIds = new ConcurrentHashMap<>();
	}

	/**
	 * Returns the shared instance without locking once it exists; first callers synchronize on the
	 * class and re-check, so construction happens under the class lock.
	 */
	public static EffectCloudManager getInstance()
	{
		if (null != instance)
		{
			return instance;
		}
		synchronized (EffectCloudManager.class)
		{
			if (null == instance)
			{
				instance = new EffectCloudManager();
			}
			return instance;
		}
	}

	private ContentObserver downloadObserver;
	private Handler observerHandler;

	/**
	 * Prefers Context.getExternalFilesDir, which returns null when external storage is
	 * unavailable; the fallback builds the Android/data/<package>/files/<dir> path by hand and
	 * creates it with its parents.
	 */
	private String getDirectory(String dirStr)
	{
		String dir;
		File file = context.getExternalFilesDir(dirStr);
		if (null != file)
		{
			if (!file.exists())
			{
				file.mkdir();
			}
			dir = file.getAbsolutePath();
		}
		else
		{
			dir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/" + context.getPackageName() + "/files/" + dirStr;
			file = new File(dir);
			if (!file.exists())
			{
				file.mkdirs();
			}
		}
		return dir;
	}

	/**
	 * 更新特效包的下载状态，并返回当前版本可见的特效包
	 *
	 * @return 当前版本可见的特效包
	 */
	public List<EffectPackage> getAvailablePackages()
	{
		// Refreshes every package's downloaded flag from disk first; isDownloaded may extract a
		// zip that has no plist yet as a side effect.
		for (EffectPackage pack : effectPackages)
		{
			if (isDownloaded(pack.id))
			{
				pack.downloaded = true;
			}
			else
			{
				pack.downloaded = false;
			}
		}
		List<EffectPackage> packList = new ArrayList<>();
		// The returned list is new, but its elements are the same EffectPackage objects held in
		// effectPackages, so callers that change them, as unlockByType does, change the cached
		// state.
		for (EffectPackage pack : effectPackages)
		{
			if (isVisible(pack))
			{
				packList.add(pack);
			}
		}
		return packList;
	}

	private boolean isVisible(EffectPackage pack)
	{
		// A version code of 0 or less shows everything; otherwise both bounds are exclusive.
		// Example: visibleMinVersion 100 and visibleMaxVersion 200 show the package to version 150
		// but hide it from 100 and from 200.
		int versionCode = BoxxCam.getInstance().getVersionCode();
		return versionCode <= 0 || versionCode > pack.visibleMinVersion && versionCode < pack.visibleMaxVersion;
	}

	/**
	 * Linear search by id; returns null when the current library has no package with that id.
	 */
	public EffectPackage findPackage(int packId)
	{
		EffectPackage targetPack = null;
		for (EffectPackage pack : effectPackages)
		{
			if (pack.id == packId)
			{
				targetPack = pack;
				break;
			}
		}
		return targetPack;
	}

	/**
	 * Returns null until parseEffects has stored effects whose pack_id equals packId.
	 */
	public List<Effect> getEffects(int packId)
	{
		return packageEffects.get(packId);
	}

	/**
	 * 扫描本地的特效包目录，返回解析成功的特效组
	 */
	public List<EffectGroup> loadLocalGroups()
	{
		// External storage is scanned before internal, so when both hold a group with the same id
		// the external one is kept; ids that fail in either directory go into one builder so the
		// debug toast lists them together.
		List<EffectGroup> groups = new ArrayList<>();

		StringBuilder builder = new StringBuilder("以下特效包解析失败：");
		boolean warn = scanDirectory(effectsDir, groups, builder);
		boolean warnInternal = scanDirectory(internalEffectsDir, groups, builder);
		if (debug && (warn || warnInternal))
		{
			ToastUtil.makeToast(BoxxCam.getInstance(), builder.toString(), Toast.LENGTH_SHORT).show();
		}

		return groups;
	}

	/**
	 * 扫描特效包目录，成功找到并解析到的特效包通过groups返回
	 *
	 * @param dir
	 *            扫描的目录
	 * @param groups
	 *            用于返回的特效包
	 * @param builder
	 *            用于返回扫描失败的特效包id和warn信息的StringBuilder
	 * @return true：warn，false：没warn
	 */
	private boolean scanDirectory(String dir, List<EffectGroup> groups, StringBuilder builder)
	{
		// Recognises two layouts inside dir: a directory named by a number, expected to hold
		// <id>.plist, and a file <id>.zip whose folder is missing, which is extracted first.
		// Anything else, including non-numeric names, is skipped without a warning.
		boolean warn = false;
		File file = new File(dir);
		// A missing dir, or a plain file in its place, is replaced by an empty directory and
		// reports no warning, since there is nothing to scan yet.
		if (!file.exists() || !file.isDirectory())
		{
			if (file.exists() && !file.isDirectory())
			{
				file.delete();
			}
			file.mkdirs();
		}
		else
		{
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error; that case reports no warning.
			if (null == files)
			{
				return false;
			}
			int id;
			for (File subFile : files)
			{
				String path;
				if (subFile.isDirectory())
				{
					try
					{
						id = Integer.parseInt(subFile.getName());
					}
					catch (NumberFormatException e)
					{
						continue;
					}
					// Only <id>/<id>.plist is checked here, while loadGroup accepts the first
					// .plist it finds in the folder; a folder whose plist has another name is
					// therefore reported as a failure.
					path = subFile.getAbsolutePath() + File.separator + id + ".plist";
				}
				else
				{
					if (!subFile.getName().endsWith(".zip"))
					{
						continue;
					}
					// Drops the four characters of .zip, so 12.zip maps to the folder 12; when
					// that folder exists the directory entry in the same listing handles it, so
					// the package is not processed twice.
					String structurePath = subFile.getPath().substring(0, subFile.getPath().length() - 4);
					if (new File(structurePath).exists())
					{
						continue;
					}
					try
					{
						// The part before the first dot is the id, so 12.zip gives 12.
						id = Integer.parseInt(subFile.getName().split("\\.")[0]);
					}
					catch (NumberFormatException e)
					{
						continue;
					}
					// The extraction result is not used; the plist check below decides whether the
					// package counts.
					unzipPackage(dir, id);
					path = structurePath + File.separator + id + ".plist";
				}

				EffectGroup group;
				// A group counts only if the plist exists and loadGroup parses it; an unencrypted
				// plist makes loadGroup return null, so it lands in the warning list too.
				if (new File(path).exists() && null != (group = loadGroup(dir, id)))
				{
					// A group whose id is already in groups is dropped without a warning.
					if (!containsGroup(groups, group))
					{
						if (debug)
						{
							Logger.debug("EffectCloudUtil", "找到plist: " + path);
						}
						groups.add(group);
					}
					else
					{
						if (debug)
						{
							Logger.debug("EffectCloudUtil", "啊哦，重复的plist: " + path);
						}
					}
				}
				else
				{
					builder.append(id + " ");
					warn = true;
					if (debug)
					{
						Logger.debug("EffectCloudUtil", "plist不存在或解析失败: " + path);
					}
				}
			}
		}
		return warn;
	}

	/**
	 * Compares by getId only, so two different group objects with the same id count as one group.
	 */
	private boolean containsGroup(List<EffectGroup> groups, EffectGroup targetGroup)
	{
		boolean contained = false;
		for (EffectGroup group : groups)
		{
			if (targetGroup.getId() == group.getId())
			{
				contained = true;
				break;
			}
		}
		return contained;
	}

	/**
	 * 加载特效包中的plist
	 *
	 * @param parentPath
	 *            特效包所在的父容器
	 * @param id
	 *            特效包的id
	 * @return 特效组
	 */
	private EffectGroup loadGroup(String parentPath, int id)
	{
		// Returns null when no plist is found, when the plist starts with a plain XML declaration,
		// or when parsing throws, including on an empty result; otherwise the first parsed group
		// is returned.
		EffectGroup group = null;
		String path = findPlistPath(parentPath, id);
		if (!TextUtils.isEmpty(path))
		{
			File plist = new File(path);
			if (plist.exists())
			{
				if (isEncrypted(plist))
				{
					try
					{
						List<EffectGroup> groups = EffectConfigParser.parseCategories(null, path, parentPath);
						group = groups.get(0);
					}
					catch (Throwable ignored)
					{
					}
				}
			}
		}
		return group;
	}

	/**
	 * 标记特效包中的plist是否是加密的
	 */
	private boolean isEncrypted(File plist)
	{
		// Reads up to 38 characters with the platform default charset, the exact length of a UTF-8
		// XML declaration in double quotes. A file starting with that declaration is rejected as
		// plain; any other start, including a file shorter than 38 characters whose unread slots
		// stay '\0', counts as encrypted. If the file cannot be opened the array stays null and
		// the answer is false.
		BufferedReader alreadyDec = null;
		char[] first38Chars = null;
		boolean isEncrypted = false;
		try
		{
			alreadyDec = new BufferedReader(new InputStreamReader(new FileInputStream(plist)));
			first38Chars = new char[38];
			alreadyDec.read(first38Chars);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (null != alreadyDec)
			{
				try
				{
					alreadyDec.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		if (null != first38Chars)
		{
			String pl = new String(first38Chars);
			if (pl.equals("<?xml version=\"1.0\" encoding=\"UTF-8\"?>"))
			{
				if (debug)
				{
					Logger.warn("EffectCloudUtil", "plist未加密，不识别：" + plist.getAbsolutePath());
				}
			}
			else
			{
				if (debug)
				{
					Logger.debug("EffectCloudUtil", "plist已加密" + plist.getAbsolutePath());
				}
				isEncrypted = true;
			}
		}
		return isEncrypted;
	}

	/**
	 * Looks in <parentPath>/<id> and returns the first name ending in .plist in File.list order,
	 * or null when parentPath is empty, the folder is missing or empty, or it has no plist.
	 * Example: parentPath /x and id 12 with 12/12.plist give /x/12/12.plist.
	 */
	private String findPlistPath(String parentPath, int id)
	{
		String path = null;
		if (!TextUtils.isEmpty(parentPath))
		{
			parentPath += File.separator + id;
			File file = new File(parentPath);
			if (file.exists() && null != file.list() && file.list().length > 0)
			{
				for (String fileName : file.list())
				{
					if (fileName.endsWith(".plist"))
					{
						path = parentPath + File.separator + fileName;
						break;
					}
				}
			}
		}
		return path;
	}

	/**
	 * 特效包是否已下载到本地
	 */
	public boolean isDownloaded(int id)
	{
		// The external directory is checked first and short-circuits, so a zip there is extracted
		// before the internal directory is looked at.
		return isPackageReady(effectsDir, id) || isPackageReady(internalEffectsDir, id);
	}

	/**
	 * A zip without its folder is extracted on the spot and the extraction's result is returned,
	 * without checking afterwards that a plist appeared.
	 */
	private boolean isPackageReady(String parentPath, int id)
	{
		if (!TextUtils.isEmpty(findPlistPath(parentPath, id)))
		{
			return true;
		}
		else  // 不存在plist
		{
			File zip = new File(getZipPath(parentPath, id));
			if (!zip.exists())  // 不存在plist也不存在zip
			{
				return false;
			}
			else  // 不存在plist但存在zip
			{
				return unzipPackage(parentPath, id);
			}
		}
	}

	/**
	 * Both download paths write to <id>.downloading and renameDownloadingToZip gives the <id>.zip
	 * name after success, so the .zip lookups do not match a file still being written by these
	 * paths.
	 */
	private String getZipFileName(int id)
	{
		return id + ".zip";
	}

	private String getDownloadingFileName(int id)
	{
		return id + ".downloading";
	}

	private String getZipPath(String parentPath, int id)
	{
		return parentPath + File.separator + getZipFileName(id);
	}

	private String getDownloadingPath(String parentPath, int id)
	{
		return parentPath + File.separator + getDownloadingFileName(id);
	}

	/**
	 * 将文件名.downloading改为文件名.zip
	 */
	private void renameDownloadingToZip(String parentPath, int id)
	{
		// Does nothing when no .downloading file exists, so a second call for the same package has
		// no effect.
		String downloadingPath = getDownloadingPath(parentPath, id);
		String zipPath = getZipPath(parentPath, id);
		File oldFile = new File(downloadingPath);
		if (oldFile.exists())
		{
			oldFile.renameTo(new File(zipPath));
			if (debug)
			{
				Logger.debug("EffectCloudUtil", "修改zip文件名成功！从" + downloadingPath + "修改为" + zipPath);
			}
		}
	}

	/**
	 * Clears a leftover partial file before a new download writes to the same name.
	 */
	private void deleteDownloadingFile(String parentPath, int id)
	{
		File oldFile = new File(getDownloadingPath(parentPath, id));
		if (oldFile.exists())
		{
			oldFile.delete();
		}
	}

	/**
	 * Sets forceUpdate and respects the pull interval.
	 */
	public void pullData()
	{
		downloadData(true, true);
	}

	public void downloadData(boolean forceUpdate, boolean checkTime)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil", "downloadData()");
		}

		// The interval defaults to 3,600,000 ms, one hour, and can be overridden in the test_util
		// prefs. Example: a last pull 1,000,000 ms ago leaves 2,600,000 ms, shown as 2600.0s.
		if (checkTime)
		{
			long lastPullTime = PreferenceUtils.getLong("effect_library", "key_pull_data_time", 0);
			long pullInterval = PreferenceUtils.getLong("test_util", "key_pull_effect_lib_interval", 3600000);
			long interval = System.currentTimeMillis() - lastPullTime;
			if (interval <= pullInterval)
			{
				final String rejectText = "特效库更新失败：未达到拉取的时间间隔\n" +
						"距离下次能拉取还需等待 " + (pullInterval - interval) / 1000f + "s";

				if (debug)
				{
					ToastUtil.makeToast(BoxxCam.getInstance(), rejectText, Toast.LENGTH_SHORT).show();
				}

				if (debug)
				{
					Logger.debug("EffectCloudUtil:pull", "拉取未达到时间间隔，距离下次能拉取还需等待 " + (pullInterval - interval) / 1000f + "s");
				}

				// Even when the interval blocks the server check, an empty in-memory library is
				// filled from the cached JSON, or downloaded if there is none, so callers still
				// get packages.
				if (0 == effectPackages.size())
				{
					pullLibrary(false, false);
				}
				return;
			}
		}

		if (debug)
		{
			Logger.debug("EffectCloudUtil:pull", "进入拉取逻辑");
		}
		// The update request has no lock tag, so cancelAll(lock) in pullLibrary leaves it alone.
		JsonObjectRequest request = new JsonObjectRequest(updateUrl, null, new EffectPullSuccessListener(this, forceUpdate), new EffectPullErrorListener(this, forceUpdate));
		requestQueue.add(request);
	}

	final long getUpdateTime()
	{
		return PreferenceUtils.getLong("effect_library", "update_time", 0L);
	}

	/**
	 * forceUpdate travels to applyLibrary as forceFromServer and to the list listeners; force only
	 * changes the debug text. While a pull is running a second call is ignored unless 60 s have
	 * passed since lastRequestTime, in which case the tagged list request is cancelled and a new
	 * one is sent.
	 */
	void pullLibrary(boolean forceUpdate, boolean force)
	{
		if (pulling)
		{
			long interval = System.currentTimeMillis() - lastRequestTime;
			if (interval >= 60 * 1000)  // 如果超过60秒，即60秒未请求到服务器，则再请求一次
			{
				if (debug)
				{
					Logger.warn("EffectCloudUtil", "超过60秒再次请求，重新拉取");
				}
				requestQueue.cancelAll(lock);
				downloadLibrary(forceUpdate);
			}
			else
			{
				if (debug)
				{
					Logger.warn("EffectCloudUtil", "Sorry，当前有特效库正在拉取，不能重复拉取");
				}
			}
		}
		else
		{
			pulling = true;
			// A cached library is applied with fromServer false, so each package's cached detail
			// JSON is tried before any network request; without a cache the list is fetched from
			// the server.
			JSONObject json = readJson(getLibraryJsonPath());
			if (null != json)  // 读出来有缓存的json
			{
				if (debug)
				{
					String text = (force ? "网络错误" : "特效库未更新") + "，解析本地缓存的特效库json";
					ToastUtil.makeToast(BoxxCam.getInstance(), text, Toast.LENGTH_SHORT).show();
					if (debug)
					{
						Logger.debug("EffectCloudUtil:pull", text);
					}
				}
				// Stamps the attempt so a stuck pull can be retried after 60 s; the notify methods
				// reset it to 0.
				lastRequestTime = System.currentTimeMillis();
				applyLibrary(json, false, forceUpdate);
			}
			else  // 读不出来有缓存的json
			{
				if (debug)
				{
					String text = (force ? "网络错误" : "特效库未更新") + "，本地没有缓存的特效库json，重新下载之";
					ToastUtil.makeToast(BoxxCam.getInstance(), text, Toast.LENGTH_SHORT).show();
					if (debug)
					{
						Logger.debug("EffectCloudUtil:pull", text);
					}
				}
				downloadLibrary(forceUpdate);
			}
		}
	}

	final String getLibraryJsonPath()
	{
		return effectsJsonDir + File.separator + "effects.json";
	}

	/**
	 * 下载网络特效库
	 *
	 * @param forceUpdate 传给请求回调的强制更新标记
	 */
	void downloadLibrary(boolean forceUpdate)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil", "downloadEffectLibrary()");
		}
		// requestedUpdateTime records which latestUpdateTime this request was made for; tagging
		// with lock lets a later retry cancel it through cancelAll.
		lastRequestTime = System.currentTimeMillis();
		requestedUpdateTime = latestUpdateTime;
		JsonObjectRequest request = new JsonObjectRequest(listUrl, null, new EffectLibrarySuccessListener(this, forceUpdate), new EffectLibraryErrorListener(this));

		requestQueue.add(request.setTag(lock));
	}

	/**
	 * 应用网络下载、缓存加载等等方式加载回来的jsonObject，成功时解析并保存特效包
	 *
	 * @param object          jsonObject
	 * @param fromServer      true：直接请求各特效包的详情；false：先尝试加载缓存的特效包详情
	 * @param forceFromServer 有新特效包时是否标记特效库有更新
	 */
	synchronized void applyLibrary(JSONObject object, boolean fromServer, boolean forceFromServer)
	{
		// Synchronized so two responses cannot rebuild the lists at the same time. Both maps are
		// cleared before parsing, so a JSONException part-way leaves only the packages read so far
		// and reports a failure. With fromServer false, a network detail request is made only when
		// a package's cached JSON is missing or fails to parse.
		if (object == null)
		{
			notifyLoadFailed();
			return;
		}
		effectPackages.clear();
		packageEffects.clear();

		boolean hasNew = false;

		// Ids saved by the previous apply; a package whose id is missing from this set is new.
		// They are read before this apply overwrites last_effects.
		HashSet<Integer> lastPackIds = getLastEffectIds();
		StringBuilder builder = null;
		try
		{
			JSONArray array = object.getJSONArray("general");
			if (array.length() == 0)
			{
				notifyEmpty();
				return;
			}

			for (int i = 0; i < array.length(); i++)
			{
				JSONObject packageObject = (JSONObject) array.get(i);
				EffectPackage pack = parsePackage(packageObject);
				// Because the lists were just cleared, this only catches an id appearing twice in
				// this response; the losing copy is neither loaded nor added, yet it still reaches
				// updatePackageState and the saved id list below.
				if (addOrReplacePackage(pack))
				{
					if (fromServer)
					{
						loadPackage(pack, pack.id);
					}
					else
					{
						JSONObject effectJson = readJson(getEffectJsonPath(pack.id));
						if (parseEffects(effectJson))
						{
							if (debug)
							{
								Logger.debug("EffectCloudUtil", "离线加载【缓存特效包】成功！id=" + pack.id + ", updateTime=" + pack.updateTime);
							}
						}
						else
						{
							if (debug)
							{
								Logger.warn("EffectCloudUtil", "离线加载【缓存特效包】失败，再次尝试下载，id=" + pack.id + ", updateTime=" + pack.updateTime);
							}
							loadPackage(pack, pack.id);  // 再次尝试下载该特效包
						}
					}
				}
				else
				{
					if (debug)
					{
						Logger.warn("EffectCloudUtil", "【重复特效包】id=" + pack.id + ", updateTime=" + pack.updateTime);
					}
				}

				// Example: last_effects "3 7" and a response with 3, 7 and 9 make only 9 new, so
				// hasNew becomes true and updatePackageState sets value 2 in 9's flags.
				boolean updated = lastPackIds.contains(pack.id);
				updatePackageState(pack, updated);
				if (!hasNew && !updated)
				{
					hasNew = true;
				}

				// Builds the space-separated id list, such as "3 7 9", that getLastEffectIds reads
				// on the next apply.
				if (builder == null)
				{
					builder = new StringBuilder();
				}
				else
				{
					builder.append(" ");
				}
				builder.append(pack.id);
			}
		}
		catch (JSONException e)
		{
			if (debug)
			{
				e.printStackTrace();
			}
			notifyLoadFailed();
			return;
		}

		if (null != builder)
		{
			String lastPacks = builder.toString();
			if (!TextUtils.isEmpty(lastPacks))
			{
				PreferenceUtils.putString("effect_library", "last_effects", lastPacks);
			}
		}

		// A new package raises the library-wide flag only when forceFromServer is set.
		if (hasNew && forceFromServer)
		{
			markLibraryNew();
		}

		if (effectPackages.size() != 0)
		{
			// The posted flag is true only when a new package appeared and forceFromServer was
			// set.
			notifyUpdated(hasNew && forceFromServer);
		}
		else
		{
			notifyEmpty();
		}
	}

	/**
	 * Each notify method clears pulling and lastRequestTime so the next pullLibrary starts fresh,
	 * and posts IntBoolHolder with 0 for updated, 1 for failed and 2 for empty. Only this one
	 * persists latestUpdateTime, which getUpdateTime later returns.
	 */
	private void notifyUpdated(boolean hasNew)
	{
		pulling = false;
		lastRequestTime = 0;
		PreferenceUtils.putLong("effect_library", "update_time", latestUpdateTime);
		EventBus.getDefault().post(new IntBoolHolder(0, hasNew));  // 第二个参数代表是否有更新的内容，可以提醒用户
	}

	final void notifyLoadFailed()
	{
		pulling = false;
		lastRequestTime = 0;
		EventBus.getDefault().post(new IntBoolHolder(1));
	}

	private void notifyEmpty()
	{
		pulling = false;
		lastRequestTime = 0;
		EventBus.getDefault().post(new IntBoolHolder(2));
	}

	/**
	 * 根据特效包是否为新特效包以及解锁状态，更新其flag
	 */
	private void updatePackageState(EffectPackage pack, boolean updated)
	{
		// Starts from the flags EffectCategory already holds for this id. A package not seen in
		// the previous apply is marked downloaded and gets value 2 set. A locked package has value
		// 0x10 cleared once it is unlocked in prefs or its files are ready in either directory;
		// packages that are not locked skip that check.
		int newFlag = EffectCategory.getFlags(pack.id);

		if (!updated)
		{
			pack.setDownloaded(true);
			newFlag = newFlag | 2;
		}

		if (pack.isLocked() && (isUnlocked(pack.id) || isPackageReady(effectsDir, pack.id) || isPackageReady(internalEffectsDir, pack.id)))
		{
			newFlag = newFlag & ~0x10;
		}

		EffectCategory.setFlags(pack.id, newFlag);
	}

	/**
	 * Parses the space-separated unlocked_effects pref on every call, skipping tokens that are not
	 * numbers. Example: "3 x 7" gives [3, 7], so 7 counts as unlocked.
	 */
	static boolean isUnlocked(int packageId)
	{
		boolean unlocked = false;
		String unlockedIds = PreferenceUtils.getString("effect_library", "unlocked_effects", "");
		if (!TextUtils.isEmpty(unlockedIds))
		{
			String[] ids = unlockedIds.split(" ");
			List<Integer> idList = new ArrayList<>();
			for (String id : ids)
			{
				try
				{
					idList.add(Integer.parseInt(id));
				}
				catch (NumberFormatException e)
				{
					if (debug)
					{
						e.printStackTrace();
					}
				}
			}
			unlocked = idList.contains(packageId);
		}
		return unlocked;
	}

	/**
	 * Appends without checking for an existing entry, so an id can appear twice; isUnlocked only
	 * tests membership, so repeats do not change its answer. Example: "3" plus 7 becomes "3 7".
	 */
	public static void unlockEffect(int packageId)
	{
		String unlockedIds = PreferenceUtils.getString("effect_library", "unlocked_effects", "");
		StringBuilder builder = new StringBuilder(unlockedIds);
		if (!TextUtils.isEmpty(unlockedIds))
		{
			builder.append(" ");
		}
		builder.append(packageId + "");
		PreferenceUtils.putString("effect_library", "unlocked_effects", builder.toString());
	}

	final String getEffectJsonPath(int id)
	{
		return effectsJsonDir + File.separator + "effect_" + id + ".json";
	}

	/**
	 * Creates or overwrites the file; the parent directory must already exist, or createNewFile
	 * throws and false is returned. Once the text is written the result is true, and an
	 * IOException during the final flush or close is only logged.
	 */
	public static boolean writeJson(JSONObject json, String path)
	{
		FileWriter writer = null;
		try
		{
			File file = new File(path);
			file.createNewFile();
			writer = new FileWriter(file);
			writer.write(json.toString());
			return true;
		}
		catch (IOException e)
		{
			if (debug)
			{
				e.printStackTrace();
			}
			return false;
		}
		finally
		{
			if (null != writer)
			{
				try
				{
					writer.flush();
					writer.close();
				}
				catch (IOException e)
				{
					if (debug)
					{
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * Maps the whole file read-only and decodes it with the platform default charset. Returns null
	 * for a missing file, an I/O error, empty content, or text that is not a JSON object.
	 */
	public static JSONObject readJson(String path)
	{
		File file = new File(path);
		if (!file.exists())
		{
			return null;
		}
		String json = null;
		try
		{
			FileInputStream fis = new FileInputStream(file);
			try
			{
				MappedByteBuffer byteBuffer = fis.getChannel().map(FileChannel.MapMode.READ_ONLY, 0, fis.getChannel().size());
				json = Charset.defaultCharset().decode(byteBuffer).toString();
			}
			finally
			{
				fis.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}

		if (!TextUtils.isEmpty(json))
		{
			try
			{
				return new JSONObject(json);
			}
			catch (JSONException e)
			{
				if (debug)
				{
					e.printStackTrace();
				}
			}
		}

		return null;
	}

	/**
	 * Unlike isUnlocked, the try wraps the whole loop, so the first non-numeric token stops
	 * parsing and keeps only the ids before it. Example: "3 x 7" gives {3}, which makes 7 look new
	 * on the next apply.
	 */
	private HashSet<Integer> getLastEffectIds()
	{
		String lastPacks = PreferenceUtils.getString("effect_library", "last_effects", "");
		HashSet<Integer> ids = new HashSet<>();

		if (!TextUtils.isEmpty(lastPacks))
		{
			String[] packIds = lastPacks.split(" ");
			try
			{
				for (String packId : packIds)
				{
					ids.add(Integer.parseInt(packId));
				}
			}
			catch (NumberFormatException e)
			{
				if (debug)
				{
					e.printStackTrace();
				}
			}
		}

		return ids;
	}

	/**
	 * Requests the package's detail JSON from p.url; EffectPackageLoadListener and
	 * EffectPackageErrorListener receive the reply.
	 */
	public void loadPackage(EffectPackage p, int packageId)
	{
		JsonObjectRequest request = new JsonObjectRequest(p.url, null, new EffectPackageLoadListener(this, packageId, p), new EffectPackageErrorListener(this, packageId));
		requestQueue.add(request);
	}

	/**
	 * Effects are filed under their own pack_id, not under the package whose JSON was read,
	 * creating the list on first use. Returns false for null input, an empty data array or any
	 * exception; effects added before an exception stay in packageEffects.
	 */
	boolean parseEffects(JSONObject effectJson)
	{
		if (effectJson == null)
		{
			return false;
		}

		boolean succeed = true;
		try
		{
			JSONArray effectObjs = effectJson.getJSONArray("data");
			if (effectObjs.length() == 0)
			{
				succeed = false;
			}
			else
			{
				for (int j = 0; j < effectObjs.length(); j++)
				{
					JSONObject effectObj = (JSONObject) effectObjs.get(j);
					Effect effect = parseEffect(effectObj);

					List<Effect> effectList = packageEffects.get(effect.packageId);
					if (effectList == null)
					{
						effectList = new ArrayList<>();
						packageEffects.put(effect.packageId, effectList);
					}
					effectList.add(effect);
					if (debug)
					{
						Logger.debug("EffectCloudUtil", "加载特效详情成功！pack_id=" + effect.packageId + ", id=" + effect.id + ", updateTime=" + effect.updateTime);
					}
				}
			}
		}
		catch (Exception e)
		{
			if (debug)
			{
				e.printStackTrace();
			}
			succeed = false;
		}
		return succeed;
	}

	/**
	 * Returns the DownloadManager id, -1 when setting the destination throws NullPointerException,
	 * or the thin manager's id when the system path fails. The file is written as <id>.downloading
	 * in the external effects directory, the one getExternalFilesDir gives for effectsDir.
	 */
	public long downloadWithDownloadManager(EffectPackage effectPackage)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil", "downloadEffectZipByDownloadManager(): object.id=" + effectPackage.id);
		}
		deleteDownloadingFile(effectsDir, effectPackage.id);
		Uri uri = Uri.parse(effectPackage.zipUrl);
		final DownloadManager.Request request = new DownloadManager.Request(uri);
		request.setMimeType(MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(effectPackage.zipUrl)));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_HIDDEN);

		long downloadId = -1L;
		try
		{
			request.setDestinationInExternalFilesDir(BoxxCam.getInstance(), "effects", getDownloadingFileName(effectPackage.id));
		}
		catch (NullPointerException e)
		{
			return downloadId;
		}
		catch (IllegalStateException e)
		{
			// An IllegalStateException here falls back to the thin manager, which writes into
			// internal storage instead.
			return downloadPackage(effectPackage);
		}

		// One observer is created lazily and reused; it watches the system downloads provider on
		// the observer thread and is unregistered once no system download is left.
		if (null == downloadObserver)
		{
			downloadObserver = new DownloadObserver(this, getObserverHandler());
		}

		try
		{
			context.getContentResolver().registerContentObserver(
					Uri.parse("content://downloads/my_downloads"), true, downloadObserver);
		}
		catch (Exception e)
		{
			// 注册失败时忽略
		}

		try
		{
			// Any failure to enqueue falls back to the thin manager; on success the id is mapped
			// to the package and the ten-second timeout starts.
			downloadId = getDownloadManager().enqueue(request);
			if (debug)
			{
				Logger.debug("EffectCloudUtil:map", "put()");
			}
			downloadPackageIds.put(downloadId, effectPackage.id);
			sendTimeout(effectPackage.id, downloadId);
		}
		catch (Exception e)
		{
			downloadId = downloadPackage(effectPackage);
		}
		return downloadId;
	}

	/**
	 * Starts the download_observer thread on first use and keeps it for as long as this instance
	 * lives.
	 */
	final Handler getObserverHandler()
	{
		if (null == observerHandler)
		{
			HandlerThread handlerThread = new HandlerThread("download_observer");
			handlerThread.start();
			observerHandler = new Handler(handlerThread.getLooper());
		}
		return observerHandler;
	}

	/**
	 * True while the id is still in either map; ids leave the maps through removeDownload, on
	 * success or on a failure with a positive id.
	 */
	public boolean isDownloading(long downloadId)
	{
		return null != downloadPackageIds.get(downloadId) || null != thinDownloadPackageIds.get(downloadId);
	}

	/**
	 * Thin-manager downloads started here always target the internal directory.
	 */
	public long downloadPackage(EffectPackage object)
	{
		return downloadWithThinManager(internalEffectsDir, object);
	}

	public long downloadWithThinManager(final String parentPath, final EffectPackage effectPackage)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil", "downloadEffectZipByThinDownloadManager(): object.id=" + effectPackage.id);
		}

		// With no system download pending, the DownloadManager observer is unregistered before the
		// thin download starts.
		if (0 == downloadPackageIds.size() && null != downloadObserver)
		{
			context.getContentResolver().unregisterContentObserver(downloadObserver);
		}

		deleteDownloadingFile(parentPath, effectPackage.id);

		final Uri downloadUri = Uri.parse(effectPackage.zipUrl);
		String path = getDownloadingPath(parentPath, effectPackage.id);
		final File file = new File(path);
		// An empty destination file is created up front; a failure to create it is ignored.
		if (file.exists())
		{
			file.delete();
		}
		try
		{
			file.createNewFile();
		}
		catch (IOException ignored)
		{
		}
		final Uri destinationUri = Uri.parse("file://" + path);

		// A new manager gets a pool of 4 threads and is reused until removeDownload releases it.
		if (null == thinDownloadManager)
		{
			int threadPoolSize = 4;
			thinDownloadManager = new ThinDownloadManager(threadPoolSize);
		}
		// The id returned here becomes the key in thinDownloadPackageIds; EffectDownloadListener
		// receives parentPath, the directory the file is written to.
		long downloadId = thinDownloadManager.a(new DownloadRequest(downloadUri)
				.a(DownloadRequest.Priority.HIGH)
				.a(destinationUri).a(new DefaultRetryPolicy(5000, 2, 1.0F))
				.a(new EffectDownloadListener(this, effectPackage, parentPath)));

		if (debug)
		{
			Logger.debug("EffectCloudUtil:map", "put()");
		}

		thinDownloadPackageIds.put(downloadId, effectPackage.id);

		sendTimeout(effectPackage.id, downloadId);

		return downloadId;
	}

	/**
	 * Entries are extracted relative to parentPath itself, not into a folder of their own, so the
	 * zip must carry its <id>/ folder for findPlistPath to see the plist. Returns false if the zip
	 * cannot be opened or any entry fails; entries already written stay on disk.
	 */
	public boolean unzipPackage(String parentPath, int id)
	{
		ZipInputStream inZip;
		try
		{
			String zipPath = getZipPath(parentPath, id);
			File zip = new File(zipPath);
			if (zip.exists())
			{
				if (debug)
				{
					Logger.debug("EffectCloudUtil:unzip", "zip存在（" + zipPath + "）");
				}
				else if (debug)
				{
					Logger.debug("EffectCloudUtil:unzip", "啊哦，zip不存在（" + zipPath + "）");
				}
			}
			inZip = new ZipInputStream(new BufferedInputStream(new FileInputStream(zip)));
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}

		try
		{
			try
			{
				ZipEntry zipEntry;
				File temp;
				while (null != (zipEntry = inZip.getNextEntry()))
				{
					String szName;
					if (zipEntry.isDirectory())
					{
						szName = zipEntry.getName();
						String folderPath = parentPath + File.separator + szName;
						File folder = new File(folderPath);
						// Entries whose canonical path falls outside parentPath, such as names
						// containing ../, are skipped instead of written.
						if (!isInsideDir(parentPath, folder))
						{
							continue;
						}
						if (!folder.isDirectory())
						{
							folder.mkdirs();
						}
						continue;
					}
					szName = zipEntry.getName();
					szName = parentPath + File.separator + szName;
					temp = new File(szName);
					if (!isInsideDir(parentPath, temp))
					{
						continue;
					}
					// Parent folders are created even when the zip has no directory entry for
					// them.
					File parentFile = temp.getParentFile();
					if (null != parentFile && !parentFile.isDirectory())
					{
						parentFile.mkdirs();
					}
					// An existing file of the same name is overwritten, so extracting a package
					// again refreshes its files.
					FileOutputStream out = new FileOutputStream(temp, false);
					BufferedOutputStream buffer_out = new BufferedOutputStream(out, 8192);
					try
					{
						byte[] bufferByte = new byte[8192];
						int count;
						while ((count = inZip.read(bufferByte, 0, 8192)) != -1)
						{
							buffer_out.write(bufferByte, 0, count);
						}
						inZip.closeEntry();
					}
					finally
					{
						buffer_out.flush();
						buffer_out.close();
					}
				}
			}
			finally
			{
				inZip.close();
			}
		}
		catch (IOException e)
		{
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * The trailing separator makes the prefix match a whole directory name: with base /a/effects/,
	 * /a/effects2/x is rejected while /a/effects/12/x is accepted.
	 */
	private static boolean isInsideDir(String parentPath, File file) throws IOException
	{
		String base = new File(parentPath).getCanonicalPath() + File.separator;
		return file.getCanonicalPath().startsWith(base);
	}

	private static void saveDownloadTime(int packageId)
	{
		PreferenceUtils.putLong("effect_library", "download_time_" + packageId, System.currentTimeMillis());
	}

	/**
	 * Returns the current time when saveDownloadTime never ran for this package.
	 */
	public static long getDownloadTime(int packageId)
	{
		return PreferenceUtils.getLong("effect_library", "download_time_" + packageId, System.currentTimeMillis());
	}

	/**
	 * 添加或替换新拉取到的特效包
	 *
	 * @return false：该特效包已存在，且那个updateTime较新 true：不存在该特效包，已添加，或是updateTime较旧的，已替换
	 */
	private boolean addOrReplacePackage(EffectPackage pack)
	{
		// Since applyLibrary clears the list first, this only resolves an id repeated within one
		// response. Example: id 5 with updateTime 10 then 20 replaces the first at its index; 20
		// then 10 keeps the first and returns false; equal times also keep the first.
		boolean isNew = false;
		int replacedIndex = -1;
		for (int i = 0; i < effectPackages.size(); i++)
		{
			EffectPackage addedPack = effectPackages.get(i);
			if (addedPack.id == pack.id)
			{
				if (pack.updateTime > addedPack.updateTime)
				{
					replacedIndex = i;
					break;
				}
				else
				{
					return false;
				}
			}
		}
		if (replacedIndex == -1)
		{
			effectPackages.add(pack);
		}
		else
		{
			effectPackages.remove(replacedIndex);
			effectPackages.add(replacedIndex, pack);
		}
		isNew = true;
		return isNew;
	}

	final EffectPackage getPackageById(int id)
	{
		EffectPackage targetPackage = null;
		for (EffectPackage p : effectPackages)
		{
			if (p.id == id)
			{
				targetPackage = p;
				break;
			}
		}
		return targetPackage;
	}

	/**
	 * Raises a flag through EffectCategory and persists effect_library_new in the main_table
	 * prefs.
	 */
	public void markLibraryNew()
	{
		EffectCategory.setFlag(0, true, 1);
		PreferenceUtils.putBoolean("main_table", "effect_library_new", true);
	}

	/**
	 * Required fields such as id, updatetime, zip_url, banner_image, url and lang throw
	 * JSONException, which makes applyLibrary report a failure; the version fields go through
	 * Integer.parseInt, so a missing or non-numeric value throws NumberFormatException instead. A
	 * color that fails to parse is logged and leaves color at its default.
	 */
	private static EffectPackage parsePackage(JSONObject packageObject) throws JSONException
	{
		EffectPackage pack = new EffectPackage();
		pack.id = packageObject.getInt("id");
		pack.setHot(packageObject.optInt("is_hot") == 1);
		pack.setLocked(packageObject.optInt("is_lock") == 1);
		pack.unlocked = isUnlocked(pack.id);
		pack.setLimited(packageObject.optInt("is_limit") == 1);
		pack.top = packageObject.optInt("is_top") == 1;
		pack.lockType = packageObject.optInt("lock_type");
		pack.limitType = packageObject.optInt("limit_type");
		pack.limitBanner = packageObject.optString("limit_banner");
		try
		{
			String color = packageObject.optString("color");
			pack.color = ColorParser.parseColor(color);
		}
		catch (Exception ignored)
		{
			if (debug)
			{
				if (debug)
				{
					Logger.warn("EffectCloudUtil", "id=" + pack.id + " \tUnknown Color: " + packageObject.optString("color"));
				}
			}
		}
		pack.updateTime = packageObject.getLong("updatetime");
		pack.maxVersion = Integer.parseInt(packageObject.optString("maxversion"));
		pack.minVersion = Integer.parseInt(packageObject.optString("minversion"));
		pack.visibleMaxVersion = Integer.parseInt(packageObject.optString("visiable_maxversion"));
		pack.visibleMinVersion = Integer.parseInt(packageObject.optString("visiable_minversion"));
		pack.zipUrl = packageObject.getString("zip_url");
		pack.bannerImage = packageObject.getString("banner_image");
		pack.url = packageObject.getString("url");
		pack.localizedTexts = new HashMap<>();
		JSONArray languages = packageObject.getJSONArray("lang");
		for (int j = 0; j < languages.length(); j++)
		{
			JSONObject language = (JSONObject) languages.get(j);

			// Each lang_key maps to a (name, description) pair that getLocalized and
			// getDefaultLocalized choose from.
			Pair<String, String> text = new Pair<>(language.getString("name"), language.getString("description"));
			pack.localizedTexts.put(language.getString("lang_key"), text);
		}
		return pack;
	}

	/**
	 * Same rules as parsePackage, except that updatetime is optional here and defaults to 0.
	 */
	private static Effect parseEffect(JSONObject effectObj) throws JSONException
	{
		Effect effect = new Effect();
		effect.id = effectObj.getInt("id");
		effect.packageId = effectObj.getInt("pack_id");
		effect.updateTime = effectObj.optLong("updatetime");
		effect.bigImage = effectObj.getString("bigimage");
		effect.thumbnail = effectObj.getString("thumbnail");
		try
		{
			String color = effectObj.optString("color");
			effect.color = ColorParser.parseColor(color);
		}
		catch (Exception ignored)
		{
			if (debug)
			{
				Logger.warn("EffectCloudUtil", "id=" + effect.id + "\tpackageId=" + effect.packageId + " \tUnknown Color: " + effectObj.optString("color"));
			}
		}

		effect.localizedNames = new HashMap<>();
		JSONArray languages = effectObj.getJSONArray("lang");
		for (int j = 0; j < languages.length(); j++)
		{
			JSONObject language = (JSONObject) languages.get(j);
			effect.localizedNames.put(language.getString("lang_key"), language.getString("name"));
		}
		return effect;
	}

	/**
	 * Chinese with any country other than CN looks up "tw", other locales their language code,
	 * then falls back to "en". Example: zh_TW and zh_HK use "tw", zh_CN uses "zh", fr_FR tries
	 * "fr" then "en"; null when neither exists.
	 */
	public static <T> T getLocalized(Map<String, T> map)
	{
		Locale locale = Locale.getDefault();
		String currentLanguage = locale.getLanguage();
		T t = map.get(currentLanguage.equals(Locale.CHINA.getLanguage()) && !locale.getCountry().equals(Locale.CHINA.getCountry()) ? "tw" : currentLanguage);
		if (null == t)
		{
			t = map.get(Locale.US.getLanguage());
		}
		return t;
	}

	/**
	 * Ignores the device locale: prefers "zh", then "en", else null.
	 */
	public static <T> T getDefaultLocalized(Map<String, T> map)
	{
		T t = map.get(Locale.CHINA.getLanguage());
		if (null == t)
		{
			t = map.get(Locale.US.getLanguage());
		}
		return t;
	}

	/**
	 * Example: zh_CN gives zh-Hans, zh_TW gives zh-Hant, and any other language gives en.
	 */
	public static String getLanguageTag()
	{
		return Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage()) ? (Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry()) ? "zh-Hans" : "zh-Hant") : "en";
	}

	final DownloadManager getDownloadManager()
	{
		if (null == downloadManager)
		{
			downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
		}
		return downloadManager;
	}

	/**
	 * The timeout is cancelled first; the rename must come before unzipPackage, which only opens
	 * <id>.zip; removing the sticky DownloadProgressEvent before posting success keeps later
	 * sticky subscribers from receiving old progress.
	 */
	void onDownloadSuccess(long downloadId, int packageId, String parentPath)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil", "下载特效包成功！");
		}
		cancelTimeout(packageId);
		saveDownloadTime(packageId);
		renameDownloadingToZip(parentPath, packageId);
		unzipPackage(parentPath, packageId);
		EffectPackage effectPackage = findPackage(packageId);
		if (null != effectPackage)
		{
			effectPackage.downloaded = true;
		}
		EffectPackage pack = getPackageById(packageId);
		if (null != pack)
		{
			pack.setDownloaded(true);
		}
		ReportUtil.recordEffectPackDown(packageId);
		removeDownload(downloadId);

		EventBus eventBus = EventBus.getDefault();
		eventBus.removeStickyEvent(DownloadProgressEvent.class);
		eventBus.post(new DownloadSuccessEvent(packageId));
		if (debug)
		{
			Logger.debug("EffectCloudUtil:thin", "post DownloadSuccessEvent!");
		}
	}

	/**
	 * Each callback restarts the ten-second timeout, so a download times out only after that long
	 * without progress; postSticky replaces the previous sticky event of this class.
	 */
	void onDownloadProgress(long downloadId, int packageId, long fullSize, long downloadedSize, int progress)
	{
		resetTimeout(packageId, downloadId);
		EventBus.getDefault().postSticky(new DownloadProgressEvent(packageId, downloadedSize, fullSize, progress));
	}

	final void onDownloadFailed(long downloadId, int packageId, int errorCode, String errorMessage)
	{
		onDownloadFailed(downloadId, packageId, true, errorCode, errorMessage);
	}

	/**
	 * A non-positive downloadId, such as the -1 from a failed DownloadManager setup, skips the map
	 * cleanup; postEvent false skips the DownloadErrorEvent.
	 */
	void onDownloadFailed(long downloadId, int packageId, boolean postEvent, int errorCode, String errorMessage)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil", "onDownloadFailed(): downloadId=" + downloadId + ", packageId=" + packageId + ", postEvent=" + postEvent + ", errorCode=" + errorCode + ", errorMessage=" + errorMessage);
		}
		cancelTimeout(packageId);
		if (downloadId > 0)
		{
			removeDownload(downloadId);
		}
		if (postEvent)
		{
			EventBus eventBus = EventBus.getDefault();
			eventBus.removeStickyEvent(DownloadProgressEvent.class);
			eventBus.post(new DownloadErrorEvent(packageId, errorCode, errorMessage));
		}
	}

	/**
	 * The id is removed from both maps, so callers need not know which manager issued it. The
	 * observer is unregistered when no system download remains, and the thin manager is released
	 * and set to null when no thin download remains.
	 */
	private void removeDownload(long downloadId)
	{
		if (debug)
		{
			Logger.debug("EffectCloudUtil:map", "remove()");
		}
		downloadPackageIds.remove(downloadId);
		if (0 == downloadPackageIds.size() && null != downloadObserver)
		{
			try
			{
				context.getContentResolver().unregisterContentObserver(downloadObserver);
			}
			catch (Exception e)
			{
				if (debug)
				{
					e.printStackTrace();
				}
			}
		}

		thinDownloadPackageIds.remove(downloadId);
		if (0 == thinDownloadPackageIds.size() && null != thinDownloadManager)
		{
			try
			{
				thinDownloadManager.a();
			}
			catch (Exception ignored)
			{
			}
			thinDownloadManager.b();
			thinDownloadManager = null;
		}
	}

	// 收到下载进度时重新开始超时计时
	private void resetTimeout(int packageId, long downloadId)
	{
		// Removing first keeps one pending timeout per package.
		timeoutHandler.removeMessages(packageId);
		sendTimeout(packageId, downloadId);
	}

	/**
	 * packageId as the message what lets removeMessages(packageId) clear only this package's
	 * timeout; the download id rides along in obj.
	 */
	private void sendTimeout(int packageId, long downloadId)
	{
		Message message = timeoutHandler.obtainMessage(packageId);
		message.obj = downloadId;
		timeoutHandler.sendMessageDelayed(message, DOWNLOAD_TIMEOUT);
	}

	private void cancelTimeout(int packageId)
	{
		timeoutHandler.removeMessages(packageId);
	}

	/**
	 * Only visible packages are considered, since the list comes from getAvailablePackages, which
	 * also refreshes their downloaded flags. Each locked package with this lockType is unlocked in
	 * memory and in prefs; markNew sets a flag through EffectCategory, and an analytics event logs
	 * its default-language name.
	 */
	public static void unlockByType(int lockType, boolean markNew)
	{
		for (EffectPackage pack : EffectCloudManager.getInstance().getAvailablePackages())
		{
			if (pack.isLocked())
			{
				if (pack.lockType == lockType)
				{
					pack.setLocked(false);
					unlockEffect(pack.id);
					pack.unlocked = true;
					if (markNew)
					{
						EffectCategory.setFlag(pack.id, true, 2);
					}
					Map<String, String> map = new HashMap<>();
					map.put("特效包解锁成功", EffectCloudManager.getDefaultLocalized(pack.localizedTexts).first);
					ReportUtil.logAnalyticsEventWithParams("filunlock_succ", map);
				}
			}
		}
	}
}
