/*
 * Tests the second tab, where the signed-in account's own listings are shown. The flows covered
 * are: signing in from that tab, cancelling the sign-in, loading the tab when an account is
 * already stored, and deleting listings. With no stored account, tapping the tab shows a toast and
 * a sign-in dialog. Accepting stores the account in prefs and loads seven listings, while
 * cancelling sends the pager back to page 0. Deleting goes to the running market server, and the
 * server's stored listings and the feed tab are checked afterwards. SettingsTest reuses tapTab.
 */
package com.belvarex.lebanonsouq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class MyListingsTest extends StubbedApp {

	/**
	 * These are the titles the test account owns, in the order mine() reads them. assertEquals on
	 * lists also compares order, so this order matters as much as the contents.
	 */
	static final List<String> RAMIS = Arrays.asList("Chalet in Faraya", "Nissan Sunny 2010", "BMW 320 2008",
			"Land in Byblos", "Shop in Hamra", "Laptop 15 inch", "Toyota Corolla 2009");

	/** Taps tab 0, 1 or 2; dividers stand between the tabs. */
	static void tapTab(Main main, int tab) {
		((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(tab * 2).performClick();
	}

	/**
	 * titles() merges the two columns: left children go to even positions and right children to
	 * odd ones. So index 0 is left child 0, and index 1 is right child 0.
	 */
	static List<String> mine(Main main) {
		return titles(main.myListingsList.leftColumn, main.myListingsList.rightColumn);
	}

	/**
	 * Runs the looper until some dialog has been shown, then returns the latest one, which here is
	 * the sign-in prompt.
	 */
	static AlertDialog signInDialog() throws InterruptedException {
		Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void signingInFromMyListingsStoresTheAccountAndLoadsItsListings() throws Exception {
		Main main = startMain().get();
		tapTab(main, 1);
		// The toast comes before the dialog. Nothing is loaded while no account is stored, so the
		// list is empty.
		assertEquals("You should be logged in", ShadowToast.getTextOfLatestToast());
		assertTrue(mine(main).isEmpty());

		// The positive button signs in, which gives an access token. The app then has to fetch the
		// account and load its listings, and that work finishes later, which is why the next line
		// waits for seven cells.
		signInDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(() -> mine(main).size() == 7);
		assertEquals(RAMIS, mine(main));
		// The token is random on each sign-in, so only the id and the name can be compared
		// exactly. For the token, the test checks only that it is not empty.
		assertEquals("1001", prefs().getString("FB_ID", ""));
		assertEquals("Rami Haddad", prefs().getString("FB_NAME", ""));
		assertFalse(prefs().getString("FB_TOKEN", "").isEmpty());
	}

	@Test
	public void cancelledSignInReturnsToTheListingsTab() throws Exception {
		Main main = startMain().get();
		tapTab(main, 1);
		signInDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// The negative button sends the pager back to page 0. No account is stored, so FB_ID still
		// reads as the default "".
		Device.waitFor(() -> ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem() == 0);
		assertEquals("", prefs().getString("FB_ID", ""));
	}

	@Test
	public void signedInMyListingsLoadAtOnceWithDeleteIconsAndOpenDetails() throws Exception {
		// The account is written before Main starts, so Main finds it already stored.
		signIn("1001", "Rami Haddad");
		Main main = startMain().get();
		tapTab(main, 1);
		// Null means no sign-in dialog was shown at all during this test.
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		Device.waitFor(() -> mine(main).size() == 7);
		View chalet = main.myListingsList.leftColumn.getChildAt(0);
		assertEquals(View.VISIBLE, chalet.findViewById(R.id.deleteMylistings).getVisibility());

		chalet.performClick();
		// Device.open waits for the cell's click to start an activity, and fails if that activity
		// is not Listing_Details.
		Listing_Details details = Device.open(main, Listing_Details.class).get();
		assertEquals("Chalet in Faraya", ((TextView) details.findViewById(R.id.detailTitle)).getText().toString());
	}

	@Test
	public void deletingAnOwnListingRemovesItFromBothPagesAndTheServerRefusesOthers() throws Exception {
		signIn("1001", "Rami Haddad");
		Main main = startMain().get();
		tapTab(main, 1);
		Device.waitFor(() -> mine(main).size() == 7);

		main.myListingsList.leftColumn.getChildAt(0).findViewById(R.id.deleteMylistings).performClick();
		awaitToast("Listing successfully deleted");
		Device.waitFor(() -> mine(main).size() == 6);
		// subList(1, 7) is RAMIS without its first entry. The six remaining listings keep their
		// order.
		assertEquals(RAMIS.subList(1, 7), mine(main));

		// Clearing the toasts means the null check below proves that the second delete produced no
		// toast.
		ShadowToast.reset();
		View other = main.myListingsList.leftColumn.getChildAt(0).findViewById(R.id.deleteMylistings);
		// Retagging the button with "10" makes this click ask to delete a different listing.
		other.setTag("10");
		other.performClick();
		// The progress bar is visible right after the click and goes GONE once the reply arrives.
		// Waiting for GONE marks the end of the request.
		View progress = ((View) main.myListingsList.getParent()).findViewById(R.id.progressbar);
		assertEquals(View.VISIBLE, progress.getVisibility());
		Device.waitFor(() -> progress.getVisibility() == View.GONE);
		assertNull(ShadowToast.getTextOfLatestToast());
		// listings() counts every stored listing. A count of 11 after the one successful delete
		// shows that the second request removed nothing.
		assertEquals(11, servers.market.listings().size());

		tapTab(main, 0);
		// The feed tab has to reload before its size and contents reflect the deletion.
		Device.waitFor(() -> FeedTest.feed(main).size() == 10);
		assertFalse(FeedTest.feed(main).contains("Chalet in Faraya"));
	}
}
