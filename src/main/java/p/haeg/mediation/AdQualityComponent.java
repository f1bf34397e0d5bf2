package p.haeg.mediation;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.appharbr.sdk.engine.AdResult;
import com.appharbr.sdk.engine.adformat.AdFormat;

/** The life of one mediated ad as a direct-mediation adapter follows it: load, display, clicks, end. */
public interface AdQualityComponent {

    void onStarted();

    void onLoadStarted(@Nullable Object loadedAd);

    @NonNull
    AdResult getAdResult();

    AdResult getDefaultResult();

    @Nullable
    Object getAdObject();

    @Nullable
    String getAdUnitId();

    void onAdClicked(@NonNull Object ad, @NonNull AdFormat adFormat);

    void onDisplay();

    void onFinished();

    void release();
}
