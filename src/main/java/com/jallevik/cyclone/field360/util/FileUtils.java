/*
 * File-system helpers: a recursive directory walk driven by a visitor's CONTINUE, SKIP or ABORT
 * answers, path relativizing, lazily cached storage folder paths, a channel-based file copy, media
 * file name generation, MIME lookup and an Rx wrapper around the copy. The folder getters store
 * their result in static fields on first call and read the application object through
 * VollutoApplication, which must be available by then. Both makeMediaFileName overloads place
 * files in the files folder and create it when missing.
 */
package com.jallevik.cyclone.field360.util;

import android.os.Environment;
import android.util.Log;
import android.webkit.MimeTypeMap;

import androidx.annotation.Nullable;

import com.jallevik.cyclone.field360.VollutoApplication;
import com.jallevik.cyclone.field360.model.storage.Observabler;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;
import java.util.concurrent.Callable;

import rx.Observable;

public class FileUtils {

	public final static int IMAGE_FILE_TYPE = 0;
	public final static int VIDEO_FILE_TYPE = 1;
	public final static int AUDIO_FILE_TYPE = 2;
	public final static int CMI_FILE_TYPE = 3;

	public static String sFilesStorage;
	public static String sExternalFilesStorage;
	public static String sLogsFilesStorage;
	public static String sLookupTablesStorage;
	public static String sDatabasestorage;
	public static String sCacheStorage;
	private static String sCacheStoragePublic;

	/**
	 * Subclasses override only the callbacks they need; visitDir decides what each returned Result
	 * does.
	 */
	public abstract static class FileTreeVisitor {

		public enum Result {
			CONTINUE,
			SKIP,
			ABORT
		}

		/**
		 * Default implementation of {@link #onEnterDir} returns {@link Result#CONTINUE}
		 */
		public Result onEnterDir(File dir) {
			return Result.CONTINUE;
		}

		/**
		 * Default implementation of {@link #onFile} returns {@link Result#CONTINUE}
		 */
		public Result onFile(File file) {
			return Result.CONTINUE;
		}

		/**
		 * Default implementation of {@link #onExitDir} returns {@link Result#CONTINUE}
		 */
		public Result onExitDir(File dir) {
			return Result.CONTINUE;
		}

	}

	/**
	 * The result of the walk is dropped; a plain file gets a single onFile call and no directory
	 * callbacks.
	 */
	public static void walkFileTree(File dir, FileTreeVisitor visitor) {
		if(dir.isFile())
			visitor.onFile(dir);
		else
			visitDir(dir, visitor);
	}

	/**
	 * A directory that cannot be listed returns SKIP before onEnterDir, so its parent just moves
	 * on. SKIP or ABORT from onEnterDir returns at once without calling onExitDir. SKIP from
	 * onFile stops the remaining entries of this folder but still calls onExitDir, while ABORT
	 * from a file or subfolder returns without onExitDir and unwinds every level.
	 */
	private static FileTreeVisitor.Result visitDir(File dir, FileTreeVisitor visitor) {

		File[] files = dir.listFiles();

		// skip the rest of iteration if can't list files for whatsoever reason
		if(files == null)
			return FileTreeVisitor.Result.SKIP;

		FileTreeVisitor.Result r = visitor.onEnterDir(dir);
		if (FileTreeVisitor.Result.CONTINUE != r)
			return r;

		File file;
		for (int i = 0; i < files.length; i++) {
			file = files[i];
			if (file.isDirectory()) {
				r = visitDir(file, visitor);
			} else {
				r = visitor.onFile(file);
				if (FileTreeVisitor.Result.SKIP == r)
					break;
			}
			if (FileTreeVisitor.Result.ABORT == r)
				return r;
		}
		FileTreeVisitor.Result exitResult = visitor.onExitDir(dir);
		if (FileTreeVisitor.Result.ABORT == exitResult)
			return exitResult;
		// Returns the last entry's result, such as SKIP from a subfolder whose listing failed,
		// which the parent treats like CONTINUE.
		return r;
	}

