package com.belvarex.lebanonsouq;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubs.Device;
import stubs.StubServers;

/** Runs each test against fresh stub servers, on a phone that has just been switched on. */
public abstract class StubbedApp {

	protected StubServers servers;

	@Before
	public void startServers() throws Exception {
		Device.powerOn();
		servers = new StubServers();
	}

	@After
	public void stopServers() {
		servers.stop();
	}

	/** Splash, then the Main that it opens, once the feed's first page is in. */
	protected static ActivityController<Main> startMain() throws Exception {
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		ActivityController<Main> main = Device.open(splash, Main.class);
		Device.waitFor(() -> main.get().listingsList.leftColumn.getChildCount() > 0);
		return main;
	}

	protected static SharedPreferences prefs() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("LEBANON_SOUQ", 0);
	}

	/** Stores an account as the sign-in job does. */
	protected static void signIn(String fbId, String name) {
		prefs().edit().putString("FB_ID", fbId).putString("FB_NAME", name).putString("FB_TOKEN", "token").commit();
	}

	protected static void awaitToast(String text) throws InterruptedException {
		try {
			Device.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
		} catch (AssertionError e) {
			throw new AssertionError("toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	/** The titles in two columns, in feed order: even positions left, odd right. */
	protected static List<String> titles(LinearLayout left, LinearLayout right) {
		List<String> titles = new ArrayList<>();
		for (int i = 0; i < left.getChildCount() + right.getChildCount(); i++) {
			View cell = (i % 2 == 0 ? left : right).getChildAt(i / 2);
			titles.add(((TextView) cell.findViewById(R.id.listingTitle)).getText().toString());
		}
		return titles;
	}
}
