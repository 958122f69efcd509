/*
 * Helpers for a launch notification, zip extraction into a directory, recursive deletion and
 * string and file checks. Both unzip methods share one loop and pass each entry name through
 * resolveEntry before anything is written, so no entry can land outside the target directory.
 * Failures are printed and reported as a false return, not thrown.
 */
package cn.com.landania.mbank.cache;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import cn.com.landania.mbank.AppLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import cn.com.landania.mbank.R;
public final class AppUtils {

	public static Notification buildLaunchNotification(Context context,
			int icoStrId, int titleStrId, int contentStrId,
			ComponentName launchCmp) {
		// The intent matches a tap on the launcher icon, so with RESET_TASK_IF_NEEDED a tap on the
		// notification brings the app's existing task to the front.
		Intent i = new Intent();
		i.setComponent(launchCmp);
		i.setAction(Intent.ACTION_MAIN);
		i.addCategory(Intent.CATEGORY_LAUNCHER);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);

		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, i,
				0);

		// The first string id supplies the ticker text passed to the Notification constructor, not
		// an icon; the icon drawable is fixed below.
		String mpbStr = context.getApplicationContext().getResources()
				.getString(icoStrId);
		String title = context.getApplicationContext().getResources()
				.getString(titleStrId);
		String content = context.getApplicationContext().getResources()
				.getString(contentStrId);

		// drawable resource id of the notification icon
		Notification ntf = new Notification(R.drawable.notifacation, mpbStr,
				System.currentTimeMillis());
		ntf.setLatestEventInfo(context, title, content, contentIntent);
		return ntf;
	}

	/**
	 * Depth first: children are removed before their directory, since File.delete fails on a
	 * directory that is not empty.
	 */
	private static void deleteRecursively(File fragment) {
		if (fragment.isDirectory()) {
			for (File child : fragment.listFiles()) {
				deleteRecursively(child);
			}
		}
		fragment.delete();
	}

	/**
	 * Extracts every entry read from inputStream under destDir and creates destDir if needed.
	 * Returns false if any entry fails, including one rejected by resolveEntry; entries written
	 * before the failure stay on disk. Parent folders of files are not created here, so they must
	 * already exist or come from an earlier directory entry, otherwise createNewFile throws.
	 */
	public static boolean unzip(InputStream inputStream, String destDir) {
		boolean result = true;
		ZipInputStream zipInputStream = new ZipInputStream(inputStream);
		ZipEntry zipEntry = null;
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		try {
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String entryName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					// Directory entry names end with '/', so "img/" becomes "img" before mkdirs.
					entryName = entryName
							.substring(0, entryName.length() - 1);
					resolveEntry(destDir, entryName).mkdirs();
				} else {
					File childFile = resolveEntry(destDir, entryName);
					childFile.createNewFile();
					fileOutputStream = new FileOutputStream(childFile);
					byte[] buffer = new byte[1024];
					int length = 0;
					// Copies the current entry in 1024-byte chunks; read returns -1 at the end of
					// this entry, not at the end of the whole zip.
					while ((length = zipInputStream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, length);
						fileOutputStream.flush();
					}
					fileOutputStream.close();
					// Set to null so the finally block does not close the same stream a second
					// time.
					fileOutputStream = null;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			// Still non-null only when a failure interrupted a file copy.
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			}
			try {
				zipInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;
	}

	/**
	 * Both paths are made canonical, so ".." and symlinks are resolved before the prefix check.
	 * The separator added to basePrefix stops a sibling such as /data/outx from passing as inside
	 * /data/out. Example: destDir /data/out with entry ../a.txt gives canonical /data/a.txt, which
	 * fails the check and throws.
	 */
	private static File resolveEntry(String destDir, String entryName)
			throws IOException {
		String basePath = new File(destDir + File.separator).getCanonicalPath();
		File target = new File(destDir + File.separator + entryName);
		String targetPath = target.getCanonicalPath();
		String basePrefix = basePath.endsWith(File.separator) ? basePath
				: basePath + File.separator;
		if (!targetPath.equals(basePath) && !targetPath.startsWith(basePrefix)) {
			throw new IOException("Zip entry outside of target dir: "
					+ entryName);
		}
		return target;
	}

	public static boolean isBlank(String str) {
		// Strings holding only whitespace count as blank, so "  " returns true.
		return str == null || str.trim().equals("");
	}

	/**
	 * Same extraction as unzip, reading from a file path instead; if the file cannot be opened it
	 * returns false at once, before destDir is created.
	 */
	public static boolean unzipFile(String zipFilePath, String destDir) {
		AppLog.log("Utility", "UpZipFolder: " + zipFilePath);
		boolean result = true;
		ZipInputStream zipInputStream = null;
		try {
			zipInputStream = new ZipInputStream(new FileInputStream(
					zipFilePath));
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			return false;
		}
		ZipEntry zipEntry = null;
		File dir = new File(destDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		FileOutputStream fileOutputStream = null;
		try {
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				String entryName = zipEntry.getName();
				if (zipEntry.isDirectory()) {
					entryName = entryName
							.substring(0, entryName.length() - 1);
					resolveEntry(destDir, entryName).mkdirs();
				} else {
					File childFile = resolveEntry(destDir, entryName);
					childFile.createNewFile();
					fileOutputStream = new FileOutputStream(childFile);
					byte[] buffer = new byte[1024];
					int length = 0;
					while ((length = zipInputStream.read(buffer)) != -1) {
						fileOutputStream.write(buffer, 0, length);
						fileOutputStream.flush();
					}
					fileOutputStream.close();
					fileOutputStream = null;
				}
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			result = false;
		} catch (IOException e) {
			e.printStackTrace();
			result = false;
		} finally {
			if (fileOutputStream != null) {
				try {
					fileOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
					result = false;
				}
			}
			try {
				zipInputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
				result = false;
			}
		}
		return result;

	}

	public static void deleteFile(String filePath) {
		// A null path or a missing file is ignored, and nothing reports whether the deletion
		// succeeded.
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists()) {
				deleteRecursively(file);
			}
		}
	}

	public static boolean fileExists(String filePath) {
		if (filePath != null) {
			File file = new File(filePath);
			return file.exists();
		}
		return false;
	}
}
