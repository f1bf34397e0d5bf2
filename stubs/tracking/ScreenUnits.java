// Stand-in for a library internal as the shrunk build names it (no served release has this name): px to dp conversion and the window's top inset.
package tracking;

import android.graphics.Rect;
import android.view.View;

public class ScreenUnits {
    public final float density;

    public ScreenUnits(float density) { this.density = density; }

    public int toDp(int px) { return Math.round(px / density); }

    public static int topInset(View view) {
        Rect frame = new Rect();
        view.getWindowVisibleDisplayFrame(frame);
        return frame.top;
    }
}
