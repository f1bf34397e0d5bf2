// Stand-in for an ad SDK's event uploader as the shrunk build names it (the SDK is not served): sets up
// the HTTPS POST that sends the event data as JSON, and closes what an upload opened.
package upload;

import android.util.Log;

import java.io.Closeable;
import java.io.IOException;
import java.net.ProtocolException;

import javax.net.ssl.HttpsURLConnection;

public class EventUploader {
    public static final int TIMEOUT_MS = 10_000;

    /** Makes the connection a JSON POST with the user agent; false when the method cannot be set. */
    public static boolean configureConnection(HttpsURLConnection connection, String userAgent) {
        try {
            connection.setRequestMethod("POST");
        } catch (ProtocolException e) {
            Log.e("j", "Error in sendData: ", e);
            return false;
        }
        connection.setDoOutput(true);
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        connection.setRequestProperty("Content-Type", "application/json");
        connection.setRequestProperty("User-Agent", userAgent);
        return true;
    }

    public static void closeAll(Closeable input, Closeable output, HttpsURLConnection connection) {
        for (Closeable stream : new Closeable[] {input, output}) {
            if (stream == null) continue;
            try {
                stream.close();
            } catch (IOException e) {
                Log.e("j", "Error closing stream: ", e);
            }
        }
        if (connection != null) connection.disconnect();
    }
}
