// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the image loader and its request manager (a the loader's engine, b the context).
package imaging;

public class ImageLoader {
    public static class RequestManager {
        public final Object a;
        public final Object b;

        public RequestManager(Object a, Object b) { this.a = a; this.b = b; }
    }

    public final RequestManager requestManager;

    public ImageLoader(RequestManager requestManager) { this.requestManager = requestManager; }
}
