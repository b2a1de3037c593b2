/*
 * Picks, once at class load, a root folder named "fishSmarsher": on external storage when it is
 * mounted, else in the app's internal files directory. Avatar, texture and log paths are built
 * from that root, and the avatar folder is created at once.
 */
package com.doodlemobile.fishsmasher.utils.files;

import android.os.Environment;

import com.doodlemobile.fishsmasher.app.FishSmasherApplication;
import com.doodlemobile.fishsmasher.utils.FileUtils;

import java.io.File;

public class FishSmasherFiles {
	public static String appSDFullPath;
	public final static String  fileAvatarPath;
	public final static String textureFilePath ;
	public final static String logFilePath;
	public  final static String myLogFile;
	static{
		try {
			if (!Environment.getExternalStorageState().equals(
					android.os.Environment.MEDIA_MOUNTED)) {
				appSDFullPath = FishSmasherApplication.getInstance().getFilesDir()+File.separator
						+ "fishSmarsher" + File.separator;
					} else {
						appSDFullPath = Environment
								.getExternalStorageDirectory().getAbsolutePath()
								+  File.separator+"fishSmarsher" + File.separator;
					}

		} catch (Throwable e) {
			// On any failure the root becomes the working directory, ended with a
			// separator.
			appSDFullPath = System.getProperty("user.dir") + File.separator;
		}
		fileAvatarPath = appSDFullPath+
		"avatar"+File.separator;
		File file = new File(fileAvatarPath);
		// Only the avatar folder is made here; the log folder is not.
		if(!file.exists()){
		file.mkdirs();
		}
		textureFilePath = fileAvatarPath+"facebook.png";
		logFilePath = appSDFullPath+"log"+File.separator+"level.txt";
		myLogFile = appSDFullPath+"log"+File.separator+"log.txt";
	}
	
	public static File creatAvatarFile(String name){
		File file = new File(fileAvatarPath+name);
		// An existing file is returned as is, not recreated.
		if(!file.exists()){
			FileUtils.createFile(file);
		}
		return file;
	}
}