	/**
	 * Canonical paths resolve ".." and symbolic links first. With parent /a/b, file /a/b/c/d gives
	 * "c/d" and the same path gives "". /a/bc counts as outside because the prefix test appends a
	 * separator. Files outside the parent return their full canonical path, and an IOException
	 * returns the absolute path.
	 */
	public static String relativize(File parentFile, File file){
		String relativePath = "";
		try {
			String parentPath = parentFile.getCanonicalPath();
			String filePath = file.getCanonicalPath();

			if (filePath.equals(parentPath) || filePath.startsWith(parentPath.endsWith(File.separator) ? parentPath : parentPath + File.separator))
			{
				relativePath = filePath.substring(parentPath.length());

				if (relativePath.startsWith(File.separator)) {
					relativePath = relativePath.substring(File.separator.length());
				}
				if (relativePath.endsWith(File.separator)){
					relativePath = relativePath.substring(0, relativePath.length() - File.separator.length());
				}
			}
			else
				relativePath = filePath;
		} catch (IOException e) {
			relativePath = file.getAbsolutePath();
		}
		return relativePath;
	}
	/**
	 * Public application folder on the external storage.
	 */
	public static String getApplicationFoldersRootPublic() {
		String root;
		if (Environment.getExternalStorageState() != null) {
			root = Environment.getExternalStorageDirectory().getPath() + "/CycloneField360";
		}
		else {
			root = Environment.getDataDirectory().getPath() + "/data" + VollutoApplication.getApplication().getPackageName();
		}
		return root;
	}

	/**
	 * Cache folder inside the public application folder.
	 */
	public static String getApplicationFoldersCachePublic() {
		if (sCacheStoragePublic == null){
			sCacheStoragePublic = getApplicationFoldersRootPublic() + "/cache/";
		}
		return sCacheStoragePublic;
	}

	/**
	 * App-specific files directory on the external storage.
	 */
	public static String getApplicationFoldersRoot() {
		return VollutoApplication.getApplication().getExternalFilesDir(null).getPath();
	}

	public static String getApplicationFilesStorage() {
		if (sFilesStorage == null){
			sFilesStorage = getApplicationFoldersRoot() + "/files/";
		}
		return sFilesStorage;
	}

	public static String getApplicationExternalFilesStorage() {
		if (sExternalFilesStorage == null){
			sExternalFilesStorage = getApplicationFoldersRoot() + "/external/";
		}
		return sExternalFilesStorage;
	}

	public static String getApplicationLogFilesStorage() {
		if (sLogsFilesStorage == null){
			sLogsFilesStorage = getApplicationFoldersRoot() + "/logs/";
		}
		return sLogsFilesStorage;
	}

	public static String getApplicationLookupTablesStorage() {
		if (sLookupTablesStorage == null){
			sLookupTablesStorage = getApplicationFoldersRoot() + "/lookupTables/";
		}
		return sLookupTablesStorage;
	}

	public static String getApplicationDatabaseStorage() {
		if (sDatabasestorage == null){
			sDatabasestorage = getApplicationFoldersRoot() + "/databases/";
		}
		return sDatabasestorage;
	}

	public static String getApplicationCacheStorage() {
		if (sCacheStorage == null) {
			sCacheStorage = VollutoApplication.getApplication().getCacheDir().getAbsolutePath();
		}
		return sCacheStorage;
	}

