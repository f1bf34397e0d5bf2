// Stand-in for the ad-quality SDK's internal media watcher tk (not served): a.a(...) hands the player's info code and
// extra to the callback and leaves the info unhandled (false), so the player goes on as usual.
package p.haeg.mediation;

import android.media.MediaPlayer;

public class tk implements sn {
    public static final class a {
        public static boolean a(tk owner, vn callback, MediaPlayer player, MediaPlayer mediaPlayer, int what, int extra) {
            callback.what = what;
            callback.extra = extra;
            return false;
        }
    }
}
