/*
 * Hosts the app's main screen. Four fragments are shown one at a time in container_main and chosen
 * with the rg_main radio group. A cover view marks the book that is playing, and a share/delete
 * bar appears while the bookshelf fragment is in select mode. initData builds the fragment list,
 * whose order fixes the indexes used by switchFragment and onCheckedChanged, and then starts a
 * version check through the presenter. The fragments call back through MainActivityCallBack to
 * switch tabs or to open and close the bar. onResume and onDestroy read and save the playing book
 * through EntityManager and the shared player control.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.NLog;
import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.andremion.music.MusicCoverView;
import com.ralvobex.R;
import com.ralvobex.beans.BookInfo;
import com.ralvobex.db.EntityManager;
import com.ralvobex.dialogs.TipDialog;
import com.ralvobex.fragments.FenLeiFragment;
import com.ralvobex.fragments.MineFragment;
import com.ralvobex.fragments.ShuChengFragment;
import com.ralvobex.fragments.ShuJiaFragment;
import com.ralvobex.interfaces.MainActivityCallBack;
import com.ralvobex.present.MainPresent;
import com.ralvobex.service.DownApkService;
import com.ralvobex.utils.MyMediaPlayerControl;
import com.ralvobex.utils.NoticeUtil;
import com.ralvobex.version.VersionManager;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends XActivity<MainPresent> implements RadioGroup.OnCheckedChangeListener, MainActivityCallBack {
    @BindView(R.id.rg_main)
    RadioGroup rgMain;
    @BindView(R.id.rb_chujie)
    RadioButton rb_chujie;
    @BindView(R.id.musicCoverView)
    MusicCoverView musicCoverView;
    @BindView(R.id.playingTv)
    TextView playingTv;
    @BindView(R.id.sharedelLayout)
    LinearLayout sharedelLayout;
    /**
     * Filled once in initData: index 0 is shuCheng, 1 fenlei, 2 shujia and 3 mine, matching the
     * radio ids in onCheckedChanged.
     */
    private List<Fragment> fragmentList;
    @BindView(R.id.container_main)
    FrameLayout containerMain;
    @BindView(R.id.rb_home)
    RadioButton rbHome;
    @BindView(R.id.rb_find)
    RadioButton rbFind;
    @BindView(R.id.rb_mine)
    RadioButton rbMine;
    ShuChengFragment shuChengFragment;
    FenLeiFragment fenleiFragment;
    ShuJiaFragment shujiaFragment;
    MineFragment mineFragment;
    /**
     * The book the database reports as playing; it is re-queried on every onResume and is null
     * when the query finds none.
     */
    BookInfo playInfo;

    @Override
    public void getIntentData() {

    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_main;
    }

    @Override
    public void getDataFromServer() {
        getP().getUserInfo();
    }

    @Override
    public void initView() {
        super.initView();
        rgMain.setOnCheckedChangeListener(this);

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        fragmentList = new ArrayList<>();
        shuChengFragment = new ShuChengFragment();
        shuChengFragment.setCallBackListener(this);
        fenleiFragment = new FenLeiFragment();
        shujiaFragment = new ShuJiaFragment();
        shujiaFragment.setCallBackListener(this);

        mineFragment = new MineFragment();
        fragmentList.add(shuChengFragment);
        fragmentList.add(fenleiFragment);
        fragmentList.add(shujiaFragment);
        fragmentList.add(mineFragment);

        // Shows index 2, the shujia fragment, before any radio change has fired.
        switchFragment(2);
        // The isfirst flag defaults to true, so checkFirstVersion runs only while no false value
        // is stored. The flag is then written false, and later launches call checkVersion instead.
        if (SharedPref.getInstance(this).getBoolean("isfirst", true)) {
            getP().checkFirstVersion();
            SharedPref.getInstance(this).putBoolean("isfirst", false);
        } else {
            getP().checkVersion();
        }
    }


    @Override
    public MainPresent newP() {
        return new MainPresent();
    }


    /**
     * Builds one transaction over all fragments. The chosen fragment is shown if it is already
     * added, or added to container_main if not. Every other added fragment is hidden rather than
     * removed, so it keeps its state across tab switches. A position outside 0..3 hides every
     * fragment and shows none.
     */
    public void switchFragment(int position) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragmentList.size(); i++) {
            Fragment fragment = fragmentList.get(i);

            if (i == position) {
                if (fragment.isAdded()) {
                    transaction.show(fragment);
                } else {
                    transaction.add(R.id.container_main, fragment);
                }
            } else {
                if (fragment.isAdded()) {
                    transaction.hide(fragment);
                }
            }
        }
        // commitAllowingStateLoss lets the switch go through even after the activity state has
        // been saved; the change can then be lost if that state is restored.
        transaction.commitAllowingStateLoss();
    }

    @Override
    public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
        NLog.d(TAG, "onCheckedChanged");
        // Maps radio ids to list indexes. For example, checking rb_find calls switchFragment(2);
        // ids not listed change nothing.
        switch (checkedId) {
            case R.id.rb_home:
                switchFragment(0);
                break;
            case R.id.rb_chujie:
                switchFragment(1);
                break;
            case R.id.rb_find:
                switchFragment(2);
                break;
            case R.id.rb_mine:
                switchFragment(3);
                break;
            default:
                break;
        }
    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @OnClick({R.id.musicCoverView, R.id.deleteTv, R.id.shareTv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.musicCoverView:
                // playInfo comes from the last onResume, and the cover view is visible only when
                // that value was non-null.
                PlayaudioActivity.lunch(this, playInfo, playInfo.getDurChapter(), true);
                break;
            case R.id.deleteTv:
                shujiaFragment.toDel();
                break;
            case R.id.shareTv:
                shujiaFragment.toShare();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addCategory(Intent.CATEGORY_HOME);
        startActivity(intent);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the share/delete bar is visible, back closes it and leaves select mode instead of
        // reaching onBackPressed. Returning true consumes the key.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && sharedelLayout.getVisibility() == View.VISIBLE) {
            sharedelLayout.setVisibility(View.GONE);
            shujiaFragment.toChangeSelectModel(false);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();

        playInfo = EntityManager.getInstance().queryPlayBookInfo();
        if (playInfo != null) {
            NLog.e("PlayerService", "onResumeposition = " + playInfo.getCurrentPostion());
            musicCoverView.setVisibility(View.VISIBLE);
            // The cover animates only while the shared player reports it is playing, so a paused
            // book shows a still cover.
            if (MyMediaPlayerControl.getPlayerControl().isPlaying()) {
                musicCoverView.start();
            } else {
                musicCoverView.stop();
            }
        } else {
            musicCoverView.setVisibility(View.GONE);
        }
        // The playing label copies the cover view's visibility, so both appear or hide together.
        playingTv.setVisibility(musicCoverView.getVisibility());
    }

    @Override
    protected void onDestroy() {
        //保存播放信息
        if (playInfo != null && MyMediaPlayerControl.getPlayerControl().isPlaying()) {
            // The position is saved only for a book that is still playing; a paused book's stored
            // position is left as it is here.
            int position = MyMediaPlayerControl.getPlayerControl().getCurrentPosition();
            NLog.e("PlayerService", "position = " + position);
            playInfo.setCurrentPostion(position);
            EntityManager.getInstance().saveBookInfo(playInfo);
        }
        super.onDestroy();
    }

    @Override
    public void itemLongClick(int position) {
        // The long-pressed position is not used; any long press opens the bar and puts the
        // bookshelf into select mode.
        sharedelLayout.setVisibility(View.VISIBLE);
        shujiaFragment.toChangeSelectModel(true);
    }

    @Override
    public void operateSuccess() {
        sharedelLayout.setVisibility(View.GONE);
        shujiaFragment.toChangeSelectModel(false);
    }

    @Override
    public void toShuCheng() {
        // Checking the radio button fires onCheckedChanged, which does the actual switch; toFenLei
        // follows the same route to switchFragment(1).
        RadioButton radioButton = rgMain.findViewById(R.id.rb_home);
        radioButton.setChecked(true);
    }

    @Override
    public void toFenLei() {
        RadioButton radioButton = rgMain.findViewById(R.id.rb_chujie);
        radioButton.setChecked(true);
    }

    /**
     * Shows the update dialog. A forced update gets an empty left label and cannot be dismissed by
     * back or by an outside touch, and its upgrade button downloads through VersionManager with
     * progress. For an optional update, the download goes to DownApkService when notifications are
     * enabled, and otherwise falls back to the VersionManager progress download.
     */
    public void showDialogUpdate(String version, String msg, String url, boolean isForce) {
        VersionManager versionManager = new VersionManager(this);
        String title = "版本更新";
        String content = "发现新版本，请及时更新！";
        String leftbtn = "";
        String rightBtn = "升级";
        if (!isForce) {
            leftbtn = "取消";
        }
        TipDialog mTipDialogDouble = new TipDialog(MainActivity.this, new TipDialog.SlectClickListener() {
            @Override
            public void submitClick() {
                if (isForce) {
                    versionManager.loadNewVersionProgress(version, url, isForce);
                } else {
                    showToast("已开始下载");
                    if (NoticeUtil.getInstance().isNotificationEnabled(MainActivity.this)) {
                        Intent intent = new Intent(MainActivity.this, DownApkService.class);
                        intent.putExtra("downurl", url);
                        intent.putExtra("versionname", version);
                        startService(intent);
                    } else {
                        versionManager.loadNewVersionProgress(version, url, true);
                    }
                }
            }

            @Override
            public void cancelClick() {

            }

        }, content);
        // A non-empty msg replaces the default content text passed to display.
        if (!TextUtils.isEmpty(msg)) {
            content = msg;
        }
        if (isForce) {
            mTipDialogDouble.display(title, content, leftbtn, rightBtn);
        } else {
            mTipDialogDouble.display(title, content, "取消", rightBtn);
        }

        mTipDialogDouble.setCancelable(!isForce);
        mTipDialogDouble.setCanceledOnTouchOutside(!isForce);
    }
}
