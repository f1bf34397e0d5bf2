// Stand-in for a Tappx SDK internal as the shrunk build names it (not served): waits until its views are laid
// out, then runs the callback once.
package layout;

import android.view.View;

public class LayoutWatcher {
    public Object views = new View[0];
    public int pending;
    public Object callback;
}
