/*
 * Downloads an APK on an IO thread while a progress dialog is shown, then hands the file to the
 * system installer on the main thread. loadNewVersionProgress opens the dialog and subscribes to
 * getFileFromServer. The dialog's cancel callback and the download loop share the volatile
 * isCancel flag and the disposable, so a cancel stops the copy between buffer reads. On success
 * the dialog closes and installApk opens the file through a content or file URI, chosen by API
 * level; on error the message is passed to FileUtil.saveCrash and a toast is shown.
 */
package com.ralvobex.version;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.kit.NToast;

import com.ralvobex.dialogs.DownProgressDailog;
import com.ralvobex.utils.FileUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 应用内下载新版本(带进度对话框)并安装
 */
public class VersionManager {

    private Activity activity;
    private DownProgressDailog progressDailog;
    private Disposable disposable;
    /**
     * Written on the main thread by the cancel callback and read by the copy loop on an IO thread,
     * hence volatile.
     */
    private volatile boolean isCancel;

    public VersionManager(Activity activity) {
        this.activity = activity;
    }

    public void loadNewVersionProgress(final String versionName, final String url, final boolean isForce) {
        // Reset on every call so that a cancel from an earlier download does not stop this one at
        // once.
        isCancel = false;
        progressDailog = new DownProgressDailog(activity, new DownProgressDailog.CancelDialogListener() {
            @Override
            public void cancelDialog() {
                isCancel = true;
                // Disposing means the file emitted by the cut-short loop is not delivered, so a
                // cancelled download is not installed.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
                // A forced update offers no way to go on without it: cancelling closes the
                // activity.
                if (isForce) {
                    activity.finish();
                }
            }
        });
        progressDailog.display();

        disposable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                // Runs on an IO thread because of subscribeOn; the consumers below run on the main
                // thread because of observeOn.
                e.onNext(getFileFromServer(versionName, url));
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        progressDailog.dismiss();
                        installApk(file);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        FileUtil.saveCrash(throwable.getMessage());
                        progressDailog.dismiss();
                        NToast.shortToast("下载失败");
                    }
                });
    }

    private File getFileFromServer(String versionName, String path) throws Exception {
        // The file is named after the version inside an "aishang" folder on external storage; a
        // false result from mkdirs for an existing folder is ignored, and FileOutputStream
        // overwrites an existing file of the same name.
        File dir = new File(Environment.getExternalStorageDirectory(), "aishang");
        dir.mkdirs();
        File file = new File(dir, versionName + ".apk");

        HttpURLConnection conn = (HttpURLConnection) new URL(path).openConnection();
        try {
            conn.setConnectTimeout(5000);
            // getContentLength returns -1 when the server sends no length; in that case the
            // dialog's max and progress are left alone and only the copy runs.
            int total = conn.getContentLength();
            if (total > 0) {
                progressDailog.setMax(total);
            }
            try (InputStream is = conn.getInputStream();
                 FileOutputStream fos = new FileOutputStream(file)) {
                byte[] buffer = new byte[1024];
                int len;
                int readSize = 0;
                // isCancel is checked before each read, so after a cancel at most the buffer
                // already read is written before both streams close.
                while (!isCancel && (len = is.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                    // Counts bytes written so far, e.g. 3072 after three full 1024-byte reads, and
                    // it is only shown when the total length is known.
                    readSize += len;
                    if (total > 0) {
                        progressDailog.setProgress(readSize);
                    }
                }
            }
        } finally {
            // Runs even when the copy throws, after try-with-resources has already closed both
            // streams.
            conn.disconnect();
        }
        return file;
    }

    private void installApk(File file) {
        NLog.e("installApk", "File=" + file.getPath());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start as a task of its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", file);
        } else {
            data = Uri.fromFile(file);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");
        activity.startActivity(intent);
    }
}
