// Stand-in for a gRPC internal under the names the shrunk build gives it (no gRPC release has these names): the channel's logger, and the keys of the transport attributes (remote and local address, TLS session).
package core;

import java.text.MessageFormat;
import java.util.logging.Level;
import java.util.logging.Logger;

public class ChannelContext {
    public static final Object remoteAddress = "remote-addr";
    public static final Object localAddress = "local-addr";
    public static final Object sslSession = "ssl-session";

    private static final Logger logger = Logger.getLogger("grpc.channel");

    /** Level 0 debug, 1 info, 2 warning, 3 error. */
    public void log(int level, String message, Object... args) {
        logger.log(level >= 2 ? Level.WARNING : Level.INFO, MessageFormat.format(message, args));
    }
}
