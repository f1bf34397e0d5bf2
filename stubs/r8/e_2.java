// Stand-in for the Criteo publisher SDK (not served by Maven Central): its HTTP helper: c() opens a connection with
// the user agent and method, d() gives its response stream.
package r8;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class e_2 {
    public HttpURLConnection c(String userAgent, URL url, String method) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod(method);
        connection.setConnectTimeout(60000);
        connection.setReadTimeout(60000);
        if (userAgent != null && !userAgent.isEmpty()) {
            connection.setRequestProperty("User-Agent", userAgent);
        }
        return connection;
    }

    public static InputStream d(HttpURLConnection connection) throws IOException {
        return connection.getInputStream();
    }
}
