/*
 * Stand-in for the sign-in SDK's error (the sign-in service is not rebuilt here).
 */
package com.facebook.eurisko;

public class FacebookError extends RuntimeException {

	public FacebookError(String message) {
		super(message);
	}
}
