/*
 * Wraps activity_launcher: inflate creates the views and bind casts their root, which must be a
 * FrameLayout or the cast throws.
 */
package com.garlano.transcribeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.garlano.transcribeapp.R;

/** View binding of layout activity_launcher. */
public final class ActivityLauncherBinding {
    private final FrameLayout rootView;

    private ActivityLauncherBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    public FrameLayout getRoot() {
        return rootView;
    }

    public static ActivityLauncherBinding inflate(LayoutInflater inflater) {
        // With no parent the root gets no layout params from one, and the caller attaches
        // getRoot() itself.
        return bind(inflater.inflate(R.layout.activity_launcher, null, false));
    }

    public static ActivityLauncherBinding bind(View rootView) {
        return new ActivityLauncherBinding((FrameLayout) rootView);
    }
}
