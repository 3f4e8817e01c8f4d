/*
 * Robolectric tests of a listing's comments screen, reached from the feed through Listing_Details.
 * They check which comments show a delete icon, how the back and home buttons end the screens,
 * posting under the signed-in name, and deletion through the confirm dialog. The stub servers are
 * stopped where a failure is wanted.
 */
package com.belvarex.lebanonsouq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belvarex.fixedtab.CommentsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class CommentsTest extends StubbedApp {

	/** Feed position 0 is the chalet (two comments), 1 the Nissan (none). */
	static Listing_Details openDetails(Main main, int position) throws Exception {
		(position % 2 == 0 ? main.listingsList.leftColumn : main.listingsList.rightColumn)
				.getChildAt(position / 2).performClick();
		// The tap above picks row position / 2 of the left column for even positions and of the
		// right column for odd ones, so position 1 is the right column's first row.
		return Device.open(main, Listing_Details.class).get();
	}

	static ViewComments openComments(Listing_Details details) throws Exception {
		details.findViewById(R.id.commentsBtn).performClick();
		ViewComments comments = Device.open(details, ViewComments.class).get();
		// The progress bar going away marks that the comments load has finished.
		Device.waitFor(() -> comments.findViewById(R.id.progressbar).getVisibility() == View.GONE);
		return comments;
	}

	/** Closes the comments screen and hands its result to the details screen, as the system does. */
	static void close(ViewComments comments, Listing_Details details, int button) {
		comments.findViewById(button).performClick();
		assertTrue(comments.isFinishing());
		// Only the result code set by the comments screen matters here: Listing_Details finishes
		// on 11 and posts the sign-in toast for any code.
		shadowOf(details).receiveResult(new Intent(details, ViewComments.class), shadowOf(comments).getResultCode(), null);
	}

	static LinearLayout shown(ViewComments comments) {
		return ((CommentsListView) comments.findViewById(R.id.list)).commentsContainer;
	}

	static String field(View comment, int id) {
		return ((TextView) comment.findViewById(id)).getText().toString();
	}

	@Test
	public void listsCommentsWithDeleteOnOwnOnlyAndReturnsBackOrHome() throws Exception {
		signIn("1001", "Rami Haddad");
		Main main = startMain().get();
		Listing_Details details = openDetails(main, 0);
		ViewComments comments = openComments(details);
		Device.waitFor(() -> shown(comments).getChildCount() == 2);
		View maya = shown(comments).getChildAt(0), rami = shown(comments).getChildAt(1);
		assertEquals("Maya Khoury", field(maya, R.id.commentName));
		assertEquals("Is the price negotiable?", field(maya, R.id.commentText));
		assertEquals("2014-01-15", field(maya, R.id.commentDate));
		// Signed in as 1001, only Rami's own comment offers the delete icon.
		assertEquals(View.GONE, maya.findViewById(R.id.deleteCmnt).getVisibility());
		assertEquals(View.VISIBLE, rami.findViewById(R.id.deleteCmnt).getVisibility());
		// A 380-pixel pull with the servers stopped shows the load error and keeps the two
		// comments already shown.
		servers.stop();
		FeedTest.pull(comments.findViewById(R.id.list), 20, 400);
		awaitToast("Unable to load please try again later");
		assertEquals(2, shown(comments).getChildCount());
		servers = new StubServers();

		// Back returns a code other than 11, so the details screen stays open after its toast;
		// home returns 11 and ends it.
		close(comments, details, R.id.backBtn);
		awaitToast("Logged In");
		assertFalse(details.isFinishing());
		close(openComments(details), details, R.id.homeBtn);
		assertTrue(details.isFinishing());

		// The Nissan at position 1 has no comments, so the screen shows none and says so.
		ViewComments none = openComments(openDetails(main, 1));
		awaitToast("No comments for this product");
		assertEquals(0, shown(none).getChildCount());
	}

	@Test
	public void postsOnlyAWrittenCommentUnderTheSignedInName() throws Exception {
		signIn("1001", "Rami Haddad");
		ViewComments comments = openComments(openDetails(startMain().get(), 1));
		EditText input = (EditText) comments.findViewById(R.id.comntInput);
		comments.findViewById(R.id.postBtn).performClick();
		// The empty-input toast is read directly, so it must already be shown when performClick
		// returns.
		assertEquals("You should write a comment", ShadowToast.getTextOfLatestToast());

		input.setText("Still available?");
		comments.findViewById(R.id.postBtn).performClick();
		awaitToast("Comment successfully posted");
		// After posting, the input is cleared and the reload lists the new comment under the
		// signed-in name.
		assertEquals("", input.getText().toString());
		Device.waitFor(() -> shown(comments).getChildCount() == 1);
		assertEquals("Rami Haddad", field(shown(comments).getChildAt(0), R.id.commentName));
		assertEquals("Still available?", field(shown(comments).getChildAt(0), R.id.commentText));
	}

	/**
	 * Taps a comment's delete icon, then the given button of the confirm dialog that opens.
	 */
	static void delete(View comment, int button) {
		comment.findViewById(R.id.deleteCmnt).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(button).performClick();
	}

	@Test
	public void deletesOnlyOwnCommentsUpToTheLastOne() throws Exception {
		signIn("1001", "Rami Haddad");
		ViewComments comments = openComments(openDetails(startMain().get(), 0));
		Device.waitFor(() -> shown(comments).getChildCount() == 2);
		// The neutral button leaves the comment in place; the sleep gives any delete a chance to
		// run before the count is checked.
		delete(shown(comments).getChildAt(1), DialogInterface.BUTTON_NEUTRAL);
		Thread.sleep(200);
		Device.waitFor(() -> shown(comments).getChildCount() == 2);

		// Rami can't delete Maya's comment: the positive button ends with both comments still
		// shown and no toast at all.
		delete(shown(comments).getChildAt(0), DialogInterface.BUTTON_POSITIVE);
		Device.waitFor(() -> comments.findViewById(R.id.progressbar).getVisibility() == View.GONE
				&& shown(comments).getChildCount() == 2);
		assertEquals("Maya Khoury", field(shown(comments).getChildAt(0), R.id.commentName));
		assertNull(ShadowToast.getTextOfLatestToast());

		delete(shown(comments).getChildAt(1), DialogInterface.BUTTON_POSITIVE);
		awaitToast("Comment successfully deleted");
		Device.waitFor(() -> shown(comments).getChildCount() == 1);

		// Signed in as Maya, she can delete her own comment, which empties the list and brings up
		// the no-comments toast.
		signIn("1002", "Maya Khoury");
		delete(shown(comments).getChildAt(0), DialogInterface.BUTTON_POSITIVE);
		Device.waitFor(() -> shown(comments).getChildCount() == 0);
		awaitToast("No comments for this product");
	}
}
