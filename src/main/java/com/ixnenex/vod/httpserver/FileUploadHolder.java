/*
 * Receives an uploaded file into external storage in three steps. setFileName opens a fresh
 * buffered stream for a path under the storage root, write appends byte chunks to it while
 * counting them, and reset flushes and closes it. The stream field is the shared state, so write
 * returns false until setFileName succeeds and again after reset.
 */
package com.ixnenex.vod.httpserver;

import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileUploadHolder {

	private BufferedOutputStream fileOutputStream;
	private String fileName;
	private File receivedFile;
	private long totalSize;

	/**
	 * 下载结束后，刷新并关闭输出流
	 */
	public void reset() {
		try {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.flush();
				} finally {
					fileOutputStream.close();
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Clearing the field in finally makes later write calls return false even when flush
			// or close threw.
			fileOutputStream = null;
		}
	}

	/**
	 * Returns false if the name resolves outside the storage root, the parent directory cannot be
	 * made, an existing file cannot be deleted, or opening fails.
	 */
	public boolean setFileName(String fileName) {
		this.fileName = fileName;
		totalSize = 0L;
		File baseDir = Environment.getExternalStorageDirectory();
		receivedFile = new File(baseDir.getAbsolutePath(), this.fileName);
		try {
			String basePath = baseDir.getCanonicalPath();
			String basePrefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
			// Canonical paths resolve ".." and links, so a name like ../x lands outside basePrefix
			// and is refused; the trailing separator stops a sibling folder such as base2 matching
			// base.
			if (!receivedFile.getCanonicalPath().startsWith(basePrefix))
				return false;
			File parentFile = receivedFile.getParentFile();
			if (!parentFile.exists()) {
				if (!parentFile.mkdirs())
					return false;
			}
			if (receivedFile.exists()) {
				if (!receivedFile.delete())
					return false;
			}
			fileOutputStream = new BufferedOutputStream(new FileOutputStream(receivedFile));
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 写入文件
	 */
	public synchronized boolean write(byte[] bytes) {
		if (fileOutputStream == null)
			return false;

		try {
			fileOutputStream.write(bytes);
			int offset = bytes.length;
			// totalSize counts bytes written since the last setFileName.
			totalSize = totalSize + offset;
			return true;
		} catch (IOException e) {
			e.printStackTrace();
		}
		return false;
	}
}
