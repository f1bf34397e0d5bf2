// Stand-in for a Liftoff/Vungle SDK internal under the name the shrunk build gives it (the SDK is not served):
// the callback of an asset download (no member of it is called).
package download;

public interface DownloadCallback {
}
