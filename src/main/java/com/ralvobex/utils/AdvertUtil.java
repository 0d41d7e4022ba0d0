/*
 * Loads ads through the ad SDK and fills or shows them in views that the caller passes in. The
 * constructor gets one native ad loader, and each load method sends an asynchronous request whose
 * callback does the real work. The bottom banner is filled straight into its layout. The feed ad
 * is only stored in middleTTFeedAd until setMiddleAdData draws it. The reward video is shown as
 * soon as it loads. Showing a reward video saves the time in shared preferences, and isAvoidTime
 * reads that time to hold back the middle ad for twenty minutes afterwards.
 */
package com.ralvobex.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.NLog;

import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.ralvobex.R;
import com.ralvobex.read.ContentSwitchView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class AdvertUtil {
    /**
     * Last feed ad delivered by loadListAd. It stays null until a load succeeds and is replaced by
     * each later successful load, so every call of setMiddleAdData draws whichever ad was stored
     * last.
     */
    TTFeedAd middleTTFeedAd;
    /**
     * Created once in the constructor and reused by all three load methods, which dereference it
     * without a null check.
     */
    private TTAdNative mTTAdNative;
    /**
     * Used for shared preferences in the video show callback and in isAvoidTime; loadBottomAd's
     * Activity parameter shadows this field.
     */
    Context context;
    /**
     * Called without a null check when the reward video closes, completes or fails, so it must be
     * non-null whenever loadVidoAd is used.
     */
    AdControlListener adControlListener;

    public AdvertUtil(Context context,AdControlListener listener) {
        this.context = context;
        this.adControlListener = listener;
        initBannerAd(context);
    }

    /**
     * Asks the SDK manager holder for a loader bound to the given context.
     */
    private void initBannerAd(Context context) {
        mTTAdNative = TTAdManagerHolder.get().createAdNative(context);
    }

    /**
     * 底部banner
     *
     * @param context
     * @param viewGroup2 原生模板根布局
     */
    public void loadBottomAd(Activity context, ViewGroup viewGroup2, Drawable background) {
        // Requests one banner-type native ad at 600 by 257. Inside the callback, context refers to
        // this Activity parameter, not the field, so the destroyed check tests the caller's
        // Activity.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_BOTTOM_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(AdSlot.TYPE_BANNER) //请求原生广告时候，请务必调用该方法，设置参数为TYPE_BANNER或TYPE_INTERACTION_AD
                .setAdCount(1)
                .build();
        //调用原生广告异步请求接口
        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                NLog.w("loadBannerAd", "load error : " + i + ", " + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                //页面已关闭则不再填充
                if (list == null || list.isEmpty() || list.get(0) == null || context.isDestroyed()) {
                    return;
                }

                // Only the first ad in the list is used. viewGroup2 must contain the native title,
                // description, dislike, image and creative views, because setBottomAdData looks
                // them up without checks.
                setBottomAdData(context, viewGroup2, list.get(0), background);
            }
        });
    }


    /**
     * Binds one native ad into the banner layout: text, background, first image and creative
     * button. It then registers the layout with the SDK so clicks and impressions are reported.
     */
    private void setBottomAdData(final Activity activity, ViewGroup viewGroup, TTNativeAd ttNativeAd, Drawable background) {
        //title标题
        TextView tvTitle = viewGroup.findViewById(R.id.tv_native_ad_title);
        //描述
        TextView tvDesc = viewGroup.findViewById(R.id.tv_native_ad_desc);
        tvTitle.setText(ttNativeAd.getTitle());
        tvDesc.setText(ttNativeAd.getDescription());

        // Replaces the layout background with the caller's drawable each time an ad is filled.
        viewGroup.setBackground(background);
        //dislike按钮
        ImageView ivDislike = viewGroup.findViewById(R.id.img_native_dislike);

        //广告图片
        if (ttNativeAd.getImageList() != null && !ttNativeAd.getImageList().isEmpty()) {
            TTImage image = ttNativeAd.getImageList().get(0);
            // A missing or invalid first image leaves whatever the image view already shows.
            if (image != null && image.isValid()) {
                ImageView iv_image = viewGroup.findViewById(R.id.iv_native_image);
                Glide.with(activity).load(image.getImageUrl()).into(iv_image);
            }
        }

        //创意按钮
        TextView btn_native_creative = viewGroup.findViewById(R.id.btn_native_creative);
        // Types 2 and 3 share the details label. The download type shows the button with the text
        // it already has, and any other type hides it.
        switch (ttNativeAd.getInteractionType()) {
            //下载类
            case 4:
                // Gives the SDK the activity it needs to start an app download from this ad.
                ttNativeAd.setActivityForDownloadApp(activity);
                btn_native_creative.setVisibility(View.VISIBLE);

                break;
            //浏览器或落地页
            case 2:
            case 3:
                btn_native_creative.setVisibility(View.VISIBLE);
                btn_native_creative.setText("查看详情");
                break;
            //拨打电话
            case 5:
                btn_native_creative.setVisibility(View.VISIBLE);
                btn_native_creative.setText("立即拨打");
                break;
            default:
                btn_native_creative.setVisibility(View.GONE);
        }


        //可以被点击的view, 比如标题、 视频
        List<View> clickViewList = new ArrayList<>();
        // The whole banner layout counts as the click area, while only the creative button fires
        // the creative action.
        clickViewList.add(viewGroup);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(btn_native_creative);

        // All three callbacks only log when the ad is non-null, so clicks and impressions change
        // no state here.
        ttNativeAd.registerViewForInteraction(viewGroup, clickViewList, creativeViewList, ivDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    NLog.e("setAdData", "广告" + ad.getTitle() + "被点击");
                }

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    NLog.e("setAdData", "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    NLog.e("setAdData", "广告" + ad.getTitle() + "展示");
                }
            }
        });
    }

    /**
     * list
     */
    public void loadListAd() {

        // Requests one feed ad at 640 by 320. Nothing is drawn here; the result waits for
        // setMiddleAdData.
        AdSlot adSlot = new AdSlot.Builder().setCodeId("YOUR_LIST_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(1)
                .build();
        //调用feed广告异步请求接口
        mTTAdNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String s) {
                NLog.w("loadBannerAd", "loadListAd error : " + code + ", " + s);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                // A null or empty result keeps any ad stored earlier rather than clearing it.
                if (ads == null || ads.isEmpty()) {
                    return;
                }
                //获取广告数据
                middleTTFeedAd = ads.get(0);
            }
        });
    }

    /**
     * Applies one colour to the title, source and description of the list ad layout. All three
     * views must exist in viewGroup.
     */
    public void setAdTextColor(ViewGroup viewGroup, int textColor) {
        TextView tv_title = viewGroup.findViewById(R.id.tv_listitem_ad_title);
        TextView tv_source = viewGroup.findViewById(R.id.tv_listitem_ad_source);
        TextView tv_desc = viewGroup.findViewById(R.id.tv_listitem_ad_desc);
        tv_title.setTextColor(textColor);
        tv_source.setTextColor(textColor);
        tv_desc.setTextColor(textColor);
    }

    /**
     * 设置中部广告数据
     */
    public void setMiddleAdData(final Activity activity, ViewGroup viewGroup, ContentSwitchView middleAd) {
        // Within twenty minutes of a shown reward video this returns before touching any view, so
        // both viewGroup and middleAd keep their current visibility.
        if (isAvoidTime()) {
            return;
        }

        // With no feed ad loaded, the ad container is hidden but middleAd keeps its visibility.
        if (middleTTFeedAd == null) {
            viewGroup.setVisibility(View.INVISIBLE);
            return;
        }
        // The ad takes middleAd's place: middleAd is hidden and the ad container is shown.
        middleAd.setVisibility(View.INVISIBLE);
        viewGroup.setVisibility(View.VISIBLE);
        // Clicks are registered on this inner large-picture layout rather than on the whole
        // viewGroup.
        ViewGroup adContainer = viewGroup.findViewById(R.id.ad_large_pic_layout);
        //广告标题
        TextView tv_title = viewGroup.findViewById(R.id.tv_listitem_ad_title);
        //描述
        TextView tv_desc = viewGroup.findViewById(R.id.tv_listitem_ad_desc);
        //图片
        ImageView iv_pic = viewGroup.findViewById(R.id.iv_listitem_image);
        //关闭按钮
        ImageView tv_close = viewGroup.findViewById(R.id.iv_listitem_dislike);
        //创意按钮
        Button tv_creative = viewGroup.findViewById(R.id.btn_listitem_creative);

        tv_title.setText(middleTTFeedAd.getTitle());
        tv_desc.setText(middleTTFeedAd.getDescription());
        //广告图片
        if (middleTTFeedAd.getImageList() != null && !middleTTFeedAd.getImageList().isEmpty()) {
            TTImage image = middleTTFeedAd.getImageList().get(0);
            if (image != null && image.isValid()) {
                // A missing or invalid first image leaves iv_pic showing what it had before.
                Glide.with(activity).load(image.getImageUrl()).into(iv_pic);
            }
        }
        // Same button rules as the bottom banner: 2 and 3 show the details label, download keeps
        // the layout's text, and unknown types hide the button.
        switch (middleTTFeedAd.getInteractionType()) {
            //下载类
            case 4:
                middleTTFeedAd.setActivityForDownloadApp(activity);
                tv_creative.setVisibility(View.VISIBLE);

                break;
            //浏览器或落地页
            case 2:
            case 3:
                tv_creative.setVisibility(View.VISIBLE);
                tv_creative.setText("查看详情");
                break;
            //拨打电话
            case 5:
                tv_creative.setVisibility(View.VISIBLE);
                tv_creative.setText("立即拨打");
                break;
            default:
                tv_creative.setVisibility(View.GONE);
        }

        //可以被点击的view, 比如标题、 视频
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(adContainer);

        //触发创意广告的view（点击下载或拨打电话）
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(tv_creative);

        // Registers the stored ad against the current views each time the method runs, with
        // log-only callbacks.
        middleTTFeedAd.registerViewForInteraction(adContainer, clickViewList, creativeViewList, tv_close, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    NLog.e("setAdData", "广告" + ad.getTitle() + "被点击");
                }

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    NLog.e("setAdData", "广告" + ad.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    NLog.e("setAdData", "广告" + ad.getTitle() + "展示");
                }
            }
        });
    }

    /**
     * video
     */
    public void loadVidoAd(Activity activity) {
        // Requests a portrait reward video at 1080 by 1920. It is not stored; listeners are
        // attached and it is shown as soon as it loads.
        AdSlot adSlot
                = new AdSlot.Builder()
                .setCodeId("YOUR_REWARD_VIDEO_AD_CODE_ID")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setRewardName("金币") //奖励的名称
                .setRewardAmount(3)  //奖励的数量
                .setUserID("aishang") //登录凭证不交给广告平台
                .setMediaExtra("media_extra") //附加参数，可选
                .setOrientation(1) //期望视频的播放方向：竖屏
                .build();
        //请求广告
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                NLog.d("RewardVideoAdListener", "message=" + message);
            }

            //视频广告加载后，视频资源缓存到本地的回调，在此回调后，播放本地视频，会有效减少视频播放卡顿问题。
            @Override
            public void onRewardVideoCached() {
                NLog.d("RewardVideoAdListener", "rewardVideoAd video cached");
            }

            //视频广告的素材加载完毕，比如视频url等，在此回调后，可以播放在线视频，网络不好可能出现加载缓冲，影响体验。
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                NLog.d("RewardVideoAdListener", "onRewardVideoAdLoad.....");
                // The listeners are set before showRewardVideoAd, so the show, close and end
                // events are all caught.
                ad.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {

                    @Override
                    public void onAdShow() {
                        // Stores the show time in epoch milliseconds under lastshowAd. This is the
                        // only write of that key in this class, and isAvoidTime reads it.
                        long timeInMillis = Calendar.getInstance().getTimeInMillis();
                        SharedPref.getInstance(context).putLong("lastshowAd", timeInMillis);
                        NLog.d("RewardVideoAdListener", "onAdShow.....");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        NLog.d("RewardVideoAdListener", "rewardVideoAd bar click.....");
                    }

                    @Override
                    public void onAdClose() {
                        // Close, complete and error each call removeAd, so one playback can call
                        // it more than once, for example complete and then close.
                        adControlListener.removeAd();
                        NLog.d("RewardVideoAdListener", "rewardVideoAd close.....");
                    }

                    @Override
                    public void onVideoComplete() {
                        NLog.d("RewardVideoAdListener", "rewardVideoAd complete");
                        adControlListener.removeAd();
                    }

                    @Override
                    public void onVideoError() {
                        NLog.d("RewardVideoAdListener", "rewardVideoAd error");
                        adControlListener.removeAd();
                    }

                    //奖励验证回调
                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        // Reward verification is only logged; no reward is granted here.
                        NLog.d("RewardVideoAdListener", "verify:" + rewardVerify + " amount:" + rewardAmount +
                                " name:" + rewardName);
                    }

                    @Override
                    public void onSkippedVideo() {
                        NLog.d("RewardVideoAdListener", "rewardVideoAd has onSkippedVideo");
                    }
                });
                // Download callbacks only log, and the idle and active callbacks do nothing.
                ad.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {

                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        NLog.d("RewardVideoAdListener", "下载暂停，点击下载区域继续", 1);
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        NLog.d("RewardVideoAdListener", "下载失败，点击下载区域重新下载", 1);
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        NLog.d("RewardVideoAdListener", "下载完成，点击下载区域重新下载", 1);
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        NLog.d("RewardVideoAdListener", "安装完成，点击下载区域打开", 1);
                    }
                });
                // Shows the video right after the material loads, without waiting for
                // onRewardVideoCached.
                showRewardVideoAd(ad, activity);
            }
        });
    }

    private void showRewardVideoAd(TTRewardVideoAd ad, Activity activity) {
        // A null ad is ignored.
        if (ad == null) {
            return;
        }
        ad.showRewardVideoAd(activity);
    }

    /**
     * Returns true while fewer than 20 * 60 * 1000 = 1,200,000 ms have passed since the stored
     * show time. Example: shown at 1,000,000 and now 2,000,000 gives a gap of 1,000,000, which is
     * below the limit, so it returns true. With no stored time, the default 0 makes the gap the
     * whole epoch time, so it returns false.
     */
    public boolean isAvoidTime() {
        long lastshowAd = SharedPref.getInstance(context).getLong("lastshowAd", 0);
        long currentTime = Calendar.getInstance().getTimeInMillis();
        if (currentTime - lastshowAd < 20 * 60 * 1000) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Implemented by the owner of the ad views, and called when the reward video closes, completes
     * or fails.
     */
    public interface AdControlListener {
        void removeAd();
    }
}
