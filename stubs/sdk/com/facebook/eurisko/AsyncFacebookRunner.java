/*
 * Stand-in for the sign-in SDK's request runner (the sign-in service is not rebuilt here): "/me"
 * answers, on a background thread, the signed-in account's id and name as JSON.
 */
package com.facebook.eurisko;

import org.json.JSONObject;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.MalformedURLException;

public class AsyncFacebookRunner {

	public interface RequestListener {
		void onComplete(String response, Object state);
		void onIOException(IOException e, Object state);
		void onFileNotFoundException(FileNotFoundException e, Object state);
		void onMalformedURLException(MalformedURLException e, Object state);
		void onFacebookError(FacebookError e, Object state);
	}

	private final Facebook facebook;

	public AsyncFacebookRunner(Facebook facebook) {
		this.facebook = facebook;
	}

	public void request(final String graphPath, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				if (facebook.getAccessToken() == null || !graphPath.equals("/me")) {
					listener.onFacebookError(new FacebookError("Cannot answer " + graphPath), null);
					return;
				}
				try {
					JSONObject me = new JSONObject();
					me.put("id", Facebook.ACCOUNT_ID);
					me.put("name", Facebook.ACCOUNT_NAME);
					listener.onComplete(me.toString(), null);
				} catch (Exception e) {
					listener.onFacebookError(new FacebookError(e.getMessage()), null);
				}
			}
		}.start();
	}
}
