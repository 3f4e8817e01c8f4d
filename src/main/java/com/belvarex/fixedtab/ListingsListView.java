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

/**
 * Pull-to-refresh scroll view that pages listings into two column layouts; searchMode switches
 * what loadCategory requests.
 */
public class ListingsListView extends PullToRefreshScrollView {

	private ListingsLoadTask loadTask;
	public ImageLoader helper;
	private ImageLoader loaderHelper;
	public LinearLayout parentOneLayout;
	public LinearLayout parentTwoLayout;
	private ProgressBar progressBar;
	private ProgressBar loadMoreBar;
	private RelativeLayout parentLayout;
	
	private String apiUrl = null;
	public String catId;
	public int offset = 0;
	public int pageSize = 10;
	public boolean loading = false;
	public boolean finished = false;
	public boolean searchMode = false;
	int pageIndex = 0;
	
	private Context context;
	private LayoutInflater inflater;
	TextView titleView;
	public SharedPreferences prefs;

	// constructor
	public ListingsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// The title is looked up in the constructor, so it must already exist in the Activity's
		// layout when this view is inflated.
		titleView = (TextView) ((Activity) this.context).findViewById(R.id.title);
		prefs = this.context.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
		helper = new ImageLoader((Activity) this.context, "1");
		setOnRefreshListener(new ListingsRefreshListener(this));
	}

	@Override
	public final void loadMore() {
		// Load more if not loading and not finished
		if (!loading && !finished) {
			// loadMoreBar is assigned in onAttachedToWindow; calling before attach throws.
			loadMoreBar.setVisibility(View.VISIBLE);
			// Any running task is cancelled first, so only the latest request can deliver results.
			if (loadTask != null)
				loadTask.cancel(true);
			loadTask = new ListingsLoadTask(this, true, false);
			loadTask.execute();
		}
	}

	public final void loadCategory(String catId) {
		this.catId = catId;
		if (loadTask != null)
			loadTask.cancel(true);
		// The boolean flags differ by mode: normal category loads pass false,false; search mode
		// passes true,true, like loadMore's first flag.
		if (!searchMode) {
			loadTask = new ListingsLoadTask(this, false, false);
			loadTask.execute();
		} else {
			loadTask = new ListingsLoadTask(this, true, true);
			loadTask.execute();
		}
	}

	public final void stopLoading() {
		if (loadTask != null)
			loadTask.cancel(true);
		// loaderHelper is never assigned here, so this recycle runs only if something else sets
		// it.
		if (loaderHelper != null)
			loaderHelper.recycleAll();
	}
	
	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Requires a RelativeLayout parent; bars, columns and the ad view are all found under it.
		parentLayout = (RelativeLayout) getParent();
		// Get references to the bars
		progressBar = (ProgressBar) parentLayout.findViewById(R.id.progressbar);
		loadMoreBar = (ProgressBar) parentLayout.findViewById(R.id.loadmore);
		// Get a reference to the list view parent
		parentOneLayout = (LinearLayout) parentLayout.findViewById(R.id.parentOne);
		parentTwoLayout = (LinearLayout) parentLayout.findViewById(R.id.parentTwo);
		
		AdView mAdView = (AdView) parentLayout.findViewById( R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		// Expects an adView under the parent; a missing one throws.
		mAdView.loadAd(adRequest);
	}

	public void setCatid(String id) {
		loadCategory(id);
	}
	public void setAPI(String apiUrl) {
		this.apiUrl = apiUrl;
	}



}
