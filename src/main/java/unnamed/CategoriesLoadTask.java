/*
 * Second startup step on the splash screen. On a background thread it posts the API token to the
 * categories script under the stored domain and parses the XML reply into splash.categories. Back
 * on the UI thread it either opens the main screen with that list or, when the list is null or
 * empty, offers Retry or Cancel. The domain is read from preferences, so it must be committed
 * there before this task runs.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Xml;
import android.view.View;

import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.Splash;

public final class CategoriesLoadTask extends AsyncTask<Object, Object, Object> {

	final Splash splash;

	CategoriesLoadTask(final Splash splash) {
		this.splash = splash;
	}

	@Override
	protected final Object doInBackground(Object... params) {
		try {
			CategoryParser catsParser = new CategoryParser();
			// The stored domain is used as a plain prefix, so it must already end where a script
			// name can follow.
			Xml.parse(AppUtils.readStream(AppUtils.postForm(
					new String[]{"secret"},
					new String[]{AppUtils.getApiToken()},
					this.splash.prefs.getString("DOMAIN_KEY", "") + "getAllCategories.php?")), catsParser);
			this.splash.categories = catsParser.categories;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected final void onPostExecute(Object result) {
		super.onPostExecute(result);
		try {
			Splash.getProgressView(this.splash).setVisibility(View.GONE);
			// This message is shown for every cause of a null or empty list, parse errors
			// included.
			if ((this.splash.categories == null) || (this.splash.categories.size() == 0)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this.splash.activity);
				builder.setMessage("No Internet Connection");
				builder.setNegativeButton("Cancel", new CancelClickListener(this));
				builder.setPositiveButton("Retry", new RetryClickListener(this));
				builder.create().show();
			} else {
				Intent i = new Intent(this.splash.activity, Main.class);
				i.putExtra("categ_array", this.splash.categories);
				this.splash.startActivity(i);
				System.gc();
				// The splash is finished so that Back from the main screen does not return to it.
				this.splash.finish();
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected final void onPreExecute() {
		super.onPreExecute();
		Splash.getProgressView(this.splash).setVisibility(View.VISIBLE);
	}

}
