// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: the decode-format option of its image requests.
package decodeoptions;

public final class DecodeFormats {
    public static final Object standard = "decode-format:argb8888";

    private DecodeFormats() {}
}
