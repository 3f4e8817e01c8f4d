/*
 * Click handler for the delete icon of an own listing; it starts a ListingDeleteTask and returns
 * at once.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import com.belvarex.fixedtab.MyListingsListView;

/**
 * Deletes the own listing whose id is the delete icon's tag.
 */
final class MyListingDeleteClickListener implements View.OnClickListener
{
    final MyListingsLoadTask task;

    MyListingDeleteClickListener(MyListingsLoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void onClick(View v) {
        // The icon's tag must hold the listing id as a String, and the task takes the list's
        // progress bar from the same owner.
        new ListingDeleteTask((Activity) MyListingsListView.getActivityContext(task.owner), (String) v.getTag(),
                MyListingsListView.getProgressBar(task.owner), "").execute();
    }
}
