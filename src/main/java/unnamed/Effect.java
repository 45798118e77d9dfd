package unnamed;

import java.util.Map;

/**
 * 特效包详情json（"data" 数组）中的一个特效，由 EffectCloudManager 解析
 */
public class Effect
{
	public int id;
	public int packageId;
	public long updateTime;
	public String bigImage;  // 预览大图
	public String thumbnail;  // 图标
	public int color;
	public Map<String, String> localizedNames;  // key：语言，value：名称
}
