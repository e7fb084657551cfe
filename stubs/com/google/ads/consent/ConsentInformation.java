// Stand-in for the consent service (stubs/): there is no consent server, so every update fails
// and the user's location stays unknown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

	private static ConsentInformation instance;

	private ConsentInformation() {
	}

	public static synchronized ConsentInformation getInstance(Context context) {
		if (instance == null) {
			instance = new ConsentInformation();
		}
		return instance;
	}

	public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
		listener.onFailedToUpdateConsentInfo("no consent server");
	}

	public boolean isRequestLocationInEeaOrUnknown() {
		return true;
	}
}
