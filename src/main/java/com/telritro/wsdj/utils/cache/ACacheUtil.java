/*
 * Sums the byte lengths of the internal and external cache directories and formats the total with
 * a unit, or empties both directories.
 */
package com.telritro.wsdj.utils.cache;

import android.content.Context;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;
import java.util.Locale;

/**
 * 应用缓存(内部与外部cache目录)的大小与清除
 */
public class ACacheUtil {

    public static String getTotalCacheSize(Context context) {
        double size = length(context.getCacheDir()) + length(context.getExternalCacheDir());
        String[] units = {"Byte", "KB", "MB", "GB"};
        int i = 0;
        // Divides by 1024 until the value is under 1024 or reaches GB. For example, 1536 bytes
        // becomes 1.5 and formats as 1.5KB, while zero gives 0.0Byte.
        while (size >= 1024 && i < units.length - 1) {
            size /= 1024;
            i++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[i]);
    }

    public static void clearAllCache(Context context) {
        FileUtils.deleteAllInDir(context.getCacheDir());
        FileUtils.deleteAllInDir(context.getExternalCacheDir());
    }

    private static long length(File dir) {
        // A missing external cache dir counts as 0, and any negative length is clamped to 0.
        return dir == null ? 0 : Math.max(0, FileUtils.getLength(dir));
    }
}
