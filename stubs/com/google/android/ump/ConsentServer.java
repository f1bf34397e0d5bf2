// Stand-in for the consent server behind Google's User Messaging Platform (not reachable here): whether this device
// is in a region that requires consent, whether the server answers, and the answer the user gives on the form.
package com.google.android.ump;

public final class ConsentServer {
    /** Consent required for this device (a consent region); false answers NOT_REQUIRED. */
    public static volatile boolean consentRequired = false;
    /** False makes requestConsentInfoUpdate and loadConsentForm fail as when offline. */
    public static volatile boolean reachable = true;

    /** The user's answer on the form, as IAB TCF v2 values. Default: consent to every purpose and vendor. */
    public static volatile String answerTcString = "CQStandInConsentAllPurposes";
    public static volatile String answerPurposeConsents = "11111111111";
    public static volatile String answerLegitimateInterests = "01111111111";
    public static volatile String answerAdditionalConsent = "2~1301.3234~dv.";

    /** How many times a form was shown (for logs and tests). */
    public static volatile int formsShown = 0;

    private ConsentServer() {
    }
}
