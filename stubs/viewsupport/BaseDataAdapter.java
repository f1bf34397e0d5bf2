// Stand-in for androidx.core's WindowInsetsCompat as the shrunk build names it (the served class names its members
// otherwise): a window's insets.
package viewsupport;

public class BaseDataAdapter {
}
