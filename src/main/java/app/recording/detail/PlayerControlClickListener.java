package app.recording.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;

import java.lang.reflect.Field;

/**
 * Mode 0 seeks forward and mode 1 seeks back by the player's increments,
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
                final Player player = this.playerView.getPlayer();
                // With no player attached, the click does nothing.
                if (player != null) {
                    player.seekForward();
                    return;
                }
                return;
            }
            case 1: {
                final Player player2 = this.playerView.getPlayer();
                if (player2 != null) {
                    player2.seekBack();
                    return;
                }
                return;
            }
            default: {
                // Toggles the state and swaps icon and description on both image views
                final PlayerControlView d = this.playerView;
                // The view keeps its full-screen state, icons, descriptions and buttons private: read by reflection.
                final boolean k0 = (Boolean) get(d, "isFullscreen");
                final boolean k2 = !k0;
                // k2 is always the negation of k0, so this branch always runs.
                if (k0 != k2) {
                    set(d, "isFullscreen", k2);
                    final String i0 = (String) get(d, "fullscreenEnterContentDescription");
                    final Drawable g0 = (Drawable) get(d, "fullscreenEnterDrawable");
                    final String h0 = (String) get(d, "fullscreenExitContentDescription");
                    final Drawable f0 = (Drawable) get(d, "fullscreenExitDrawable");
                    // Either image view may be absent, and each one is updated on its own.
                    final ImageView x = (ImageView) get(d, "fullscreenButton");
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
                    final ImageView y = (ImageView) get(d, "minimalFullscreenButton");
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

    private static Object get(PlayerControlView view, String name) {
        try {
            return field(name).get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(PlayerControlView view, String name, Object value) {
        try {
            field(name).set(view, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(String name) throws NoSuchFieldException {
        Field field = PlayerControlView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
