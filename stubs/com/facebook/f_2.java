// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not
// served here; the shrunk build files it under com.facebook): the default clock the query tracker reads.
package com.facebook;

public class f_2 {
    public final int kind;

    public f_2(int kind) { this.kind = kind; }

    public long millis() { return System.currentTimeMillis(); }
}
