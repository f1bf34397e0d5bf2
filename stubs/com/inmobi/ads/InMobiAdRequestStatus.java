// Stand-in for the InMobi SDK (com.inmobi.ads, not served): only what the ad-quality adapters call.
package com.inmobi.ads;

/** Why an InMobi request failed. */
public class InMobiAdRequestStatus {
    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() { return message; }
}
