// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): a path in the database; the same thing as core.Path.
package core;

import java.util.Arrays;

public class DataPath extends Path {
    public DataPath(String... segments) { super(Arrays.asList(segments)); }
}
