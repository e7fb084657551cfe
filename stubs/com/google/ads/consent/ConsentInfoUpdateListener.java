// Stand-in for the consent service's listener (stubs/): the consent service is not part of this project.
package com.google.ads.consent;

public interface ConsentInfoUpdateListener {

	void onConsentInfoUpdated(ConsentStatus consentStatus);

	void onFailedToUpdateConsentInfo(String errorDescription);
}
