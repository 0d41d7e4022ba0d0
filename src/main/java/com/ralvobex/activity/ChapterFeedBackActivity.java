/*
 * Lets the user report an error in a chapter. lunch passes the book id, chapter id and chapter
 * name as extras, which getIntentData reads before initView shows the chapter name. On submit,
 * both text fields must be filled, and the report type is taken from the tag of the checked radio
 * button in errorRg. It then calls ChapterFeedBackPresent.feedback, and submitSuccess shows a
 * toast and closes the screen.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.R;
import com.ralvobex.present.ChapterFeedBackPresent;

public class ChapterFeedBackActivity extends XActivity<ChapterFeedBackPresent> {

    @BindView(R.id.chapterTv)
    TextView chapterTv;
    @BindView(R.id.errorRg)
    RadioGroup errorRg;
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.contactEt)
    EditText contactEt;

    String bid;
    String book_cid;
    String chapterName;

    @Override
    public int getContentViewId() {
        return R.layout.activity_chapterfeedback;
    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public void getIntentData() {
        bid = getIntent().getStringExtra("bid");
        book_cid = getIntent().getStringExtra("book_cid");
        chapterName = getIntent().getStringExtra("chapterName");
    }

    @Override
    public ChapterFeedBackPresent newP() {
        return new ChapterFeedBackPresent();
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("章节报错");
        chapterTv.setText(chapterName);
    }

    public static void lunch(Context context, String bid, String book_cid, String chapterName) {
        Intent intent = new Intent(context, ChapterFeedBackActivity.class);
        intent.putExtra("bid", bid);
        intent.putExtra("book_cid", book_cid);
        intent.putExtra("chapterName", chapterName);
        context.startActivity(intent);
    }

    @OnClick(R.id.submitBtn)
    public void onViewClicked() {
        String content = contentEt.getText().toString();
        String contact = contactEt.getText().toString();
        // Content is checked before contact, so when both are empty only the content prompt
        // appears and nothing is sent.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
            return;
        }
        // Relies on errorRg having a checked radio button that carries a tag; the string form of
        // that tag is sent as the type.
        View rbSelected = findViewById(errorRg.getCheckedRadioButtonId());
        String type = rbSelected.getTag().toString();
        getP().feedback(content, contact, type, bid, book_cid);
    }

    /**
     * Shows a success toast, then finishes the activity, returning to the previous screen.
     */
    public void submitSuccess() {
        showToast("反馈成功");
        finish();
    }
}
