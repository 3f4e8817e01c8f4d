/*
 * A pull-to-refresh scroll view that lays listings out in two columns and fetches them in pages
 * with ListingsLoadTask. loadCategory stores the category, clears allLoaded, cancels any running
 * task and starts a new one whose flags depend on searchMode. loadMore starts a follow-up page
 * only while loading and allLoaded are false, and it also cancels the previous task first. The
 * service path from setAPI, the columns and the public paging fields are open to other classes
 * through public fields and static accessors. onAttachedToWindow must run first, because it looks
 * up the bars and both columns.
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
import android.widget.TextView;

import com.belvarex.lebanonsouq.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import pulltest.PullToRefreshScrollView;

import unnamed.ListingsRefreshListener;
import unnamed.ListingsLoadTask;
import unnamed.ImageLoader;

public class ListingsListView extends PullToRefreshScrollView {

	private ListingsLoadTask loadTask;
	public ImageLoader imageLoader;
	private ImageLoader loaderHelper;
	public LinearLayout leftColumn;
	public LinearLayout rightColumn;
	private ProgressBar progressBar;
	private ProgressBar loadMoreBar;
	private RelativeLayout parentLayout;
	
	/**
	 * Stays null until setAPI is called, so getServicePath returns null before then.
	 */
	private String apiUrl = null;
	public String categoryId;
	public int start = 0;
	public int end = 10;
	public boolean loading = false;
	public boolean allLoaded = false;
	public boolean hasItems = false;
	public boolean searchMode = false;
	int pageIndex = 0;
	
	private Context context;
	private LayoutInflater inflater;
	TextView titleView;
	public SharedPreferences prefs;

	public static Context getActivityContext (ListingsListView l) { return l.context; }
	public static ProgressBar getProgressBar (ListingsListView l) { return l.progressBar; }
	public static ProgressBar getEmptyView (ListingsListView l) { return l.loadMoreBar; }
	public static LayoutInflater getInflater (ListingsListView l) { return l.inflater; }
	public static ListingsLoadTask getLoadTask (ListingsListView l) { return l.loadTask; }
	public static void setLoadTask (ListingsListView l, ListingsLoadTask t) { l.loadTask = t; }
	public static String getServicePath (ListingsListView l) { return l.apiUrl; }

	// constructor
	public ListingsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = (TextView) ((Activity) this.context).findViewById(R.id.title);
		prefs = this.context.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
		// The cast requires an Activity context; any other context throws ClassCastException.
		imageLoader = new ImageLoader((Activity) this.context, "1");
		setOnRefreshListener(new ListingsRefreshListener(this));
	}

	@Override
	public final void loadMore() {
		// Load more if not loading and not finished
		if (!loading && !allLoaded) {
			// This throws NullPointerException if it runs before onAttachedToWindow has set
			// loadMoreBar.
			loadMoreBar.setVisibility(View.VISIBLE);
			// Cancelling the old task before replacing the reference means this view never holds
			// more than one live task.
			if (loadTask != null)
				loadTask.cancel(true);
			// The flags true,false mark a follow-up page, unlike the flags loadCategory passes.
			loadTask = new ListingsLoadTask(this, true, false);
			loadTask.execute();
		}
	}

	public final void loadCategory(String catId) {
		this.categoryId = catId;
		// Without this reset, a category that had finished loading would keep blocking loadMore
		// for the next one.
		allLoaded = false;
		if (loadTask != null)
			loadTask.cancel(true);
		// The boolean flags differ by mode: normal category loads pass false,true, so the columns
		// are cleared and paging starts again; search mode passes true,true.
		if (!searchMode) {
			loadTask = new ListingsLoadTask(this, false, true);
			loadTask.execute();
		} else {
			loadTask = new ListingsLoadTask(this, true, true);
			loadTask.execute();
		}
	}

	/**
	 * Cancels the current task, if there is one, and recycles loaderHelper only when it is set;
	 * the public imageLoader is left alone.
	 */
	public final void stopLoading() {
		if (loadTask != null)
			loadTask.cancel(true);
		if (loaderHelper != null)
			loaderHelper.recycleAll();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The parent must be a RelativeLayout that contains progressbar, loadmore, parentOne,
		// parentTwo and adView, since each is searched only within it.
		parentLayout = (RelativeLayout) getParent();
		// Get references to the bars
		progressBar = (ProgressBar) parentLayout.findViewById(R.id.progressbar);
		loadMoreBar = (ProgressBar) parentLayout.findViewById(R.id.loadmore);
		// Get a reference to the list view parent
		leftColumn = (LinearLayout) parentLayout.findViewById(R.id.parentOne);
		rightColumn = (LinearLayout) parentLayout.findViewById(R.id.parentTwo);
		
		AdView mAdView = (AdView) parentLayout.findViewById( R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// If the parent has no adView, mAdView is null and this throws; a new request is sent on
		// every attach.
		mAdView.loadAd(adRequest);
	}

	public void setCatid(String id) {
		loadCategory(id);
	}
	/**
	 * Only stored; it is not used until a load task reads it back through getServicePath.
	 */
	public void setAPI(String apiUrl) {
		this.apiUrl = apiUrl;
	}



}
