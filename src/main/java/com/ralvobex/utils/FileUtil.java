/*
 * Puts the app's folders and crash log in the app-specific external files directory, or in
 * internal storage when that is unavailable. createTaskPicDir makes a named subfolder there, and
 * saveCrash appends one timestamped line per call to crash.log.
 */
package com.ralvobex.utils;

import android.content.Context;

import cn.droidlover.xdroidmvp.base.BaseApplication;
import cn.droidlover.xdroidmvp.kit.Kits;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 应用的文件夹和崩溃日志
 */
public class FileUtil {

    private static File getRootDir() {
        Context context = BaseApplication.getContext();
        // getExternalFilesDir returns null when shared storage is not available, hence the
        // fallback.
        File root = context.getExternalFilesDir(null);
        return root != null ? root : context.getFilesDir();
    }

    public static File createTaskPicDir(String dirName) {
        File dir = new File(getRootDir(), dirName);
        Kits.File.makeFolders(dir.getAbsolutePath());
        return dir;
    }

    /**
     * 把出错信息追加到 crash.log
     */
    public static void saveCrash(String msg) {
        File file = new File(getRootDir(), "crash.log");
        // Opened in append mode; try-with-resources closes the writer even when the write fails.
        try (FileWriter writer = new FileWriter(file, true)) {
            // The formatter is given seconds, hence the division by 1000.
            writer.write(Kits.Date.getYmdhm1000(System.currentTimeMillis() / 1000) + " " + msg + "\n");
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
