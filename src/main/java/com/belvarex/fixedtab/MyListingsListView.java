/*
 * A pull-to-refresh scroll view that shows listings in two columns and fetches them page by page
 * with MyListingsLoadTask. setCatid and loadCategory store catId and start a task, and loadMore
 * starts another only while loading and allLoaded are false. The public paging fields, the columns
 * and the API path from setAPI are open to other classes through public fields and static
 * accessors. onAttachedToWindow must run before loadMore, because it sets loadMoreBar and the
 * columns and also sets ScrollToggleListener.expanded.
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

import unnamed.MyListingsRefreshListener;
import unnamed.MyListingsLoadTask;
import unnamed.ScrollToggleListener;
import unnamed.ImageLoader;

public class MyListingsListView extends PullToRefreshScrollView {
	
	private MyListingsLoadTask loadTask;
	public ImageLoader imageLoader;
	private ImageLoader loaderHelper;
	public LinearLayout leftColumn;
	public LinearLayout rightColumn;
	
	private ProgressBar progressBar;
	private ProgressBar loadMoreBar;

	private RelativeLayout parentLayout;

	private String apiUrl = null;
	public String catId;
	public int start = 0;
	/**
	 * Package-private and starts at 10; unlike start, it is not public.
	 */
	int pageSize = 10;
	public boolean loading = false;
	public boolean allLoaded = false;
	int pageIndex = 0;
	private Context context;
	private LayoutInflater inflater;
	TextView titleView;
	public SharedPreferences prefs;

	public static Context getActivityContext (MyListingsListView l) { return l.context; }
	public static ProgressBar getProgressBar (MyListingsListView l) { return l.progressBar; }
	public static ProgressBar getEmptyView (MyListingsListView l) { return l.loadMoreBar; }
	public static LayoutInflater getInflater (MyListingsListView l) { return l.inflater; }
	public static MyListingsLoadTask getLoadTask (MyListingsListView l) { return l.loadTask; }
	public static void setLoadTask (MyListingsListView l, MyListingsLoadTask t) { l.loadTask = t; }
	public static String getServicePath (MyListingsListView l) { return l.apiUrl; }

	public MyListingsListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		titleView = (TextView) ((Activity) this.context)
				.findViewById(R.id.title);
		prefs = this.context.getSharedPreferences("LEBANON_SOUQ",
				Context.MODE_PRIVATE);
		// The Activity cast here and in the title lookup means this view needs an Activity
		// context.
		imageLoader = new ImageLoader((Activity) this.context, "1");
		setOnRefreshListener(new MyListingsRefreshListener(this));
	}

	@Override
	public final void loadMore() {
		// Load more if not loading and not finished
		if (!loading && !allLoaded) {
			// loadMoreBar is null before attachment, so an early call throws NullPointerException.
			loadMoreBar.setVisibility(View.VISIBLE);
			// Unlike ListingsListView, the previous task is replaced without being cancelled.
			loadTask = new MyListingsLoadTask(this);
			loadTask.execute();

		}
	}

	public final void loadCategory(String catId) {
		this.catId = catId;
		// This runs regardless of loading and does not clear allLoaded, so once allLoaded is true,
		// loadMore stays blocked after a category change.
		loadTask = new MyListingsLoadTask(this);
		loadTask.execute();
	}

	/**
	 * Cancels the current task, if there is one, and recycles loaderHelper only when it is set.
	 */
	public final void stopLoading() {
		if (loadTask != null)
			loadTask.cancel(true);
		if (loaderHelper != null)
			loaderHelper.recycleAll();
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
		// Get references to the bars
		progressBar = (ProgressBar) parentLayout
				.findViewById(R.id.progressbar);
		// loadmore is searched among this view's own descendants, not under the parent as in the
		// other list views.
		loadMoreBar = (ProgressBar) findViewById(R.id.loadmore);
		
		// Both column ids are looked up across the whole Activity, not under the parent.
		leftColumn = (LinearLayout) ((Activity)context).findViewById(R.id.parenttOne);
		rightColumn = (LinearLayout) ((Activity)context).findViewById(R.id.parenttTwo);
		
		// Sets shared static state on ScrollToggleListener each time this view attaches.
		ScrollToggleListener.expanded =true;
		
		// If the parent has no adView, this is null and loadAd throws; a new request is sent on
		// every attach.
		AdView mAdView = (AdView) parentLayout.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		mAdView.loadAd(adRequest);
	}

	public void setAPI(String apiUrl) {
		this.apiUrl = apiUrl;
	}
	
	/**
	 * Alias for loadCategory, so callers can set the category the same way on every list view.
	 */
	public void setCatid(String id) {
		loadCategory(id);
	}


}
