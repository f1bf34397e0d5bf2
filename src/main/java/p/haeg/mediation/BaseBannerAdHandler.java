package p.haeg.mediation;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

/**
 * A network's handler of one served banner as its network adapter reads it: a {@link BaseAdHandler}
 * that also knows the banner's container view, and hears when the banner shows and when an activity
 * is attached to it.
 */
public abstract class BaseBannerAdHandler extends BaseAdHandler {

    public BaseBannerAdHandler() {
        super(null, null);
    }

    public abstract void onShow();

    public abstract void onActivityAttached(Activity activity);

    @Nullable
    public abstract ViewGroup getContainerView();
}
