package unnamed;

import android.app.Activity;

import com.belvarex.lebanonsouq.Main;
import com.google.analytics.tracking.android.Tracker;

/**
 * Work done once, on its own thread, when the main screen is first created: sets up the screen
 * tracker.
 */
public final class StartupTask implements Runnable {

	final Activity activity;

	public StartupTask(Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		Main.analyticsTracker = new Tracker(activity, "YOUR_TRACKING_ID");
	}
}
