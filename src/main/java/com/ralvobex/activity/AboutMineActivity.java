/*
 * About screen. It shows the app's version name and, when a customer-service QQ number has been
 * saved under "qq", shows that as well. It reads no intent data, loads nothing from the server,
 * and uses a plain XPresent.
 */
package com.ralvobex.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.cache.SharedPref;
import cn.droidlover.xdroidmvp.kit.Kits;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.ralvobex.R;

public class AboutMineActivity extends XActivity<XPresent> {
    @BindView(R.id.versionTv)
    TextView versionTv;
    @BindView(R.id.qqTv)
    TextView qqTv;

    @Override
    public int getContentViewId() {
        return R.layout.activity_aboutmine;
    }

    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("关于我们");
        // getVersionName returns an empty string when the package info is unavailable, so the
        // label then ends right after the colon.
        versionTv.setText("版本号：" + Kits.Package.getVersionName(this));
        //客服QQ由版本检查接口下发
        String qq = SharedPref.getInstance(this).getString("qq", "");
        // With no saved value, qqTv keeps the visibility set in its layout.
        if (!TextUtils.isEmpty(qq)) {
            qqTv.setText("客服QQ：" + qq);
            qqTv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public XPresent newP() {
        return new XPresent();
    }
}
