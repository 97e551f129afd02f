// Stand-in for the consent SDK's ConsentStatus (the consent service is not served here).
package com.google.ads.consent;

public enum ConsentStatus {
    PERSONALIZED, NON_PERSONALIZED, UNKNOWN
}
