// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the disk-cache option of its image requests.
package cacheoptions;

public final class CacheStrategies {
    public static final Object standard = "disk-cache:automatic";

    private CacheStrategies() {}
}
