/*
 * Base mediation adapter that passes the mediator's lifecycle events on to a per-ad callback,
 * creates and retries a network handler for each served ad, and checks served ads against blocking
 * rules. verifyAd clears earlier state and stores the verification listener.
 * startVerificationWithListener registers a quality listener only if that listener is set, so
 * verifyAd has to run first. loadWithRetries builds each request through createRequest and the
 * AdapterFactory2 singleton, and keeps at most one live handler in currentAd. release tears down
 * the listener, callback, handler, event tracker and coroutine scope, and leaves adData and
 * context null.
 */
package p.haeg.mediation;

import kotlinx.coroutines.CoroutineScope;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.AdQualityListener;
import com.appharbr.sdk.adapter.DirectMediationAdNotVerifyReason;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.configuration.model.AdapterStatus;
import com.appharbr.sdk.engine.AdBlockReason;
import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.AdStateResult;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.lang.ref.WeakReference;
import java.util.Map;

public abstract class AbstractAdAdapter<T> implements AdQualityVerifier, MediationAdapter {
    public AdFormat format;
    /**
     * Held weakly so the adapter does not keep the mediator's ad object alive; release clears it,
     * after which get() returns null.
     */
    public WeakReference<T> adRef;
    public String adUnitId;
    /**
     * Receives every forwarded lifecycle event. Each forwarding method skips it when it is null,
     * and resetState destroys it and sets it to null.
     */
    public AdAdapter callback;
    /**
     * Handler from the latest loadWithRetries attempt; releaseCurrentAd releases it before each
     * new attempt and during resetState.
     */
    public AdNetworkHandler currentAd;

    public AdTracker sessionTracker;
    public AdEventListener verificationListener;
    /**
     * Scope created for this adapter and shared with adData; release cancels it and sets the field
     * to null.
     */
    public CoroutineScope context;
    public AdEventTracker adData;
    public final BlockRuleParser ruleParser = new BlockRuleParser();

    public AbstractAdAdapter(@NonNull MediationParams params) {
        this.adRef = new WeakReference<>((T) params.getAdObject());
        this.format = params.getAdFormat();
        this.sessionTracker = new AdTracker();
        this.context = CoroutineScopeProvider.INSTANCE.createScope();

        this.adData = new AdEventTracker(context);
    }

    @Override
    public void onStarted() {
        if (callback != null) {
            callback.onStarted();
        }
    }

    @Override
    public void onLoadStarted(@Nullable Object loadedAd) {}

    @Override
    @NonNull
    public AdResult getAdResult() {
        if (callback != null) {
            // The check runs before the callback's result is read, so a first check stores its
            // result on the mediator's extra data beforehand.
            checkAd(callback.getNetworkParams().getMediatorExtraData());
            return callback.getAdResult();
        }
        // With no callback, either never set or already reset, the result is UNKNOWN.
        return new AdResult(AdStateResult.UNKNOWN);
    }

    /** The served ad is checked against the blocking rules on the first ask for its result; a block is dispatched. */
    private void checkAd(@NonNull AdInfo2 adInfo) {
        // Skips when a result is already stored, so the rules run at most once for each AdInfo2,
        // and also skips when there is no ad to check.
        if (adInfo.getResult() != null || adInfo.getAd() == null) {
            return;
        }
        AdResult checked = ruleParser.check(adInfo.getAd());
        adInfo.setResult(checked);
        // Only a BLOCKED result dispatches, and only while adData is non-null, which is no longer
        // true after release. The block reasons are sent as an array.
        if (checked.getAdStateResult() == AdStateResult.BLOCKED && adData != null) {
            adData.dispatch(BlockingEventType.ON_AD_BLOCKED, checked.blockReasons.toArray(new AdBlockReason[0]));
        }
    }

    @Override
    public AdResult getDefaultResult() {
        return new AdResult(AdStateResult.UNKNOWN);
    }

    @Override
    public Object getAdObject  (){
        return null;
    }
    @Override
    public String getAdUnitId  (){
        return null;
    }

    @Override
    public void startVerificationWithListener(@NonNull final Object ad, @Nullable final String adUnitId, @NonNull final AdSdk adSdk, @Nullable final String adSdkName, @Nullable final String placement, @Nullable final String adTagUrl, @Nullable final String version, @Nullable Map<String, Object> extraParams, @Nullable final AdQualityListener callback) {
        // The session tracker starts even when there is no listener to register the quality
        // callback with.
        sessionTracker.start();
        if(verificationListener != null) {
            verificationListener.addListener(ad, callback);
        }
    }

    @Override
    public VerificationStatus verifyAd(@NonNull final Object ad, @Nullable final String adUnitId, @NonNull final AdSdk adSdk, @Nullable final String adSdkName, @Nullable final String placement, @Nullable final String adTagUrl, @Nullable String version, @Nullable Map<String, Object> eventsSet, @Nullable AdEventListener callback) {
        // Drops the previous listener, callback and handler before storing the new listener, so
        // each call begins a fresh verification.
        resetState();
        this.verificationListener = callback;
        // The start event goes out only for SDKs the registry supports, but the listener is stored
        // either way; DO_NOT_WAIT is returned in every case.
        if (callback != null && AdRegistry.getInstance().isSupported(adSdk)) {
            verificationListener.onVerificationStarted(ad, format, adSdk.getId(), adSdk.getName());
        }
        return VerificationStatus.DO_NOT_WAIT;
    }

