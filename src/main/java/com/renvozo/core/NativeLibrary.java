package com.renvozo.core;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;

public class NativeLibrary {

	/**
	 * Load the Core library
	 */
	static {
		System.loadLibrary("glfilterapi");
	}

	public static native void YUVtoARBG(byte[] yuv, int width, int height, int[] rgb);

	public static native void YUVtoRBGA(byte[] yuv, int width, int height, int[] rgb);

	/*
	 * 参数 ptr：源文件的路径名
	 */
	private native static Bitmap nativeLoadCryptImage(String ptr);

	private native static String nativeLoadCryptFile(String ptr);

	/**
	 * 加载GLSL程序
	 * @param vertex
	 * @param fragment
	 * @param type
	 * @param asset
	 * @return
	 */
	private static native int nativeLoadGLSLProgram(String vertex, String fragment, int type, boolean asset);
	
	private static native boolean nativeNDKInit(Context mContext, AssetManager assetManager);

	
	
	/**
	 * 读取加密文件内容
	 * @param ptr
	 * @return
	 */
	public static String loadCryptString(String ptr) {
		return nativeLoadCryptFile(ptr);
	}
	

	/**
	 * 初始化NDK,需要传入asset管理器
	 * @param mContext
	 * @return
	 */
	public static boolean ndkInit(Context mContext) {
		if (mContext != null) {
			AssetManager assetManager = mContext.getAssets();
			if (assetManager != null) {
				return nativeNDKInit(mContext, assetManager);
			}
		}
		return false;
	}

	/**
	 * 直接通过加密的方式读入加入Bitmap
	 * @param path
	 * @return
	 */
	public static Bitmap loadCryptImage(String path) {
		// 去掉asset前缀
		if (path != null) {
			path = path.replace("assets/", "");
		}
		return nativeLoadCryptImage(path);
	}

	/**
	 * 用于加载GLSL中扩展资源文件
	 * 
	 * @param vertex_escape
	 * @param fragment_escape
	 * @param glsl_demo
	 * @param isAssset
	 * @return
	 */
	public static int loadGLSLProgram(String vertex_escape, String fragment_escape,int glsl_demo,boolean isAssset){

		if (vertex_escape != null) {
			vertex_escape = vertex_escape.replace("assets/", "");
		}
		
		if (fragment_escape != null) {
			fragment_escape = fragment_escape.replace("assets/", "");
		}
		
		return nativeLoadGLSLProgram(vertex_escape, fragment_escape,glsl_demo,isAssset);
	}
}
