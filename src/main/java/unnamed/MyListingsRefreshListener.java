/*
 * Pull-to-refresh callback for the user's own listings. It shows progress, hides the empty view,
 * empties both columns, swaps in a fresh ImageLoader, resets the paging fields and starts a new
 * MyListingsLoadTask.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.belvarex.fixedtab.MyListingsListView;

/**
 * this refresh listener simply reloads stuff
 */
public final class MyListingsRefreshListener implements ScrollRefreshCallback<ScrollView> {
	final MyListingsListView view;

	public MyListingsRefreshListener(MyListingsListView listView) {
		super();
		view = listView;

	}

	@Override
	public final void reload()
	{
		MyListingsListView.getProgressBar(view).setVisibility(View.VISIBLE);
		MyListingsListView.getEmptyView(view).setVisibility(View.GONE);

		//listings does it this way because it has 2 columns
		view.leftColumn.removeAllViews();
		view.rightColumn.removeAllViews();
		// Clearing the cache and replacing the loader makes the tile images download again.
		view.imageLoader.clearCache();
		view.imageLoader = new ImageLoader((Activity) MyListingsListView.getActivityContext(view), "1");
		view.start = 0;
		view.allLoaded = false;

		MyListingsListView.setLoadTask(view, new MyListingsLoadTask(view));
		MyListingsListView.getLoadTask(view).execute();
				
	}
}
