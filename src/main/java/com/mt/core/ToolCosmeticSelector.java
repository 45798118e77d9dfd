/*
 * Cosmetic-filter tool that caches the result of each level and filter pair on disk under a
 * Cosmetic folder. procImage sets up the JNI effect once. It then either computes a result and
 * saves its show and real images, or reloads the saved show image. ok applies the real image of
 * the last selection, and clear deletes the cache.
 */
package com.mt.core;

import android.graphics.Bitmap;
import android.util.Log;

import com.mt.mtxx.image.JNI;

import java.io.File;

public class ToolCosmeticSelector extends ToolBase {
	private static final long serialVersionUID = 6272391771695475012L;
	
	// 所有的特效列表
	public static final int FILTER_RUDDY 		= 1; // 红润
    public static final int FILTER_DREAM 		= 2; // 梦幻
    public static final int FILTER_CANDY 		= 3; // 糖果
    public static final int FILTER_WHITE 		= 4; // 粉嫩
    public static final int FILTER_NATURAL 		= 5; // 自然
	public static final int FILTER_TENDER		= 6; // 嫩肤
	public static final int FILTER_POSITIVE		= 7; // 清甜
	public static final int FILTER_FRESH		= 8; // 清新
	public static final int FILTER_CLEAR		= 9; // 晶莹
	public static final int FILTER_WARM			= 10;//温柔
	public static final int FILTER_COOLBEAUTY	= 11;//清凉 
	public static final int FILTER_YINGCAI		= 12;//娱彩
	public static final int FILTER_LUOKEKE		= 13;//洛克克
	public static final int FILTER_MIHUAN		= 14;//魅幻
        

    // 强度等级
    public static final int LEVEL_SRC 			= 0;
    public static final int LEVEL_HEAVY 		= 1;
    public static final int LEVEL_MIDDLE 		= 2;
    public static final int LEVEL_LIGHT 		= 3;
    
    private ImageDiskCache m_imageDiskCache = null; // 被用来保存当前图片
    
    private int mCurrentLevel = LEVEL_MIDDLE;
    private int mCurrentFilterIndex = FILTER_NATURAL;
    private float mCurrentAlpha = 0.8f;
    
    /**
     * Set after the first successful JNI setup; neither init nor clear resets it, so setup runs
     * once per object.
     */
    private boolean mHasInit = false;
 
	@Override
	public void init(JNI jni) {
		super.init(jni);
		m_imageDiskCache = new ImageDiskCache();
		m_imageDiskCache.createCacheFolder("Cosmetic");
		mCurrentLevel       = LEVEL_MIDDLE;
		mCurrentFilterIndex = FILTER_NATURAL;
		mCurrentAlpha       = 0.8f;
	}

	public boolean procImage(int level, int index) {
		if (!mHasInit) {
			// If setup fails, it returns false before marking the tool processed or changing the
			// selection.
			if (!m_jni.ToolAutoCosmeticInit(m_imageDiskCache.m_strSavePath)) {
				return false;
			}
			mHasInit = true;
		}
		m_isProcessed = true;
		Log.i("lier","level is"+level);
		mCurrentLevel       = level;
		mCurrentFilterIndex = index;
		
		String strPathShow = m_imageDiskCache.m_strSavePath;
		// The names encode level and filter, so level 2 with filter 5 maps to autoCos_Show_2_5 and
		// autoCos_Real_2_5.
		strPathShow += "/autoCos_Show_" + level + "_" + index;
		
		String strPathReal = m_imageDiskCache.m_strSavePath;
		strPathReal += "/autoCos_Real_" + level + "_" + index;
		
		File fShow = new File(strPathShow);
		File fReal = new File(strPathReal);
		// Only the show file is checked; when it exists, loading the real file is left to ok.
		if (!fShow.exists()) {
			m_jni.ToolAutoCosmeticWithLevel(level, index, mCurrentAlpha);
			m_jni.saveImageDataToDisk(strPathShow, 2);
			m_jni.saveImageDataToDisk(strPathReal, 3);
		}else {
			m_jni.loadImageDataFromDisk(strPathShow, 2);
		}	
		return true;
	}
	
	@Override
	public void ok(){
	 	String strPathReal = m_imageDiskCache.m_strSavePath;
		strPathReal += "/autoCos_Real_" + mCurrentLevel + "_" + mCurrentFilterIndex;
		
		File fReal = new File(strPathReal);

		// Recomputes the current selection when no real image was saved for it.
		if (!fReal.exists()) {
			m_jni.ToolAutoCosmeticWithLevel(mCurrentLevel, mCurrentFilterIndex, mCurrentAlpha);
		}else{
			m_jni.loadImageDataFromDisk(strPathReal,3);
		}
		super.ok();
	}
	
	@Override
	public void clear(){
		if (m_imageDiskCache != null) {
			m_imageDiskCache.clear();
			m_imageDiskCache = null;
		}
		super.clear();
	}
	
	/**
	 * Works on the passed bitmap through JNI alone and needs no init.
	 */
	public static boolean procImageWithThumbnail(Bitmap bmp, int effect, float alpha){
		return  JNI.effectOnBitmap(bmp, effect, alpha, true);
	}
}
