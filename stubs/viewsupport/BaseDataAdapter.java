// Stand-in for androidx.core's WindowInsetsCompat as the shrunk build names it (the served class names its members
// otherwise): a window's system window insets.
package viewsupport;

public class BaseDataAdapter {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public BaseDataAdapter(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getLeftInset() { return left; }

    public int getTopInset() { return top; }

    public int getRightInset() { return right; }

    public int getBottomInset() { return bottom; }

    public BaseDataAdapter replaceInsets(int left, int top, int right, int bottom) {
        return new BaseDataAdapter(left, top, right, bottom);
    }
}
