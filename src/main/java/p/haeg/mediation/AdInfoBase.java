package p.haeg.mediation;

import androidx.annotation.Nullable;

import java.util.List;

/** Base of the networks' ad infos (AppLovin, Chartboost); see {@link AbstractAdapter}. */
public abstract class AdInfoBase extends AbstractAdapter {

    public AdInfoBase(@Nullable List<String> sdkClasses, @Nullable AdEventTracker eventDispatcher) {
        super(sdkClasses, eventDispatcher);
    }

    /** The ad the info is of, while it is still reachable. */
    @Nullable
    public Object getAd() {
        return getAdObject();
    }
}
