package unnamed;

import android.app.Activity;
import android.content.res.Resources;
import android.view.View;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.boxxcam.widget.EffectCategoryLyt;

import java.util.ArrayList;
import java.util.List;

/**
 * 特效栏中的一个特效类别：0 为“更多”（特效库入口），1~5 为内置特效，6 为云端特效包。
 * 类别的标记（1：特效库有更新，2：新，16：上锁）按类别id保存在 SharedPreferences 里。
 */
public class EffectCategory
{
	/** 内置特效类别 */
	public static final int[] typeIds = { 1, 2, 3, 4, 5 };

	private static final String PREF_NAME = "effect_library";
	private static boolean loaded;

	public final int type;
	/** 已下载到本地的特效包 */
	public EffectGroup effectPackage;
	/** 特效库里对应的特效包 */
	public EffectPackage cloudItem;

	private EffectCategoryLyt categoryView;
	private boolean downloading;
	private int progress;

	private EffectCategory(int type)
	{
		this(type, null, null, -1);
	}

	public EffectCategory(int type, EffectGroup effectPackage)
	{
		this(type, effectPackage, null, -1);
	}

	public EffectCategory(int type, EffectPackage cloudItem, int progress)
	{
		this(type, null, cloudItem, progress);
	}

	/**
	 * @param progress 下载进度，-1 表示没在下载
	 */
	public EffectCategory(int type, EffectGroup effectPackage, EffectPackage cloudItem, int progress)
	{
		this.type = type;
		this.effectPackage = effectPackage;
		this.cloudItem = cloudItem;
		this.progress = progress;
		this.downloading = progress >= 0;
	}

	/**
	 * 首次使用时写入默认标记：第5类内置特效默认上锁，分享后解锁（见 EffectController.showUnlockDialog）
	 */
	public static synchronized void ensureLoaded()
	{
		if (loaded)
		{
			return;
		}
		loaded = true;
		if (!PreferenceUtils.getPreferences(PREF_NAME).contains("flags_5"))
		{
			setFlags(5, 16);
		}
	}

	/**
	 * 特效栏的类别：“更多”、已下载的特效包、置顶但未下载的特效包、内置特效
	 */
	public static List<EffectCategory> loadCategories()
	{
		ensureLoaded();
		EffectCloudManager manager = EffectCloudManager.getInstance();
		List<EffectGroup> groups = manager.loadLocalGroups();
		List<EffectPackage> packages = manager.getAvailablePackages();

		List<EffectCategory> categories = new ArrayList<>();
		categories.add(new EffectCategory(0));
		for (EffectGroup group : groups)
		{
			categories.add(new EffectCategory(6, group, manager.findPackage(group.getId()), -1));
		}
		for (EffectPackage pack : packages)
		{
			if (pack.top && findGroup(groups, pack.id) == null)
			{
				categories.add(new EffectCategory(6, pack, -1));
			}
		}
		for (int typeId : typeIds)
		{
			categories.add(new EffectCategory(typeId));
		}
		return categories;
	}

	/**
	 * 本地已下载的特效包
	 */
	public static EffectGroup findPackage(int packageId)
	{
		return findGroup(EffectCloudManager.getInstance().loadLocalGroups(), packageId);
	}

	private static EffectGroup findGroup(List<EffectGroup> groups, int id)
	{
		for (EffectGroup group : groups)
		{
			if (group.getId() == id)
			{
				return group;
			}
		}
		return null;
	}

	/**
	 * 内置类别的特效id，第0项为“原图”（id 0）
	 */
	public static int[] getItemIds(int type)
	{
		int res;
		switch (type)
		{
		case 1:
			res = R.array.effect_panel_ids_templates;
			break;
		case 2:
			res = R.array.effect_panel_ids_frames;
			break;
		case 3:
			res = R.array.effect_panel_ids_filters;
			break;
		case 4:
			res = R.array.effect_panel_ids_stickers;
			break;
		case 5:
			res = R.array.effect_panel_ids_beauties;
			break;
		default:
			return null;
		}
		return BoxxCam.getInstance().getResources().getIntArray(res);
	}

	/**
	 * 内置类别的特效统计码，与 getItemIds 一一对应
	 */
	public static int[] getItemCodes(int type)
	{
		int res;
		switch (type)
		{
		case 1:
			res = R.array.effect_panel_codes_templates;
			break;
		case 2:
			res = R.array.effect_panel_codes_frames;
			break;
		case 3:
			res = R.array.effect_panel_codes_filters;
			break;
		case 4:
			res = R.array.effect_panel_codes_stickers;
			break;
		case 5:
			res = R.array.effect_panel_codes_beauties;
			break;
		default:
			return null;
		}
		return BoxxCam.getInstance().getResources().getIntArray(res);
	}

	public static int getFlags(int id)
	{
		return PreferenceUtils.getIntWithDefault(PREF_NAME, "flags_" + id, 0);
	}

