package com.renvozo.core;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * JNI接口类
 */
public class FilterJNI {


	static {
		try {
			System.loadLibrary("android-image");
			System.loadLibrary("megvii_detect_81p");
			System.loadLibrary("mt_realfilter");
		} catch (UnsatisfiedLinkError e) {
			// 人脸检测库不可用时，仅加载基础库

			try {
				System.loadLibrary("android-image");
				System.loadLibrary("mt_realfilter");
			} catch (UnsatisfiedLinkError e1) {
			}
		}
	}
	
	/**
	 * 高级美化特效
	 * @param filter_type 滤镜类型
	 * @param onMovingUp 是否按下滤镜，滑动按下值请设置为true
	 * @param value 滤镜强度
	 */
	public static native void procEffect(final int filter_type,
			final boolean onMovingUp, float value);
	
	
	/**
	 * 设置强度
	 */
	public static native boolean procAlong(final float intensity);
	
	/**
	 * 美唇处理
	 * @param alphaLip    嘴唇模糊强度（0-1,0不处理，1完全处理）
	 */
	public static native boolean procMouthLip(final float alphaLip);
	
 	/**
	 * 灵气粒子处理
	 * @param data  一组粒子灵气
	 * @param filPath  对应粒子的纹理文件，为*.png
	 * @return
	 */
	public static native int setParticle(final float[] data, final String filPath);
	
	
	/**
	 * 用于刷新灵气
	 * @return
	 */
	public static native int onDrawParticle();
	
	
	/**
	 * 初始化粒子
	 * @param dstWidth 保存图片的宽
	 * @param dstHeight 保存图片的高
	 * @param maxsize 从保存设置而言，最小是1，也就是至少是原来的分辨率大小
	 * @return 0 表示初始化成功，其他情况均为失败
	 */
	public static native int initParticle(int dstWidth,int dstHeight,float maxsize);
	
	
	/**
	 * 按照 cut_type 裁剪jpeg图片流并渲染
	 * @param data byte[] jpge数据 
	 * @param cut_type  裁剪类型，0表示不裁剪，1表示1：1，2表示16：9
	 * @param need_rotation [仅供保存使用]  用于配置是否需要自动旋转
	 * @param filePath [仅供保存使用] 保存文件路径
	 * @return
	 */
	public static native boolean  onParticleRenderjpeg(final byte[] data, int cut_type,int out_width,int out_height ,boolean need_rotation,final String filePath);
	
	
	
	/**
	 * 按照 cut_type 裁剪jpeg图片流并渲染（自定义裁剪比例）
	 * @param data byte[] jpge数据 
	 * @param cut_type  裁剪类型，0表示不裁剪，1表示1：1，2表示16：9
	 * @param need_rotation [仅供保存使用]  用于配置是否需要自动旋转
	 * @param filePath [仅供保存使用] 保存文件路径
	 * @param cut_ratio 自定义裁剪比例，6个float类型表示为（w1,h1,x1,y1,w2,h2）
	 * @return
	 */
	public static native boolean  onParticleRenderjpegCut(final byte[] data, int cut_type,int out_width,int out_height ,boolean need_rotation,final String filePath,final float[] cut_ratio);
	
	
	
	/**
	 * 获取当前灵气渲染数据
	 * @param release_buff 是否释放缓存
	 */
	public static native boolean onParticleRenderjpeg(boolean release_buff);	
	
	// 用于释放内部资源
	public static native boolean onReleaseMemory();
	

	//释放GL纹理资源
	public static native boolean releaseGLMemory();

	//获取系统中当前已有的数据(格式为ARGB8888),data the raw data to be stored
	public static native boolean onNativePictureTaken(final byte[]data,int width,int height);
	
	
	/**
	 * 获取系统中当前已有的数据(格式为ARGB8888),仅获取当前显示的缩略图即可
	 * @param data the raw data to be stored
	 * @param dstWidth 目标宽
	 * @param dstHeight 目标高
	 * @param isAlign 		是否需要对齐
	 * @param alignPath [仅供保存使用] 保存原始文件路径
	 * @return
	 */
	public static native boolean onNativePictureTaken2(final byte[] data,int dstWidth,int dstHeight,boolean isAlign,final String alignPath);
	
	//保存文件到本地
	public static native boolean onSavePicture(final String filePath,boolean overwrite);
	
	/**
	 * 保存时尝试带尺寸属性保存
	 * @param filePath 文件路径
	 * @param overwrite 是否覆盖
	 * @param dstWidth 保存宽
	 * @param dstHeight 保存高
	 * @return
	 */
	public static native boolean saveWithDstSize(String filePath, Boolean overwrite,int dstWidth,int dstHeight); 

	//尺寸变化回调
	public static native boolean onSizeChanged(int w, int h, int dx,int dy);

	// 加载资源文件中的纹理
	public static native Bitmap loadMaterial(String resPath, int maxTexWidth,
			int maxTexHeight, int extype_offset);

	//与上一条接口的区别在于，加载一张png格式的纹理
	public static native Bitmap loadMaterialPng(String resPath,int maxTexWidth, int maxTexHeight, int extype_offset);

	//解密文件
	public static native String decryptFile(String resPath); 
	
	public static native int NDKCheckColorARGB8888Index(Bitmap bmp);

	/**
	 * 仅对已有图片进行处理
	 * @param bmpPath 图片地址
	 * @return
	 */
	 public static native int onCapture(String bmpPath);
	 
	 public static native int APKValidate(Context context);
	 
	 
	 public static native Bitmap getScreenBitmap();


}
