/*
 * Downloads an APK from a URL given in the start intent and hands the finished file to the system
 * installer. onStartCommand reads the version name and URL, and startDown runs getFileFromServer
 * on an io thread through RxJava, then switches to the main thread to install. The copy loop
 * reports progress through updateNotice, and the start, progress, finished and failed stages all
 * redraw the download notification through NoticeUtil. A failure is printed, saved through
 * FileUtil.saveCrash and shown as a failed notice.
 */
package com.ralvobex.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.NLog;

import com.ralvobex.utils.FileUtil;
import com.ralvobex.utils.NoticeUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownApkService extends Service {

    Disposable disposable;
    private String versionName;
    private String downUrl;
    /**
     * Checked before each buffer read in getFileFromServer; once true, the loop stops and the
     * partly written file is returned.
     */
    boolean isDispoable;

    public DownApkService() {
    }

    @Override
    public int onStartCommand(Intent intent,  int flags, int startId) {
        //进程被杀后系统重启服务时intent为null
        if (intent != null && TextUtils.isEmpty(versionName)) {
            // A download is set up only while versionName is still empty, so later start commands
            // leave a running download alone.
            versionName = intent.getStringExtra("versionname");
            downUrl = intent.getStringExtra("downurl");
            startDown();
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void startDown() {

        NoticeUtil.getInstance().showDownNotice(DownApkService.this, versionName, 0, 0, "");

        disposable = Observable.create(new ObservableOnSubscribe<File>() {
            @Override
            public void subscribe(ObservableEmitter<File> e) throws Exception {
                try {
                    File file = getFileFromServer(versionName, downUrl);

                    // Emits one file and no onComplete, so the chain ends with this single value
                    // or with an error.
                    e.onNext(file);
                }catch (Exception error) {
                    e.onError(error);
                }
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<File>() {
                    @Override
                    public void accept(File file) throws Exception {
                        // installApk runs only when the file exists, but the 100-of-100 notice
                        // below is shown in either case.
                        if (file.exists()) {
                            installApk(file);
                        }
                        NoticeUtil.getInstance().showDownNotice(DownApkService.this, versionName, 100, 100, "点击安装");
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) {
                        throwable.printStackTrace();
                        FileUtil.saveCrash(throwable.getMessage());
                        NoticeUtil.getInstance().showDownNotice(DownApkService.this, versionName, 0, 0, "下载失败");
                    }
                });
    }

    public File getFileFromServer(String versionName, String path) throws Exception {
        // Files go to a fixed folder under external storage and are named after the version; for
        // example, version 2.1 is written as 2.1.apk.
        String filePath = Environment.getExternalStorageDirectory() + File.separator + "aishang";
        Kits.File.makeFolders(filePath);

        File file = new File(filePath, versionName + ".apk");
        // The folder and File object are created before this check, but no network request is made
        // unless storage is mounted.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            URL url = new URL(path);
            HttpURLConnection conn = (HttpURLConnection)url.openConnection();
            try {
                conn.setConnectTimeout(5000);
                InputStream is = conn.getInputStream();

                int sumSize = conn.getContentLength();
                int readSize = 0;

                if (file.exists()) {
                    file.delete();
                }

                file.createNewFile();
                // try-with-resources closes both streams even when a read throws, and the finally
                // below then disconnects.
                try (FileOutputStream fos = new FileOutputStream(file);
                     BufferedInputStream bis = new BufferedInputStream(is)) {
                    byte[] buffer = new byte[1024];
                    int len;
                    while (!isDispoable && ((len = bis.read(buffer)) != -1)) {
                        fos.write(buffer, 0, len);
                        readSize += len;
                        // Runs after every chunk of up to 1024 bytes, so the notification is
                        // refreshed once per read.
                        updateNotice(sumSize, readSize);
                    }
                }
            } finally {
                conn.disconnect();
            }

            return file;
        }

        //没有SD卡时不算下载成功
        throw new IOException("external storage not mounted");
    }

    private void updateNotice(int total, int readSize) {
        // Both counts are packed into one string and split back apart; with no scheduler set, the
        // consumer runs at once on the calling io thread.
        Observable.just(total + ":" + readSize).subscribe(new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {

                String[] parts = s.split(":");

                int totalSize = Integer.parseInt(parts[0]);
                int readBytes = Integer.parseInt(parts[1]);

                // Multiplying by 100L makes the product a long, so large byte counts cannot
                // overflow before dividing; 512000 of 1024000 bytes gives 50.
                int scale = (int) (readBytes * 100L / totalSize);

                NoticeUtil.getInstance().showDownNotice(DownApkService.this, versionName, totalSize, readBytes, scale + "%");
            }
        });
    }

    protected void installApk(File apkFile) {
        NLog.e("installApk", "File="+apkFile.getPath());
        Intent intent =  new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // NEW_TASK is needed because the activity is started from a service, which has no task of
        // its own.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri data;
        // 判断版本大于等于7.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 生成新的Uri, 参数二要根据新建的FileProvider的Authorites来而定
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);
            // From Android 7.0 a file URI may not be passed to another app, so a content URI from
            // the provider at the package name plus .fileprovider is used instead, with read
            // permission granted.
            String pkg = getApplicationContext().getPackageName();
            NLog.e("installApk", "fileprovider="+pkg+".fileprovider");
            data = FileProvider.getUriForFile(this, pkg + ".fileprovider", apkFile);
        } else {
            // 获取版本小于7.0的Uri
            data = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(data, "application/vnd.android.package-archive");

        startActivity(intent);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
