/*
 * Stand-in for the ads SDK's request (the ads service is not rebuilt here): it carries nothing.
 */
package com.google.android.gms.ads;

public final class AdRequest {

	public static final class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
