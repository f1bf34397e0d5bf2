// Stand-in for Google Mobile Ads' Mintegral mediation adapter (not served by Maven Central): a(adapter,
// credentials, context, callback) initialises the Mintegral SDK with the app id/key pairs and tells
// the callback; without credentials initialisation fails.
package com.google.ads.mediation.mintegral;

import android.content.Context;

import com.google.android.gms.ads.mediation.InitializationCompleteCallback;

import java.util.Map;

public class MintegralMediationAdapter {
    public volatile Map<?, ?> credentials;

    public static void a(MintegralMediationAdapter adapter, Map<?, ?> credentials, Context context,
                         InitializationCompleteCallback callback) {
        if (credentials == null || credentials.isEmpty()) {
            callback.onInitializationFailed("Missing or invalid App ID or App Key.");
            return;
        }
        adapter.credentials = credentials;
        callback.onInitializationSucceeded();
    }
}
