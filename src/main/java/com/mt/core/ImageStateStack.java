/*
 * Keeps a numbered, on-disk undo/redo history of the image held by the JNI layer. Each push or
 * replace writes a pair of images into an ImageDiskCache folder, named by the current position.
 * Undo and redo move the position and reload that pair. Positions start at 1, and entries above
 * the position are dropped on the next push. The lowest undoable position rises as the history
 * grows past m_nMaxStateCount. initWithPathName must run before any save or load, and clear
 * releases the cache folder.
 */
package com.mt.core;

import android.graphics.Bitmap;

import com.renvozo.library.util.Debug.Debug;
import com.mt.mtxx.image.JNI;

import java.io.Serializable;

public class ImageStateStack implements Serializable {

	 
	private static final long serialVersionUID = 6319234856584474762L;
	/**
	 * Static, so it counts initWithPathName calls across all instances; loadCurrentImage reads it
	 * and lowers it.
	 */
	static  int m_nInitCount=0;  //初始化次数
	int m_nMaxStateCount = 10;  //undo, redo
	int m_nCount = 0;              //已经push图片 个数
	int m_nPos = 0;                //当前图片 位置
	int m_nMaxBeginPos = 0;        //最顶上位置 否则不能undo
	/**
	 * Chooses which pair of image names and save types push, replace, undo and redo use;
	 * pushFaceValues writes only when this is true.
	 */
	boolean m_bIsMainMenu = true;
	ImageDiskCache m_imageDiskCache = null;
	/**
	 * True once replaceImage has claimed a slot, so later replaces overwrite that slot; push,
	 * undo, redo and init set it back to false.
	 */
	boolean m_bIsAutoDone = false;
	public void initWithPathName(String pathName){
		m_nInitCount++;
		m_imageDiskCache = new ImageDiskCache();
		m_imageDiskCache.createCacheFolder(pathName);
		m_bIsAutoDone = false;
	}
	public void setMaxStateCount(int nMaxCount){
		m_nMaxStateCount = nMaxCount;
	}
	public void setIsMainMenu(Boolean isMainMenu){
	   m_bIsMainMenu = isMainMenu;
	}
	
	
	
	public Bitmap currentSetpImageWithType(JNI jni, int nType){
   	 return null;
	}