	public static void setFlags(int id, int flags)
	{
		PreferenceUtils.putInt(PREF_NAME, "flags_" + id, flags);
	}

	public static void setFlag(int id, boolean on, int flag)
	{
		int flags = getFlags(id);
		setFlags(id, on ? flags | flag : flags & ~flag);
	}

	public static void applyState(EffectCategory category, boolean on, int flag)
	{
		setFlag(category.getCategoryId(), on, flag);
	}

	/**
	 * 内置类别为类别号，云端特效包为特效包id
	 */
	public int getCategoryId()
	{
		if (type != 6)
		{
			return type;
		}
		return effectPackage != null ? effectPackage.getId() : cloudItem.id;
	}

	public int getItemCount()
	{
		if (type == 0)
		{
			return 0;
		}
		if (type == 6)
		{
			return effectPackage != null && effectPackage.getItems() != null ? effectPackage.getItems().size() : 0;
		}
		return getItemIds(type).length;
	}

	public String getItemName(int index)
	{
		if (type == 6)
		{
			return effectPackage.getItems().get(index).getParams().get(EffectCloudManager.getLanguageTag());
		}
		Resources resources = BoxxCam.getInstance().getResources();
		return resources.getStringArray(EffectTabView.getSelectedIcon(type))[index];
	}

	public String getLabel()
	{
		if (type == 6)
		{
			if (effectPackage != null)
			{
				return effectPackage.getParams().get(EffectCloudManager.getLanguageTag());
			}
			return EffectCloudManager.getLocalized(cloudItem.localizedTexts).first;
		}
		if (type == 0 || categoryView == null)
		{
			return "";
		}
		return BoxxCam.getInstance().getString(categoryView.getBuiltInEffectNameResId());
	}

	/**
	 * @param checkDownload 未下载的云端特效包返回 8
	 * @param checkNew      新类别返回 2
	 * @return 16：上锁，8：需下载，2：新，0：可直接打开
	 */
	public int getState(boolean checkDownload, boolean checkNew)
	{
		if (isLocked())
		{
			return 16;
		}
		if (checkDownload && type == 6 && effectPackage == null)
		{
			return 8;
		}
		if (checkNew && (getFlags(getCategoryId()) & 2) != 0)
		{
			return 2;
		}
		return 0;
	}

	private boolean isLocked()
	{
		if (type == 6)
		{
			return effectPackage == null && cloudItem != null && cloudItem.isLocked();
		}
		return (getFlags(getCategoryId()) & 16) != 0;
	}

	/**
	 * 清除一个标记（1：特效库有更新，2：新，16：上锁）
	 */
	public void setState(int flag)
	{
		setFlag(getCategoryId(), false, flag);
		if (flag == 16 && cloudItem != null && cloudItem.isLocked())
		{
			cloudItem.setLocked(false);
			EffectCloudManager.unlockEffect(cloudItem.id);
			cloudItem.unlocked = true;
		}
	}

	public View createView(Activity activity)
	{
		categoryView = new EffectCategoryLyt(activity);
		if (type == 6)
		{
			if (effectPackage != null)
			{
				categoryView.setEffect(effectPackage);
			}
			else
			{
				categoryView.setMaterial(cloudItem);
			}
		}
		else
		{
			categoryView.setCategory(type);
		}
		refresh();
		return categoryView;
	}

	public EffectCategoryLyt getCategoryView()
	{
		return categoryView;
	}

	/**
	 * 按下载状态和标记刷新类别视图上的角标
	 */
	public void refresh()
	{
		if (categoryView == null || type == 0)
		{
			return;
		}
		if (downloading)
		{
			categoryView.setProgress(progress);
			return;
		}
		switch (getState(true, true))
		{
		case 16:
			categoryView.setMarkExceptNew(R.drawable.effect_pack_age_gift_icon);
			break;
		case 2:
			categoryView.setMarkExceptNew(R.drawable.effect_pack_age_new_icon);
			break;
		default:
			if (cloudItem != null && cloudItem.isHot())
			{
				categoryView.showHotBadge();
			}
			else
			{
				categoryView.hideBadges();
			}
			break;
		}
	}

	public boolean isDownloading()
	{
		return downloading;
	}

	public void startDownload(long downloadId)
	{
		downloading = true;
		progress = 0;
		if (categoryView != null)
		{
			categoryView.resetProgress();
		}
	}

	public void setProgress(int progress)
	{
		this.progress = progress;
		if (categoryView != null)
		{
			categoryView.setProgress(progress);
		}
	}

	/**
	 * 结束下载状态
	 *
	 * @param downloaded true：下载成功，显示勾选角标
	 */
	public void setDownloading(boolean downloaded)
	{
		downloading = false;
		if (categoryView != null)
		{
			categoryView.setProgressGone(!downloaded);
		}
	}
}
