/*
 * Delivers one interstitial ad state to the app's interstitial listener when a() runs. The holder
 * supplies a weakly held listener and the interstitial, and the state fixed at construction picks
 * which listener callback fires. If the listener has been collected, nothing is delivered.
 */
package app.ads.criteo2;

import D.i_2;

import com.criteo.publisher.A_2;
import com.criteo.publisher.CriteoErrorCode;
import com.criteo.publisher.CriteoInterstitial;
import com.criteo.publisher.CriteoInterstitialAdListener;

import java.lang.ref.WeakReference;

public final class InterstitialStateNotifier extends A_2 {
    public final RecordingItemBinding interstitialHolder;
    public final int adState;

    public InterstitialStateNotifier(final RecordingItemBinding interstitialHolder, final int adState) {
        super();
        this.interstitialHolder = interstitialHolder;
        this.adState = adState;
    }

    @Override
    public final void a() {
        final RecordingItemBinding interstitialHolder = this.interstitialHolder;
        // The listener is read from the weak reference at run time, so a listener that is gone
        // since construction silently misses the event.
        final CriteoInterstitialAdListener criteoInterstitialAdListener = (CriteoInterstitialAdListener) ((WeakReference) interstitialHolder.listenerReference).get();
        if (criteoInterstitialAdListener != null) {
            // Two values give onAdFailedToReceive with different error codes (no fill and network
            // error), and case 3 fires click then left-application. Values outside 0 to 5 fire
            // nothing.
            switch (i_2.e(this.adState)) {
                case 0: {
                    criteoInterstitialAdListener.onAdReceived((CriteoInterstitial) interstitialHolder.interstitial);
                    break;
                }
                case 1: {
                    criteoInterstitialAdListener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NO_FILL);
                    break;
                }
                case 2: {
                    criteoInterstitialAdListener.onAdFailedToReceive(CriteoErrorCode.ERROR_CODE_NETWORK_ERROR);
                    break;
                }
                case 3: {
                    criteoInterstitialAdListener.onAdClicked();
                    criteoInterstitialAdListener.onAdLeftApplication();
                    break;
                }
                case 4: {
                    criteoInterstitialAdListener.onAdClosed();
                    break;
                }
                case 5: {
                    criteoInterstitialAdListener.onAdOpened();
                    break;
                }
            }
        }
    }
}
