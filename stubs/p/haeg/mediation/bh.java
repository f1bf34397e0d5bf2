// Stand-in for the ad-quality SDK's internal media watcher bh (not served): a(...) hands the player's info code and
// extra to the callback and leaves the info unhandled (false), so the player goes on as usual.
package p.haeg.mediation;

import android.media.MediaPlayer;

public class bh implements sn {
    public static boolean a(bh owner, vn callback, MediaPlayer player, MediaPlayer mediaPlayer, int what, int extra) {
        callback.what = what;
        callback.extra = extra;
        return false;
    }
}
