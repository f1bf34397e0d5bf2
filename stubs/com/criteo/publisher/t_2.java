// Stand-in for the Criteo publisher SDK's dependency provider as the shrunk build names it (not
// served by Maven Central): b() is the shared instance, n(kind, view) makes the renderer of an ad
// view (plain: a renderer bound to the view that renders nothing).
package com.criteo.publisher;

import adview.AdRenderer;
import adview.BaseAdView;

public final class t_2 {
    private static final t_2 INSTANCE = new t_2();

    public static t_2 b() {
        return INSTANCE;
    }

    public AdRenderer n(int kind, BaseAdView view) {
        return new AdRenderer() {
        };
    }
}
