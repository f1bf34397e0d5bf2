// Stand-in for appcompat's AppCompatDelegateImpl as the shrunk build names it (the served class keeps these fields
// package-private under other names): what its window-insets handling reads: the context, the sub-decor, the action
// mode view, the status guard view behind the status bar, the overlay flag and two scratch rectangles.
package compat;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

public class AppDelegate {
    public Context context;
    public ViewGroup subDecor;
    public View modeView;
    public View statusGuard;
    public boolean overlay;
    public Rect insetsRect;
    public Rect localInsetsRect;
}
