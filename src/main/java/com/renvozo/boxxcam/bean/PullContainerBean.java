/*
 * Parses a pull-config JSON payload in two independent ways: parsePullData fills the Gson-mapped
 * bean fields (icon_list, pushdata, updatedata, onoff), while parseResult keeps raw org.json
 * pieces and picks one entry into mData. After parseResult, getStringValue, getStringArray and
 * getIntValue read from that picked entry, and getmType says which kind it is. Entry ids that have
 * already been handled are stored in preferences as separator-joined lists via savePushData and
 * savePushUpdateData, and getNeedProcessData skips those ids when picking.
 */
package com.renvozo.boxxcam.bean;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.renvozo.boxxcam.app.BoxxCam;

import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppConfig;
import unnamed.ChannelUtil;
import unnamed.Logger;
import unnamed.PreferenceUtils;

public class PullContainerBean {
	public static final String PUSHDATA = "pushdata";

	//消息的id
	public static final String ID = "id";
	public static final String VERTYPE = "vertype";
	//版本号
	public static final String VERSION = "version";
	//操作系统版本 osversion
	public static final String OSVERSION = "osversion";
	//应用名称
	public static final String PACK_COM = "appname";
	//设备类型
	public static final String DEVICE = "device";
	//设备型号
	public static final String DEVICETYPE = "devicetype";
	//操作系统
	public static final String OSTYPE = "ostype";
	public static final String TITLE = "title";
	public static final String SUBTITLE = "subtitle";
	public static final String ICON_LIST = "icon_list";
	public static final String CONTENT = "content";
	public static final String URL = "url";
	public static final String BUTTON = "button";
	public static final String UPDATETYPE = "updatetype";
	//打开类型
	public static final String OPEN_TYPE = "open_type";
	public static final String UPDATEDATA = "updatedata";

	/**
	 * Stands in for the literal "/n/r" sequence during parsing and also joins stored ids;
	 * getStringValue turns it back into a real CRLF.
	 */
	public static final String SEPERATOR = "≈≈≈";

	public static final byte INPUSH_DATA = 0;
	public static final byte INNER_UPDATE = 1;
	private static final boolean debugMode = AppConfig.debug;

	private IconBean icon_list;

	private List<PullBean> pushdata;
	private PullBean updatedata;

	private JSONArray mPushData;
	private JSONObject mUpdateData;
	private JSONArray mIconList;

	private JSONObject mData;//真正用来显示的数据
	private int mType = -1;
	/**
	 * Private no-arg constructor, so instances come from parsePullData, where Gson builds them.
	 */
	private PullContainerBean() {}