	/**
	 * Copies inFileName over outFileName, truncating any existing output. Failures are logged,
	 * not thrown; the result tells whether the copy succeeded.
	 */
	public static boolean writeToFile(String inFileName, String outFileName) {
		FileInputStream fIn = null;
		FileOutputStream fOut = null;
		try {
			File input = new File(inFileName);
			File output = new File(outFileName);
			output.createNewFile();

			fIn = new FileInputStream(input);
			fOut = new FileOutputStream(output);

			FileChannel in = fIn.getChannel();
			FileChannel out = fOut.getChannel();

			// Copies in.size() bytes from position 0 in one call, and FileOutputStream has already
			// truncated any old content; both streams are closed in finally on success and on
			// failure.
			out.transferFrom(in, 0, in.size());
			return true;
		} catch (IOException e) {
			Log.e("COPY FILE", e.toString());
			return false;
		} finally {
			closeQuietly(fIn);
			closeQuietly(fOut);
		}
	}

	/**
	 * Creates a timestamped file in the files storage for the given media type
	 *
	 * @param type - Media type of file
	 * @return Output media file, or null if the type is unknown or the directory can't be created
	 */
	public static File makeMediaFileName(int type) {
		String subfolder = getApplicationFilesStorage();

		File mediaStorageDir = new File(subfolder);

		// Create the storage directory if it does not exist
		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}

		// Create a media file name
		String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
		File mediaFile;
		if (type == IMAGE_FILE_TYPE) {
			// Images add a random number suffix so that several taken in the same second get
			// distinct names; video, audio and 3D names carry only the timestamp, which has
			// one-second resolution.
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "IMG_" + timeStamp + "_" + Math.abs(new Random().nextInt()) + ".jpg");
		} else if (type == VIDEO_FILE_TYPE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "VID_" + timeStamp + ".mp4");
		} else if (type == AUDIO_FILE_TYPE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "AUD_" + timeStamp + ".aac");
		} else if (type == CMI_FILE_TYPE) {
			mediaFile = new File(mediaStorageDir.getPath() + File.separator + "3D_IMG_" + timeStamp + ".cmi");
		} else {
			return null;
		}

		return mediaFile;
	}

	/**
	 * Keeps the caller's name unchanged inside the files folder and does not check whether a file
	 * with that name already exists.
	 */
	public static File makeMediaFileName(String originalFileName) {
		String subfolder = getApplicationFilesStorage();

		File mediaStorageDir = new File(subfolder);

		if (!mediaStorageDir.exists()) {
			if (!mediaStorageDir.mkdirs()) {
				return null;
			}
		}
		File mediaFile = new File(mediaStorageDir.getPath() + File.separator +
				originalFileName);

		return mediaFile;
	}

	/**
	 * The extension comes from MimeTypeMap's URL parsing. Only an exact "cmi" maps to
	 * application/x-cmi, and anything the platform map cannot resolve falls back to
	 * application/octet-stream.
	 */
	public static String getMimeType(String url) {

		String mimeType = null;

		String extension = MimeTypeMap.getFileExtensionFromUrl(url);

		// cmi files get their own MIME type
		if (extension != null && extension.compareTo("cmi") == 0) {
			return "application/x-cmi";
		}

		if (extension != null)
		{
			mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
			if (mimeType != null){
				return mimeType;
			}
		}

		return "application/octet-stream";
	}

	/**
	 * Swallows IOException from close so it can sit in finally blocks without changing the
	 * method's outcome.
	 */
	public static void closeQuietly(@Nullable Closeable closeable) {
		if (closeable != null) {
			try {
				closeable.close();
			} catch (IOException e) {
				// ignore
			}
		}
	}

	/**
	 * Exposes writeToFile as an Rx Observable through Observabler.makeObservable. copy() only
	 * builds the Callable; the file is copied when that Callable is called.
	 */
	public static class CopyFileObservabler extends Observabler{

		public Observable<Boolean> copy(final String inPath, final String outPath){
			return makeObservable(doCopy(inPath, outPath));
		}

		/**
		 * Emits whether the copy succeeded.
		 */
		private Callable<Boolean> doCopy(final String inFilePath, final String outFilePath) {
			return new Callable<Boolean>() {
				@Override
				public Boolean call() {
					return FileUtils.writeToFile(inFilePath, outFilePath);
				}
			};
		}
	}
}
