/*
 * Receives AdMob full-screen events for a rewarded ad in place of the publisher's callback. It
 * passes each event to the SDK's ad adapter and to the publisher's saved callback, and updates
 * handler state. Dismissal is handled once per load through the handler's dismissed flag. It
 * finishes only after the event tracker reports ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION, which
 * clears the ad's callback and the wrapper's ad and posts the publisher notice to the UI thread.
 * Show and failed-show events also refresh the request config or clear the wrapper's ad.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.FullScreenContentCallback;

import java.lang.ref.WeakReference;

import kotlin.Unit;

public class RewardedContentListener extends FullScreenContentCallback {

    private final AdMobRewardedHandler handler;

    public RewardedContentListener(AdMobRewardedHandler handler) {
        this.handler = handler;
    }

    @Override
    public void onAdClicked() {
        super.onAdClicked();
        if (handler.getAdAdapter() != null) {
            handler.getAdAdapter().onAdClicked();
        }
        if (handler.getFullScreenCallback() != null) {
            handler.getFullScreenCallback().onAdClicked();
        }

    }

    @Override
    public void onAdDismissedFullScreenContent() {
        // Both a real dismissal and a display block from onDisplayBlocked reach this method. The
        // flag turns the second arrival into a no-op until a new load resets it.
        if (handler.getDismissed().get()) {
            return;
        }
        handler.getDismissed().set(true);

        super.onAdDismissedFullScreenContent();
        if (handler.getAdAdapter() != null) {
            handler.getAdAdapter().onAdClosed();
        }
        // The publisher is not told of the dismissal here. That waits until the tracker fires the
        // duration-limit event, which then runs clearAd through cleanupStatic.
        handler.getEventTracker().subscribe(
                new BlockingEventType[]{
                        BlockingEventType.ON_FULLSCREEN_AD_EXCEEDED_LIMIT_DURATION
                },
                () -> cleanupStatic(this));
    }

    private void cleanup() {
        // clearLoadState runs only when the publisher set its own callback.
        if (handler.getFullScreenCallback() != null) {
            handler.getFullScreenCallback().onAdDismissedFullScreenContent();
            handler.clearLoadState();
        }
    }

    private static void onDismissedStatic(RewardedContentListener self) {
        self.cleanup();
    }

    @Override
    public void onAdFailedToShowFullScreenContent(@NonNull AdError adError) {
        super.onAdFailedToShowFullScreenContent(adError);
        if (handler.getFullScreenCallback() != null) {
            handler.getFullScreenCallback().onAdFailedToShowFullScreenContent(adError);
        }
        // After a failed show, this listener detaches itself from the AdMob ad and drops the
        // wrapper's ad before handler.onFailure runs.
        if (handler.getAdRef().get() != null) {
            if (handler.getAdRef().get().getAdMobRewardedAd() != null) {
                handler.getAdRef().get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
        }
        if (handler.getAdRef().get() != null) {
            handler.getAdRef().get().setRewardedAd(null);
        }
        handler.onFailure();
    }

    @Override
    public void onAdImpression() {
        super.onAdImpression();
        if (handler.getFullScreenCallback() != null) {
            handler.getFullScreenCallback().onAdImpression();
        }
    }

    @Override
    public void onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent();
        // Tracking runs on every show, before the adapter or the publisher hears of it.
        handler.getTracker().track();
        if (handler.getAdAdapter() != null) {
            // updateRequest and onAdShown read the wrapper through its weak reference without a
            // null check. They expect the wrapper to still be reachable whenever an adapter is
            // set.
            updateRequest();
            handler.getAdAdapter().onAdShown(handler.getAdRef().get().getAdMobRewardedAd());
        }
        if (handler.getFullScreenCallback() != null) {
            handler.getFullScreenCallback().onAdShowedFullScreenContent();
            // finishLoad is called on show, and only when a publisher callback exists.
            handler.finishLoad();
        }
    }

    public final void updateRequest() {
        // Replaces the handler's request config with one built from four values and a null last
        // argument: a weak reference to the current AdMob ad, the adapter's ad unit id, the
        // adapter's network, and the handler's rewarded adapter type.
        handler.setConfig(AdRequests.DEFAULT.create(new AdRequestData<>(
                new WeakReference<>(handler.getAdRef().get().getAdMobRewardedAd()),
                handler.getAdAdapter().getNetworkParams().getAdUnitId(),
                handler.getAdAdapter().getNetworkParams().getMediatorExtraData().getAdNetwork(),
                handler.getAdapter(), null)));
    }

    private Unit clearAd() {
        // The publisher notice is only posted to the UI thread, while the ad's callback and the
        // wrapper's ad are cleared at once. So cleanup usually runs after those are already null.
        ThreadUtils.executeOnUi(() -> onDismissedStatic(this));
        if (handler.getAdRef().get() != null) {
            if (handler.getAdRef().get().getAdMobRewardedAd() != null) {
                handler.getAdRef().get().getAdMobRewardedAd().setFullScreenContentCallback(null);
            }
        }
        if (handler.getAdRef().get() != null) {
            handler.getAdRef().get().setRewardedAd(null);
        }
        return Unit.INSTANCE;
    }

    /**
     * Static bridge used as the event tracker's subscription action.
     */
    private static Unit cleanupStatic(RewardedContentListener self) {
        return self.clearAd();
    }
}
