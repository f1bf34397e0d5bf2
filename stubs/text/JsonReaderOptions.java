// Stand-in for a library internal as the shrunk build names it (no served release has this name): a helper bound to
// one edit text.
package text;

import android.widget.EditText;

public final class JsonReaderOptions {
    public final EditText editText;

    public JsonReaderOptions(EditText editText) {
        this.editText = editText;
    }
}
