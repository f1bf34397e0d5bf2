// Stand-in for an AppLovin SDK internal under the name the shrunk build gives it (the served applovin-sdk
// has no class of this name): e(owner, fallback, layout, observer, listener) gives the view helper the fallback
// view, the layout it watches, that layout's tree observer and the layout listener.
package com.applovin.impl;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import ui.LayoutListener;

public class z0_2 {
    public View fallbackView;
    public FrameLayout layout;
    public ViewTreeObserver observer;
    public LayoutListener listener;

    public static void e(z0_2 owner, View fallbackView, FrameLayout layout, ViewTreeObserver observer, LayoutListener listener) {
        owner.fallbackView = fallbackView;
        owner.layout = layout;
        owner.observer = observer;
        owner.listener = listener;
    }
}
