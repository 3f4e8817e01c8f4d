/*
 * Loads the signed-in user's own listings into the two columns of MyListingsListView, and each
 * tile shows a delete icon. doInBackground posts the token and the stored FB_ID to the view's
 * service path and parses the XML with ListingDetailParser; when FB_ID is not set, no request is
 * made. onPostExecute hides the bar, ends the refresh, replaces both columns with the new tiles
 * and wires the tap and delete listeners. onPreExecute marks the view loading and resets
 * ScrollToggleListener.expanded.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.belvarex.fixedtab.MyListingsListView;
import com.belvarex.lebanonsouq.R;

import java.util.ArrayList;

public final class MyListingsLoadTask extends AsyncTask<Object, Object, Object> 
{
	final MyListingsListView owner;
    /**
     * Stays null when FB_ID is unset or the fetch fails, and both cases end in the "Unable to
     * load" toast.
     */
    ArrayList<OctetHolder> listings;

    public MyListingsLoadTask(MyListingsListView listView) {
        owner = listView;
    }

    @Override
	protected final Object doInBackground(Object[] params)
	{
		try
		{
			// FB_ID is written by FacebookProfileListener after login.
			String id = owner.prefs.getString("FB_ID", "");
			if (!id.equals(""))
			{
				ListingDetailParser parser = new ListingDetailParser();
				Xml.parse(AppUtils.readStream(
						AppUtils.postForm(
								new String[]{"secret", "fbId"},
								new String[]{AppUtils.getApiToken(), owner.prefs.getString("FB_ID", "")},
								owner.prefs.getString("DOMAIN_KEY", "")
								+ MyListingsListView.getServicePath(owner))), parser);
				listings = parser.listings;
			}
			else 
                MyListingsListView.getProgressBar(owner).setVisibility(View.VISIBLE);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		return null;
	}

    @Override
	protected final void onPostExecute(Object result) 
	{
		super.onPostExecute(result);
		try
		{
			MyListingsListView.getProgressBar(owner).setVisibility(View.GONE);

            owner.completeRefresh();

            LinearLayout[] columns = {owner.leftColumn, owner.rightColumn};

            // A failed fetch leaves listings null; the user is told.
            if (listings == null) {
                Toast.makeText(MyListingsListView.getActivityContext(owner), "Unable to load please try again later", Toast.LENGTH_LONG).show();
                return;
            }

            // With nothing returned and both columns empty, only a toast is shown; otherwise the
            // whole list replaces the columns, with no paging offset involved.
            if (listings.size() == 0 && owner.leftColumn.getChildCount() == 0 && owner.rightColumn.getChildCount() == 0)
				Toast.makeText(MyListingsListView.getActivityContext(owner), "No items found", Toast.LENGTH_LONG).show();
			else 
            {
                // The columns are cleared here rather than in onPreExecute, so the old tiles stay
                // visible while the fetch runs.
                owner.leftColumn.removeAllViews();
                owner.rightColumn.removeAllViews();
                //iterate through all result items, each even-indexed result goes to the left layout and each odd-indexed result goes to the right layout
                for(int index=0; index<listings.size(); index++) 
                {
                    OctetHolder listing = listings.get(index);
                    View v = MyListingsListView.getInflater(owner).inflate(R.layout.listings_inf, null);
                    v.setTag(listings.get(index));

                    ImageView imgThumbnail = (ImageView) v.findViewById(R.id.listingImage);
                    ImageView deleteIcon =(ImageView) v.findViewById(R.id.deleteMylistings);
                    // Unlike the general listings grid, every tile here shows a delete icon.
                    deleteIcon.setVisibility(View.VISIBLE);
                    TextView listingTitle = (TextView) v.findViewById(R.id.listingTitle);
                    listingTitle.setText(listings.get(index).getFourth());
                    ImageLoader loader = owner.imageLoader;
                    String imageUrl = listings.get(index).getSixth();
                    loader.displayImage(imageUrl, imgThumbnail, 0.5f);
                    int layout = index % 2;
                    //checked view will have the listings_detailes parameters
                    v.setTag(listing);
                    v.setOnClickListener(new MyListingClickListener(this));
                    // The listing's first field becomes the tag that MyListingDeleteClickListener
                    // reads.
                    deleteIcon.setTag(listings.get(index).getFirst());

                    deleteIcon.setOnClickListener(new MyListingDeleteClickListener(this));
                    columns[layout].addView(v);
                }
			}

		}
		catch(Exception e) 
        {
			e.printStackTrace();
		}
	}

    @Override
	protected final void onPreExecute() 
    {
		super.onPreExecute();
		try
		{
			owner.loading = true;
			// This is a static flag, so resetting it affects every user of ScrollToggleListener,
			// not just this view.
			ScrollToggleListener.expanded = false;
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}
    
}
