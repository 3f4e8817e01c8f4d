/*
 * Loads one page of listings for a category and lays them out in the two columns of the owning
 * ListingsListView. onPreExecute marks the view loading and shows the progress bar, and when
 * clearFirst is set it also resets paging and empties the columns. doInBackground posts token,
 * start, end and category id to the view's service path and parses the XML with
 * ListingDetailParser. onPostExecute clears the loading flag, ends the refresh, appends the tiles
 * alternately left and right and advances start by 10.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.fixedtab.ListingsListView;
import com.belvarex.lebanonsouq.R;

import java.util.ArrayList;

public final class ListingsLoadTask extends AsyncTask<Object, Object, Object> {
    final ListingsListView owner;
    boolean fromStart = false;
    /**
     * When true, onPreExecute resets start to 0 and empties both columns before the fetch, so the
     * page replaces the grid instead of extending it.
     */
    boolean clearFirst;
    /**
     * Null until the parse succeeds; onPostExecute reads null as a failed load.
     */
    ArrayList<OctetHolder> listings;

    public ListingsLoadTask(ListingsListView listingsListView, boolean fromStart, boolean clearFirst) {
        owner = listingsListView;
        this.fromStart = fromStart;
        this.clearFirst = clearFirst;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        try {
            ListingDetailParser parser = new ListingDetailParser();

            Xml.parse(AppUtils.readStream(
                    AppUtils.postForm(
                            new String[]{"secret", "start", "end", "categoryId"},
                            new String[]{AppUtils.getApiToken(), String.valueOf(owner.start), String.valueOf(owner.end), owner.categoryId},
                            owner.prefs.getString("DOMAIN_KEY", "") + ListingsListView.getServicePath(owner))), parser);

            listings = parser.listings;

            // A page shorter than 10 marks the view fully loaded; for example, 7 results set
            // allLoaded. The check runs on the worker thread, and if the parser left no list, the
            // exception is caught below.
            if (listings.size() < 10)
                owner.allLoaded = true;

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {
        super.onPostExecute(result);
        try {
            owner.loading = false;
            // Indexing this array with index % 2 picks the column for each tile.
            LinearLayout[] columns = {owner.leftColumn, owner.rightColumn};

            owner.completeRefresh();

            ListingsListView.getEmptyView(owner).setVisibility(View.GONE);
            //hide the progress bar if we're still at the starting position
            if (owner.start == 0)
                ListingsListView.getProgressBar(owner).setVisibility(View.GONE);

            // A failed fetch leaves listings null; the bar is hidden and the user told.
            if (listings == null) {
                ListingsListView.getProgressBar(owner).setVisibility(View.GONE);
                Toast.makeText(ListingsListView.getActivityContext(owner), "Unable to load please try again later", Toast.LENGTH_LONG).show();
                return;
            }

            // "No items found" appears only when nothing came back and both columns are empty. An
            // empty later page with tiles already shown takes the else branch, so a page at start
            // 20 with 0 results still moves start to 30.
            if (listings.size() == 0 && owner.leftColumn.getChildCount() == 0 && owner.rightColumn.getChildCount() == 0)
            {
                Toast.makeText(ListingsListView.getActivityContext(owner), "No items found", Toast.LENGTH_LONG).show();
                ListingsListView.getProgressBar(owner).setVisibility(View.GONE);
            }
            else 
            {
                owner.hasItems = true;
                // start advances by a fixed 10 per page, whatever the result count.
                owner.start += 10;
                //iterate through all result items, each even-indexed result goes to the left layout and each odd-indexed result goes to the right layout
                for (int index = 0; index < listings.size(); index++) {
                    OctetHolder listing = listings.get(index);
                    View v = ListingsListView.getInflater(owner).inflate(R.layout.listings_inf, null);
                    v.setTag(listings.get(index));

                    ImageView imgThumbnail = (ImageView) v.findViewById(R.id.listingImage);

                    TextView listingTitle = (TextView) v.findViewById(R.id.listingTitle);

                    listingTitle.setText(listings.get(index).getFourth());

                    ImageLoader loader = owner.imageLoader;
                    String imageUrl = listings.get(index).getSixth();
                    loader.displayImage(imageUrl, imgThumbnail, 0.5f);

                    int layout = index % 2;
                    //checked view will have the listings_detailes parameters
                    v.setTag(listing);
                    // ListingClickListener reads the tile's tag to open the details screen.
                    v.setOnClickListener(new ListingClickListener(this));
                    columns[layout].addView(v);
                    ListingsListView.getProgressBar(owner).setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
        try {
            owner.onAttachedToWindow();
            owner.loading = true;
            ListingsListView.getProgressBar(owner).setVisibility(View.VISIBLE);
            // Runs after the bar is shown and loading is set, so the columns are empty before
            // doInBackground reads start.
            if (clearFirst) {
                owner.start = 0;
                owner.leftColumn.removeAllViews();
                owner.rightColumn.removeAllViews();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
