/*
 * Opens the listing details activity when a listing tile is tapped. It passes the OctetHolder
 * stored as the tile's tag and sets FROM_KEY to FROM_LISTINGS.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.belvarex.fixedtab.ListingsListView;
import com.belvarex.lebanonsouq.Listing_Details;

final class ListingClickListener implements View.OnClickListener 
{
    final ListingsLoadTask task;

    ListingClickListener(ListingsLoadTask loadTask) {
        task = loadTask;
    }

    @Override
    public final void onClick(View src) {
        Intent myIntent = new Intent(ListingsListView.getActivityContext(task.owner), Listing_Details.class);
        myIntent.putExtra("FROM_KEY", "FROM_LISTINGS");
        // ListingsLoadTask sets each tile's tag to its OctetHolder before attaching this listener,
        // so the cast holds for those tiles.
        myIntent.putExtra("LISTING_DETAILS_KEY", (OctetHolder) src.getTag());
        ((Activity) ListingsListView.getActivityContext(task.owner)).startActivity(myIntent);
    }
}
