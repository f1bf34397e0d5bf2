// Stand-in for a library internal as the shrunk build names it (no served release has this name): the web bridge that is told the ad view's position.
package bridge;

public class PositionReceiver {
    public boolean destroyed;
    public int[] lastPosition;

    public void updatePosition(int x, int y, int width, int height) { lastPosition = new int[] { x, y, width, height }; }
}
