package com.belvarex.fixedtab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A tab of FixedTabsView: a text label whose selected state marks the current page.
 */
public class ViewPagerTabButton extends TextView {

	public ViewPagerTabButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
