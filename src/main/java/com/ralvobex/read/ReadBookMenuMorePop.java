/*
 * A wrap-content popup menu with share, description and error rows. Each row dismisses the popup
 * and then calls the matching method on the listener given to the constructor. The window and
 * content backgrounds use the drawable that ReadBookControl's singleton reports as the text
 * background.
 */
package com.ralvobex.read;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.ralvobex.R;

public class ReadBookMenuMorePop extends PopupWindow {

	private View view;

	private Context mContext;

	private LinearLayout shareLayout;

	private LinearLayout descLayout;

	private LinearLayout finderroLayout;

	MenuItemClickListener clickListener;

	public ReadBookMenuMorePop(Context mContext,MenuItemClickListener clickListener) {
		super(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		this.clickListener = clickListener;
		this.mContext = mContext;
		view = LayoutInflater.from(this.mContext).inflate(
				R.layout.view_pop_menumore, null);
		this.setContentView(view);
		// This must run after inflation and setContentView, because the row lookups search inside
		// view; the listener must be non-null before any row is tapped.
		initView();
		this.setBackgroundDrawable(mContext.getResources().getDrawable(
				ReadBookControl.getInstance().getTextBackground()));
		// Focusable lets the popup take key input, such as Back, while it is showing.
		this.setFocusable(true);
		this.setTouchable(true);
		this.setAnimationStyle(R.style.anim_pop_windowmenumore);
	}

	private void initView() {
		view.setBackground(mContext.getResources().getDrawable(
				ReadBookControl.getInstance().getTextBackground()));
		shareLayout = view.findViewById(R.id.shareLayout);
		descLayout = view.findViewById(R.id.descLayout);
		finderroLayout = view.findViewById(R.id.finderroLayout);

		shareLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Dismissing first means the listener's handler runs with the menu already closed.
				dismiss();
				clickListener.shareMenuClick();
			}
		});

		descLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				clickListener.descMenuClick();
			}
		});

		finderroLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
				clickListener.errorMenuClick();
			}
		});
	}



	@Override
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		super.showAsDropDown(anchor, xoff, yoff);
		// The content background is reapplied on each show, so a text background changed since
		// construction still appears in the menu.
		view.setBackground(mContext.getResources().getDrawable(
				ReadBookControl.getInstance().getTextBackground()));
	}


	public interface  MenuItemClickListener{

		public void shareMenuClick();

		public void descMenuClick();

		public void errorMenuClick();
	}

}
