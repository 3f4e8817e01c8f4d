/*
 * Runnable that logs a fixed message and shows a short toast saying whether the details screen is
 * logged in; because it shows a toast, it must run on the UI thread.
 */
package unnamed;

import android.util.Log;
import android.widget.Toast;

import com.belvarex.lebanonsouq.Listing_Details;

public final class ListingLoginToast implements Runnable {

	final Listing_Details details;

	public ListingLoginToast(final Listing_Details details) {
		this.details = details;
	}

	@Override
	public final void run() {
		Log.i("", "after ActivityResult ");
		Toast.makeText(this.details.activity, (Listing_Details.isLoggedIn(this.details)) ? "Logged In" : "Not Logged In", Toast.LENGTH_SHORT).show();
	}

}
