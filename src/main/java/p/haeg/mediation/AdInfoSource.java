package p.haeg.mediation;

import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * A served ad's info read from the ad itself (a native ad's JSON, say): what a network adapter reads
 * of it, and the view that holds it, if any. Detaching drops what it holds of the view.
 */
public abstract class AdInfoSource implements AdInfoContract {

    @Nullable
    public abstract ViewGroup getAdContainer();

    public abstract void detach();
}
