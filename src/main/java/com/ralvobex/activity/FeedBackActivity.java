/*
 * Screen where the user sends free-text feedback together with a contact entry. A submit click
 * checks that both fields have text and shows a toast for the first blank one. Otherwise it passes
 * both strings to FeedBackPresent.feedback. submitSuccess is the callback that confirms the send
 * and closes the screen.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.mvp.XActivity;

import com.ralvobex.R;
import com.ralvobex.present.FeedBackPresent;

public class FeedBackActivity extends XActivity<FeedBackPresent> {
    @BindView(R.id.contentEt)
    EditText contentEt;
    @BindView(R.id.contactEt)
    EditText contactEt;


    @Override
    public void getIntentData() {

    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText("意见反馈");


    }

    @Override
    public void getDataFromServer() {

    }

    @Override
    public FeedBackPresent newP() {
        return new FeedBackPresent();
    }

    @Override
    public int getContentViewId() {
        return R.layout.activity_feedback;
    }


    @OnClick(R.id.submitBtn)
    public void onViewClicked() {

        String content = contentEt.getText().toString();
        String contact = contactEt.getText().toString();

        // Content is checked before contact, so when both are blank only the content prompt
        // appears.
        if (TextUtils.isEmpty(content)) {
            showToast("请输入反馈内容");
            return;
        }
        if (TextUtils.isEmpty(contact)) {
            showToast("请输入联系方式");
            return;
        }

        getP().feedback(content, contact);




    }

    public static void lunch(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    /**
     * Shows the success toast, then finishes the activity, returning to the screen that started
     * it.
     */
    public void submitSuccess() {
        showToast("反馈成功");
        finish();
    }
}
