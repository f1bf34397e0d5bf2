package p.haeg.mediation;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.List;

/** Base of the networks' ad data holders (AppLovin, Facebook); the target is the served ad, held weakly. */
public abstract class BaseAdData extends AbstractAdapter {

    public BaseAdData(@Nullable List<String> trackingObstructionKeywords, @Nullable AdEventTracker eventTracker) {
        super(trackingObstructionKeywords, eventTracker);
    }

    public void setTarget(@Nullable WeakReference<Object> target) {
        setAdReference(target);
    }
}
