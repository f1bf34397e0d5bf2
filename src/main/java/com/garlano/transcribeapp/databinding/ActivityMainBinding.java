/*
 * Holds the views of activity_main. inflate creates the layout with no parent, and bind looks up
 * the banner container, bottom navigation and fragment container under a LinearLayout root. The
 * caller attaches getRoot() itself after inflating.
 */
package com.garlano.transcribeapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.FragmentContainerView;

import com.garlano.transcribeapp.R;
import com.google.android.material.bottomnavigation.BottomNavigationView;

/** View binding of layout activity_main. */
public final class ActivityMainBinding {
    private final LinearLayout rootView;
    public final FrameLayout bannerContainer;
    public final BottomNavigationView bottomNavigation;
    public final FragmentContainerView fragmentContainerView;

    private ActivityMainBinding(LinearLayout rootView, FrameLayout bannerContainer,
                                BottomNavigationView bottomNavigation, FragmentContainerView fragmentContainerView) {
        this.rootView = rootView;
        this.bannerContainer = bannerContainer;
        this.bottomNavigation = bottomNavigation;
        this.fragmentContainerView = fragmentContainerView;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityMainBinding inflate(LayoutInflater inflater) {
        return bind(inflater.inflate(R.layout.activity_main, null, false));
    }

    public static ActivityMainBinding bind(View rootView) {
        // findViewById returns null when an id is absent, so a missing view shows up only later as
        // a null field. The root cast throws ClassCastException if the layout's top view is not a
        // LinearLayout.
        return new ActivityMainBinding((LinearLayout) rootView,
                rootView.findViewById(R.id.bannerContainer),
                rootView.findViewById(R.id.bottomNavigation),
                rootView.findViewById(R.id.fragmentContainerView));
    }
}
