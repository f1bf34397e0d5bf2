// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the listeners of a tree.
package runtime;

import java.util.ArrayList;

public class Listeners extends ArrayList<Object> {
}
