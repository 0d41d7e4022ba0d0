/*
 * Shows a share panel with a title, a cover image loaded from a URL and four share icons. The
 * layout is inflated and wired in the constructor, so the views are ready before show(). Tapping
 * an icon dismisses the dialog and passes that icon's fixed code string to the caller's listener.
 */
package com.ralvobex.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.droidlover.xdroidmvp.imageloader.ILFactory;

import com.ralvobex.R;

/**
 * 分享独立弹窗页面
 */
public class ShareDialog extends Dialog implements View.OnClickListener {

    private View view;
    private Context mContext;

    private ImageView bookiconIv;
    private ImageView wechatIv;
    private ImageView qqIv;
    private ImageView wechatLineIv;
    private ImageView qqSpaceIv;
    TextView titleTv;
    String iconUrl;
    String title;
    ShareItemClickListener itemClickListener;

    public ShareDialog(Context mContext,String title,String iconUrl,ShareItemClickListener itemClickListener) {
        super(mContext, R.style.MyDialog);
        this.mContext = mContext;
        this.iconUrl=iconUrl;
        this.title=title;
        this.itemClickListener = itemClickListener;
        // Inflated with no parent and handed to setContentView, so initView can look up children
        // on this view right away.
        view = LayoutInflater.from(this.mContext).inflate(R.layout.pop_share, null);
        setContentView(view);
        initView();
    }

    private void initView() {
        bookiconIv = view.findViewById(R.id.bookiconIv);
        wechatIv = view.findViewById(R.id.wechatIv);
        qqIv = view.findViewById(R.id.qqIv);
        wechatLineIv = view.findViewById(R.id.wechatLineIv);
        qqSpaceIv = view.findViewById(R.id.qqSpaceIv);
        titleTv=view.findViewById(R.id.titleTv);
        titleTv.setText(title);
        // The cover is fetched by the library's image loader into bookiconIv. No options are
        // passed.
        ILFactory.getLoader().loadNet(bookiconIv,iconUrl,null);
        wechatIv.setOnClickListener(this);
        qqIv.setOnClickListener(this);
        wechatLineIv.setOnClickListener(this);
        qqSpaceIv.setOnClickListener(this);
    }



    @Override
    public void onClick(View view) {
        // The dialog dismisses before the callback runs. A click from any other view id dismisses
        // without calling the listener.
        this.dismiss();
        switch (view.getId()) {
            case R.id.wechatIv:
                // Each icon id maps to its own code: wechatIv "1", wechatLineIv "2", qqIv "3",
                // qqSpaceIv "4".
                itemClickListener.shareItemClick("1");
                break;
            case R.id.wechatLineIv:
                itemClickListener.shareItemClick("2");
                break;
            case R.id.qqIv:
                itemClickListener.shareItemClick("3");
                break;
            case R.id.qqSpaceIv:
                itemClickListener.shareItemClick("4");
                break;
        }
    }

    /**
     * Receives the code string of the chosen share icon after the dialog has been dismissed.
     */
    public interface ShareItemClickListener {
        public void shareItemClick(String shareType);
    }





}
