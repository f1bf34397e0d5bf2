// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): parses an authority (host:port) into a URI.
package channel;

import java.net.URI;

public final class Uris {
    private Uris() {}

    public static URI fromAuthority(String authority) {
        try {
            return new URI(null, authority, null, null, null);
        } catch (java.net.URISyntaxException e) {
            throw new IllegalArgumentException("Invalid authority: " + authority, e);
        }
    }
}
