/*
 * Static file helpers with the same create, write, read and delete methods as FileUtil, but
 * without its timestamp and zip helpers. It adds an append option for byte writes and a text read
 * through a libGDX FileHandle, and its createFile(File) calls createNewFile only when the file is
 * missing. Failures while creating or writing are printed and swallowed, while failures while
 * reading are rethrown as RuntimeException. No state is kept between calls.
 */
package com.doodlemobile.fishsmasher.utils;

import com.badlogic.gdx.files.FileHandle;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class FileUtils {
	/**
	 * Missing parent directories are made first so that createNewFile can succeed; a path with no
	 * parent component makes getParentFile return null when the file is missing. Existing contents
	 * are kept, and an IOException is only printed.
	 */
	public static File createFile(String pathname) {
		File targetFile = new File(pathname);
		if (!targetFile.exists()) {
			File parent = targetFile.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
		}
		try {
			targetFile.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return targetFile;
	}

	/**
	 * Unlike createFile(String), createNewFile is reached only for a missing file, so an existing
	 * file is returned after nothing more than the exists() check.
	 */
	public static File createFile(File targetFile) {
		if (!targetFile.exists()) {
			File parent = targetFile.getParentFile();
			if (!parent.exists()) {
				parent.mkdirs();
			}
			try {
				targetFile.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return targetFile;
	}

	/**
	 * Overwrites dst in 1024-byte chunks and closes both streams once the copy ends, even when it fails.
	 */
	public static void writeInputStream(InputStream inputStream, File dst) {
		byte[] bb = new byte[1024];
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(dst);
			int len = 0;
			while ((len = inputStream.read(bb)) != -1) {
				output.write(bb, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(output);
			closeQuietly(inputStream);
		}
	}

	public static void writeInputStream(InputStream inputStream, File dir, String fileName) {
		File dst = new File(dir, fileName);
		writeInputStream(inputStream, dst);
	}

	/**
	 * dir must exist; otherwise the FileNotFoundException is printed and nothing is written.
	 * Existing contents are replaced.
	 */
	public static void writeBytesToFile(byte[] data, File dir, String fileName) {
		File dst = new File(dir, fileName);
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(dst);
			output.write(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(output);
		}
	}

	/**
	 * With append true, data goes after the current end of dst; with false, dst is truncated
	 * first. A missing dst is created, but its directory must already exist.
	 */
	public static void writeBytesToFile(byte[] data, File dst, boolean append) {
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(dst, append);
			output.write(data);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(output);
		}
	}

	/**
	 * Uses the platform default charset. Open and read failures are rethrown as
	 * RuntimeException.
	 */
	public static String readFile(File file) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			throw new RuntimeException("Error reading file ", e1);
		}
		// available() only sizes the builder; zero falls back to 512.
		int bufferSize = 0;
		try {
			bufferSize = inputStream.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bufferSize == 0) {
			bufferSize = 512;
		}

		StringBuilder result = new StringBuilder(bufferSize);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(inputStream);
			char[] tmp = new char[256];
			int l;
			while ((l = reader.read(tmp)) != -1) {
				result.append(tmp, 0, l);
			}
		} catch (IOException ex) {
			throw new RuntimeException("Error reading file ", ex);
		} finally {
			// reader is null only when its constructor failed; closing it also closes inputStream.
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
				}
			}
		}

		return result.toString();
	}

	/**
	 * The buffer starts at available() (512 when that is zero), doubles whenever it is full so the
	 * next read never asks for zero bytes, and is trimmed to the bytes read. A 700-byte file fills
	 * 700, grows to 1400, hits end of stream and returns 700 bytes. Open and read failures become
	 * RuntimeException.
	 */
	public static byte[] readFileToByteArray(File file) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e) {
			throw new RuntimeException("Error reading file ", e);
		}
		int bufferSize = 0;
		try {
			bufferSize = inputStream.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bufferSize == 0) {
			bufferSize = 512;
		}
		try {
			byte[] result = new byte[bufferSize];
			int position = 0;
			while (true) {
				int l = inputStream.read(result, position, result.length - position);
				if (l == -1)
					break;
				position += l;
				if (position == result.length) {
					byte[] temp = new byte[result.length * 2];
					System.arraycopy(result, 0, temp, 0, position);
					result = temp;
				}
			}
			if (position < result.length) {
				byte[] temp = new byte[position];
				System.arraycopy(result, 0, temp, 0, position);
				result = temp;
			}
			return result;
		} catch (IOException ex) {
			throw new RuntimeException("Error reading file ", ex);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A missing path gives null instead of an exception.
	 */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		return readFile(file);
	}

	/**
	 * Reading goes through libGDX, so failures surface as GdxRuntimeException rather than the
	 * RuntimeException wrapping used by the other readers.
	 */
	public static String readFile(FileHandle fileHandle) {
		return fileHandle.readString();
	}

	/**
	 * Deletes the files under a directory recursively but leaves the directories. A false result
	 * means at least one delete failed, though the rest are still tried.
	 */
	public static boolean deleteFile(File file) {
		if (file.isDirectory()) {
			File[] chil = file.listFiles();
			boolean result = true;
			for (File f : chil) {
				if (deleteFile(f) == false) {
					result = false;
				}
			}
			return result;
		} else {
			return file.delete();
		}
	}

	/**
	 * Null is skipped and close errors are printed, so a finally block never throws from here.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
}
