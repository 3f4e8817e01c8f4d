/*
 * Robolectric tests of the add-listing tab, reached by tapping tab 2 of Main. One test posts a
 * listing with a camera photo and follows it into the feed, its category and the user's own
 * listings. The other walks through the checks made before an upload, in order sign-in, then title
 * and description, then photo, and ends with an upload to stopped stub servers.
 */
package com.belvarex.lebanonsouq;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Map;

import stubs.Device;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class AddListingTest extends StubbedApp {

	static File photo() throws Exception {
		File photo = File.createTempFile("photo", ".jpg");
		// REPLACE_EXISTING is needed because createTempFile has already made the empty file, which
		// a plain copy would refuse to overwrite.
		Files.copy(Paths.get("stubs/images/listing3.png"), photo.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return photo;
	}

	@Test
	public void addsAListingWithACameraPhoto() throws Exception {
		signIn("1001", "Rami Haddad");
		ActivityController<Main> controller = startMain();
		Main main = controller.get();
		MyListingsTest.tapTab(main, 2);
		assertEquals("Choose a Category", ((TextView) main.categorySpinner.getAdapter().getView(0, null, main.categorySpinner)).getText());
		assertEquals("Cars", ((TextView) main.categorySpinner.getAdapter().getView(1, null, main.categorySpinner)).getText());
		main.titleInput.setText("Mountain bike");
		main.descInput.setText("Twenty-one gears.");
		main.categorySpinner.setSelection(3);
		// The test waits until selecting position 3 gives category id 3, rather than reading the
		// id at once.
		Device.waitFor(() -> "3".equals(Main.getCategoryId(main)));

		main.findViewById(R.id.addImgBtn).performClick();
		// Request code 15 is the camera request that the add-image button starts.
		assertEquals(15, shadowOf(main).peekNextStartedActivityForResult().requestCode);
		// Stopping and restarting around the photo mimics the screen leaving for the camera. The
		// asserts that follow check that the typed text, the category and the photo path stored
		// under uploadFile all survive.
		controller.pause().stop();
		File photo = photo();
		Device.takePhoto(main, photo);
		controller.restart().start().resume();
		assertEquals("Mountain bike", main.titleInput.getText().toString());
		assertEquals("Twenty-one gears.", main.descInput.getText().toString());
		assertEquals(3, main.categorySpinner.getSelectedItemPosition());
		assertEquals(photo.getAbsolutePath(), prefs().getString("uploadFile", ""));

		main.findViewById(R.id.addListingBtn).performClick();
		awaitToast("Successfully uploaded");
		assertEquals("", main.titleInput.getText().toString());
		// The stub market server records the listings posted to it, and the test reads the first
		// one.
		Map<String, String> added = servers.market.listings().get(0);
		assertEquals("Mountain bike", added.get("title"));
		assertEquals("3", added.get("categoryId"));
		assertEquals("Rami Haddad", added.get("name"));

		MyListingsTest.tapTab(main, 0);
		// The new listing heads a feed of ten, and its image must load before the test moves on.
		Device.waitFor(() -> FeedTest.feed(main).size() == 10 && "Mountain bike".equals(FeedTest.feed(main).get(0)));
		ImageView image = (ImageView) main.listingsList.leftColumn.getChildAt(0).findViewById(R.id.listingImage);
		Device.waitFor(() -> image.getDrawable() != null);
		// Category tag 3 then narrows the feed to three listings, and tab 1 shows the user's eight
		// own listings, again with the new one first.
		Main.getMenuContainer(main).findViewWithTag("3").performClick();
		Device.waitFor(() -> FeedTest.feed(main).size() == 3 && "Mountain bike".equals(FeedTest.feed(main).get(0)));
		MyListingsTest.tapTab(main, 1);
		Device.waitFor(() -> MyListingsTest.mine(main).size() == 8 && "Mountain bike".equals(MyListingsTest.mine(main).get(0)));
	}

	@Test
	public void addListingChecksSignInTextAndPhotoThenReportsAFailedUpload() throws Exception {
		ActivityController<Main> controller = startMain();
		Main main = controller.get();
		MyListingsTest.tapTab(main, 2);
		main.findViewById(R.id.addListingBtn).performClick();
		// Without a signed-in user, the first tap is refused.
		awaitToast("you should be logged in");
		signIn("1001", "Rami Haddad");
		main.titleInput.setText("Mountain bike");
		main.findViewById(R.id.addListingBtn).performClick();
		awaitToast("Please fill the title and the description of your listing");
		main.descInput.setText("Twenty-one gears.");
		// A pause and resume must not lose the typed description.
		controller.pause().resume();
		assertEquals("Twenty-one gears.", main.descInput.getText().toString());
		main.findViewById(R.id.addListingBtn).performClick();
		awaitToast("Please add an image of your listing");

		// A camera given no place to write returns only a thumbnail.
		main.findViewById(R.id.addImgBtn).performClick();
		// Returning only a "data" bitmap makes the app write that 64x48 thumbnail to a file and
		// store its path under uploadFile, which the width check reads back.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888)));
		assertEquals(64, BitmapFactory.decodeFile(prefs().getString("uploadFile", "")).getWidth());
		// With the servers stopped the upload fails; a new StubServers then takes their place.
		servers.stop();
		main.findViewById(R.id.addListingBtn).performClick();
		awaitToast("Unable to upload please try again later");
		servers = new StubServers();
	}
}
