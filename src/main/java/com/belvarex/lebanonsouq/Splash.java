/*
 * Splash screen that shows a progress bar while DomainFetchTask runs and, in the same onCreate,
 * sets up push messaging. It checks device and manifest support for GCM, then either requests a
 * new registration or hands an existing ID to PushRegistrationTask on a background thread.
 */
package com.belvarex.lebanonsouq;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ProgressBar;

import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;

import unnamed.TripleHolder;
import unnamed.PairHolder;
import unnamed.PushRegistrationTask;
import unnamed.DomainFetchTask;

/**
 * Activity shown while loading up the content of the application; also registers the device for GCM push messages
 */
public class Splash extends Activity {

	private ProgressBar progressBar;
	Handler handler;
	public Activity activity = this;
	public ArrayList<TripleHolder> categories;

	public SharedPreferences prefs;
	public SharedPreferences.Editor editor;

	public String versionName;

	public PairHolder domainInfo;
	public String domain, shareKey;
	public String registrationKey;

	public static ProgressBar getProgressView (Splash s) { return s.progressBar; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);

		prefs = activity.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);
		editor = prefs.edit();

		// let handler be used
		handler = new Handler();

		// activity indicator
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		new DomainFetchTask(this).execute();

		// These checks throw when the device or the manifest can't use GCM; push setup is then
		// skipped.
		try {
			GCMRegistrar.checkDevice(this);
			GCMRegistrar.checkManifest(this);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		String registrationId = GCMRegistrar.getRegistrationId(this);

		// An empty stored ID means the device is not registered yet. register only sends the
		// request, so no ID comes back from this call.
		if (registrationId.equals("")) {
			try {
				GCMRegistrar.register(this, "YOUR_GCM_SENDER_ID");
			}  catch(Exception e) {
				e.printStackTrace();
			}
		} else {
			(new Thread(new PushRegistrationTask(this, registrationId))).start();
		}
	}
}