	/**
	 * Returns null when Gson throws on malformed input, so callers must check for null.
	 */
	public static PullContainerBean parsePullData(String json) {
		json = json.replace("/n/r", SEPERATOR);
		PullContainerBean ib = null;
		try {
			ib = new Gson().fromJson(json, PullContainerBean.class);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return ib;
	}

	/**
	 * Requires mData to be set by parseResult first; a missing key returns "" after logging.
	 */
	public String getStringValue(String key) {
		String val = "";
		try {
			val = mData.getString(key);
			val = val.replace(SEPERATOR, "\r\n");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * Returns null, not an empty array, when the key is missing or an element is not readable as a
	 * string.
	 */
	public String[] getStringArray(String key) {
		String[] results = null;
		try {
			JSONArray array = mData.getJSONArray(key);
			results = new String[array.length()];
			for(int i=0;i<array.length();i++){
				results[i] = array.getString(i);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			results = null;
		}
		return results;
	}

	public int getIntValue(String key) {
		int val = -1;
		try {
			val = mData.getInt(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return val;
	}

	/**
	 * Each section is optional, and a missing one leaves its field as it was; any failure,
	 * including in the selection step, is only logged.
	 */
	public void parseResult(String result) {
		result = result.replace("/n/r", SEPERATOR);
		try {
			JSONObject json = new JSONObject(result);
			if(json.has(PUSHDATA)){
				mPushData = json.getJSONArray(PUSHDATA);
			}
			if(json.has(UPDATEDATA)){
				mUpdateData = json.getJSONObject(UPDATEDATA);
			}
			if(json.has(ICON_LIST)){
				mIconList = json.getJSONArray(ICON_LIST);
			}
			getNeedProcessData();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Update data is considered first, but a qualifying push entry found afterwards overwrites
	 * mData, so push data wins when both apply. Update data is picked only when its id is not in
	 * the stored list and its version string differs from the app's version name. If mPushData is
	 * null, length() throws, and the catch below swallows it.
	 */
	public void getNeedProcessData(){
		if(mData == null){
			try {
				// An empty preference splits to a single empty string, so the list is never empty.
				List<String> ids = Arrays.asList(PreferenceUtils.getString("in_push_config", "last_in_push_update", "").split(SEPERATOR));
				if(mUpdateData != null){//updatedata:json非空的情况
					if(mUpdateData.has(ID) && !ids.contains("" + mUpdateData.getInt(ID))){
						if(!mUpdateData.getString(VERSION).equals(BoxxCam.getInstance().getVersionName())){
							mData = mUpdateData;
							mType = INNER_UPDATE;//内置升级提示
						}
					} else {
						if(debugMode) Logger.debug("INNER","已经处理过的ID");
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		String saved = PreferenceUtils.getString("in_push_config", "last_in_push_data", "");
		try {
			// With no saved ids every entry is eligible; otherwise entries without an id or with a
			// stored id are skipped.
			if(!TextUtils.isEmpty(saved)){
				List<String> ids = Arrays.asList(saved.split(SEPERATOR));
				for(int id_i=0;id_i<mPushData.length();id_i++){
					JSONObject obj = mPushData.getJSONObject(id_i);
					if(obj.has(ID) && !ids.contains("" + obj.getInt(ID))){
						// The first entry in array order that has vertype, and either vertype 0 or
						// a passing isAvaliablePush, is chosen, and scanning stops.
						if(obj.has(VERTYPE) && (obj.getInt(VERTYPE) == 0 || isAvaliablePush(obj))){
							mData = obj;
							mType = INPUSH_DATA;
							return;
						}
					} else {
						if(debugMode) Logger.debug("INNER","pushdata已经处理过的ID");
					}
				}
			} else {
				if(mPushData.length() > 0){
					for(int id_i=0;id_i<mPushData.length();id_i++){
						JSONObject obj = mPushData.getJSONObject(id_i);
						if(obj.has(VERTYPE) && (obj.getInt(VERTYPE) == 0 || isAvaliablePush(obj))){
							mData = obj;
							mType = INPUSH_DATA;
							return;
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Keeps at most the last 10 old ids plus curId. For example, 12 stored ids give start=2, so
	 * ids 2..11 plus curId are written, 11 in total. From an empty preference the list is [""], so
	 * saving id 5 writes "≈≈≈5".
	 */
	public static void saveIds(List<String> ids,String key,String curId){
		int start = ids!=null && ids.size() > 10 ? ids.size() - 10 : 0;
		StringBuilder sb = new StringBuilder();
		String connector = "";
		while(ids != null && start < ids.size()){
			sb.append(connector + ids.get(start++));
			connector = SEPERATOR;
		}
		sb.append(connector + curId);
		PreferenceUtils.putString("in_push_config", key, sb.toString());
	}

	public int getIconListCount(){
		return mIconList == null ? 0 : mIconList.length();
	}

	public int getmType() {
		return mType;
	}

	private boolean isVerType(int vertype,int version){
		return false;
	}

	private boolean isOStype(int ostype,String version){
		return true;
	}

	private boolean isDevice(int devicetype,String os){
		return false;
	}

	/**
	 * Returns false when any of the three checks fails or when vertype, ostype or devicetype is
	 * missing, because getInt then throws.
	 */
	private boolean isAvaliablePush(JSONObject obj) {
		try {
			if(!isVerType(obj.getInt(VERTYPE), obj.has(VERSION) ? obj.getInt(VERSION) : -1)
					|| !isOStype(obj.getInt(OSTYPE), obj.has(OSVERSION) ? obj.getString(OSVERSION) : "")
					|| !isDevice(obj.getInt(DEVICETYPE), obj.has(DEVICE) ? obj.getString(DEVICE) : "")) return false;
		} catch (JSONException e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	public void savePushData(String id){
		List<String> ids = Arrays.asList(PreferenceUtils.getString("in_push_config", "last_in_push_data", "").split(SEPERATOR));
		saveIds(ids, "last_in_push_data", id);
	}

	public void savePushUpdateData(String id){
		List<String> ids = Arrays.asList(PreferenceUtils.getString("in_push_config", "last_in_push_update", "").split(SEPERATOR));
		saveIds(ids, "last_in_push_update", id);
	}

	/**
	 * True only when update data has an id and a version string different from the app's version
	 * name; a missing version is logged and gives false.
	 */
	public boolean hasUpdate(){
		boolean hasUpdate = false;
		if(mUpdateData != null && mUpdateData.has(ID)){
			try {
				if(!mUpdateData.getString(VERSION).equals(BoxxCam.getInstance().getVersionName())){//versionName必须存在
					hasUpdate = true;
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return hasUpdate;
	}

	/**
	 * Returns "" when there is no update data or the key is absent.
	 */
	public String getUpdateInfo(String key){
		String res = "";
		if(mUpdateData == null) return res;
		try {
			res = mUpdateData.getString(key);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return res;
	}

	public IconBean getIcon_list() {
		return icon_list;
	}

	public void setIcon_list(IconBean icon_list) {
		this.icon_list = icon_list;
	}

	/**
	 * Sorts the Gson-filled list in place on every call, by descending id: ids 3, 7, 5 become 7,
	 * 5, 3.
	 */
	public List<PullBean> getPushdata() {
		if(pushdata != null){
			Collections.sort(pushdata, new Comparator<PullBean>() {
				@Override
				public int compare(PullBean ib1, PullBean ib2) {
					return ib2.getId() - ib1.getId();//进行反序排列
				}
			});
		}
		return pushdata;
	}

	public void setPushdata(List<PullBean> pushdata) {
		this.pushdata = pushdata;
	}

	/**
	 * Shown only when the app's version code is below the bean's version. For channeltype 1, a
	 * channel found in the forbidden string hides it, and otherwise the channel must appear in the
	 * open string. Both checks are substring matches on the channel text.
	 */
	public PullBean getUpdatedata() {
		if(updatedata != null && BoxxCam.getInstance().getVersionCode() < updatedata.getVersion()){
			if(updatedata.getChanneltype() == 1){//去除隐藏条件和添加显示条件
				String forbidChannel = updatedata.getChannelforbidden();
				if(!TextUtils.isEmpty(forbidChannel) && forbidChannel.contains(ChannelUtil.getChannel())){
					return null;
				}
				String allowChannel = updatedata.getChannelopen();
				if(!TextUtils.isEmpty(allowChannel) && allowChannel.contains(ChannelUtil.getChannel())){
					return updatedata;
				}
				return null;//不在开放渠道中，不显示
			}
			return updatedata;
		}
		return null;
	}

	public void setUpdatedata(PullBean updatedata) {
		this.updatedata = updatedata;
	}

	@Override
	public String toString() {
		return "PullContainerBean{" +
				"icon_list=" + icon_list +
				", pushdata=" + pushdata +
				", updatedata=" + updatedata +
				", mPushData=" + mPushData +
				", mUpdateData=" + mUpdateData +
				", mIconList=" + mIconList +
				", mData=" + mData +
				", mType=" + mType +
				'}';
	}

	private ValveKeeper onoff;//总开关模块

	public ValveKeeper getOnoff() {
		return onoff;
	}

	public void setOnoff(ValveKeeper onoff) {
		this.onoff = onoff;
	}
}
