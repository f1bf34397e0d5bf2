// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): the connection context: logger, token providers,
// executor, persistence flag, user agent, app id and the SSL cache directory.
package ssl;

import java.util.concurrent.Executor;

public class SslConfig {
    public final Object clientState;
    public final Object authTokenProvider;
    public final Object appCheckTokenProvider;
    public final Executor executor;
    public final boolean persistenceEnabled;
    public final String userAgent;
    public final String appId;
    public final String sslCacheDirectory;

    public SslConfig(Object clientState, Object authTokenProvider, Object appCheckTokenProvider, Executor executor,
            boolean persistenceEnabled, String userAgent, String appId, String sslCacheDirectory) {
        this.clientState = clientState;
        this.authTokenProvider = authTokenProvider;
        this.appCheckTokenProvider = appCheckTokenProvider;
        this.executor = executor;
        this.persistenceEnabled = persistenceEnabled;
        this.userAgent = userAgent;
        this.appId = appId;
        this.sslCacheDirectory = sslCacheDirectory;
    }
}
