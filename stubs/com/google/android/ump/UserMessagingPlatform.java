// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): entry points for the consent
// information and the form, answering from ConsentServer.
package com.google.android.ump;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }

    public static ConsentInformation getConsentInformation(Context context) {
        return StandInConsentInformation.get(context);
    }

    public static void loadConsentForm(Context context, final OnConsentFormLoadSuccessListener onSuccess,
                                       final OnConsentFormLoadFailureListener onFailure) {
        // Availability is fixed here at call time from ConsentServer.reachable and the stored
        // consent information, and no form is fetched, unlike the real SDK, which loads its form
        // over the network.
        final boolean available = ConsentServer.reachable && StandInConsentInformation.get(context).isConsentFormAvailable();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (available) {
                    onSuccess.onConsentFormLoadSuccess(new ConsentForm());
                } else {
                    onFailure.onConsentFormLoadFailure(new FormError(3, "No available form can be built."));
                }
            }
        });
    }

    public interface OnConsentFormLoadSuccessListener {
        void onConsentFormLoadSuccess(ConsentForm form);
    }

    public interface OnConsentFormLoadFailureListener {
        void onConsentFormLoadFailure(FormError error);
    }
}
