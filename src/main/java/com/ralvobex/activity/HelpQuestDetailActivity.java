/*
 * Read-only screen that shows one help question and its answer, both passed in as intent extras by
 * lunch. It makes no server request.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.R;
import com.ralvobex.present.FeedBackPresent;

public class HelpQuestDetailActivity extends XActivity<FeedBackPresent> {
    @BindView(R.id.contentTv)
    TextView contentTv;
    @BindView(R.id.questTv)
    TextView questTv;

    String qusest;
    String content;

    @Override
    public int getContentViewId() {
        return R.layout.activity_helpquestdetail;
    }

    @Override
    public void getIntentData() {
        // The keys "qusest" and "content" must match the ones lunch writes; a missing extra leaves
        // its text view empty.
        qusest = getIntent().getStringExtra("qusest");
        content = getIntent().getStringExtra("content");
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("问题详情");

        questTv.setText(qusest);
        contentTv.setText(content);

    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public FeedBackPresent newP() {
        return new FeedBackPresent();
    }

    /**
     * Can be started from any Context and returns no result to the caller.
     */
    public static void lunch(Context context, String question, String answer) {

        Intent intent = new Intent(context, HelpQuestDetailActivity.class);
        intent.putExtra("qusest",question);
        intent.putExtra("content",answer);
        context.startActivity(intent);

    }
}
