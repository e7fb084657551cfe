// Stand-in for the ad service's listener (stubs/): the ad service is not part of this project.
package com.google.android.gms.ads;

public abstract class AdListener {

	public void onAdLoaded() {
	}

	public void onAdClosed() {
	}
}
