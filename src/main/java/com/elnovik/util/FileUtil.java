/*
 * File helpers: recursive delete, writing a bitmap to a fixed temporary JPEG on external storage,
 * and a byte copy of one file into a directory that is created if needed.
 */
package com.elnovik.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具类
 */
public class FileUtil {

	/** 删除文件或整个目录 */
	public static void deleteFile(File file) {
		if (file.isDirectory()) {
			File[] files = file.listFiles();
			// listFiles returns null on an I/O error or when the path is no longer a directory.
			if (files != null) {
				for (File f : files) {
					deleteFile(f);
				}
			}
		}
		// Children are deleted first because File.delete fails on a non-empty directory; the
		// results are not checked.
		file.delete();
	}

	/** 保存为 SD卡上的 temple/temp.jpg，供上传读取 */
	public static void saveBimapToSdCard(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory(), "temple");
		dir.mkdirs();
		try {
			// Every call overwrites the same temple/temp.jpg.
			OutputStream out = new FileOutputStream(new File(dir, "temp.jpg"));
			// 100 is the highest JPEG quality setting.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void copy(File src, String toPath, String fileName) {
		new File(toPath).mkdirs();
		try {
			InputStream in = new FileInputStream(src);
			OutputStream out = new FileOutputStream(new File(toPath, fileName));
			byte[] b = new byte[1024];
			int len;
			// read returns -1 at end of file. Only len bytes are written, since the last chunk is
			// usually partial.
			while ((len = in.read(b)) != -1) {
				out.write(b, 0, len);
			}
			in.close();
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
