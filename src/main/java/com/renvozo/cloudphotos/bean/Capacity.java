/*
 * Serializable holder of a storage quota: limit and used bytes, plus a task entrance flag. Static
 * helpers turn a byte count into a size text in MB or GB, and getCapacityInfo sorts the quota into
 * normal, low or full.
 */
package com.renvozo.cloudphotos.bean;

import android.content.Context;

import java.io.Serializable;

public class Capacity implements Serializable {
	private long limit_bytes;
	private long used_bytes;
	/**
	 * 500 MB as 524,288,000 bytes; the int product stays within int range before it widens to
	 * long.
	 */
	private static final long LIMIT_CAPACITY = 500 * 1024 * 1024;
	private boolean show_task_entrance ;
	private static final String	BYTE = "B";
	private static final String KILO_BYTE = "KB";
	private static final String MEGA_BYTE = "MB";
	private static final String GIGA_BYTE = "GB";
	private static final String TERA_BYTE = "TB";
	
	/**
	 * Example: 1,572,864,000 bytes is 1500 MB, which is above 1000, so 1500 / 1024 gives "1.46
	 * GB". Values under 0.01 MB show as 0.01, and a null context returns an empty string.
	 */
	private static String formatFileSize(Context mContext, long length){
		String result = "";
		if (null == mContext) {
			return result;			
		}

		if (length == 0) {

			return "0 MB";
		} else {
			float temp = length / 1024f / 1024f;
			String unit = MEGA_BYTE;
			if (temp < 0.01f) {
				temp = 0.01f;
			}
			if (temp > 1000) {
				unit = GIGA_BYTE;
				temp = temp / 1024;
			}
			result = String.format("%s %s", String.format("%.2f", temp), unit);
		}
		return result;
	}

	public static String getRealSize(long length){
		String result = "";
		if (length == 0) {

			return "0 MB";
		} else {

			String unit = MEGA_BYTE;
			// Integer division truncates. 5,368,709,120 bytes gives 5120 MB, which is above 1024,
			// so the result is "5GB". Any nonzero length under 1 MB gives "0MB". This helper
			// switches to GB above 1024 MB, and puts no space before the unit.
			long tempLong = length/1024/1024;
			
			if (tempLong > 1024) {
				unit = GIGA_BYTE;
				tempLong = tempLong/1024;
			}
			
			result = String.format("%s%s", tempLong+"", unit);
		}
		return result;
	}
	
	
	public static String getRealSzie(Context mContext,long length){
		return formatFileSize(mContext, length);
	}
	
	
	/**
	 * 容量提醒 info=0：正常 info=1提醒:剩余容量不超过500M. info=2：超容量
	 * 
	 * @return info
	 */
	public int getCapacityInfo() {

		int info = 0;
		// Example: limit 10,737,418,240 and used 10,300,000,000 leave 437,418,240 bytes, within
		// the 500 MB threshold, so the result is 1. With both still 0, used >= limit and the
		// result is 2.
		if(used_bytes >= limit_bytes){
			info = 2;
		}else if(limit_bytes - used_bytes <= LIMIT_CAPACITY ){
			info = 1;
		}
		return info;
	}

	public long getLimit_bytes() {
		return limit_bytes;
	}

	public long getUsed_bytes() {
		return used_bytes;
	}

	public boolean isShow_task_entrance() {
		return show_task_entrance;
	}

	public void setLimit_bytes(long limit_bytes) {
		this.limit_bytes =limit_bytes;
	}

	public void setShow_task_entrance(boolean show_task_entrance) {
		this.show_task_entrance = show_task_entrance;
	}
	public void setUsed_bytes(long used_bytes) {
		this.used_bytes = used_bytes;
	}
}
