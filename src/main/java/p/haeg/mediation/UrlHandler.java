/*
 * Receives click notifications: plain clicks, clicks carrying a Uri or string URL, and tracking
 * events.
 */
package p.haeg.mediation;

import android.net.Uri;

import androidx.annotation.Nullable;

public interface UrlHandler {

    void onClick();

    void onUriClick(@Nullable Uri uri);

    void onStringClick(@Nullable String stringUrl);

    void onEvent(@Nullable TrackingEvent trackingEvent);

}
