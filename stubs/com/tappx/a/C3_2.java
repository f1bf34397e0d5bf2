// Stand-in for an internal class of the Tappx SDK as the shrunk build names it (tappx-sdk is not served): a pre-draw listener that runs its owner again once the view is about to draw.
package com.tappx.a;

import android.view.View;
import android.view.ViewTreeObserver;

public class C3_2 implements ViewTreeObserver.OnPreDrawListener {
    private final Runnable owner;
    private final View view;

    public C3_2(Runnable owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public boolean onPreDraw() {
        view.getViewTreeObserver().removeOnPreDrawListener(this);
        owner.run();
        return true;
    }
}
