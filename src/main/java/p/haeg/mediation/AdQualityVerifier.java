/*
 * Declares the ad-verification contract for a quality component. A container with its ad format
 * can be started and stopped. A verification run can also report either synchronously or through a
 * listener, with network and mediation details passed alongside.
 */
package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.adapter.AdQualityListener;
import com.appharbr.sdk.adapter.VerificationStatus;
import com.appharbr.sdk.engine.AdSdk;
import com.appharbr.sdk.engine.adformat.AdFormat;

import java.util.Map;

public interface AdQualityVerifier extends AdQualityComponent {

    /**
     * Takes the container and format; both are non-null.
     */
    void startVerification(@NonNull Object container, @NonNull AdFormat format);

    /**
     * Pairs with startVerification and uses the same container and format arguments.
     */
    void stopVerification(@NonNull Object container, @NonNull AdFormat format);

    /**
     * Returns a VerificationStatus directly. It needs a non-null AdEventListener, while the other
     * network and waterfall details may be null.
     */
    VerificationStatus verifyAd(@NonNull Object container,
                                @Nullable String appKey,
                                @NonNull AdSdk adSDK,
                                @Nullable String adSource,
                                @Nullable String adSourceInstanceId,
                                @Nullable String adSourceName,
                                @Nullable String waterfallName,
                                @Nullable Map<String, Object> extraData,
                                @NonNull AdEventListener adEventListener);

    /**
     * Returns nothing; results, if any, go to the AdQualityListener, which may be null.
     */
    void startVerificationWithListener(@NonNull Object container,
                                       @Nullable String appKey,
                                       @NonNull AdSdk adSDK,
                                       @Nullable String adSource,
                                       @Nullable String adSourceInstanceId,
                                       @Nullable String adSourceName,
                                       @Nullable String waterfallName,
                                       @Nullable Map<String, Object> extraData,
                                       @Nullable AdQualityListener adQualityListener);

}
