// Stand-in for the Prebid Mobile SDK (org.prebid.mobile, not served): only what the ad-quality adapters call.
package org.prebid.mobile.api.exceptions;

/** A failed Prebid ad: its error type and message. */
public class AdException extends Exception {
    public static final String INTERNAL_ERROR = "SDK internal error";

    public AdException(String type, String message) {
        super(type + ": " + message);
    }
}
