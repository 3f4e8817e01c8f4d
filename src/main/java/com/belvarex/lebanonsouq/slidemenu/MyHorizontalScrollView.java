package com.belvarex.lebanonsouq.slidemenu;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import unnamed.ScreenLayoutHelper;

/**
 * Holds the side menu and the main content side by side; scrolling it slides the menu in and out.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
	}

	/** Lays the children out in a row, sized by the helper, and shows the last one first. */
	public void initViews(View[] children, ScreenLayoutHelper helper) {
		LinearLayout row = new LinearLayout(getContext());
		addView(row);
		for (int i = 0; i < children.length; i++) {
			row.addView(children[i], helper.widthOf(i), ViewGroup.LayoutParams.MATCH_PARENT);
		}
		final int menuWidth = helper.widthOf(0);
		post(new Runnable() {
			@Override
			public void run() {
				scrollTo(menuWidth, 0);
			}
		});
	}
}
