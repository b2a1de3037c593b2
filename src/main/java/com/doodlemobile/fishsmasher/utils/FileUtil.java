/*
 * Static helpers for local file work: building timestamped file names, creating files together
 * with their parent directories, writing streams or byte arrays to files, reading files back as
 * text or bytes, deleting directory contents recursively, and packing files into a flat zip
 * archive. No method keeps state between calls. Most failures while creating or writing are
 * printed and swallowed, so those calls give no signal that they failed. The read methods instead
 * rethrow as RuntimeException, and zipFiles lets IOException out.
 */
package com.doodlemobile.fishsmasher.utils;

import android.annotation.SuppressLint;

import com.badlogic.gdx.files.FileHandle;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@SuppressLint("SimpleDateFormat")
public class FileUtil {
	/**
	 * Suffixes and a fixed name for output files; PNG_SUFFIX is the one that getTimeStampPNG
	 * appends.
	 */
	public static final String WORK_PNG_SUFFIX = "w.png";
	public static final String DRAW_PNG_SUFFIX = "d.png";
	public static final String CANVAS_PNG_SUFFIX = "c.png";
	public static final String WORK_DATA_SUFFIX = ".zip";
	public static final String WORK_ZIP = "work.zip";
	public static final String PNG_SUFFIX = ".png";

	public static String getTimeStampPNG(){
		return getTimeStamp(PNG_SUFFIX);
	}

	public static String getTimeStampCIM(){
		return getTimeStamp(".cim");
	}



	/**
	 * Returns the current local time as 14 zero-padded digits (year, month, day, hour, minute,
	 * second) followed by type unchanged, so getTimeStampPNG yields 14 digits then ".png" and two
	 * names made within the same second are equal. A new formatter is built on each call because
	 * SimpleDateFormat holds mutable state and must not be shared across threads.
	 */
	public static String getTimeStamp(String type) {
		SimpleDateFormat dataFormat=new SimpleDateFormat("yyyyMMddHHmmss");
		String res=dataFormat.format(new Date())+type;
		return res;
	}

