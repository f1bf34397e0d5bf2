// Stand-in for a library internal as the shrunk build names it (no served release has this name): a view's position and size in dp.
package tracking;

public class ViewRect {
    public int x;
    public int y;
    public int width;
    public int height;
}
