/*
 * Downloads one URL into a file under toPath, resuming from the bytes already on disk and
 * reporting through subclass callbacks. A worker sets RUNNING status and calls run. run reads the
 * content length, compares it with the file size, requests the remaining byte range and writes
 * from that offset. The read loop lasts only while status stays RUNNING, so a status change from
 * another thread stops it after the current chunk; status is volatile for that reason.
 */
package com.elnovik.queue;

import android.content.Context;

import com.elnovik.util.Log;
import com.elnovik.util.MD5;
import com.elnovik.util.Util;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public abstract class Task implements Runnable {

	public Context ctx;

	private String url;// 下载链接地址

	private String toPath;

	private String key;

    private String fileName;

	private int index;

	public static final int WAITING_STATUS = 1;// 任务状态，等待

	private volatile int status = WAITING_STATUS;

	public static final int RUNNING_STATUS = 2;// 任务状态，下载中

	public static final int PAUSING_STATUS = 3;// 任务状态，暂停中

	public static final int COMPLETE_STATUS = 4;// 任务状态，完成

	public static final int STOPING_STATUS = 5;// 任务状态，停止

	// 正常停止与非正常停止的标示
	private boolean isNormalStop = false;

	public Task(Context ctx, String fileName, String toPath, String url,
			int index, String key) {
		this.ctx = ctx;
		this.toPath = toPath;
		this.url = url;
		this.fileName = fileName;
		this.index = index;
		try {
			// The stored key is the MD5 of the given key; if hashing throws, it stays null.
			this.key = MD5.md5(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void stop() {
		this.status = STOPING_STATUS;
	}

	@Override
	public void run() {
		File file = null;
		RandomAccessFile accessFile = null;
		InputStream inputStream = null;
		try {
			Util.createDir(toPath);
			file = new File(toPath, fileName);
			accessFile = new RandomAccessFile(file, "rw");
			URL url = new URL(this.url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// This first connection only supplies the length, which is -1 when the server sends
			// none.
			long fileSize = conn.getContentLength();
			conn.disconnect();
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(15000);
			conn.setReadTimeout(15000);
			long downed = file.length();
			// 如果读取到的文件大小刚好相同，则认为完成
			if (downed == fileSize) {
				status = COMPLETE_STATUS;
				isNormalStop = true;
				completeCallback(key);
				return;
			}
			// 断点续传，从已下载的位置继续；长度未知(-1)时不给终点
			String rangeStr = new StringBuilder().append("bytes=")
					.append(downed).append("-").append(fileSize > 0 ? String.valueOf(fileSize - 1) : "")
					.toString();
			// For example, 4000 bytes on disk of a 10000 byte file gives bytes=4000-9999.
			conn.setRequestProperty("RANGE", rangeStr);
			// Writing starts where the existing file ends, so new data is appended.
			accessFile.seek(downed);
			conn.connect();
			inputStream = conn.getInputStream();
			byte[] b = new byte[1024];
			int len = 0;
			// Long arithmetic avoids int overflow on large files; for example, 4000 of 10000 gives
			// 40.
			int progress = fileSize > 0 ? (int) (100L * downed / fileSize) : 0;
			int tag = 0;
			progressCallback(key, progress);
			// If status changes, the loop ends with no callback, and the worker judges the outcome
			// from isNormalStop.
			while (isRunning()) {
				len = inputStream.read(b);
				if (len == -1) {
					Log.e("log", fileSize + "///" + file.length());
					// At end of stream, an unknown length counts as success; otherwise a
					// difference under 5 bytes is tolerated.
					if (fileSize < 0 || Math.abs(fileSize - file.length()) < 5) {
						isNormalStop = true;
						status = COMPLETE_STATUS;
						completeCallback(key);
					} else {
						downFailHandle(file, "下载的文件大小与实际不符");
					}
					break;
				}
				accessFile.write(b, 0, len);
				downed += len;
				progress = fileSize > 0 ? (int) (100L * downed / fileSize) : 0;
				// tag holds the last percentage sent, so each whole percent is reported once
				// rather than once per 1024-byte chunk.
				if (progress > tag) {
					progressCallback(key, progress);
					tag = progress;
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			// Any exception, such as a bad URL or a 15-second timeout, deletes the partial file,
			// so the next attempt starts from zero.
			downFailHandle(file, ex.getMessage());
		} finally {
			if (accessFile != null) {
				try {
					accessFile.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}

	// 下载失败,删除文件
	private void downFailHandle(File file, String msg) {
		Log.e("log", "下载失败" + msg);
		// Status becomes STOPING before failCallback, and isNormalStop stays false, so the worker
		// also broadcasts a cancel.
		stop();
		if (file != null && file.exists()) {
			file.delete();
		}
		failCallback(key);
	}

	public boolean isWaiting() {
		return this.status == WAITING_STATUS;
	}

	public boolean isRunning() {
		return this.status == RUNNING_STATUS;
	}

    /**
     * Always returns 0, so the pool's space check receives 0 unless a subclass overrides this.
     */
    public long getSize(){
		return 0;
    	
    }
	
	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public abstract void completeCallback(String key);

	public abstract void progressCallback(String key, int percentage);

	public abstract void failCallback(String key);

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public boolean isNormalStop() {
		return isNormalStop;
	}

	public void setNormalStop(boolean isNormalStop) {
		this.isNormalStop = isNormalStop;
	}

}
