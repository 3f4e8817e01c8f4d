/*
 * Tests Splash when the servers are absent. These tests don't extend StubbedApp, so each one calls
 * Device.powerOn itself and no server runs at first. A failed start shows a "No Internet
 * Connection" dialog. Its positive button retries, and a retry that fails again shows a new
 * dialog; its negative button finishes Splash. Starting the servers before the retry lets Splash
 * open Main with the server's categories.
 */
package com.belvarex.lebanonsouq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.Device;
import stubs.StubServers;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * Dialogs are compared by identity, so a new dialog shown by a failed retry is accepted while
	 * the one passed in is not. Passing null accepts any dialog.
	 */
	static AlertDialog awaitDialog(AlertDialog previous) throws InterruptedException {
		Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != previous
				&& ShadowAlertDialog.getLatestAlertDialog() != null);
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void withNoServerSplashOffersRetryAndCancel() throws Exception {
		Device.powerOn();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog first = awaitDialog(null);
		assertEquals("No Internet Connection", org.robolectric.Shadows.shadowOf(first).getMessage());

		first.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The servers are still down, so the retry fails and a second dialog appears.
		AlertDialog second = awaitDialog(first);

		second.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		Device.waitFor(splash::isFinishing);
	}

	@Test
	public void retryOpensMainWithTheServersCategoriesOnceItIsUp() throws Exception {
		Device.powerOn();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		AlertDialog failed = awaitDialog(null);
		// The servers start only after the first failure, so the retry is the first request that
		// can succeed. The finally block stops them even when an assertion fails.
		StubServers servers = new StubServers();
		try {
			failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			Main main = Device.open(splash, Main.class).get();
			assertEquals(5, main.categories.size());
			assertEquals("Cars", main.categories.get(1).getSecond());
			// Five menu entries for five categories means one menu child per category.
			assertEquals(5, Main.getMenuContainer(main).getChildCount());
			assertTrue(splash.isFinishing());
		} finally {
			servers.stop();
		}
	}
}
