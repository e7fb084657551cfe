// Stand-in for the ad service's request (stubs/): it carries nothing, as there is no ad server.
package com.google.android.gms.ads;

public class AdRequest {

	private AdRequest() {
	}

	public static class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
