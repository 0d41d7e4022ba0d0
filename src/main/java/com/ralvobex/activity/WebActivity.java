/*
 * Displays a web page under a title: lunch passes title and url as extras, getIntentData reads
 * them, initView sets the title and enables JavaScript, and getDataFromServer loads the url. Back
 * presses walk the WebView's own history before leaving the screen.
 */
package com.ralvobex.activity;

import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import cn.droidlover.xdroidmvp.mvp.XActivity;
import cn.droidlover.xdroidmvp.mvp.XPresent;

import com.ralvobex.R;

public class WebActivity extends XActivity<XPresent> {
    @BindView(R.id.webView)
    WebView webView;

    String title;
    String url;

    @Override
    public int getContentViewId() {
        return R.layout.activity_web;
    }

    @Override
    public void getIntentData() {
        title = getIntent().getStringExtra("title");
        url = getIntent().getStringExtra("url");
    }

    @Override
    public void initView() {
        super.initView();
        titleTv.setText(title);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to an outside browser.
        webView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void getDataFromServer() {
        // Relies on url having been read by getIntentData before this runs.
        webView.loadUrl(url);
    }

    @Override
    public XPresent newP() {
        return new XPresent();
    }

    @Override
    public void onBackPressed() {
        // Pops one page of WebView history per back press; only when none is left does the screen
        // close.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public static void lunch(Context context, String title, String url) {
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }
}
