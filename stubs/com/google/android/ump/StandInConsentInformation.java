// Stand-in for Google's User Messaging Platform (com.google.android.ump, not served): the device's consent
// information. An update asks ConsentServer; the status is kept in the stand-in's own preferences like the SDK does.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

final class StandInConsentInformation implements ConsentInformation {
    private final SharedPreferences prefs;

    private StandInConsentInformation(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences("ump_stand_in", Context.MODE_PRIVATE);
    }

    static StandInConsentInformation get(Context context) {
        return new StandInConsentInformation(context);
    }

    @Override
    public int getConsentStatus() {
        return prefs.getInt("status", ConsentStatus.UNKNOWN);
    }

    @Override
    public boolean isConsentFormAvailable() {
        return prefs.getBoolean("form_available", false);
    }

    void answered() {
        prefs.edit().putInt("status", ConsentStatus.OBTAINED).commit();
    }

    @Override
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         final OnConsentInfoUpdateSuccessListener onSuccess,
                                         final OnConsentInfoUpdateFailureListener onFailure) {
        Handler main = new Handler(Looper.getMainLooper());
        if (!ConsentServer.reachable) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    onFailure.onConsentInfoUpdateFailure(new FormError(2, "Error making request."));
                }
            });
            return;
        }
        // The params, including the under-age tag and debug settings, are ignored in this stub,
        // unlike the SDK, which sends them with the request; the status comes from ConsentServer
        // alone.
        int status;
        if (ConsentServer.consentRequired) {
            status = getConsentStatus() == ConsentStatus.OBTAINED ? ConsentStatus.OBTAINED : ConsentStatus.REQUIRED;
        } else {
            status = ConsentStatus.NOT_REQUIRED;
        }
        prefs.edit().putInt("status", status).putBoolean("form_available", ConsentServer.consentRequired).commit();
        main.post(new Runnable() {
            @Override
            public void run() {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }
}
