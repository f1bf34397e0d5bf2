// Stand-in for a video player's controller in the Pangle SDK (not served) under the names the shrunk build gives
// it: ensureHandlerThread starts its handler thread, getHandler gives the handler of that thread.
package T7;

import android.os.Handler;
import android.os.HandlerThread;

public class PlayerController {
    private HandlerThread thread;
    private Handler handler;

    public static void ensureHandlerThread(PlayerController controller) {
        if (controller.thread == null) {
            controller.thread = new HandlerThread("PlayerController");
            controller.thread.start();
            controller.handler = new Handler(controller.thread.getLooper());
        }
    }

    public static Handler getHandler(PlayerController controller) { return controller.handler; }
}
