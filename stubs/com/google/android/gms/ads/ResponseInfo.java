// Stand-in for Google Mobile Ads (com.google.android.gms.ads), which Maven Central does not serve.
package com.google.android.gms.ads;

import java.util.Collections;
import java.util.List;

/** What the network says about a served ad: its response id and the mediation adapter that filled it. */
public class ResponseInfo {
    private final String responseId;
    private final String mediationAdapterClassName;

    public ResponseInfo(String responseId, String mediationAdapterClassName) {
        this.responseId = responseId;
        this.mediationAdapterClassName = mediationAdapterClassName;
    }

    public String getResponseId() { return responseId; }

    public String getMediationAdapterClassName() { return mediationAdapterClassName; }

    /** The adapters the network tried for the ad: here the one that filled it, without error. */
    public List<AdapterResponseInfo> getAdapterResponses() {
        return Collections.singletonList(new AdapterResponseInfo(mediationAdapterClassName, null));
    }
}
