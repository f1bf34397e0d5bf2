// Stand-in for the PubMatic OpenWrap SDK (com.pubmatic.sdk, not served): the application info the app sets.
package com.pubmatic.sdk.common.models;

import java.net.URL;

public class POBApplicationInfo {
    private URL storeURL;

    public void setStoreURL(URL url) {
        storeURL = url;
    }

    public URL getStoreURL() {
        return storeURL;
    }
}
