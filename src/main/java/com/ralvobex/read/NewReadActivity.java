/*
 * Runs the book reading screen: a ContentSwitchView shows the pages, and all book, chapter and
 * progress work goes to the NewReadPresent returned by getP(). The view asks for content through
 * its LoadDataListener, and the presenter answers through the public methods here
 * (initContentSuccess, startLoadingBook, loadLocationBookError, readConfig, addSelfSuccess). A tap
 * on the content opens an animated top and bottom menu that leads to the chapter list, the font
 * pop, day/night, eye protection, sharing and reading aloud. The day/night and eye-protection
 * choices are stored in SharedPref. Readers who are not VIP see a native ad banner, loaded once
 * and then reloaded every 20 seconds until the activity is destroyed.
 */
package com.ralvobex.read;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.baidu.mobads.AdView;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.ralvobex.R;
import com.ralvobex.activity.BookDetailActivity;
import com.ralvobex.activity.ChapterFeedBackActivity;
import com.ralvobex.activity.ReadingAloudActivity;
import com.ralvobex.activity.VipCenterActivity;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.dialogs.ShareDialog;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.utils.TTAdManagerHolder;
import com.ralvobex.utils.WechatUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also acts as the listener for the "more" pop menu, so the share, description and error-report
 * menu items call back into this activity.
 */
public class NewReadActivity extends XActivity<NewReadPresent> implements ReadBookMenuMorePop.MenuItemClickListener {


    @BindView(R.id.iv_return)
    ImageButton ivReturn;
    @BindView(R.id.load_again)
    TextView load_again;
    @BindView(R.id.error_info)
    TextView error_info;
    @BindView(R.id.errorLayout)
    LinearLayout errorLayout;
    @BindView(R.id.csv_book)
    ContentSwitchView csvBook;
    @BindView(R.id.ll_menu_top)
    LinearLayout llMenuTop;
    @BindView(R.id.ll_menu_bottom)
    LinearLayout llMenuBottom;
    @BindView(R.id.fl_menu)
    FrameLayout flMenu;
    @BindView(R.id.clp_chapterlist)
    ChapterListView chapterListView;
    @BindView(R.id.fl_content)
    RelativeLayout flContent;
    @BindView(R.id.v_menu_bg)
    View vMenuBg;

    @BindView(R.id.dayNightIv)
    ImageView dayNightIv;
    @BindView(R.id.dayNightTv)
    TextView dayNightTv;
    @BindView(R.id.huayangView)
    View huayangView;
    @BindView(R.id.protectEyeIv)
    ImageView protectEyeIv;
    @BindView(R.id.ivMenuMoreIv)
    ImageView ivMenuMore;
    /**
     * Only menuTopIn and menuTopOut get listeners, which control the background click and menu
     * visibility. The two bottom animations are always started alongside them and have no
     * listeners of their own.
     */
    private Animation menuTopIn;
    private Animation menuTopOut;
    private Animation menuBottomOut;
    private Animation menuBottomIn;
    private MoProgressHUD moProgressHUD;
    /**
     * Stays null until initPop runs, so every use checks for null first.
     */
    private CheckAddShelfPop checkAddShelfPop;

    /**
     * When false, pressing back or the return button first offers the add-to-shelf pop instead of
     * leaving.
     */
    boolean hadAddSelf;
    BookInfo bookInfo;

    /**
     * Kept so onDestroy can stop the 20-second ad refresh started by startTimer.
     */
    Disposable timerDisposable;

    @BindView(R.id.iv_native_image)
    ImageView ivNativeImage;

    @BindView(R.id.tv_native_ad_title)
    TextView tvNativeAdTitle;

    @BindView(R.id.tv_native_ad_desc)
    TextView tvNativeAdDesc;

    private WindowLightPop windowLightPop;
    private FontPop fontPop;
    Drawable currentBackGround;


    private TTAdNative mTTAdNative;
    /**
     * Set only by readConfig, as the inverse of showAd. Whenever the menu closes it decides
     * whether the ad layout comes back, and it is passed to the font pop.
     */
    boolean isVip;

    @BindView(R.id.empytView)
    View empytView;

    @BindView(R.id.your_original_layout)
    LinearLayout your_original_layout;

    AdView adView;

    /**
     * Mirrors the "isDay" preference; setDayNight keeps the field and the stored value in step.
     */
    boolean isDay;

    private boolean protectEye;

    private ReadBookMenuMorePop readBookMenuMorePop;

