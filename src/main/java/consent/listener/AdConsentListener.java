/*
 * Callback contract whose two calls each take a d_2 value; showForm also gets a Context and a
 * ConsentCallback.
 */
package consent.listener;

import callbacks.ConsentCallback;

import android.content.Context;

import com.applovin.impl.sdk.ad.d_2;

public interface AdConsentListener {

    void showForm(Context context, ConsentCallback consentCallback, d_2 ad);

    void onDismissed(d_2 ad);
}
