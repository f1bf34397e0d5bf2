// Stand-in for Firebase Auth's token refresher (firebase-auth is not served): its logger.
package La;

import com.google.android.gms.common.logging.Logger;

public class FirebaseTokenRefresher {
    public static final Logger logger = new Logger("TokenRefresher", "FirebaseAuth:");
}
