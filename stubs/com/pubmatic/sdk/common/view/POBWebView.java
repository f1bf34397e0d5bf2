// Stand-in for PubMatic OpenWrap's WebView (its SDK is not a dependency of this build): the WebView its ads render in.
package com.pubmatic.sdk.common.view;

import android.content.Context;
import android.webkit.WebView;

public class POBWebView extends WebView {
    public POBWebView(Context context) {
        super(context);
    }
}
