/*
 * A pull-to-refresh scroll view that shows the comments for one listing, fetched by a
 * CommentsLoadTask that is handed this view. setCatid or loadCategory stores the listing id and
 * starts a task, and loadMore starts another only while both loading and allLoaded are false. The
 * paging fields and flags are public, and the static accessors expose the private bars, inflater,
 * image loader and task to other classes. onAttachedToWindow must run before loadMore, because it
 * is what fills in loadMoreBar and commentsContainer.
 */
package com.belvarex.fixedtab;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.belvarex.lebanonsouq.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pulltest.PullToRefreshScrollView;

import unnamed.ReloadListener;
import unnamed.CommentsLoadTask;
import unnamed.ImageLoader;

public class CommentsListView extends PullToRefreshScrollView {

	private CommentsLoadTask loadTask;
	private ImageLoader imageLoader;
	public LinearLayout commentsContainer;
	private ProgressBar progressBar;
	private ProgressBar loadMoreBar;
	private RelativeLayout parentLayout;
	private LayoutInflater inflater;
	
	public String listingId;
	public int start = 0;
	public int end = 10;
	public boolean loading = false;
	public boolean allLoaded = false;
	int pageIndex = 0;

	private Context context;
	public SharedPreferences prefs;

	public static Context getActivityContext (CommentsListView l) { return l.context; }
	public static ProgressBar getProgressBar (CommentsListView l) { return l.progressBar; }
	public static ProgressBar getEmptyView (CommentsListView l) { return l.loadMoreBar; }
	public static LayoutInflater getInflater (CommentsListView l) { return l.inflater; }
	public static ImageLoader getImageLoader (CommentsListView l) { return l.imageLoader; }
	public static void setImageLoader (CommentsListView l, ImageLoader h) { l.imageLoader = h; }
	public static CommentsLoadTask getLoadTask (CommentsListView l) { return l.loadTask; }
	public static void setLoadTask (CommentsListView l, CommentsLoadTask t) { l.loadTask = t; }

	public CommentsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		// The cast means this view can only be built with an Activity context; any other context
		// throws ClassCastException here. The preferences file name matches the one FixedTabsView
		// reads FB_ID from.
		prefs = ((Activity) context).getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Created once per view; setImageLoader can replace it later.
		imageLoader = new ImageLoader((Activity) this.context, "1");

		// Pull-to-refresh gestures are handed to a ReloadListener bound to this view.
		setOnRefreshListener(new ReloadListener(this));
	}

	@Override
	public final void loadMore() {
		// Load more if not loading and not finished
		if (!loading && !allLoaded) {
			// loadMoreBar is null until onAttachedToWindow has run, so calling loadMore earlier
			// throws NullPointerException.
			loadMoreBar.setVisibility(View.VISIBLE);
			loadTask = new CommentsLoadTask(this);
			loadTask.execute();
		}
	}

	/**
	 * Unlike loadMore, this starts a task regardless of loading and allLoaded, and it leaves
	 * start, end and pageIndex as they are.
	 */
	public final void loadCategory(String catId) {
		this.listingId = catId;
		loadTask = new CommentsLoadTask(this);
		loadTask.execute();
	}
	
	/**
	 * when the view is attached to the window, get the progressbar and load
	 * more bar elements
	 */

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The direct parent must be a RelativeLayout, or this cast throws.
		parentLayout = (RelativeLayout) getParent();
		// progressbar is searched in the whole Activity, while loadmore below is searched only
		// under the parent.
		progressBar = (ProgressBar) ((Activity) context)
				.findViewById(R.id.progressbar);
		// commentsContainer is looked up across the whole Activity, not under the parent, so the
		// layout must contain exactly the intended commentLin.
		commentsContainer = (LinearLayout) ((Activity) context)
				.findViewById(R.id.commentLin);
		loadMoreBar = (ProgressBar) parentLayout.findViewById(R.id.loadmore);
		// If the Activity layout has no adView, mAdView is null and loadAd throws; a new ad
		// request is sent on every attach.
		AdView mAdView = (AdView) ((Activity) context)
				.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}
	
	/**
	 * Same as loadCategory, under the name used by the other list views.
	 */
	public void setCatid(String id) {
		loadCategory(id);
	}
}
