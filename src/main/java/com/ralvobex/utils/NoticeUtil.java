/*
 * Builds and posts two ongoing custom-layout notifications: a playback control panel and a
 * download progress panel. It also checks whether the app may post notifications and, if not,
 * offers to open the system settings. Each notification fills a collapsed and an expanded
 * RemoteViews with the same data and posts them under a fixed ID, so posting again replaces the
 * panel in place. The permission flow stores a continuation listener in the singleton. It runs
 * that listener at once when notifications are enabled, or later from the dialog's buttons.
 */
package com.ralvobex.utils;

import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.RequiresApi;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.ralvobex.R;
import com.ralvobex.activity.MainActivity;
import com.ralvobex.activity.PlayaudioActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.beans.ChapterInfo;
import com.ralvobex.dialogs.TipDialog;
import com.ralvobex.service.PlayerService;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NoticeUtil {

    /**
     * Created on the first call to getInstance and reused afterwards, so the stored listener below
     * is shared by every caller.
     */
    private static NoticeUtil instance;
    /**
     * Posting under the same ID replaces the existing notification, which is how the playback
     * panel is refreshed; pass this ID to colose to remove it.
     */
    public  final  int palyNoticeId=111123;//播放通知栏ID
    public  final  int downNoticeId=111124;//下载通知栏ID

    public static NoticeUtil getInstance() {
        if (instance == null) {
            instance = new NoticeUtil();
        }
        return instance;
    }

    /**
     * Rebuilds the whole playback panel and posts it under palyNoticeId. Callers re-invoke it
     * whenever the book, chapter or play state changes. When isPlay is true the middle button
     * shows the pause icon and sends "pause"; when false it shows the play icon and sends "start".
     */
    public void showPlayNotice(Context context, BookInfo bookInfo, ChapterInfo chapterInfo, Bitmap icon, boolean isPlay) {


        RemoteViews normalView = new RemoteViews(context.getPackageName(), R.layout.normal_notification);
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.big_notification);
        normalView.setImageViewBitmap(R.id.bookiconIv, icon);
        bigView.setImageViewBitmap(R.id.bookiconIv, icon);
        normalView.setTextViewText(R.id.bookNameTv, bookInfo.getBook_name());
        bigView.setTextViewText(R.id.bookNameTv, bookInfo.getBook_name());
        normalView.setTextViewText(R.id.chapterTv, chapterInfo.getTitle());
        bigView.setTextViewText(R.id.chapterTv, chapterInfo.getTitle());


        // Tapping the cover reopens the player screen with the book, a from-main flag and the
        // current chapter index.
        Intent coverIntent = new Intent(context, PlayaudioActivity.class);
        coverIntent.putExtra("bookinfo", bookInfo);
        coverIntent.putExtra("fromMain",true);
        coverIntent.putExtra("position", bookInfo.getDurChapter());

        // FLAG_CANCEL_CURRENT drops any earlier matching PendingIntent, so the activity always
        // receives this call's extras rather than stale ones.
        PendingIntent coverPending = PendingIntent.getActivity(context, -1,
                coverIntent, PendingIntent.FLAG_CANCEL_CURRENT);
        normalView.setOnClickPendingIntent(R.id.bookiconIv, coverPending);
        bigView.setOnClickPendingIntent(R.id.bookiconIv, coverPending);


        // All four buttons target the same PlayerService and differ only in extras, which
        // PendingIntent matching ignores. The distinct request codes 0 to 3 keep them apart.
        // Sharing one code would let FLAG_UPDATE_CURRENT overwrite the extra, so every button
        // would send the last action.
        Intent preIntent = new Intent(context, PlayerService.class);
        preIntent.putExtra("action", "pre");
        PendingIntent prePending = PendingIntent.getService(context, 0,
                preIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.preBtn, prePending);
        bigView.setOnClickPendingIntent(R.id.preBtn, prePending);


        Intent playIntent = new Intent(context, PlayerService.class);
        if (isPlay) {
            playIntent.putExtra("action", "pause");
            normalView.setImageViewResource(R.id.palyBtn, R.drawable.btn_pause_selected);
            bigView.setImageViewResource(R.id.palyBtn, R.drawable.btn_pause_selected);
        } else {
            playIntent.putExtra("action", "start");
            normalView.setImageViewResource(R.id.palyBtn, R.drawable.btn_play_selected);
            bigView.setImageViewResource(R.id.palyBtn, R.drawable.btn_play_selected);
        }
        // Request code 1 plus FLAG_UPDATE_CURRENT rewrites the extra of the existing intent. After
        // a state flip the same button sends the opposite action.
        PendingIntent playPending = PendingIntent.getService(context, 1,
                playIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.palyBtn, playPending);
        bigView.setOnClickPendingIntent(R.id.palyBtn, playPending);


        Intent nextIntent = new Intent(context, PlayerService.class);
        nextIntent.putExtra("action", "next");
        PendingIntent nextPending = PendingIntent.getService(context, 2,
                nextIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.nextBtn, nextPending);
        bigView.setOnClickPendingIntent(R.id.nextBtn, nextPending);


        Intent closeIntent = new Intent(context, PlayerService.class);
        closeIntent.putExtra("action", "close");
        PendingIntent closePending = PendingIntent.getService(context, 3,
                closeIntent, PendingIntent.FLAG_UPDATE_CURRENT);
        normalView.setOnClickPendingIntent(R.id.cancelIBtn, closePending);
        bigView.setOnClickPendingIntent(R.id.cancelIBtn, closePending);



        // Both notifications use one channel whose ID is the package name.
        String channel=context.getPackageName();//通道标识
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        // From Android 8.0 a notification needs a channel. Creating one that already exists with
        // this ID does not add a duplicate, so this runs on every post. IMPORTANCE_LOW keeps
        // updates silent.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {// 8.0
            String channelName="我是渠道名字";
            NotificationChannel mNotificationChannel = new NotificationChannel(channel, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mNotificationChannel);
            notification= new Notification.Builder(context)
                    .setChannelId(channel)
                    .setOngoing(true)
                    .setCustomBigContentView(bigView)
                    .setCustomContentView(normalView)
                    .setSmallIcon(R.mipmap.applogo)
                    .build();
        } else {
            // Before 8.0 the compat builder is used, and the channel ID it is given has no effect
            // there.
            notification = new NotificationCompat.Builder(context)
                    .setCustomBigContentView(bigView)
                    .setCustomContentView(normalView)
                    .setSmallIcon(R.mipmap.applogo)
                    .setOngoing(true)
                    .setChannelId(channel)//适配android8
                    .build();

        }
        manager.notify(palyNoticeId, notification);

    }

    /**
     * Removes the notification with the given ID; pass palyNoticeId or downNoticeId.
     */
    public void colose(Context context,int noticeId){
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancel(noticeId);
    }


    /**
     * Posts or updates the download progress panel under downNoticeId. Both views inflate the same
     * layout, so collapsed and expanded look identical. The bar is determinate. For example,
     * maxProgress 100 and mProgress 40 shows it 40% full next to the caller's progressText.
     */
    public void showDownNotice(Context context,String versionName,int maxProgress,int mProgress,String progressText){
        RemoteViews normalView = new RemoteViews(context.getPackageName(), R.layout.notice_downprogress_big);
        RemoteViews bigView = new RemoteViews(context.getPackageName(), R.layout.notice_downprogress_big);

        normalView.setTextViewText(R.id.versionTv,versionName);
        bigView.setTextViewText(R.id.versionTv,versionName);
        normalView.setTextViewText(R.id.progressTv,progressText);
        bigView.setTextViewText(R.id.progressTv,progressText);
        normalView.setProgressBar(R.id.progressBar, maxProgress, mProgress, false);
        bigView.setProgressBar(R.id.progressBar, maxProgress, mProgress, false);

        Intent intent = new Intent(context, MainActivity.class);
        // Tapping the icon area opens MainActivity. It differs in component from the cover intent
        // above, so the two PendingIntents do not replace each other despite both using code -1.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, -1, intent, PendingIntent.FLAG_CANCEL_CURRENT);
        normalView.setOnClickPendingIntent(R.id.bookiconIv, pendingIntent);
        bigView.setOnClickPendingIntent(R.id.bookiconIv, pendingIntent);


        String channel=context.getPackageName();//通道标识
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {// 8.0
            String channelName="我是渠道名字";
            NotificationChannel mNotificationChannel = new NotificationChannel(channel, channelName,
                    NotificationManager.IMPORTANCE_LOW);
            manager.createNotificationChannel(mNotificationChannel);
            notification= new Notification.Builder(context)
                    .setChannelId(channel)
                    .setOngoing(true)
                    .setCustomBigContentView(bigView)
                    .setCustomContentView(normalView)
                    .setSmallIcon(R.mipmap.applogo)
                    .build();
        } else {
            notification = new NotificationCompat.Builder(context)
                    .setCustomBigContentView(bigView)
                    .setCustomContentView(normalView)
                    .setSmallIcon(R.mipmap.applogo)
                    .setOngoing(true)
                    .setChannelId(channel)//适配android8
                    .build();

        }
        manager.notify(downNoticeId, notification);
    }

    /**
     * The continuation held between OpenNotificationSetting and a dialog button press; every path
     * that uses it clears it, so the singleton does not keep a page's callback alive.
     */
    private NoticeUtil.OnNextLitener mOnNextLitener;

    /**
     * Runs the caller's continuation straight away when notifications are allowed. Otherwise it
     * stores the continuation and shows the prompt, which runs it only if the user declines;
     * choosing settings drops it without calling it.
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void OpenNotificationSetting(Context context, NoticeUtil.OnNextLitener next) {
        mOnNextLitener = next;
        if (!isNotificationEnabled(context)) {
            showSettingDialog(context);
        } else {
            mOnNextLitener = null;
            if (next!=null){
                next.onNext();
            }
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean isNotificationEnabled(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        AppOpsManager mAppOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (int) opPostNotificationValue.get(Integer.class);
            // Only MODE_ALLOWED counts as enabled; ignored or errored modes return false.
            return ((int) checkOpNoThrowMethod.invoke(mAppOps, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }


    /**
     * Opens the settings screen closest to per-app notification controls for the running version.
     * From 8.0 it uses the documented package extra. From Lollipop to 7.x it passes the package
     * and uid under the "app_package" and "app_uid" keys. Older versions fall back to the general
     * app details page.
     */
    private void gotoSet(Context mContext) {
        Intent localIntent = new Intent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra(Settings.EXTRA_APP_PACKAGE, mContext.getPackageName());
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            localIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            localIntent.putExtra("app_package", mContext.getPackageName());
            localIntent.putExtra("app_uid", mContext.getApplicationInfo().uid);
        } else {
            localIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));
        }
        // NEW_TASK lets this start from a non-Activity context such as a service or the
        // application.
        localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(localIntent);
    }

    /**
     * Replaces whatever listener OpenNotificationSetting stored, so the dialog's decline button
     * will call this one instead.
     */
    public void setOnNextLitener(OnNextLitener next) {
        this.mOnNextLitener = next;
    }

    /**
     * Shows the permission prompt through TipDialog, passing a title, the prompt text and two
     * button labels. The confirm callback goes to settings and the cancel callback continues with
     * the stored listener.
     */
    public void showSettingDialog(final Context mContext) {
        String tips = "检测到您没有开启通知权限，开启后可更方便快捷的使用爱尚阅读，是否开启？";



        new TipDialog(mContext, new TipDialog.SlectClickListener() {
            @Override
            public void submitClick() {
                mOnNextLitener = null;//单例不再留着页面的监听
                gotoSet(mContext);
            }

            @Override
            public void cancelClick() {
                // Copy and clear before calling, so the listener runs at most once. If onNext
                // calls OpenNotificationSetting again, the newly stored listener is not wiped
                // afterwards.
                OnNextLitener next = mOnNextLitener;
                mOnNextLitener = null;
                if (next != null) {
                    next.onNext();
                }
            }
        }, tips).display("温馨提示", tips, "稍后再说", "立即前往");

    }

    /**
     * Callback for continuing the caller's flow once the notification permission check is over.
     */
    public interface OnNextLitener {
        void onNext();
    }

}
