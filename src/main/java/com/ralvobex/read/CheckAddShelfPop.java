/*
 * Shows a full-screen popup asking, when leaving the reader, whether to add the named book to the
 * shelf. Tapping the background only closes it; each of the two buttons closes it first and then
 * calls the matching listener method.
 */
package com.ralvobex.read;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ralvobex.R;

/**
 * 退出阅读时询问是否加入书架
 */
public class CheckAddShelfPop extends PopupWindow {

    public interface OnItemClickListener {
        void clickExit();

        void clickAddShelf();
    }

    public CheckAddShelfPop(Context context, String bookName, final OnItemClickListener itemClickListener) {
        super(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        View view = LayoutInflater.from(context).inflate(R.layout.pop_checkaddshelf, null);
        // The content fills the whole window; the book name below is shown wrapped in 《 》
        // book-title marks.
        setContentView(view);
        ((TextView) view.findViewById(R.id.tv_book_name)).setText("《" + bookName + "》");
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.tv_exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemClickListener.clickExit();
            }
        });
        view.findViewById(R.id.tv_addshelf).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                itemClickListener.clickAddShelf();
            }
        });
        // The transparent background keeps the screen beneath visible around the popup's own
        // layout, and focusable lets the popup receive key events such as back.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setFocusable(true);
        setTouchable(true);
    }
}
