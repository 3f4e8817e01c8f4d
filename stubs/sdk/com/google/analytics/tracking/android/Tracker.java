/*
 * Stand-in for the analytics SDK's tracker (the analytics service is not rebuilt here): it logs
 * each screen view and keeps them in order.
 */
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Tracker {

	public final List<String> sentViews = Collections.synchronizedList(new ArrayList<String>());
	private final String trackingId;

	public Tracker(Context context, String trackingId) {
		this.trackingId = trackingId;
	}

	public void sendView(String screenName) {
		Log.i("Tracker", trackingId + " screen view: " + screenName);
		sentViews.add(screenName);
	}
}
