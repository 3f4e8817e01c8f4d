/*
 * A horizontal strip of equal-width tabs kept in step with a ViewPager. setViewPager and
 * setAdapter can come in either order: the tabs are built only once both a pager and a TabAdapter
 * are set. rebuildTabs asks the adapter for one view per pager page, puts a 1-pixel divider
 * between neighbours and gives each tab a TabClickListener carrying its index. On each page
 * change, the Activity's category button is shown or hidden, the matching tab is marked selected,
 * and the pager's current item is forwarded to the listener given to setViewPager. Reaching page 1
 * with no stored FB_ID starts a Facebook login.
 */
package com.belvarex.fixedtab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;
import com.facebook.eurisko.AsyncFacebookRunner;
import com.facebook.eurisko.Facebook;

import java.util.ArrayList;

import unnamed.TabClickListener;
import unnamed.FacebookLoginListener;
import unnamed.TabAdapter;

public class FixedTabsView extends LinearLayout implements OnPageChangeListener{
	private Context context;
	private TabAdapter adapter;
	private ViewPager pager;
	private OnPageChangeListener pageListener;
	private ArrayList<View> tabViews = new ArrayList<View>();
	/**
	 * Opaque gray; it is drawn only when divider is null.
	 */
	private int dividerColor = 0xFF636363;
	private Drawable divider;
	/**
	 * Pixel insets above and below each divider line, passed straight to setMargins.
	 */
	private int marginTop = 12;
	private int marginBottom = 12;
	private SharedPreferences prefs;
	public Main mainActivity;
	private Facebook facebook  = new Facebook("YOUR_FACEBOOK_APP_ID");
	private AsyncFacebookRunner fbRunner;
	
	/**
	 * Static accessors let other classes, such as the click and login listeners built with this
	 * view, reach its private state.
	 */
	public static ViewPager getPager (FixedTabsView v) { return v.pager; }
	public static AsyncFacebookRunner getAsyncRunner (FixedTabsView v) { return v.fbRunner; }
	public static SharedPreferences getPreferences (FixedTabsView v) { return v.prefs; }
	public static Facebook getFacebook (FixedTabsView v) { return v.facebook; }
	public static Context getActivityContext (FixedTabsView v) { return v.context; }

	public FixedTabsView(Context context) {
		this(context, null);
	}

	public FixedTabsView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public FixedTabsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs);
		
		this.context = context;
		// The cast means this view can only be inflated inside a Main activity.
		mainActivity = (Main) context;
		
		prefs = context.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
		setOrientation(LinearLayout.HORIZONTAL);
	}

	/**
	 * Removes every child and rebuilds them. The number of tabs comes from the pager's own
	 * adapter, not from the TabAdapter, so both must agree on the page count. Example: 3 pages
	 * give the children tab0, divider, tab1, divider, tab2, which is 5 children.
	 */
	private void rebuildTabs() {
		removeAllViews();
		tabViews.clear();

		if (adapter != null) {
			// add the tabs
			for (int i = 0; i < pager.getAdapter().getCount(); i++) {
				View v = adapter.getView(i);
				// Zero width with weight 1 makes every tab take an equal share of the row.
				v.setLayoutParams(new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
				addView(v);
				tabViews.add(v);

				// add divider
				if (i != pager.getAdapter().getCount()-1) {
					View dividerView = new View(context);
					LayoutParams lp = new LayoutParams(1, LayoutParams.MATCH_PARENT);
					lp.setMargins(0, marginTop, 0, marginBottom);
					dividerView.setLayoutParams(lp);

					if (divider != null) {
						dividerView.setBackgroundDrawable(divider);
					} else {
						dividerView.setBackgroundColor(dividerColor);
					}

					addView(dividerView);
				}

				// add click listener
				v.setOnClickListener(new TabClickListener(this, i));
			}

			selectTab(pager.getCurrentItem());

			// pageListener is non-null here only if setViewPager was given a listener; a null
			// listener throws.
			pageListener.onPageSelected(pager.getCurrentItem());
		}
	}

	
	/**
	 * Counts only ViewPagerTabButton children, so dividers do not shift the index. Example: with
	 * tab0, divider, tab1, divider, tab2, pos 1 selects child 2 and clears the other buttons.
	 */
	private void selectTab(int pos) {
		
		int buttonPos = 0;
		
		for (int i = 0; i < getChildCount(); i++) {
			
			if (getChildAt(i) instanceof ViewPagerTabButton) {
				getChildAt(i).setSelected(buttonPos == pos);
				buttonPos++;
			}
		}
	}



	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageSelected(int position) {
		
		// catBtn belongs to the Main activity; it is shown only on page 0.
		View category = mainActivity.findViewById(R.id.catBtn);
		
		if(position == 0) {
			
			category.setVisibility(View.VISIBLE);
			
		} else if(position == 1) {
			
			category.setVisibility(View.GONE);
			
			// An empty or absent FB_ID counts as logged out. The toast and login run again each
			// time page 1 is selected while it stays empty.
			if(prefs.getString("FB_ID", "").equals("")) {
				
				Toast.makeText(context, "You should be logged in", Toast.LENGTH_LONG).show();
				fbRunner = new AsyncFacebookRunner(facebook);
				facebook.authorize((Activity)context, new FacebookLoginListener(this));
			}
			
			
		} else if(position == 2) {
			
			category.setVisibility(View.GONE);
			
		}
		
		selectTab(position);
		// Forwards the pager's current item rather than the position argument.
		pageListener.onPageSelected(pager.getCurrentItem());
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

	public void setAdapter(TabAdapter adapter) {
		this.adapter = adapter;

		if (pager != null && this.adapter != null) {
			rebuildTabs();
		}
	}

	public void setViewPager(ViewPager pager, OnPageChangeListener listener) {
		pageListener = listener;
		this.pager = pager;
		// Registers this view as the pager's listener; the listener passed in only receives the
		// calls this view forwards.
		this.pager.setOnPageChangeListener(this);
		
		if (this.pager != null && adapter != null) {
			rebuildTabs();
		}
	}



}
