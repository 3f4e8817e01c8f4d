/*
 * Stand-in for the sign-in SDK's JSON helper (the sign-in service is not rebuilt here).
 */
package com.facebook.eurisko;

import org.json.JSONException;
import org.json.JSONObject;

public final class Util {

	public static JSONObject parseJson(String response) throws JSONException, FacebookError {
		return new JSONObject(response);
	}
}
