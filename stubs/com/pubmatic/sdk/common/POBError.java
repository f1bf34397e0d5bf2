// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): only what the ad-quality adapters call.
package com.pubmatic.sdk.common;

/** Why an OpenWrap ad failed: a code and a message. */
public class POBError {
    private final int errorCode;
    private final String errorMessage;

    public POBError(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getErrorCode() { return errorCode; }

    public String getErrorMessage() { return errorMessage; }
}
