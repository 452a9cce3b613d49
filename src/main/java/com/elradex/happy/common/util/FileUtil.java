/*
 * File-system helpers for making directories, creating a fresh empty file inside a directory, and
 * checking whether external storage is mounted.
 */
package com.elradex.happy.common.util;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class FileUtil {
	private static final String TAG = FileUtil.class.getCanonicalName();

	private static int counter = 0;

	/**
	 * 创建指定文件夹中文件， 如果文件已经存在将自动删除
	 * 
	 * @param savePath
	 *            完整存储路径
	 */
	public static File createFile(String savePath, String fileName)
			throws IOException {
		File saveDir = new File(savePath);
		if (!saveDir.exists())
			saveDir.mkdirs();
		File exportFile = new File(savePath, fileName);
		if (exportFile.exists()) {
			// Deleting first lets createNewFile make a new empty file in place of the old one.
			exportFile.delete();
		}
		// createNewFile throws IOException when the directory could not be made.
		exportFile.createNewFile();
		return exportFile;
	}

	/**
	 * 创建文件夹
	 */
	public static void createDirs(File destFile) {
		if (!destFile.exists()) {
			boolean created = destFile.mkdirs();
			LogUtil.debug(TAG, "FileUtil.mkdirs:文件夹创建" + (created ? "成功" : "失败"));
		} else {
			LogUtil.debug(TAG, "FileUtil.mkdirs:文件夹已存在");
		}
	}

	/**
	 * 判断SD卡是否存在
	 */
	public static boolean hasSDCard() {
		String SDState = Environment.getExternalStorageState();
		// A card mounted read-only reports a different state, so it counts as absent here.
		return SDState.equals(Environment.MEDIA_MOUNTED);
	}

}
