/*
 * Page listener for the main screen's three tabs; each selection records a screen view under the
 * page's title string. Page 0 reloads all listings. Page 1 reloads the user's own listings only
 * when an FB_ID is stored. Both hide the keyboard and the side menu, while page 2 only records the
 * view.
 */
package unnamed;

import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;

import com.belvarex.lebanonsouq.Main;
import com.belvarex.lebanonsouq.R;

public final class MainTabListener implements OnPageChangeListener {

	final Main main;

	public MainTabListener(final Main main) {
		this.main = main;
	}

	@Override
	public final void onPageSelected(int index) {
		switch (index) {
			case 0:
				// Errors on either list page are printed and swallowed, so a page change never
				// throws.
				try {
					AppUtils.trackScreen(this.main.activity,
							this.main.getResources().getString(R.string.Listings));
					this.main.listingsList.loadCategory("");
					AppUtils.hideKeyboard(this.main.activity);
					this.main.menuView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 1:
				try {
					AppUtils.trackScreen(this.main.activity,
							this.main.getResources().getString(R.string.My_Listings));
					if (!Main.getPrefs(this.main).getString("FB_ID", "").equals("")) {
						this.main.myListingsList.loadCategory("");
					}
					AppUtils.hideKeyboard(this.main.activity);
					this.main.menuView.setVisibility(View.GONE);
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 2:
				AppUtils.trackScreen(this.main.activity, this.main.getResources().getString(
						R.string.Add_Listings));
				break;
		}

	}

	@Override
	public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
	}

}
