/*
 * Runs the deletion as an AsyncTask. onPreExecute shows the caller's spinner. doInBackground posts
 * the API token, the stored user id and the listing id to deleteListing.php under the stored base
 * address. onPostExecute hides the spinner, shows a toast based on the reply and reloads Main's
 * myListingsList. The caller must pass a Main activity, and the reload uses listingRef rather than
 * listingId.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.belvarex.lebanonsouq.Main;

/**
 * Deletes one listing, then reloads My Listings with the given reference.
 */
public final class ListingDeleteTask extends AsyncTask<Object, Object, Object> {

  Main activity;
  String listingId;
  String listingRef;
  ProgressBar progressBar;
  SharedPreferences prefs;
  /**
   * Written on the background thread and read in onPostExecute, which AsyncTask runs afterwards on
   * the UI thread with the value visible.
   */
  String result;

  public ListingDeleteTask(Activity activity, String listingId,
      ProgressBar progressBar, String listingRef) {
    // Throws ClassCastException here, at construction, if the activity is not a Main, so the task
    // never runs.
    this.activity = ((Main) activity);
    this.listingId = listingId;
    this.listingRef = listingRef;
    this.progressBar = progressBar;
    prefs = activity.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
  }

  @Override
  protected final Object doInBackground(Object[] params) {
    try {
      result = AppUtils.readStream(
          AppUtils.postForm(new String[]{"secret", "fbId", "listingId"},
              new String[]{AppUtils.getApiToken(), prefs.getString("FB_ID", ""), listingId},
              prefs.getString("DOMAIN_KEY", "") + "deleteListing.php?"));
      return null;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return null;
  }

  @Override
  protected final void onPostExecute(Object output) {
    super.onPostExecute(output);
    try {
      progressBar.setVisibility(View.GONE);
      // Only the reply "1" shows the success toast; no reply at all shows the failure.
      if ("1".equals(result)) {
        Toast.makeText(activity, "Listing successfully deleted", Toast.LENGTH_LONG).show();
      } else if (result == null) {
        Toast.makeText(activity, "Unable to delete please try again later", Toast.LENGTH_LONG).show();
      }
      // The user's own listings page, where the delete icon was tapped, is reloaded.
      activity.myListingsList.loadCategory(listingRef);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  protected final void onPreExecute() {
    super.onPreExecute();
    try {
      progressBar.setVisibility(View.VISIBLE);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