	/**
	 * For a missing file, the parent directories are made first so that createNewFile can succeed;
	 * a path with no parent component makes getParentFile return null here. createNewFile leaves
	 * an existing file's contents alone, and an IOException is only printed, so the returned
	 * handle may point at a file that was never created.
	 */
	public static FileHandle createFileHandle(String path) {
		java.io.File file = new java.io.File(path);
		if (!file.exists()) {
			java.io.File dir = file.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		try {
			file.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		FileHandle result = new FileHandle(file);
		return result;
	}

	/**
	 * Same steps as createFileHandle, but returns the plain File.
	 */
	public static File createFile(String path) {
		File result = new File(path);
		if (!result.exists()) {
			java.io.File dir = result.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		try {
			result.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	public static File createFile(File result) {
		if (!result.exists()) {
			java.io.File dir = result.getParentFile();
			if (!dir.exists()) {
				dir.mkdirs();
			}
		}
		try {
			result.createNewFile();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * Overwrites dst by copying in 1024-byte chunks. Both streams are closed once the copy ends,
	 * even when it fails.
	 */
	public static void writeInputStream(InputStream inputStream,File dst){
		byte[]bb=new byte[1024];
		FileOutputStream output = null;
		try {
			output = new FileOutputStream(dst);
			int len=0;
			// read returns -1 only at end of stream. Errors are printed rather than thrown, so a
			// failed copy leaves a partial dst and the caller gets no signal.
			while((len=inputStream.read(bb))!=-1)
			{
				output.write(bb, 0, len);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			closeQuietly(output);
			closeQuietly(inputStream);
		}
	}

	public static void writeInputStream(InputStream inputStream,File dir,String fileName){
		File dst=new File(dir,fileName);
		writeInputStream(inputStream, dst);
	}

	/**
	 * dir must already exist; otherwise the FileNotFoundException is printed and nothing is
	 * written. An existing file is overwritten.
	 */
	public static void writeBytesToFile(byte[]data,File dir,String fileName){
		File dst=new File(dir,fileName);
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

	public static void writeBytesToFile(byte[]data,File dst){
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

	public static String readFile(File file) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			throw new RuntimeException("Error reading file ", e1);
		}
		// available() only sizes the builder's starting capacity; zero, from an empty file or a
		// stream that cannot tell, falls back to 512. Text is decoded with the platform default
		// charset.
		int bufferSize = 0;
		try {
			bufferSize = inputStream.available();
		} catch (IOException e) {
			e.printStackTrace();
		}
		if (bufferSize == 0)
			bufferSize = 512;

		StringBuilder result = new StringBuilder(bufferSize);
		InputStreamReader reader = null;
		try {
			reader = new InputStreamReader(inputStream);
			char[] tmp = new char[256];
			int l;
			while ((l = reader.read(tmp)) != -1)
				result.append(tmp, 0, l);
		} catch (IOException ex) {
			// Read errors are rethrown unchecked, as an open failure above is.
			throw new RuntimeException("Error reading file ", ex);
		} finally {
			// reader is null only if its constructor failed; closing it also closes inputStream.
			if (reader != null)
				try {
					reader.close();
				} catch (IOException e) {
				}
		}

		return result.toString();
	}

	/**
	 * Reads the whole file into an exactly sized array. The buffer starts at the available()
	 * estimate (512 when that is zero), doubles each time it fills, and is trimmed to the bytes
	 * read. Example: a 700-byte file fills a 700 buffer, which grows to 1400; the next read hits
	 * end of stream and the result is copied down to 700. An empty file returns a zero-length
	 * array, and open or read failures become RuntimeException.
	 */
	public static byte[] readFileToByteArray(File file) {
		FileInputStream inputStream = null;
		try {
			inputStream = new FileInputStream(file);
		} catch (FileNotFoundException e1) {
			throw new RuntimeException("Error reading file ", e1);
		}
		int bufferSize = 0;
		try {
			bufferSize = inputStream.available();
		} catch (IOException e2) {
			e2.printStackTrace();
		}
		if (bufferSize == 0){
			bufferSize = 512;
		}
		try {
			int position = 0;
			byte[]output = new byte[bufferSize];
			while(true)
			{
				int l = inputStream.read(output, position, output.length - position);
				if (l == -1){
					break;
				}
				position += l;
				// Growing as soon as the buffer is exactly full keeps the next read's length above
				// zero; a zero-length read returns 0 rather than -1, and the loop would never end.
				if(position == output.length)
				{
					byte temp[] = new byte[output.length*2];
					System.arraycopy(output, 0, temp, 0, position);
					output = temp;
				}
			}
			if(position < output.length)
			{
				byte temp[] = new byte[position];
				System.arraycopy(output, 0, temp, 0, position);
				output = temp;
			}
			return output;
		} catch (IOException e) {
			throw new RuntimeException("Error reading file ", e);
		} finally {
			try {
				inputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}


	/**
	 * A missing path gives null instead of an exception; other failures still come from
	 * readFile(File).
	 */
	public static String readFile(String path) {
		File file = new File(path);
		if (!file.exists()) {
			return null;
		}
		return readFile(file);
	}

	/**
	 * Recurses into directories but deletes only plain files, so the directories themselves
	 * remain. It returns false if any delete failed, though it still tries the rest, and an empty
	 * directory returns true.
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
	 * A null or empty files argument returns true without touching zipPath. Otherwise zipPath is
	 * created with its parent directories and then truncated, and each non-null file becomes one
	 * entry named by its bare file name. Two inputs with the same name in different folders
	 * therefore make putNextEntry throw ZipException. Any IOException ends the call after both
	 * streams are closed.
	 */
	public static boolean zipFiles(String zipPath, File... files) throws IOException{
		if(files == null || files.length <= 0){
			return true;
		}
		byte[]buffer=new byte[1024];
		File zipFile=new File(zipPath);
		FileUtil.createFile(zipFile);
		ZipOutputStream zipOutputStream=new ZipOutputStream(new FileOutputStream(zipPath));
		try {
		for(File file:files){
			if(file==null){
				continue;
			}
			FileInputStream fis=new FileInputStream(file);
			try {
			zipOutputStream.putNextEntry(new ZipEntry(file.getName()));
			int len;
			while((len = fis.read(buffer))>0){
				zipOutputStream.write(buffer,0,len);
			}
			zipOutputStream.closeEntry();
			fis.close();
			} finally {
				closeQuietly(fis);
			}
		}
		// The explicit close writes the archive's central directory and reports errors; the
		// closeQuietly in finally only matters when an exception skipped this line.
		zipOutputStream.close();
		} finally {
			closeQuietly(zipOutputStream);
		}
		return true;
	}

	/**
	 * Null is ignored and close errors are printed, so a finally block can close several resources
	 * without one failure stopping the others.
	 */
	private static void closeQuietly(Closeable closeable) {
		if (closeable == null) {
			return;
		}
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
