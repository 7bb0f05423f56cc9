/*
 * Reads and writes UTF-8 text files and checks for or creates directories. Every path is resolved
 * against the external storage root, which is captured when the instance is built. Failures are
 * absorbed: a read that fails yields "", and a write error only goes to PoolSdkLog.
 */
package com.sybevio.app.sdk.framework;

import android.os.Environment;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * 外部存储根目录下的文件读写
 */
public class FileUtils {

	private final File root = Environment.getExternalStorageDirectory();

	public boolean isFileExist(String path) {
		return new File(root, path).exists();
	}

	public File creatSDDir(String dir) {
		File file = new File(root, dir);
		// mkdirs also creates any missing parent directories; the same File is returned whether or
		// not it already existed.
		file.mkdirs();
		return file;
	}

	// 文件不存在或读取失败时返回 ""
	public String readSDFile(String path) {
		File file = new File(root, path);
		try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
			// The buffer is sized from the file length taken before reading, and readFully fills
			// it exactly or throws, which becomes "".
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			return new String(data, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return "";
		}
	}

	public void write2SDFromString(String path, String content) {
		// FileOutputStream truncates an existing file, so the content replaces the old text rather
		// than being appended to it.
		try (FileOutputStream out = new FileOutputStream(new File(root, path))) {
			out.write(content.getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			PoolSdkLog.logError("write " + path + " error", e);
		}
	}
}
