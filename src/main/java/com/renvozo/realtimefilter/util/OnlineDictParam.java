/*
 * Holds the shader and mask file paths of an online render dictionary, with DirHead prepended when
 * each path is set.
 */
package com.renvozo.realtimefilter.util;

import java.util.ArrayList;

//在线渲染字典
public class OnlineDictParam {
	private String DirHead = null;
	//使用的shader文件路径
	private String VSPath = null;
	private String FSPath = null;
	
	//蒙版路径，可能没有，可能有多个
	private ArrayList<String> maskPaths = new ArrayList<String>();
	
	public OnlineDictParam(){
		
	}

	public void setVSPath(String vSPath) {
		// DirHead is applied at set time, so setDirHead must come first. If DirHead is still null,
		// the concatenation yields "null" followed by the path, and a later setDirHead doesn't
		// rewrite paths already stored.
		VSPath = DirHead + vSPath;
	}

	public String getVSPath() {
		return VSPath;
	}

	public void setFSPath(String fSPath) {
		FSPath = DirHead + fSPath;
	}

	public String getFSPath() {
		return FSPath;
	}
	
	public void addMaskPath(String maskPath){
		maskPaths.add(DirHead + maskPath);
	}
	
	/**
	 * Returns the live list, so callers' changes alter this object.
	 */
	public ArrayList<String> getMaskPaths(){
		return maskPaths;
	}

	public String getDirHead() {
		return DirHead;
	}

	public void setDirHead(String dirHead) {
		DirHead = dirHead;
	}
}
