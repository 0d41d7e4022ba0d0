/*
 * Account page: it shows the profile, VIP state, phone and WeChat binding, balances and sign-in,
 * and links to account and settings screens. MinePresent loads user info when getDataFromServer
 * runs and again on every UserStatusEvent. setUserInfoToView, signSuccess and showDialogUpdate are
 * the public methods that fill the views. Account actions check getP().isLogin() first and call
 * toLogin() when logged out. Screens opened with request codes 1–3 report back through
 * onActivityResult. quit resets the views to the logged-out state locally and posts AddSelfEvent.
 */
package com.ralvobex.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.event.BusProvider;
import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XFragment;

import com.ralvobex.R;
import com.ralvobex.activity.AboutMineActivity;
import com.ralvobex.activity.BookBeanIndexActivity;
import com.ralvobex.activity.BookTicketListActivity;
import com.ralvobex.activity.FeedBackActivity;
import com.ralvobex.activity.HelpActivity;
import com.ralvobex.activity.LoginActivity;
import com.ralvobex.activity.ReadRecordActivity;
import com.ralvobex.activity.UserFlavorActivity;
import com.ralvobex.activity.VipCenterActivity;
import com.ralvobex.beans.UserInfo;
import com.ralvobex.dialogs.TipDialog;
import com.ralvobex.event.AddSelfEvent;
import com.ralvobex.event.UserStatusEvent;
import com.ralvobex.present.MinePresent;
import com.ralvobex.service.DownApkService;
import com.ralvobex.utils.NoticeUtil;
import com.ralvobex.version.VersionManager;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class MineFragment extends XFragment<MinePresent> {
    @BindView(R.id.iconIv)
    ImageView iconIv;
    @BindView(R.id.toLogin)
    TextView toLogin;
    @BindView(R.id.unameTv)
    TextView unameTv;
    @BindView(R.id.vipIconTv)
    ImageView vipIconTv;
    @BindView(R.id.userNameLayout)
    LinearLayout userNameLayout;
    @BindView(R.id.vipTv)
    TextView vipTv;
    @BindView(R.id.openVipTv)
    TextView openVipTv;
    @BindView(R.id.bindPhoneTv)
    TextView bindPhoneTv;
    @BindView(R.id.bindWechatTv)
    TextView bindWechatTv;
    @BindView(R.id.quitBtn)
    Button quitBtn;
    @BindView(R.id.shudouTv)
    TextView shudouTv;
    @BindView(R.id.shuQuanTv)
    TextView shuQuanTv;
    @BindView(R.id.readTimeTv)
    TextView readTimeTv;
    @BindView(R.id.signStatusTv)
    TextView signStatusTv;
    @BindView(R.id.versionTv)
    TextView versionTv;

    @Override
    public void getIntentData() {

    }

    @Override
    public void getDataFromServer() {
        getP().getUserInfo();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // The subscription ends at DESTROY_VIEW, so later events never reach this fragment once
        // its views are unbound. Events are handled on the main thread, whatever thread posted
        // them.
        BusProvider.getBus().toObservable(UserStatusEvent.class)
                .compose(this.<UserStatusEvent>bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<UserStatusEvent>() {
                    @Override
                    public void accept(UserStatusEvent userStatusEvent) throws Exception {
                        getP().getUserInfo();
                    }
                });
    }

    @Override
    public void twinkCompleted() {

    }

    @Override
    public boolean showNoDataPage() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        // Shows the installed package's version name.
        versionTv.setText(Kits.Package.getVersionName(getActivity()));
    }

    @Override
    public MinePresent newP() {
        return new MinePresent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.fragment_mine;
    }

    /**
     * Single handler for all listed views; an id missing from this list never reaches the switch.
     */
    @OnClick({R.id.toLogin, R.id.vipLayout, R.id.openVipTv, R.id.bindPhoneTv, R.id.bindWechatTv, R.id.favouriteLayout
            , R.id.shudouLayout, R.id.readTimeLayout, R.id.readRecordLayout, R.id.signStatusTv, R.id.bookTicketLayout
            , R.id.feedbackLayout, R.id.helpLayout, R.id.checkVersionLayout, R.id.aboutLayout, R.id.quitBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.toLogin:
                // Request code 1: on success the result carries a "userinfo" extra that refreshes
                // the whole profile.
                LoginActivity.lunch(this, 1);
                break;
            case R.id.vipLayout:
                // Here and in the cases below, a logged-out user is sent to toLogin() and the
                // early return skips the action. Only help, version check, about, login and quit
                // work without login.
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                VipCenterActivity.lunch(this);
                break;
            case R.id.openVipTv:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                VipCenterActivity.lunch(this);
                break;
            case R.id.bindPhoneTv:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                // Both binding entries open LoginActivity the same way under request code 1, so a
                // successful bind refreshes the full profile.
                LoginActivity.lunch(this, true, 1);
                break;
            case R.id.bindWechatTv:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                LoginActivity.lunch(this, true, 1);
                break;
            case R.id.favouriteLayout:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                UserFlavorActivity.lunch(getActivity());
                break;
            case R.id.shudouLayout:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                // Request code 2 matches the bean-count case in onActivityResult; the read-time
                // entry below uses 1 and code 3.
                BookBeanIndexActivity.lunch(this, 0, 2);
                break;
            case R.id.readTimeLayout:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                BookBeanIndexActivity.lunch(this, 1, 3);
                break;
            case R.id.readRecordLayout:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                ReadRecordActivity.lunch(getActivity());
                break;
            case R.id.signStatusTv:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                // setUserInfoToView makes this view clickable only while the user has not signed;
                // signSuccess turns that off again.
                getP().userSign();
                break;
            case R.id.bookTicketLayout:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                BookTicketListActivity.lunch(getActivity());
                break;
            case R.id.feedbackLayout:
                if (!getP().isLogin()) {
                    toLogin();
                    return;
                }
                FeedBackActivity.lunch(getActivity());
                break;
            case R.id.helpLayout:
                HelpActivity.lunch(getActivity());
                break;
            case R.id.checkVersionLayout:
                getP().checkVersion();
                break;
            case R.id.aboutLayout:
                startActivity(new Intent(getActivity(), AboutMineActivity.class));
                break;
            case R.id.quitBtn:
                quit();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results change nothing; on RESULT_OK the data intent is read without
        // a null check.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 1:
                // Replaces every profile field with the user returned by the login or binding
                // screen.
                UserInfo userInfo = data.getParcelableExtra("userinfo");
                setUserInfoToView(userInfo);
                break;
            case 2:
                //书豆
                int beanCount = data.getIntExtra("currentcount", 0);
                shudouTv.setText(String.valueOf(beanCount));
                break;
            case 3:
                //阅读时长
                int readTime = data.getIntExtra("currentcount", 0);
                readTimeTv.setText(String.valueOf(readTime));
                break;
        }
    }

    /**
     * Switches to the logged-in layout and fills every field from userInfo. Each binding flag
     * counts as bound only when it equals 1, and then its view stops taking clicks; for example,
     * isMobile 0 gives "绑定手机号" and a clickable view.
     */
    public void setUserInfoToView(UserInfo userInfo) {
        userNameLayout.setVisibility(View.VISIBLE);
        ILFactory.getLoader().loadCircleShapeNet(iconIv, userInfo.getAvatar(), new ILoader.Options(R.mipmap.default_mine, R.mipmap.default_mine));

        toLogin.setVisibility(View.GONE);
        String vipText;
        // Any positive expiry counts as an active VIP and makes the "open VIP" text a plain expiry
        // label; 0 or below means no VIP.
        if (userInfo.getExpries_time() > 0) {
            vipText = "已开通VIP";
            String time = Kits.Date.getYmdhm1000(userInfo.getExpries_time());
            openVipTv.setText(time + "到期");
            openVipTv.setClickable(false);
        } else {
            vipText = "未开通VIP会员";
            openVipTv.setText("立即开通");
            openVipTv.setClickable(true);
        }
        vipTv.setText(vipText);
        //手机号
        String phoneText;
        if (userInfo.getIsMobile() == 1) {
            phoneText = "已绑定";
        } else {
            phoneText = "绑定手机号";
        }
        bindPhoneTv.setText(phoneText);
        bindPhoneTv.setClickable(userInfo.getIsMobile() != 1);

        //微信
        String wxText;
        if (userInfo.getIsWechat() == 1) {
            wxText = "已绑定";
        } else {
            wxText = "绑定微信号";
        }
        bindWechatTv.setText(wxText);
        bindWechatTv.setClickable(userInfo.getIsWechat() != 1);

        unameTv.setText(userInfo.getUname());
        // Any non-zero VIP level picks the po icon; level 0 picks pp.
        if (userInfo.getViplevel() != 0) {
            vipIconTv.setImageResource(R.mipmap.po);
        } else {
            vipIconTv.setImageResource(R.mipmap.pp);
        }

        quitBtn.setVisibility(View.VISIBLE);


        shudouTv.setText(String.valueOf(userInfo.getEgold()));
        shuQuanTv.setText(String.valueOf(userInfo.getEcoupon()));
        //转化为分钟数
        readTimeTv.setText(String.valueOf(userInfo.getRead_time() / 60));
        signStatusTv.setVisibility(View.VISIBLE);
        String signText;
        if (userInfo.getIsSign() == 1) {
            signText = "已签到";
        } else {
            signText = "签到";
        }
        signStatusTv.setText(signText);
        // Sign-in stays clickable unless isSign is exactly 1.
        signStatusTv.setClickable(userInfo.getIsSign() == 1 ? false : true);
    }

    /**
     * Logs out locally: it clears the stored token, sets expries_time to 0 and resets each view to
     * the logged-out defaults. No server request is made here.
     */
    private void quit() {
        SharedPref.getInstance(getActivity()).putString("token", "");
        SharedPref.getInstance(getActivity()).putLong("expries_time", 0);
        userNameLayout.setVisibility(View.GONE);
        iconIv.setImageResource(R.mipmap.default_mine);
        toLogin.setVisibility(View.VISIBLE);
        //会员
        vipTv.setText("未开通VIP会员");
        openVipTv.setText("立即开通");
        openVipTv.setClickable(true);
        //手机号
        bindPhoneTv.setText("绑定手机号");
        bindPhoneTv.setClickable(true);
        //微信
        bindWechatTv.setText("绑定微信号");
        bindWechatTv.setClickable(true);

        unameTv.setText("");
        vipIconTv.setImageResource(R.mipmap.pp);
        quitBtn.setVisibility(View.GONE);

        shudouTv.setText("0");
        shuQuanTv.setText("0");
        readTimeTv.setText("0");
        signStatusTv.setVisibility(View.GONE);

        // Posted last, after the stored state and views are already reset.
        BusProvider.getBus().post(new AddSelfEvent());
    }

    /**
     * Marks today as signed and blocks a second sign-in tap.
     */
    public void signSuccess() {
        signStatusTv.setText("已签到");
        signStatusTv.setClickable(false);
    }

    /**
     * The dialog cannot be dismissed by back or by touching outside, so the user must pick cancel
     * or upgrade; cancel does nothing. On upgrade, if notifications are enabled, DownApkService
     * downloads in the background with "downurl" and "versionname" extras. If they are off,
     * VersionManager handles the download with its progress flag set to true.
     */
    public void showDialogUpdate(final String versionName, String updateContent, final String downUrl) {
        final VersionManager versionManager = new VersionManager(getActivity());
        final TipDialog tipDialog = new TipDialog(getActivity(), new TipDialog.SlectClickListener() {
            @Override
            public void submitClick() {
                if (NoticeUtil.getInstance().isNotificationEnabled(getActivity())) {
                    Intent downloadIntent = new Intent(getActivity(), DownApkService.class);
                    downloadIntent.putExtra("downurl", downUrl);
                    downloadIntent.putExtra("versionname", versionName);
                    getActivity().startService(downloadIntent);
                    showToast("已开始下载");
                } else {
                    versionManager.loadNewVersionProgress(versionName, downUrl, true);
                }
            }

            @Override
            public void cancelClick() {

            }
        }, "发现新版本，请及时更新！");
        // An empty or null updateContent is replaced with the default text before display.
        if (TextUtils.isEmpty(updateContent))
            updateContent = "发现新版本，请及时更新！";
        tipDialog.display("版本更新", updateContent, "取消", "升级");
        tipDialog.setCancelable(false);
        tipDialog.setCanceledOnTouchOutside(false);
    }

    /**
     * 检测是否打开通知
     */
    private void checkNotice() {
        // Below KitKat nothing happens. On KitKat and newer, NoticeUtil's settings prompt runs and
        // its onNext callback starts the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            NoticeUtil.getInstance().OpenNotificationSetting(getActivity(), new NoticeUtil.OnNextLitener() {
                @Override
                public void onNext() {
                    getP().checkVersion();
                }
            });
        }
    }
}
