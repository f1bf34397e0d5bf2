// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the on-device storage of one persistence key.
package auth;

import android.content.Context;

public class PersistenceKey {
    public final Context context;
    public final Object syncContext;
    public final String name;

    public PersistenceKey(Context context, Object syncContext, String name) {
        this.context = context;
        this.syncContext = syncContext;
        this.name = name;
    }
}
