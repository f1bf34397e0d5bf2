// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): the consent form. Showing it
// records the answer that ConsentServer holds for the user (the IABTCF_* values a CMP stores in the default
// preferences), marks the consent OBTAINED and reports the dismissal.
package com.google.android.ump;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

public final class ConsentForm {
    ConsentForm() {
    }

    public void show(Activity activity, final OnConsentFormDismissedListener listener) {
        @SuppressWarnings("deprecation")
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity.getApplicationContext());
        prefs.edit()
                .putString("IABTCF_TCString", ConsentServer.answerTcString)
                .putString("IABTCF_PurposeConsents", ConsentServer.answerPurposeConsents)
                .putString("IABTCF_PurposeLegitimateInterests", ConsentServer.answerLegitimateInterests)
                .putString("IABTCF_AddtlConsent", ConsentServer.answerAdditionalConsent)
                .putInt("IABTCF_gdprApplies", 1)
                .commit();
        StandInConsentInformation.get(activity).answered();
        ConsentServer.formsShown++;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onConsentFormDismissed(null);
            }
        });
    }

    public interface OnConsentFormDismissedListener {
        void onConsentFormDismissed(FormError error);
    }
}
