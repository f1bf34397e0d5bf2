package app.recording.detail;

import Hd.h0_2;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.ui.PlayerControlView;

import q2.H_2;

/**
 * Mode 0 sends command 12 with exoPlayer.w, mode 1 sends command 11 with the negated exoPlayer.v,
 * and any other mode flips the k0 state shown on the two image views.
 */
public final class PlayerControlClickListener implements View.OnClickListener {
    public final int mode;
    public final PlayerControlView playerView;

    public PlayerControlClickListener(final PlayerControlView playerView, final int mode) {
        this.mode = mode;
        this.playerView = playerView;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.mode) {
            case 0: {
                final H_2 player = this.playerView.getPlayer();
                // With no player attached, the click does nothing.
                if (player != null) {
                    final h0_2 basePlayer = (h0_2) player;
                    final x2.A_2 exoPlayer = (x2.A_2) basePlayer;
                    exoPlayer.Y();
                    basePlayer.s(12, exoPlayer.w);
                    return;
                }
                return;
            }
            case 1: {
                final H_2 player2 = this.playerView.getPlayer();
                if (player2 != null) {
                    final h0_2 basePlayer = (h0_2) player2;
                    final x2.A_2 exoPlayer = (x2.A_2) basePlayer;
                    exoPlayer.Y();
                    basePlayer.s(11, -exoPlayer.v);
                    return;
                }
                return;
            }
            default: {
                // Toggles the state and swaps icon and description on both image views
                final PlayerControlView d = this.playerView;
                final boolean k0 = d.k0;
                final boolean k2 = !k0;
                // k2 is always the negation of k0, so this branch always runs.
                if (k0 != k2) {
                    d.k0 = k2;
                    final String i0 = d.i0;
                    final Drawable g0 = d.g0;
                    final String h0 = d.h0;
                    final Drawable f0 = d.f0;
                    // Either image view may be absent, and each one is updated on its own.
                    final ImageView x = d.x;
                    if (x != null) {
                        // This tests the old value: false (now true) shows f0 with h0, and true
                        // (now false) shows g0 with i0.
                        if (!k0) {
                            x.setImageDrawable(f0);
                            x.setContentDescription((CharSequence) h0);
                        } else {
                            x.setImageDrawable(g0);
                            x.setContentDescription((CharSequence) i0);
                        }
                    }
                    final ImageView y = d.y;
                    if (y != null) {
                        if (!k0) {
                            y.setImageDrawable(f0);
                            y.setContentDescription((CharSequence) h0);
                        } else {
                            y.setImageDrawable(g0);
                            y.setContentDescription((CharSequence) i0);
                        }
                    }
                }
            }
        }
    }
}