    @Override
    public void release() {
        resetState();
        if (verificationListener != null) {
            verificationListener.release();
        }
        adRef.clear();
        if (adData != null) {
            adData.dispose();
        }
        this.adData = null;

        // The scope is cancelled last and then set to null; later calls that need adData or
        // context find null.
        CoroutineScopeProvider.INSTANCE.cancelScope(context);
        this.context = null;
    }

    @Override
    public void onAdClicked(@NonNull Object ad, @NonNull AdFormat adFormat) {
        if (callback != null) {
            callback.onAdClicked();
        }
    }

    /**
     * Example: if the first two handlers ask to retry and the third does not, three handlers are
     * created, the first two are released, and the third is marked retried. If all five ask to
     * retry, the loop ends with the fifth still in currentAd and not marked. A null handler ends
     * the loop at once.
     */
    public void loadWithRetries(Object externalAd, AdInfo2 adProvider, AdEventListener eventTracker) {
        String adUnitId = null;
        int counter = 1;
        // Up to five attempts; each retry uses the ad unit id handed back by the previous attempt
        while (counter <= 5) {
            // Releasing first keeps only one live handler at a time.
            releaseCurrentAd();
            AdNetworkParams request = createRequest(externalAd, adProvider, eventTracker);
            if (adUnitId != null) {
                request.setAdUnitId(adUnitId);
            }
            currentAd = AdapterFactory2.INSTANCE.createAdapter(request);
            if (currentAd != null && currentAd.shouldRetry()) {
                // The network is cleared on the same provider that the next request is built from.
                adProvider.setAdNetwork(AdSdk.NONE);
                adUnitId = currentAd.getNextAdUnitId();
                counter++;
            } else {
                // Marked only when this attempt followed at least one retry.
                if (counter > 1 && currentAd != null) {
                    currentAd.getState().setRetried(true);
                }
                return;
            }
        }
    }

    public final void releaseCurrentAd() {
        if (currentAd != null) {
            currentAd.release();
            currentAd = null;
        }
    }

    @NonNull
    public AdNetworkParams createRequest(@NonNull Object externalAd, @NonNull AdInfo2 adProvider, AdEventListener eventTracker) {
        // Public and non-final, so a subclass can override it to build a different request; the
        // two nulls are passed through unchanged.
        return new AdNetworkParams(sessionTracker, adProvider, externalAd, adData, null, eventTracker, null);
    }

    /**
     * Returns true after reporting AD_NETWORK_NOT_SUPPORTED when there is no handler. It
     * dereferences verificationListener without a check, so verifyAd must already have stored one.
     */
    public boolean handleMissingAd(@Nullable AdNetworkHandler adapter, @NonNull AdFormat adFormat, AdInfo2 adProvider) {
        if (adapter == null) {
            AdSdk adSdk = adProvider.getAdNetwork();
            verificationListener.onAdNotVerified(adRef.get(), adFormat, DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED, adSdk.getId(), adSdk.getName(), System.currentTimeMillis());
            return true;
        }
        return false;
    }

    @Nullable
    public DirectMediationAdNotVerifyReason checkSdkSupport(AdSdk adSdk) {
        if (!AdRegistry.getInstance().isSupported(adSdk)) {
            return DirectMediationAdNotVerifyReason.AD_NETWORK_NOT_SUPPORTED;
        }
        AdapterStatus adapterStatus = AdapterRegistry.INSTANCE.getAdapterStatus(adSdk);
        if (adapterStatus == AdapterStatus.VERSION_MISMATCH) {
            return DirectMediationAdNotVerifyReason.ADAPTER_VERSION_MISMATCH;
        }
        return null;
    }

    @Override
    public void onDisplay() {
        if (callback != null) {
            callback.onDisplay();
        }
    }

    @Override
    public void onFinished() {
        if (callback != null) {
            callback.onFinished();
        }
    }

    /**
     * Releases the listener, then the callback, then the handler, nulling each one, so a second
     * call finds nothing left to release.
     */
    public void resetState() {
        if (verificationListener != null) {
            verificationListener.release();
            verificationListener = null;
        }
        if (callback != null) {
            callback.destroy();
            callback = null;
        }
        releaseCurrentAd();
    }

    /** The mediator shows the ad: the network handler follows it on screen. */
    @Override
    public void startVerification(@NonNull final Object ad, @NonNull AdFormat adFormat) {
        if (callback != null) {
            callback.onAdShown(ad);
        }
    }

    /** The mediator's ad was closed. */
    @Override
    public void stopVerification(@NonNull final Object ad, @NonNull AdFormat adFormat) {
        if (callback != null) {
            callback.onAdClosed();
        }
    }
}
