// Stand-in for Firebase Realtime Database internals (firebase-database is not served): a path of child keys, under
// the name the merged dispatcher gives it; it is core.Path.
package database;

import core.Path;
import java.util.List;

public class WriteSource extends Path {
    public WriteSource(List<String> segments) {
        super(segments);
    }
}
