// Stand-in for Firebase In-App Messaging display (firebase-inappmessaging-display is not served) under the names the
// shrunk build gives it: its drawable ids; the placeholder is the platform's empty picture frame.
package inapp;

public final class DrawableIds {
    public static final int image_placeholder = android.R.drawable.picture_frame;

    private DrawableIds() {}
}
