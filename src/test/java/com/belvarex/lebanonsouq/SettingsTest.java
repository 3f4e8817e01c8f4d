/*
 * Tests app-wide behaviour on fresh servers, starting with the settings language switch. In
 * Arabic, the switch must change Main's tab titles, category label, spinner entries and menu
 * images, and switching again brings English back. While this happens, the screen views are
 * recorded by Main.analyticsTracker. Repeated switches must keep the count of registered receivers
 * steady. Back and exit open a quit dialog whose title follows the CHECK_LANG pref. The push
 * registration stored at the first start must reach the push server on the next start.
 */
package com.belvarex.lebanonsouq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gcm.GCMRegistrar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.Device;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends StubbedApp {

	/**
	 * Tabs sit at even child indices with dividers between them, the same layout tapTab assumes.
	 */
	static String tabTitle(Main main, int tab) {
		return ((TextView) ((ViewGroup) main.findViewById(R.id.tabs)).getChildAt(tab * 2)).getText().toString();
	}

	@Test
	public void languageSwitchRebuildsTheMainScreenAndScreensAreTracked() throws Exception {
		Main main = startMain().get();
		// The tracker is set only some time after start, so the test waits for it. Clearing the
		// recorded views drops those from startup, so the contains checks below only see views
		// from this test's own actions.
		Device.waitFor(() -> Main.analyticsTracker != null);
		Main.analyticsTracker.sentViews.clear();
		MyListingsTest.tapTab(main, 2);
		assertTrue(Main.analyticsTracker.sentViews.contains("Add Listings"));

		shadowOf(main).clickMenuItem(R.id.menu_settings);
		MySettings settings = Device.open(main, MySettings.class).get();
		assertTrue(Main.analyticsTracker.sentViews.contains("My Settings"));
		// Fresh prefs have no CHECK_LANG, so the switch starts unchecked, meaning English.
		assertFalse(settings.langSwitch.isChecked());
		settings.langSwitch.performClick();
		// One click selects Arabic. The toast, the settings label and the stored pref change at
		// once, but Main's tabs update later, hence the wait on the tab title.
		assertEquals("اللغة العربية مختارة", ShadowToast.getTextOfLatestToast());
		assertEquals("بدل اللغة", settings.changeLangLabel.getText().toString());
		assertTrue(prefs().getBoolean("CHECK_LANG", false));
		Device.waitFor(() -> "القوائم".equals(tabTitle(main, 0)));
		assertEquals("الفئة", ((TextView) main.findViewById(R.id.categTxt)).getText().toString());
		// getView(1, ...) builds the spinner's second row, which is the category StartTest finds
		// as "Cars" in English.
		assertEquals("سيارات", ((TextView) main.categorySpinner.getAdapter().getView(1, null, main.categorySpinner)).getText());
		// The menu item tagged "1" must show drawable a1. The shadow reports which resource the
		// drawable was created from.
		ImageView cars = (ImageView) Main.getMenuContainer(main).findViewWithTag("1").findViewById(R.id.categImg);
		assertEquals(R.drawable.a1, shadowOf(cars.getDrawable()).getCreatedFromResId());

		settings.langSwitch.performClick();
		Device.waitFor(() -> "Listings".equals(tabTitle(main, 0)));
		assertEquals("English Language selected", ShadowToast.getTextOfLatestToast());

		// getNextStartedActivity consumes started intents in order. So each check reads the intent
		// that the click just before it started.
		settings.findViewById(R.id.fb).performClick();
		assertEquals(Intent.ACTION_VIEW, shadowOf(settings).getNextStartedActivity().getAction());
		settings.findViewById(R.id.email).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(settings).getNextStartedActivity().getAction());
		settings.findViewById(R.id.backBtn).performClick();
		assertTrue(settings.isFinishing());
	}

	@Test
	public void repeatedLanguageSwitchesKeepOneReceiverPerScreen() throws Exception {
		Main main = startMain().get();
		shadowOf(main).clickMenuItem(R.id.menu_settings);
		MySettings settings = Device.open(main, MySettings.class).get();
		// -1 means no count has been taken yet. The count after the first switch becomes the
		// baseline, and each later switch must register exactly that many receivers, so a rebuild
		// that adds a receiver without removing one fails here.
		int receivers = -1;
		for (String listings : new String[] {"القوائم", "Listings", "القوائم", "Listings"}) {
			settings.langSwitch.performClick();
			Device.waitFor(() -> listings.equals(tabTitle(main, 0)));
			int registered = shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers().size();
			if (receivers < 0) {
				receivers = registered;
			}
			assertEquals(receivers, registered);
		}
	}

	/**
	 * Resetting after reading means the next call's wait only succeeds on a dialog shown after
	 * this one.
	 */
	static AlertDialog quitDialog(String title) throws InterruptedException {
		Device.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(title, shadowOf(dialog).getTitle().toString());
		ShadowAlertDialog.reset();
		return dialog;
	}

	@Test
	public void backAndExitAskBeforeQuittingInTheChosenLanguage() throws Exception {
		Main main = startMain().get();
		main.onBackPressed();
		quitDialog("Quit?").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		// A condition that is already true still idles the main looper once, so the negative
		// click's work runs before isFinishing is checked.
		Device.waitFor(() -> true);
		assertFalse(main.isFinishing());

		// commit writes the pref synchronously. The dialog's title follows CHECK_LANG at the
		// moment back is pressed, without any language switch.
		prefs().edit().putBoolean("CHECK_LANG", true).commit();
		main.onBackPressed();
		quitDialog("واثق من الخروج؟").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

		prefs().edit().putBoolean("CHECK_LANG", false).commit();
		shadowOf(main).clickMenuItem(R.id.menu_exit);
		quitDialog("Quit?").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Device.waitFor(main::isFinishing);
	}

	@Test
	public void theNextStartSendsThePushRegistrationToThePushServer() throws Exception {
		// After the first Splash is set up, a registration id is already stored.
		Splash first = Robolectric.buildActivity(Splash.class).setup().get();
		String registrationId = GCMRegistrar.getRegistrationId(first);
		assertFalse(registrationId.isEmpty());
		// Consumes Main's start. The test then checks that the first start has sent nothing to the
		// push server.
		Device.open(first, Main.class);
		assertTrue(servers.pushDevices.isEmpty());

		// The second start finds the stored id and sends it, keyed by the phone id that
		// Device.powerOn set.
		Robolectric.buildActivity(Splash.class).setup();
		Device.waitFor(() -> servers.pushDevices.containsKey("356938035643809"));
		assertEquals(registrationId, servers.pushDevices.get("356938035643809"));
	}
}
