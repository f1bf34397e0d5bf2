// Stand-in for a Criteo publisher SDK internal as the shrunk build names it (criteo-publisher-sdk is not served): a
// call to a native ad's listener: kind 1 tells it of an impression, kind 2 of a click.
package com.criteo.publisher.advancednative;

public class d_2 implements Runnable {
    private final CriteoNativeAdListener listener;
    private final int kind;

    public d_2(CriteoNativeAdListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) {
            listener.onAdImpression();
        } else {
            listener.onAdClicked();
        }
    }
}
