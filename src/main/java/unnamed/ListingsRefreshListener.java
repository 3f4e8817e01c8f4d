/*
 * Pull-to-refresh callback for the listings grid that resets the view and starts a fresh load.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.belvarex.fixedtab.ListingsListView;

/**
 * This implements ScrollRefresh callback for refresh
 * simply reloads all data
 */
public final class ListingsRefreshListener implements ScrollRefreshCallback<ScrollView> {

    final ListingsListView view;

    public ListingsRefreshListener(ListingsListView listView) {
        super();
        view = listView;
    }

    @Override
    public final void reload() {
        ListingsListView.getProgressBar(view).setVisibility(View.VISIBLE);
        ListingsListView.getEmptyView(view).setVisibility(View.GONE);
        //listings does it this way because it has 2 columns
        view.leftColumn.removeAllViews();
        view.rightColumn.removeAllViews();
        // The cache is cleared and a new ImageLoader created so thumbnails of the reloaded tiles
        // are fetched anew.
        view.imageLoader.clearCache();
        view.imageLoader = new ImageLoader((Activity) ListingsListView.getActivityContext(view), "1");
        // Paging restarts at 0 and allLoaded is cleared, because the new task reads start and may
        // set allLoaded again.
        view.start = 0;
        view.allLoaded = false;
        // A running load is cancelled first; a cancelled AsyncTask skips onPostExecute, so no
        // stale page is added to the cleared columns.
        if (ListingsListView.getLoadTask(view) != null)
            ListingsListView.getLoadTask(view).cancel(true);
        // The columns were already emptied above, so the new task does not need clearFirst.
        ListingsListView.setLoadTask(view, new ListingsLoadTask(view, false, false));
        ListingsListView.getLoadTask(view).execute();
    }
}
