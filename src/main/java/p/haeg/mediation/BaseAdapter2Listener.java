/*
 * Receives block and stop notices for one BaseAdapter2 and turns them into adapter flags,
 * dispatched events and calls on the app's ad-state listener. A block sets adBlocked, prepares the
 * adapter, dispatches ON_AD_BLOCKED, then reports through onAdBlockedWithReasons, which sets
 * blockingEnabled. stop schedules a verification report on the ad executor and dispatches the ad's
 * content type.
 */
package p.haeg.mediation;

import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.appharbr.sdk.engine.AdBlockReason;

import java.lang.ref.WeakReference;
import java.util.HashSet;
import java.util.Set;

public class BaseAdapter2Listener implements AdBlockListener {
    public final BaseAdapter2 adapter;

    public BaseAdapter2Listener(BaseAdapter2 baseAdapter2) {
        this.adapter = baseAdapter2;
    }

    @Override
    public void onAdBlocked(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> reasons) {
        this.adapter.adBlocked = true;
        this.adapter.onPrepare();
        // The reasons become an array for the dispatch; the report below gets an empty external
        // set.
        this.adapter.getEventDispatcher().dispatch(BlockingEventType.ON_AD_BLOCKED, reasons.toArray(new AdBlockReason[reasons.size()]));
        onAdBlockedWithReasons(webView, reasons, new HashSet());
    }

    @Override
    public void onAdBlockedWithReasons(@NonNull WeakReference<WebView> webView, @NonNull Set<AdBlockReason> internalReasons, @NonNull Set<AdBlockReason> externalReasons) {
        // The flag is set even when no state listener is present.
        this.adapter.blockingEnabled = true;
        if (this.adapter.getAdParams().getAdStateListener() != null) {
            // The creative id is read with webView.get(), which gives null once the WebView has
            // been collected.
            this.adapter.getAdParams().getAdStateListener().reportAdBlocked(this.adapter.getAdParams().getMediatorExtraData().getAdObject(), this.adapter.adFormat, this.adapter.dataContainer.getAdNetworkSdk(), this.adapter.dataContainer.getCreativeId(webView.get()), this.adapter.dataContainer.getAdUnitId(), this.adapter.getAdParams().getExtraData(), this.adapter.getAdParams().getVerificationListener(), internalReasons, externalReasons);
        }
    }

    @Override
    public boolean isEnabled() {
        return this.adapter.blockingEnabled;
    }

    @Override
    public boolean isReady() {
        return this.adapter.adBlocked;
    }

    @Override
    public void stop() {
        // The check runs on the executor rather than on the caller's thread.
        AdExecutor.getInstance().execute(new AdTask(() -> notifyIfNotBlocked()));
        if (this.adapter.dataContainer != null) {
            this.adapter.getEventDispatcher().dispatch(BlockingEventType.ON_AD_TYPE_EXTRACTED, this.adapter.dataContainer.getAdContentType());
        }
    }

    @Override
    public void reset() {
        this.adapter.onReset();
    }

    /**
     * Reports the ad as verified only when it is bound, none of the SDK classes resolved from its
     * markup is found in the loaded ad, and a state listener exists.
     */
    private void notifyIfNotBlocked() {
        if (this.adapter.dataContainer == null || this.adapter.hasAvailableSdkClass(SdkClassResolver.resolve(this.adapter.dataContainer.getAdMarkup(), AdRegistry.getInstance().getSdkClassConfig())) || this.adapter.getAdParams().getAdStateListener() == null) {
            return;
        }
        this.adapter.getAdParams().getAdStateListener().reportAdVerified(this.adapter.getAdParams().getMediatorExtraData().getAdObject(), this.adapter.adFormat, this.adapter.dataContainer.getAdNetworkSdk(), this.adapter.dataContainer.getAdUnitId(), this.adapter.getAdParams().getVerificationListener(), this.adapter.getAdParams().getExtraData());
    }
}
