// Stand-in for a shrunk androidx.fragment class (the name the build gives it exists in no AndroidX release): the
// code only uses it as a Context.
package androidx.fragment.app;

import android.content.Context;
import android.content.ContextWrapper;

public class M_2 extends ContextWrapper {
    public M_2(Context base) {
        super(base);
    }
}
