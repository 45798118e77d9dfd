package unnamed;

import android.util.Pair;

import java.util.Map;

/**
 * 云端特效库中的一个特效包（特效库 list.json 的 "general" 数组中的一项），由 EffectCloudManager 解析
 */
public class EffectPackage
{
	public int id;
	public long updateTime;
	public int color = -1;  // -1：未给出颜色，用默认色
	public boolean top;  // 置顶：未下载时也显示在相机的特效栏里
	public int lockType;  // 0：分享解锁，其它：需更新应用
	public int limitType;
	public String limitBanner;
	public int minVersion;
	public int maxVersion;
	public int visibleMinVersion;
	public int visibleMaxVersion;
	public String zipUrl;
	public String bannerImage;
	public String url;  // 特效包详情json的地址
	public Map<String, Pair<String, String>> localizedTexts;  // key：语言，value：名称、描述
	public boolean downloaded;
	public boolean unlocked;  // 分享解锁过（EffectCloudManager 的 unlocked_effects）

	private boolean hot;
	private boolean locked;
	private boolean limited;

	public boolean isHot()
	{
		return hot;
	}

	public void setHot(boolean hot)
	{
		this.hot = hot;
	}

	/**
	 * 上锁且还没解锁过（解锁过的特效包id保存在 EffectCloudManager 的 unlocked_effects 里）
	 */
	public boolean isLocked()
	{
		return locked && !EffectCloudManager.isUnlocked(id);
	}

	public void setLocked(boolean locked)
	{
		this.locked = locked;
	}

	public void setLimited(boolean limited)
	{
		this.limited = limited;
	}

	public void setDownloaded(boolean downloaded)
	{
		this.downloaded = downloaded;
	}

	/**
	 * 新特效包的标记保存在 EffectCategory 的标记表里（标记2）
	 */
	public boolean isNew()
	{
		return (EffectCategory.getFlags(id) & 2) != 0;
	}

	public void setNew(boolean isNew)
	{
		EffectCategory.setFlag(id, isNew, 2);
	}

	/**
	 * 已下载，且云端的更新时间晚于下载时间
	 */
	public boolean hasUpdate()
	{
		return downloaded && updateTime > EffectCloudManager.getDownloadTime(id);
	}
}
