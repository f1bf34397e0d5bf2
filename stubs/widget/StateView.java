// Stand-in for a library internal as the shrunk build names it (no served release has this name): a view whose drawable state is refreshed after a state update.
package widget;

import android.content.Context;
import android.view.View;

public class StateView extends View {
    public Object stateUpdate;

    public StateView(Context context) { super(context); }

    @Override
    public void drawableStateChanged() { super.drawableStateChanged(); }
}
