/*
 * Holds render effect options: a beauty flag, a BAlong flag, a plain filter id and an optional
 * OnlineMaterialsParam.
 */
package com.renvozo.realtimefilter.util;

/*
 * 渲染特效参数封装对象
 */
public class EffectParam {
	
	// 美肤效果
	private boolean mIsBeauty = false; 

	// 大眼/瘦脸效果
	private boolean mBAlong = false;

	// 普通滤镜id
	private int mEffectId = 0;

	public void setRealBeauty(boolean isBeauty) {
		mIsBeauty = isBeauty;
	}

	public boolean getIsBeauty() {
		return mIsBeauty;
	}

	public void setBAlong(boolean balong) {
		mBAlong = balong;
	}

	public boolean getBAlong() {
		return mBAlong;
	}

	public void setEffectId(int id) {
		mEffectId = id;
	}

	public int getEffectId() {
		return mEffectId;
	}  
	
	 //其他特效，需要使用OnlineMaterialsParam类型才支持 
	private OnlineMaterialsParam mOnlineMaterialsParam = null;
	public void setOnlineMaterialsParam(OnlineMaterialsParam materials){
		 mOnlineMaterialsParam = materials;
		 // Only a positive filter id from the materials overrides mEffectId. Null materials or an
		 // id of 0 keep the earlier setEffectId value; for example, setEffectId(5) followed by
		 // materials with id 0 leaves the id at 5.
		 if(materials != null && materials.getFilterid()>0){
			 mEffectId = materials.getFilterid();
		 }
	 }
	public OnlineMaterialsParam getOnlineMaterialsParam(){
		return mOnlineMaterialsParam;
	}
}
