// Stand-in for the consent SDK's ConsentInformation. There is no consent server: every update
// answers the status last set (UNKNOWN until then), and the user's location is unknown.
package com.google.ads.consent;

import android.content.Context;

public class ConsentInformation {

    private static ConsentStatus consentStatus = ConsentStatus.UNKNOWN;

    public static ConsentInformation getInstance(Context context) {
        return new ConsentInformation();
    }

    public void requestConsentInfoUpdate(String[] publisherIds, ConsentInfoUpdateListener listener) {
        // Answers at once, with the stored status; the SDK asks its server first and answers
        // later.
        listener.onConsentInfoUpdated(consentStatus);
    }

    public void setConsentStatus(ConsentStatus status) {
        consentStatus = status;
    }

    public boolean isRequestLocationInEeaOrUnknown() {
        return true;
    }
}
