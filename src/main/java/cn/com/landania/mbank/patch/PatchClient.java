/*
 * Builds a new APK by applying a patch file to the app's installed APK, using a native library
 * loaded when the class initialises. applyPatch logs the installed APK path, and any nonzero
 * native result becomes an IllegalStateException.
 */
package cn.com.landania.mbank.patch;

import android.content.Context;

import cn.com.landania.mbank.AppLog;

public class PatchClient {
    private native static int applyPatchToOldApk(String oldApkPath,
                                                 String patchPath,
                                                 String newApkPath);


    static {
        System.loadLibrary("patch");
    }

    public static void applyPatch(Context context, String patchPath, String newApkPath) {
        String oldApkPath = context.getApplicationInfo().sourceDir ;
        AppLog.info("devuser",oldApkPath);
        int result = applyPatchToOldApk(oldApkPath, patchPath, newApkPath) ;
        if (result != 0) {
            throw new IllegalStateException("Applying patch failed with code " + result);
        }
    }
}
