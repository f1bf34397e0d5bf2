// Stand-in for the myTarget SDK (com.my.target, not served): a banner view of one slot and its listener.
package com.my.target.ads;

import androidx.annotation.Nullable;

import com.my.target.common.models.IAdLoadingError;

/** A myTarget banner: the app sets a listener, which is told of the banner's events. */
public class MyTargetView {

    /** The events of one banner. */
    public interface MyTargetViewListener {
        void onLoad(MyTargetView myTargetView);

        void onNoAd(IAdLoadingError reason, MyTargetView myTargetView);

        void onShow(MyTargetView myTargetView);

        void onClick(MyTargetView myTargetView);
    }

    @Nullable
    private MyTargetViewListener listener;
    @Nullable
    private final String adSource;

    /** adSource names the network that served the banner; null until one has. */
    public MyTargetView(@Nullable String adSource) {
        this.adSource = adSource;
    }

    @Nullable
    public MyTargetViewListener getListener() {
        return listener;
    }

    public void setListener(@Nullable MyTargetViewListener listener) {
        this.listener = listener;
    }

    @Nullable
    public String getAdSource() {
        return adSource;
    }
}
