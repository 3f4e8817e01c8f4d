/*
 * Click handler for a row of the user's own listings; it reaches its screen through the load
 * task's owner list.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvarex.fixedtab.MyListingsListView;
import com.belvarex.lebanonsouq.Listing_Details;

/**
 * Opens the details screen of the tapped own listing.
 */
final class MyListingClickListener implements View.OnClickListener
{
    final MyListingsLoadTask task;

    MyListingClickListener(MyListingsLoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void onClick(View src) {
        Intent myIntent = new Intent(MyListingsListView.getActivityContext(task.owner), Listing_Details.class);
        // The row's tag must be the listing's OctetHolder, which Listing_Details reads back under
        // the same key. Because the screen is started with startActivity, no result comes back
        // here.
        myIntent.putExtra("LISTING_DETAILS_KEY", (OctetHolder) src.getTag());
        ((Activity) MyListingsListView.getActivityContext(task.owner)).startActivity(myIntent);
    }
}
