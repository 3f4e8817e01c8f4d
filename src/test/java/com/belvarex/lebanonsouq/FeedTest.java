/*
 * Robolectric tests of Main's listing feed. They cover paging by ten as the list is scrolled to
 * its end, stopping once a page comes back short, reloading the first page on a pull, filtering by
 * a category from the slide menu, and opening a listing's details. Stopping the stub servers
 * forces the load error paths.
 */
package com.belvarex.lebanonsouq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belvarex.fixedtab.ListingsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import stubs.Device;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class FeedTest extends StubbedApp {

	/**
	 * The ten titles of the first page, in the order feed returns them.
	 */
	static final List<String> FIRST_PAGE = Arrays.asList("Chalet in Faraya", "Nissan Sunny 2010",
			"Studio in Jounieh", "BMW 320 2008", "Phone, like new", "Land in Byblos", "Kia Picanto 2012",
			"Shop in Hamra", "Honda Civic 2011", "Laptop 15 inch");

	static List<String> feed(Main main) {
		return titles(main.listingsList.leftColumn, main.listingsList.rightColumn);
	}

	static void scrollToEnd(ListingsListView list) {
		// Going to the top first makes the next call a move down to the content's full height,
		// even when the list already sat at its end.
		list.scrollTo(0, 0);
		list.scrollTo(0, list.getChildAt(0).getHeight());
	}

	static void pull(View view, float fromY, float toY) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, fromY, 0));
		// Sends a down, a move and an up 50 ms apart; from 20 to 400 the drag covers 380 pixels.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 10, toY, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 10, toY, 0));
	}

	@Test
	public void feedPagesByTenStopsBelowTenAndReloadsWhenPulled() throws Exception {
		Main main = startMain().get();
		ListingsListView list = main.listingsList;
		assertEquals(FIRST_PAGE, feed(main));
		ImageView firstImage = (ImageView) list.leftColumn.getChildAt(0).findViewById(R.id.listingImage);
		Device.waitFor(() -> firstImage.getDrawable() != null);

		// With the servers stopped, reaching the end gives the load error and hides the progress
		// bar again.
		servers.stop();
		scrollToEnd(list);
		awaitToast("Unable to load please try again later");
		assertEquals(View.GONE, ListingsListView.getProgressBar(list).getVisibility());
		servers = new StubServers();
		scrollToEnd(list);
		// The second page holds only two listings, bringing the feed to twelve.
		Device.waitFor(() -> feed(main).size() == 12);
		assertEquals(Arrays.asList("Flat in Achrafieh", "Toyota Corolla 2009"), feed(main).subList(10, 12));
		assertEquals(View.GONE, ListingsListView.getEmptyView(list).getVisibility());
		assertEquals(View.GONE, ListingsListView.getProgressBar(list).getVisibility());

		// A page shorter than ten marks the end, so another scroll loads nothing. The sleep leaves
		// time for a load to start before the test waits for it to finish.
		scrollToEnd(list);
		Thread.sleep(300);
		Device.waitFor(() -> !list.loading);
		assertEquals(12, feed(main).size());

		list.scrollTo(0, 0);
		// Pulled from the top, the feed drops the extra page and shows the first ten again.
		pull(list, 20, 400);
		Device.waitFor(() -> feed(main).size() == 10);
		assertEquals(FIRST_PAGE, feed(main));
	}

	@Test
	public void categoryMenuHighlightsTheCellAndReplacesTheFeed() throws Exception {
		Main main = startMain().get();
		main.categoryButton.performClick();
		assertEquals(View.VISIBLE, main.menuView.getVisibility());
		// Scroll position 0 shows the menu, which sits to the left of the main content.
		Device.waitFor(() -> main.scrollView.getScrollX() == 0 && main.menuView.getWidth() > 0);

		View cars = Main.getMenuContainer(main).findViewWithTag("1");
		cars.performClick();
		Device.waitFor(() -> feed(main).size() == 5);
		assertEquals(Arrays.asList("Nissan Sunny 2010", "BMW 320 2008", "Kia Picanto 2012", "Honda Civic 2011",
				"Toyota Corolla 2009"), feed(main));
		// The tapped cell's image resource differs from an untapped cell's, which marks the
		// selection.
		assertEquals(R.drawable.es1, shadowOf(((ImageView) cars.findViewById(R.id.categImg)).getDrawable()).getCreatedFromResId());
		View realEstate = Main.getMenuContainer(main).findViewWithTag("2");
		assertEquals(R.drawable.e2, shadowOf(((ImageView) realEstate.findViewById(R.id.categImg)).getDrawable()).getCreatedFromResId());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		// A second later the view has scrolled back by the menu's width, hiding the menu again.
		assertEquals(main.menuView.getWidth(), main.scrollView.getScrollX());

		Main.getMenuContainer(main).findViewWithTag("4").performClick();
		// Category 4 has no listings and shows its own toast.
		awaitToast("No items found");
		Device.waitFor(() -> feed(main).isEmpty() && !main.listingsList.loading);

		// Tag 0 brings back the unfiltered first page, and paging from it still works.
		Main.getMenuContainer(main).findViewWithTag("0").performClick();
		Device.waitFor(() -> feed(main).size() == 10);
		assertEquals(FIRST_PAGE, feed(main));
		scrollToEnd(main.listingsList);
		Device.waitFor(() -> feed(main).size() == 12);
	}

	@Test
	public void tappingAListingOpensItsDetailsWithAWayIntoItsComments() throws Exception {
		Main main = startMain().get();
		main.listingsList.leftColumn.getChildAt(0).performClick();
		Listing_Details details = Device.open(main, Listing_Details.class).get();
		assertEquals("Chalet in Faraya", ((TextView) details.findViewById(R.id.detailTitle)).getText().toString());
		assertEquals("Two rooms, fireplace, ski season ready.", ((TextView) details.findViewById(R.id.detailDesc)).getText().toString());
		assertEquals("Rami Haddad", ((TextView) details.findViewById(R.id.detailName)).getText().toString());
		ImageView image = (ImageView) details.findViewById(R.id.detailImage);
		Device.waitFor(() -> image.getDrawable() != null);

		details.findViewById(R.id.commentsBtn).performClick();
		Intent comments = shadowOf(details).getNextStartedActivity();
		assertEquals(ViewComments.class.getName(), comments.getComponent().getClassName());
		// The comments screen is keyed by the listing's id, which is the holder's first field.
		assertEquals("12", comments.getStringExtra("COMNT_CATEG_ID"));
	}
}
