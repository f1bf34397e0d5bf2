package p.haeg.mediation;

import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;
import java.util.Collections;
import java.util.List;

/**
 * Base of the networks' wrappers of a served ad: holds the ad weakly (so the wrapper does not keep it
 * alive), the activity classes its SDK shows it in, and the tracker its events go to.
 */
public abstract class AbstractAdapter {

    @Nullable
    protected WeakReference<Object> adRef;
    @Nullable
    private final List<String> fullScreenActivities;
    @Nullable
    private final AdEventTracker eventTracker;

    public AbstractAdapter(@Nullable List<String> fullScreenActivities, @Nullable AdEventTracker eventTracker) {
        this.fullScreenActivities = fullScreenActivities;
        this.eventTracker = eventTracker;
    }

    public void setAdReference(@Nullable WeakReference<Object> adRef) {
        this.adRef = adRef;
    }

    @Nullable
    public Object getAdObject() {
        return adRef != null ? adRef.get() : null;
    }

    /** True while the ad is still held. */
    public boolean isAdLoaded() {
        return getAdObject() != null;
    }

    public List<String> getFullScreenActivities() {
        return fullScreenActivities != null ? fullScreenActivities : Collections.emptyList();
    }

    @Nullable
    public AdEventTracker getEventTracker() {
        return eventTracker;
    }

    public void release() {
        if (adRef != null) {
            adRef.clear();
        }
    }
}
