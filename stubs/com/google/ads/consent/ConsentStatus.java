// Stand-in for the consent service's status (stubs/): no status is ever reported.
package com.google.ads.consent;

public enum ConsentStatus {
}
