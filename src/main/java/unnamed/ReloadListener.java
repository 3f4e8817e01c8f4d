/*
 * Pull-to-refresh callback for the comments view. It shows the bar, hides the empty view, replaces
 * the image loader after clearing its cache, resets paging and starts a new CommentsLoadTask.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ScrollView;

import com.belvarex.fixedtab.CommentsListView;

public final class ReloadListener implements ScrollRefreshCallback<ScrollView>
{
	final CommentsListView view;

	public ReloadListener(CommentsListView listView) {
		super();
		view = listView;
	}

	@Override
	public final void reload()
	{
		CommentsListView.getProgressBar(view).setVisibility(View.VISIBLE);
		CommentsListView.getEmptyView(view).setVisibility(View.GONE);
		CommentsListView.getImageLoader(view).clearCache();
		CommentsListView.setImageLoader(view, new ImageLoader((Activity) CommentsListView.getActivityContext(view), "1"));
		// Rows are not removed here, because CommentsLoadTask clears the container only after a
		// successful fetch, so old comments stay if the reload fails.
		view.start = 0;
		view.allLoaded = false;
		CommentsListView.setLoadTask(view, new CommentsLoadTask(view));
		CommentsListView.getLoadTask(view).execute();
	}
}
