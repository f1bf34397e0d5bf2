/*
 * MediaPlayer info listener that hands every info event to one of two handlers; the stored
 * callback and player are passed ahead of the player that raised the event.
 */
package app.dispatch2;

import android.media.MediaPlayer;

import p.haeg.mediation.bh;
import p.haeg.mediation.sn;
import p.haeg.mediation.tk;
import p.haeg.mediation.vn;

public final class MediaInfoListener implements MediaPlayer.OnInfoListener {
    public final int kind;
    public final MediaPlayer player;

    public final sn handler;
    public final vn callback;

    public MediaInfoListener(sn handler, vn callback, MediaPlayer player, int kind) {
        this.kind = kind;
        this.handler = handler;
        this.callback = callback;
        this.player = player;
    }

    @Override // android.media.MediaPlayer.OnInfoListener
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        switch (this.kind) {
            case 0:
                // The result is returned to MediaPlayer as whether the info event was handled. The
                // handler field is declared as sn but cast to bh here and to tk below, so the kind
                // must match the concrete type or a ClassCastException follows.
                return bh.a((bh) this.handler, this.callback, this.player, mediaPlayer, what, extra);
            default:
                return tk.a.a((tk) this.handler, this.callback, this.player, mediaPlayer, what, extra);
        }
    }
}
