package com.elnovik.util;

import java.io.File;

/**
 * 通用工具类
 */
public class Util {

	/**
	 * Returns false when the directory already exists as well as when it could not be created.
	 */
	public static boolean createDir(String path) {
		return new File(path).mkdirs();
	}
}
