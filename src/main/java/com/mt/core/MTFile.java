/*
 * Static helpers that recreate a folder by deleting it and its contents, then making it again.
 */
package com.mt.core;

import java.io.File;

public class MTFile {
	public static void createPath(String filepath) {
		File file = new File(filepath);
		if (file.exists()) {
			MTFile.delFolder(filepath);
		}
		// mkdir makes only the last level, so the parent folder must already exist.
		file.mkdir();
	}

	public static void delFolder(String folderPath) {
		try {
			delAllFile(folderPath); // 删除完里面所有内容
			String filePath = folderPath.toString();
			java.io.File myFilePath = new java.io.File(filePath);
			myFilePath.delete(); // 删除空文件夹
		} catch (Exception e) {
			System.out.println("删除文件夹操作出错");
			e.printStackTrace();
		}
	}

	/**
	 * Deletes the files and subfolders but leaves the folder itself; missing paths and plain files
	 * are ignored.
	 */
	public static void delAllFile(String path) {
		File file = new File(path);
		if (!file.exists() || !file.isDirectory()) {
			return;
		}
		File temp = null;
		String[] names = file.list();
		for (int i = 0; i < names.length; i++) {
			if (path.endsWith(File.separator)) {
				temp = new File(path + names[i]);
			} else {
				temp = new File(path + File.separator + names[i]);
			}
			if (temp.isFile()) {
				temp.delete();
			}
			if (temp.isDirectory()) {
				delAllFile(path + "/" + names[i]);
				delFolder(path + "/" + names[i]);
			}
		}
	}
}
