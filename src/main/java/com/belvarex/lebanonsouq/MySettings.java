/*
 * Settings screen with a language toggle, a version label, a banner ad, and four images that open
 * outside apps through intents. When CHECK_LANG is set in the shared "LEBANON_SOUQ" preferences,
 * labels switch to Arabic text and font, and the toggle starts from that same flag. Toggles go to
 * LanguageToggleListener, which receives this activity with its public toggle, flag and editor
 * fields. Each resume is reported to AppUtils.trackScreen as a screen view.
 */
package com.belvarex.lebanonsouq;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import unnamed.AppUtils;
import unnamed.LanguageToggleListener;

/* activity used to acquire app settings from the user, also gives application information and version */
public class MySettings extends MyActivity implements View.OnClickListener {
	// sub views used inside of the settings layout
	Intent intent;
	LinearLayout backButton;
	public Activity activity = this;
	public ToggleButton langSwitch;
	public boolean arabicSelected;
	public TextView changeLangLabel, versionLabel;
	ImageView logoView, facebookView, twitterView, emailView;
	SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;
	/**
	 * on first run method to initialize some view variables, and make the back button on the menu functional
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_settings);

		// Read here only to style the labels. prefs is reassigned below through the application
		// context with the same name and mode, which opens the same preferences file.
		prefs = activity.getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);

		backButton = (LinearLayout) findViewById(R.id.backBtn);
		backButton.setOnClickListener(this);
		
		// loads banner ad
		AdView adView = (AdView) findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);

		changeLangLabel = (TextView) findViewById(R.id.changeLangTxt);
		versionLabel = (TextView) findViewById(R.id.vNumber);

		logoView =(ImageView) findViewById(R.id.belvarexLogo);
		logoView.setOnClickListener(this);

		facebookView =(ImageView) findViewById(R.id.fb);
		facebookView.setOnClickListener(this);

		twitterView =(ImageView) findViewById(R.id.twitter);
		twitterView.setOnClickListener(this);

		emailView =(ImageView) findViewById(R.id.email);
		emailView.setOnClickListener(this);

		if (!prefs.getBoolean("CHECK_LANG", false)) {
			AppUtils.applyFontH4(changeLangLabel, activity);
			AppUtils.applyFontH4(versionLabel, activity);
		} else {
			AppUtils.applyFontA4(changeLangLabel, activity);
			changeLangLabel.setText("بدل اللغة");

			AppUtils.applyFontA4(versionLabel, activity);
			versionLabel.setText("رقم الإصدار  1");
		}

		// initiate the switch for changing language
		langSwitch = (ToggleButton)findViewById(R.id.switchLang);
		// initiating the shared preferences
		prefs = activity.getApplication().getSharedPreferences("LEBANON_SOUQ", Context.MODE_PRIVATE);

		// The editor comes from the second prefs object; nothing in this class commits it.
		prefsEditor = prefs.edit();

		// The checked state is set before the listener is attached, so this initial setChecked
		// does not reach LanguageToggleListener.
		if(prefs.getBoolean("CHECK_LANG", false)) {
			langSwitch.setChecked(true);
		} else {
			langSwitch.setChecked(false);
		}

		langSwitch.setOnCheckedChangeListener(new LanguageToggleListener(this));
	}
	@Override
	public void onClick(View v) {
		// The back button finishes the screen. The three images open view intents, and the email
		// image builds a plain-text send intent with the address prefilled, shown through an app
		// chooser.
		switch (v.getId()) {
		case R.id.backBtn:
			finish();
			break;
		case R.id.belvarexLogo:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.company.example/"));
			startActivity(intent);
			break;
		case R.id.fb:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/example-group/"));
			startActivity(intent);
			break;
		case R.id.twitter:
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/@example_company"));
			startActivity(intent);
			break;
		case R.id.email:
			String email = "info@company.example";
			intent = new Intent(Intent.ACTION_SEND);  
			intent.putExtra(Intent.EXTRA_EMAIL, new String[]{email});  
			intent.setType("text/plain");  
			startActivity(Intent.createChooser(intent, "Lebanon Souk"));
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including returns from the apps opened by onClick, so each return
		// is counted again.
		AppUtils.trackScreen(activity, getResources().getString(R.string.My_Settings));
	}
}
