/*
 * Shows a screen telling the user that a chapter of a book is VIP content, with the book's cover
 * and an open or cancel choice. lunch packs book name, cover URL and chapter title into the
 * Intent; getIntentData reads them back into fields, and initView uses them to fill the cover and
 * the tip text.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;
import cn.droidlover.xdroidmvp.imageloader.ILoader;
import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.ralvobex.R;

/**
 * 后台播放遇到VIP章节时的开通提示
 */
public class VipTipActivity extends XActivity<XPresent> {
    @BindView(R.id.coverIv)
    ImageView coverIv;
    @BindView(R.id.tipTv)
    TextView tipTv;

    String bookName;
    String thumb;
    String chapterTitle;

    @Override
    public int getContentViewId() {
        return R.layout.activity_viptip;
    }

    @Override
    public int getTitleLayoutResId() {
        return 0;
    }

    @Override
    public void getIntentData() {
        // Extras are read with the same keys lunch writes; a missing extra leaves its field null.
        bookName = getIntent().getStringExtra("bookname");
        thumb = getIntent().getStringExtra("thumb");
        chapterTitle = getIntent().getStringExtra("chaptertitle");
    }

    @Override
    public void initView() {
        super.initView();
        // R.mipmap.defaultbook is passed for both Options arguments.
        ILFactory.getLoader().loadNet(coverIv, thumb, new ILoader.Options(R.mipmap.defaultbook, R.mipmap.defaultbook));
        // For bookName "A" and chapterTitle "Ch 3" the text reads "A / Ch 3 为VIP内容".
        tipTv.setText(bookName + " / " + chapterTitle + " 为VIP内容");
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public XPresent newP() {
        return new XPresent();
    }

    public static void lunch(Context context, String bookName, String thumb, String chapterTitle) {
        Intent intent = new Intent(context, VipTipActivity.class);
        // NEW_TASK lets callers start this from a Context that is not an Activity, such as a
        // Service, where Android otherwise refuses startActivity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("bookname", bookName);
        intent.putExtra("thumb", thumb);
        intent.putExtra("chaptertitle", chapterTitle);
        context.startActivity(intent);
    }

    @OnClick({R.id.openTv, R.id.cancelTv})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.openTv) {
            VipCenterActivity.lunch(this);
        }
        // Runs for both buttons, so cancel just closes the screen and open closes it after
        // launching VipCenterActivity.
        finish();
    }
}
