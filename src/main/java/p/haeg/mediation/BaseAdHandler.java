package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdSdk;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * A mediator's handler of one served ad as its network adapter reads it: the ad (held weakly), the
 * mediator's unit and the network behind it, the network's metadata of the ad, and the id the ad
 * is known by (its creative id, for the adapter's check).
 */
public abstract class BaseAdHandler extends AbstractAdapter implements AdNetworkDataContainer {

    public BaseAdHandler(@Nullable List<String> fullScreenActivities, @Nullable AdEventTracker eventTracker) {
        super(fullScreenActivities, eventTracker);
    }

    @Nullable
    public WeakReference<Object> getAdReference() {
        return adRef;
    }

    /** The network's data of the ad is read again (the configuration changed). */
    public abstract void refresh();

    @NonNull
    public abstract String resolveAdId(@Nullable Object ad);

    @Nullable
    public abstract String getNetworkVersion();

    @Nullable
    public abstract String getAdUnitKey();

    @Nullable
    public abstract String getPlacement();

    @NonNull
    public abstract AdFormatInfo getAdFormatConfig();

    @Nullable
    public abstract AdMetaData<?> getAdapter();

    /** The network that served the ad. */
    @NonNull
    public abstract AdSdk getAdSdk();

    /** The mediator the handler is for. */
    @NonNull
    public abstract AdSdk getSdkType();

    @Nullable
    public abstract String getNetworkName();

    @NonNull
    @Override
    public AdSdk getAdNetworkSdk() {
        return getAdSdk();
    }

    @Nullable
    @Override
    public String getCreativeId(@Nullable Object webView) {
        return resolveAdId(webView);
    }
}