    /**
     * 当前图片Push到imageStack中
     */
    public int pushImage(JNI jni){
    	m_bIsAutoDone = false;
    	// Drops the redo entries by shrinking the count down to the current position: at pos 3
    	// with count 5 the count becomes 3, and the new image goes to slot 4.
    	for (int i = m_nCount; i > m_nPos; --i){
    		m_nCount--;
    	}
    	m_nPos++;
    	m_nCount++;
    	
    	if (m_bIsMainMenu == true){	    
    		String imageName =  "showImage"+m_nPos;		
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,0);
		    imageName = "oralImage"+m_nPos;
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,1);
    	}else{
    		String imageName =   "ShowDoneImage"+m_nPos;		
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,2);
		    imageName =   "DoneImage"+m_nPos;		
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,3);
    	}
    	// Raises the lowest undoable slot once the history passes the limit, and never lowers it:
    	// with a limit of 10, the 12th push gives max(12-10,1)=2, so undo stops at slot 2.
    	int nCount = Math.max(m_nCount - m_nMaxStateCount, 1);
    	if (nCount > m_nMaxBeginPos){
    		m_nMaxBeginPos = nCount;
    	}
    	return 0;
    }
    
    /**
     * 保存脸的个数到文件
     */
    public int pushFaceValues(JNI jni,int faceCount){
    	
    	// Written only in main-menu mode, and named by the current position so it lines up with
    	// that slot's images.
    	if(m_bIsMainMenu)
    		jni.saveFaceValuesToDisk(m_imageDiskCache.m_strSavePath+"/faceValues"+m_nPos, faceCount);
    	return  1;
	
    }
    
    public int getFaceCount(JNI jni ){
    	return  jni.loadFaceValuesFromDisk(m_imageDiskCache.m_strSavePath+"/faceValues"+m_nPos);
    }
    
    /**
     * 当前图片Replace到imageStack中
     */
    public  int replaceImage(JNI jni){
    	for (int i = m_nCount; i > m_nPos; --i){
    		m_nCount--;
    	}
    	
    	// The first replace after a push, undo, redo or init opens a new slot; repeated replaces
    	// write over that same slot.
    	if (m_bIsAutoDone == false){
    		m_nPos++;
    		m_nCount++;
    		int nCount = Math.max(m_nCount - m_nMaxStateCount, 1);
        	if (nCount > m_nMaxBeginPos){
        		m_nMaxBeginPos = nCount;
        	}
        	m_bIsAutoDone = true;
    	}
    	if (m_bIsMainMenu == true){	    
    		String imageName =  "showImage"+m_nPos;		
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,0);
		    imageName = "oralImage"+m_nPos;
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,1);
    	}else{
    		String imageName =   "ShowDoneImage"+m_nPos;		
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,2);
		    imageName =   "DoneImage"+m_nPos;		
		    m_imageDiskCache.saveCurrentImageToDisk(   jni,  imageName,4);
    	}    	
    	return 1;
    }
    
    public boolean isCanUndo(){
    	// m_nMaxBeginPos is the lowest position that undo can reach.
    	if (m_nPos > m_nMaxBeginPos){
    		return true;
    	}else{
    		return false;
    	}
    }
    public boolean isCanRedo(){
    	if (m_nPos < m_nCount){
    		return true;
    	}else{
    		return false;
    	}
    }
    public boolean undo(JNI jni){
    	if (isCanUndo()){    		
    		m_nPos--;
    		m_bIsAutoDone = false;
    		if (m_bIsMainMenu == true){
    			String imageName = "showImage"+m_nPos;		
    			m_imageDiskCache.loadCurrentImageFromDisk(  jni, imageName,0);  
    			imageName = "oralImage"+m_nPos;
    			m_imageDiskCache.loadCurrentImageFromDisk(  jni, imageName,1);    		
    		}else{
    			String imageName =   "ShowDoneImage"+m_nPos;				    
    			m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName ,2);
    			imageName =   "DoneImage"+m_nPos;				    
    			m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName,3);	    	
    		}
    		return true;
    	}
    	return false;
    }

    public boolean redo(JNI jni){
    	if (isCanRedo()){
    		m_bIsAutoDone = false;
    		m_nPos++;
    		if (m_bIsMainMenu == true){
    			String imageName = "showImage"+m_nPos;	
    			m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName,0);  
    			imageName = "oralImage"+m_nPos;
    			m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName,1);    		
    		}else{
    			String imageName =  "ShowDoneImage"+m_nPos;
    			m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName ,2);
    			imageName =   "DoneImage"+m_nPos;				    
    			m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName,3);	    	
    		}
    		return true;
    	}
    	return false;
    }
    
    public void loadCurrentImage(JNI jni){
    	// Reloads only when initWithPathName has run more than once in total, then lowers the
    	// shared counter; this branch always reads the main-menu names.
    	if(m_nInitCount>1){
    		Debug.infoWithTag("fsl2", "delete count");
    		String imageName ="showImage"+m_nPos;		
			 m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName,0); 
			imageName ="oralImage"+ m_nPos;
			 m_imageDiskCache.loadCurrentImageFromDisk( jni, imageName, 1);
			 m_nInitCount--;
    	} 
    }
    
    public boolean isOriginalImage(){
    	// Position 1 is the first image pushed after init.
    	if (m_nPos == 1){
    		return true;
    	}else{
    		return false;
    	}
    }

	/**
	 * Keeps m_nMaxStateCount and the static init counter; because the cache becomes null,
	 * initWithPathName must run again before the next push.
	 */
	public void clear()
	{
		if(m_imageDiskCache!=null)
		{
			m_imageDiskCache.clear();
			m_imageDiskCache=null;
		}
		m_nCount = 0;              //已经push图片 个数
    	m_nPos = 0;                //当前图片 位置
    	m_nMaxBeginPos = 0;        //最顶上位置 否则不能undo
    	m_bIsMainMenu = true;
    	m_bIsAutoDone = false;
	}
	
	
	
	
}