    @Override
    public void getIntentData() {
        // The extra keys must match the ones written by lunch.
        bookInfo = getIntent().getParcelableExtra("bookinfo");
        hadAddSelf = getIntent().getBooleanExtra("hadaddself", false);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        moProgressHUD = new MoProgressHUD(this);
        // Registered first, so the presenter only starts loading the book once the reading view
        // reports it is initialised.
        initCsvBook();
        // The retry button on the error layout restarts loading the shelf entry for the same book.
        load_again.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getP().initBookShelf(bookInfo);
            }
        });
        getP().saveProgress();

        menuTopIn = AnimationUtils.loadAnimation(this, R.anim.anim_readbook_top_in);
        menuTopIn.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            // The background click that closes the menu is installed only after the slide-in ends,
            // so a tap during the opening animation cannot start the closing one.
            @Override
            public void onAnimationEnd(Animation animation) {
                vMenuBg.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        llMenuTop.startAnimation(menuTopOut);
                        llMenuBottom.startAnimation(menuBottomOut);

                        if (!isVip) {
                            your_original_layout.setVisibility(View.VISIBLE);
                        }
                    }
                });
            }
        });
        menuBottomIn = AnimationUtils.loadAnimation(this,
                R.anim.anim_readbook_bottom_in);
        menuTopOut = AnimationUtils.loadAnimation(this,
                R.anim.anim_readbook_top_out);

        menuTopOut.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Removing the listener when closing starts stops repeated taps from restarting
                // the out animations while they run.
                vMenuBg.setOnClickListener(null);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The menu frame is hidden only once the top bar has slid out; showMenu makes it
                // visible again before sliding in.
                flMenu.setVisibility(View.INVISIBLE);
            }
        });
        menuBottomOut = AnimationUtils.loadAnimation(this,
                R.anim.anim_readbook_bottom_out);

        bindReadEvent();
        initBannerAd();
        // A logged-in reader's ad setting is left to the presenter; a reader who is not logged in
        // gets readConfig(true) at once, which shows ads and starts the refresh timer.
        if (getP().isLogin()) {
            getP().readConfig();
        } else {
            readConfig(true);
        }


    }


    public void initView() {

        super.initView();
        // Defaults are day mode on and eye protection off when nothing is stored yet.
        isDay = SharedPref.getInstance(this).getBoolean("isDay", true);
        protectEye = SharedPref.getInstance(this).getBoolean("protectEye", false);
        // Only night mode and eye protection change their icons and text here; the other states
        // keep what the layout already shows.
        if (!isDay) {
            dayNightIv.setImageResource(R.mipmap.yejian);
            dayNightTv.setText("夜间");
        }
        if (protectEye) {
            huayangView.setBackgroundColor(ReadBookControl.getInstance().getColor(50));
            protectEyeIv.setImageResource(R.mipmap.hy);
        }
        currentBackGround = getResources().getDrawable(ReadBookControl.getInstance().getTextBackground());
        setBackGround();
    }


    /**
     * Day picks background index 0 and night picks index 3 in ReadBookControl. setBackGround then
     * reads the new background back, and the choice is saved so initView restores it next time.
     */
    private void setDayNight(boolean isDay) {
        this.isDay = isDay;
        if (isDay) {
            dayNightIv.setImageResource(R.mipmap.rijian);
            dayNightTv.setText("日间");
            ReadBookControl.getInstance().setTextDrawableIndex(0);
        } else {
            dayNightIv.setImageResource(R.mipmap.yejian);
            dayNightTv.setText("夜间");
            ReadBookControl.getInstance().setTextDrawableIndex(3);
        }
        setBackGround();
        SharedPref.getInstance(this).putBoolean("isDay", isDay);
    }

    /**
     * Repaints the pages and gives the menu bars, the spacer and the ad layout the same background
     * as the text, so they match the reading theme. The ad's text takes the current text colour.
     */
    private void setBackGround() {
        if (csvBook != null) {
            csvBook.changeBg();
        }
        currentBackGround = getResources().getDrawable(ReadBookControl.getInstance().getTextBackground());
        llMenuTop.setBackground(currentBackGround);
        llMenuBottom.setBackground(currentBackGround);
        empytView.setBackground(currentBackGround);
        your_original_layout.setBackground(currentBackGround);
        tvNativeAdTitle.setTextColor(ReadBookControl.getInstance().getTextColor());
        tvNativeAdDesc.setTextColor(ReadBookControl.getInstance().getTextColor());
    }

    /**
     * The success callback fires when the view is ready, and only then does the presenter start on
     * the book.
     */
    private void initCsvBook() {
        csvBook.bookReadInit(new ContentSwitchView.OnBookReadInitListener() {
            @Override
            public void success() {
                getP().initData(bookInfo);
            }
        });
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_new_read;
    }

    @Override
    public NewReadPresent newP() {
        return new NewReadPresent();
    }


    /**
     * Reads the presenter's book shelf and chapter list, so it can only run after those are set.
     * It builds the add-to-shelf pop, the chapter list, the brightness and font pops and the more
     * menu.
     */
    public void initPop() {
        checkAddShelfPop = new CheckAddShelfPop(this, getP().getBookShelf().getBook_name(), new CheckAddShelfPop.OnItemClickListener() {
            @Override
            public void clickExit() {
                onBackPressed();
            }

            @Override
            public void clickAddShelf() {
                getP().addToShelf();
            }
        });

        chapterListView.setData(getP().getBookShelf(), getP().getmChapterlist(), new ChapterListView.OnItemClickListener() {
            @Override
            public void itemClick(int position, String url) {
                // Jumping to a chapter always opens it at its first page and then closes the list.
                csvBook.reset(position, getP().getmChapterlist().size(), BookContentView.DURPAGEINDEXBEGIN);
                chapterListView.dimissChapterList();
            }
        });

        csvBook.setCheckIsBuyListener(new ContentSwitchView.OnCheckIsBuyListener() {
            @Override
            public void check(int chapterIndex, ContentSwitchView.OnCheckGetContinueListener onCheckGetContinueListener) {
                // Answers true at once for every chapter, so no chapter is held back by a purchase
                // check from this screen.
                onCheckGetContinueListener.result(true);
            }
        });
        windowLightPop = new WindowLightPop(this);
        windowLightPop.initLight();
        // Text size changes re-lay out the pages, and background changes go through setBackGround.
        // A colour change only recolours the ad text, because the page colour is handled by the
        // view.
        fontPop = new FontPop(this, new FontPop.OnChangeProListener() {
            @Override
            public void textChange(int textsize) {
                csvBook.changeTextSize();
            }

            @Override
            public void bgChange(int bgType) {
                setBackGround();
            }

            @Override
            public void changeTextColor(int color) {
                tvNativeAdTitle.setTextColor(color);
                tvNativeAdDesc.setTextColor(color);
            }
        });
        readBookMenuMorePop = new ReadBookMenuMorePop(this, this);
    }


    public void bindReadEvent() {

        ivReturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add-to-shelf pop appears only if the book is not on the shelf, the pop
                // exists and is not already showing. Otherwise the screen closes directly.
                if (!hadAddSelf && checkAddShelfPop != null && !checkAddShelfPop.isShowing()) {
                    checkAddShelfPop.showAtLocation(flContent, Gravity.CENTER, 0, 0);
                } else {
                    onBackPressed();
                }
            }
        });

        // Each request from the reading view is passed straight to the presenter together with the
        // target content view and the book tag.
        csvBook.setLoadDataListener(new ContentSwitchView.LoadDataListener() {
            @Override
            public void loaddata(BookContentView contentView, long bookTag, int chapterIndex, int pageIndex) {
                getP().loadContent(contentView, bookTag, chapterIndex, pageIndex);
            }

            @Override
            public void toBuy(BookContentView contentView, long bookTag, int chapterIndex, int pageIndex) {
                getP().toBuy(chapterIndex, contentView, bookTag, pageIndex);

            }

            @Override
            public void updateProgress(int chapterIndex, int currentPageIndex) {
                getP().updateProgress(chapterIndex, currentPageIndex);
            }

            @Override
            public String getChapterTitle(int chapterIndex) {
                return getP().getChapterTitle(chapterIndex);
            }

            // The view reports how many lines fit on a page. The presenter must get this count
            // before initContent so it can split chapters into pages.
            @Override
            public void initData(int measurePageLineCount) {
                getP().setPageLineCount(measurePageLineCount);
                getP().initContent();
            }

            @Override
            public void showMenu() {
                // The frame is made visible before the animations start so they can be seen. The
                // ad banner is hidden while the menu is open.
                flMenu.setVisibility(View.VISIBLE);
                llMenuTop.startAnimation(menuTopIn);
                llMenuBottom.startAnimation(menuBottomIn);
                your_original_layout.setVisibility(View.INVISIBLE);
            }
        });
    }


    /**
     * Moves on one chapter and opens it at the first page. For example, with 10 chapters, a
     * current chapter of 9 (the last index) only shows a toast, while a current chapter of 4
     * becomes 5 and the view is reset to chapter 5.
     */
    public void playNext() {
        int chapterIndex = getP().getBookShelf().getDurChapter();
        if (chapterIndex == (getP().getmChapterlist().size() - 1)) {
            showToast("没有下一章");
            return;
        }
        chapterIndex += 1;
        // The shelf entry is updated before the reset so the presenter's progress agrees with the
        // chapter being loaded.
        getP().getBookShelf().setDurChapter(chapterIndex);
        csvBook.reset(chapterIndex, getP().getmChapterlist().size(), BookContentView.DURPAGEINDEXBEGIN);
    }

    public Paint getPaint() {
        return csvBook.getTextPaint();
    }

    public int getContentWidth() {
        return csvBook.getContentWidth();
    }

    /**
     * Hands the starting chapter, the chapter count and the page the presenter settled on to the
     * reading view.
     */
    public void initContentSuccess(int durChapterIndex, int chapterAll, int durPageIndex) {
        csvBook.setInitData(durChapterIndex, chapterAll, durPageIndex);
    }

    /**
     * Undoes loadLocationBookError: taps work again and the error layout is hidden while loading
     * starts.
     */
    public void startLoadingBook() {
        csvBook.setClickable(true);
        errorLayout.setVisibility(View.GONE);
        csvBook.startLoading();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Progress is saved on every pause as well as once in initData.
        getP().saveProgress();
    }


    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The progress HUD gets the key first, so a showing dialog can take back presses.
        Boolean isdeal = moProgressHUD.onKeyDown(keyCode, event);
        if (isdeal) {
            return isdeal;
        }
        // Back works in layers: close the open menu, else offer the add-to-shelf pop, else close
        // the chapter list, else leave the screen. Each layer consumes the key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (flMenu.getVisibility() == View.VISIBLE) {
                llMenuTop.startAnimation(menuTopOut);
                llMenuBottom.startAnimation(menuBottomOut);
                if (!isVip) {
                    your_original_layout.setVisibility(View.VISIBLE);
                }
                return true;
            }
            if (!hadAddSelf && checkAddShelfPop != null && !checkAddShelfPop.isShowing()) {
                checkAddShelfPop.showAtLocation(flContent, Gravity.CENTER, 0, 0);
                return true;
            }
            if (chapterListView.dimissChapterList()) {
                return true;
            }
            onBackPressed();
            return true;
        }
        // Any other key goes to the reading view first and reaches the framework only if the view
        // does not handle it.
        Boolean hadDeal = csvBook.onKeyDown(keyCode, event);
        if (hadDeal) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Boolean hadDeal = csvBook.onKeyUp(keyCode, event);
        if (hadDeal) {
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * Taps are disabled so the pages cannot be turned behind the error message.
     */
    public void loadLocationBookError(String error) {
        csvBook.setClickable(false);
        errorLayout.setVisibility(View.VISIBLE);
        error_info.setText(error);
    }

    /**
     * Set when the user has blocked the storage prompt and was sent towards system settings;
     * onResume clears it once the permission is present.
     */
    private Boolean showCheckPremission = false;


    @Override
    @SuppressLint("NewApi")
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {

        // Only the result for request code 17, the storage permission, is handled here; all
        // results still reach the superclass.
        if (requestCode == 17) {

            // Treated as denied if the result array is missing or empty, the first result is not
            // granted, or a fresh check still finds no write permission.
            if (grantResults == null || grantResults.length <= 0 || grantResults[0] != PackageManager.PERMISSION_GRANTED
                    || !PremissionCheck.checkPremission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // Android returns false here when the user has chosen not to be asked again. In
                // that case the only way forward is system settings, so the two-button dialog
                // offers that route or leaving the screen. Otherwise a short toast is enough.
                boolean apply_permission = NewReadActivity.this.shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (!apply_permission) {
                    //用户选择禁止弹出权限申请框
                    showCheckPremission = true;
                    moProgressHUD.showTwoButton("去系统设置打开SD卡读写权限？", "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            onBackPressed();
                        }
                    }, "设置", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PremissionCheck.requestPermissionSetting(NewReadActivity.this);
                        }
                    });


                } else {
                    Toast.makeText(this, "未获取SD卡读取权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading resumes on every return to the screen, including a return from the system
        // settings page.
        getP().resumeReading();
        if (showCheckPremission) {
            // Runtime permissions only exist from Android M onwards. Before M the flag is cleared
            // straight away; from M on it is cleared only once the write permission has really
            // been granted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (PremissionCheck.checkPremission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    showCheckPremission = false;
                }
            } else {
                showCheckPremission = false;
            }
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Starts the reader for a book. The extra names must match the ones read in getIntentData.
     */
    public static void lunch(Context context, BookInfo bookInfo, boolean hadAddSelf) {
        Intent intent = new Intent(context, NewReadActivity.class);
        intent.putExtra("bookinfo", bookInfo);
        intent.putExtra("hadaddself", hadAddSelf);
        context.startActivity(intent);
    }

    /**
     * Leaves the reader, dismisses the add-to-shelf pop and posts AddSelfEvent on the shared bus
     * so other listeners learn the book was added.
     */
    public void addSelfSuccess() {
        onBackPressed();
        checkAddShelfPop.dismiss();
        BusProvider.getBus().post(new AddSelfEvent());
    }

    /**
     * Created on first use and kept, so later share taps reuse the same dialog with the book's
     * name and thumbnail.
     */
    ShareDialog shareDialog;

    @Override
    public void shareMenuClick() {
        if (shareDialog == null) {
            shareDialog = new ShareDialog(this, bookInfo.getBook_name(), bookInfo.getThumb(), new ShareDialog.ShareItemClickListener() {
                @Override
                public void shareItemClick(String platformType) {
                    // The chosen platform type is passed on unchanged to the WeChat share helper.
                    WechatUtil.getInstance().shareToWechat(bookInfo, platformType);
                }
            });
        }
        shareDialog.show();

    }

    @Override
    public void descMenuClick() {
        BookDetailActivity.lunch(this, bookInfo);
    }

    @Override
    public void errorMenuClick() {
        // Sends the book id and the presenter's current chapter id and title to the feedback
        // screen.
        ChapterFeedBackActivity.lunch(this, bookInfo.getBid(), getP().getCurrentChapter().getBook_cid(), getP().getCurrentChapter().getTitle());
    }

    @OnClick({R.id.dayNightLayout, R.id.huyanLayout, R.id.removeAdvertIv, R.id.menuLayout, R.id.settingLayout,
            R.id.listenIv, R.id.ivMenuMoreIv, R.id.ttsLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dayNightLayout:
                // Flips the mode and lets setDayNight update the icon, text, background and stored
                // preference.
                setDayNight(!isDay);

                break;
            case R.id.huyanLayout:
                // The eye-protection tint is a colour overlay on huayangView. Turning it off sets
                // the overlay transparent, and the new state is saved so initView restores it.
                protectEye = !protectEye;
                if (protectEye) {
                    huayangView.setBackgroundColor(ReadBookControl.getInstance().getColor(50));
                    protectEyeIv.setImageResource(R.mipmap.hy);
                } else {
                    huayangView.setBackgroundColor(getResources().getColor(R.color.transparent));
                    protectEyeIv.setImageResource(R.mipmap.hy3);
                }

                SharedPref.getInstance(this).putBoolean("protectEye", protectEye);
                break;
            case R.id.removeAdvertIv:
                VipCenterActivity.lunch(this);
                break;
            case R.id.menuLayout:
                // Closes the menu first and brings back the ad if the reader is not VIP. The
                // chapter list opens after menuTopOut's duration, once the menu has slid away, and
                // scrolls to the current chapter.
                llMenuTop.startAnimation(menuTopOut);
                llMenuBottom.startAnimation(menuBottomOut);
                if (!isVip) {
                    your_original_layout.setVisibility(View.VISIBLE);
                }
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        BookInfo bookShelf = getP().getBookShelf();
                        chapterListView.show(bookShelf.getDurChapter());
                    }
                }, menuTopOut.getDuration());
                break;
            case R.id.settingLayout:
                llMenuTop.startAnimation(menuTopOut);
                llMenuBottom.startAnimation(menuBottomOut);
                if (!isVip) {
                    your_original_layout.setVisibility(View.VISIBLE);
                }
                // Same delay as for the chapter list. The font pop gets isVip along with its
                // anchor.
                final Handler fontHandler = new Handler();
                fontHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fontPop.show(flContent, Gravity.BOTTOM, 0, 0, isVip);
                    }
                }, menuTopOut.getDuration());
                break;
            case R.id.listenIv:
                // Reading aloud starts from the chapter the presenter currently holds.
                ReadingAloudActivity.lunch(this, bookInfo, getP().getCurrentChapterIndex());
                break;
            case R.id.ivMenuMoreIv:
                // Drops the more menu just below its button with a 3.5 dp gap.
                readBookMenuMorePop.showAsDropDown(ivMenuMore, 0, Kits.Dimens.dp2px(3.5f));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the ad refresh before teardown so no reload runs against a destroyed activity.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        super.onDestroy();
    }

    private void startTimer() {

        // The interval first fires 20 seconds after subscribing and then every 20 seconds. The
        // first ad is loaded directly by readConfig. observeOn moves each tick to the main thread,
        // because loadBannerAd ends up changing views.
        timerDisposable = Observable.interval(20, 20, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {

                    @Override
                    public void accept(Long aLong) throws Exception {
                        loadBannerAd();
                    }
                });
    }


    /**
     * showAd true means not VIP: the spacer and ad layout are shown, one ad loads at once and the
     * refresh timer starts. False hides both views and starts no timer.
     */
    public void readConfig(boolean showAd) {
        this.isVip = !showAd;
        if (showAd) {
            empytView.setVisibility(View.VISIBLE);
            your_original_layout.setVisibility(View.VISIBLE);
            loadBannerAd();
            startTimer();
        } else {
            your_original_layout.setVisibility(View.GONE);
            empytView.setVisibility(View.GONE);
        }
    }

    private void initBannerAd() {
        // Must run before any loadBannerAd call, which uses mTTAdNative; initData calls it before
        // readConfig.
        mTTAdNative = TTAdManagerHolder.get().createAdNative(this);

    }

    private void loadBannerAd() {
        // Asks for a single native ad with deep-link support and an accepted image size of 600 by
        // 257.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId("YOUR_AD_CODE_ID") //广告位id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 257)
                .setNativeAdType(1)
                .setAdCount(1)
                .build();

        mTTAdNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {
            @Override
            public void onError(int i, String s) {
                NLog.w("loadBannerAd", "load error : " + i + ", " + s);
            }

            @Override
            public void onNativeAdLoad(List<TTNativeAd> list) {
                // A null, empty or null-first result is dropped quietly and the current banner
                // stays as it is.
                if (list == null || list.isEmpty() || list.get(0) == null) {
                    return;
                }
                setAdData(list.get(0));
            }
        });
    }

    /**
     * Fills the banner from the first ad: title and description, the first valid image loaded with
     * Glide, and the creative button set up for the interaction type. It then registers the views
     * with the SDK so clicks and impressions are reported.
     */
    private void setAdData(TTNativeAd ad) {

        tvNativeAdTitle.setText(ad.getTitle());
        tvNativeAdDesc.setText(ad.getDescription());

        // Passed to the SDK as the dislike view when the ad is registered.
        ImageView imgDislike = findViewById(R.id.img_native_dislike);


        if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
            TTImage image = ad.getImageList().get(0);
            if (image != null && image.isValid()) {
                // Looks up the same view that ivNativeImage is bound to.
                ImageView imageView = findViewById(R.id.iv_native_image);
                Glide.with(this).load(image.getImageUrl()).into(imageView);
            }
        }

        TextView btnCreative = findViewById(R.id.btn_native_creative);

        // interaction types: 2/3 open a page, 4 downloads an app, 5 dials a number
        switch (ad.getInteractionType()) {
            case 2:
            case 3:
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("查看详情");
                break;
            case 4:
                // The SDK needs an activity before it can run a download-type ad.
                ad.setActivityForDownloadApp(this);
                btnCreative.setVisibility(View.VISIBLE);
                break;
            case 5:
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("立即拨打");
                break;
            default:
                // Any other interaction type hides the button and shows a toast.
                btnCreative.setVisibility(View.GONE);
                showToast("交互类型异常");
        }

        // The whole ad layout counts as the normal click area, and the creative button counts as
        // the creative click area.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(your_original_layout);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(btnCreative);
        ad.registerViewForInteraction(your_original_layout, clickViewList, creativeViewList, imgDislike, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd nativeAd) {
                if (nativeAd != null) {
                    NLog.e("setAdData", "广告" + nativeAd.getTitle() + "被点击");
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd nativeAd) {
                if (nativeAd != null) {
                    NLog.e("setAdData", "广告" + nativeAd.getTitle() + "被创意按钮被点击");
                }
            }

            @Override
            public void onAdShow(TTNativeAd nativeAd) {
                if (nativeAd != null) {
                    NLog.e("setAdData", "广告" + nativeAd.getTitle() + "展示");
                }
            }
        });
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }
}
