/*
 * Writes one debug line about an ad blocked by AppHarbr to each listener in a list, tagged
 * "AppHarbr". Kind 0 words the line for an interstitial and every other kind for a banner; both
 * lines include the ad type and the count that was passed in. The constructor stores the same
 * three values whatever the kind.
 */
package ads.admob;

import java.util.ArrayList;

/** Logs a blocked interstitial (kind 0) or banner (other kinds) to every listener. */
public final class BlockNotifier implements Runnable {

    public final int kind;
    /**
     * Holds the listeners written to; run casts each element to a log listener.
     */
    public final ArrayList blockReasons;
    public final String adType;
    /**
     * Printed as given, so a null count appears as "null" in the message.
     */
    public final Integer blockCount;

    public BlockNotifier(ArrayList blockReasons, String adType, Integer blockCount, int kind) {
        this.kind = kind;
        // Both branches store the same three values, so kind only affects run.
        switch (kind) {
            case 1:
                logging.LogLevel2 name = logging.LogLevel2.DEBUG;
                this.blockReasons = blockReasons;
                this.adType = adType;
                this.blockCount = blockCount;
                return;
            default:
                logging.LogLevel2 name2 = logging.LogLevel2.DEBUG;
                this.blockReasons = blockReasons;
                this.adType = adType;
                this.blockCount = blockCount;
                return;
        }
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                // With ad type "video" and count 2, the line reads "onAdBlocked for interstitial:
                // video. blockReasons.size=2".
                String header = "onAdBlocked for interstitial: " + this.adType
                        + ". blockReasons.size=" + this.blockCount;
                ArrayList logListeners = this.blockReasons;
                // The size is read once before the loop, so the list must not shrink while run
                // iterates.
                int logCount = logListeners.size();
                for (int i = 0; i < logCount; i++) {
                    Object next = logListeners.get(i);
                    logging.LogListener listener = (logging.LogListener) next;
                    logging.LogLevel2 level = logging.LogLevel2.DEBUG;
                    ((logging.LogEntry) listener).log(level, "AppHarbr", header);
                }
                break;
            default:
                String header1 = "onAdBlocked for banner: " + this.adType
                        + ". blockReasons.size=" + this.blockCount;
                ArrayList logListeners1 = this.blockReasons;
                int logCount1 = logListeners1.size();
                for (int i1 = 0; i1 < logCount1; i1++) {
                    Object next1 = logListeners1.get(i1);
                    logging.LogListener listener1 = (logging.LogListener) next1;
                    logging.LogLevel2 level1 = logging.LogLevel2.DEBUG;
                    ((logging.LogEntry) listener1).log(level1, "AppHarbr", header1);
                }
                break;
        }
    }
}
