// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not
// served here; the shrunk build files it under com.facebook): the tree of values kept for a repo's disconnect writes.
package com.facebook;

import java.util.HashMap;
import java.util.Map;

public class k_2 {
    public final int kind;
    public final Map<Object, Object> values = new HashMap<>();

    public k_2(int kind) { this.kind = kind; }
}
