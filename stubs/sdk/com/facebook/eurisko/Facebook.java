/*
 * Stand-in for the sign-in SDK (the sign-in service is not rebuilt here). authorize asks, in a
 * dialog, whether to sign in the device's one local account; signing in gives an access token.
 */
package com.facebook.eurisko;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;

import java.util.UUID;

public class Facebook {

	/** The device's local account. */
	static final String ACCOUNT_ID = "1001";
	static final String ACCOUNT_NAME = "Rami Haddad";

	public interface DialogListener {
		void onComplete(Bundle values);
		void onFacebookError(FacebookError e);
		void onError(DialogError e);
		void onCancel();
	}

	private final String appId;
	private String accessToken;

	public Facebook(String appId) {
		this.appId = appId;
	}

	public String getAccessToken() {
		return accessToken;
	}

	public void authorize(Activity activity, final DialogListener listener) {
		new AlertDialog.Builder(activity)
				.setTitle("Sign in to " + appId)
				.setMessage("Continue as " + ACCOUNT_NAME + "?")
				.setPositiveButton("Sign in", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						accessToken = UUID.randomUUID().toString();
						Bundle values = new Bundle();
						values.putString("access_token", accessToken);
						listener.onComplete(values);
					}
				})
				.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						listener.onCancel();
					}
				})
				.setCancelable(false)
				.show();
	}
}
