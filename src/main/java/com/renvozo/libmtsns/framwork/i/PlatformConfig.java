package com.renvozo.libmtsns.framwork.i;

/**
 * 平台配置的基类，由SnsXmlParser按assets/ShareSDK.xml中各平台节点的属性通过"set"+属性名赋值，
 * 每个节点必须有Id和Name（配置类的类名）属性
 */
public abstract class PlatformConfig {
	private int Id;
	private String Name;
	private String AppKey;

	public int getId() {
		return Id;
	}

	public void setId(int id) {
		Id = id;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getAppKey() {
		return AppKey;
	}

	public void setAppKey(String appKey) {
		AppKey = appKey;
	}
}
