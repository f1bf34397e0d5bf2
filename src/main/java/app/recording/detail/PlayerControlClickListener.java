/*
 * Click handler for a media3 control view, with its behavior fixed by mode at construction. The
 * seek modes act on whatever player the view holds at click time. The full-screen toggle works
 * only through get, set and field, which look up a named field declared on PlayerControlView, make
 * it accessible, and read or write it on the given view. It writes the new state first, then reads
 * drawables, descriptions and both buttons, so each present button ends up showing the opposite of
 * the old state.
 */
package app.recording.detail;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;

import androidx.media3.common.Player;
import androidx.media3.ui.PlayerControlView;

import java.lang.reflect.Field;

/**
 * Mode 0 seeks forward and mode 1 seeks back by the player's increments,
 * and any other mode flips the full-screen state shown on the two image views.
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
                // A view without a player ignores the click.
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
                final PlayerControlView controlView = this.playerView;
                // The view keeps its full-screen state, icons, descriptions and buttons private: read by reflection.
                final boolean wasFullscreen = (Boolean) get(controlView, "isFullscreen");
                final boolean fullscreen = !wasFullscreen;
                // fullscreen is always the negation of wasFullscreen, so this branch always runs.
                if (wasFullscreen != fullscreen) {
                    set(controlView, "isFullscreen", fullscreen);
                    // Both pairs are read even though only one is applied, since the choice below
                    // depends on the old state.
                    final String enterDescription = (String) get(controlView, "fullscreenEnterContentDescription");
                    final Drawable enterDrawable = (Drawable) get(controlView, "fullscreenEnterDrawable");
                    final String exitDescription = (String) get(controlView, "fullscreenExitContentDescription");
                    final Drawable exitDrawable = (Drawable) get(controlView, "fullscreenExitDrawable");
                    final ImageView fullscreenButton = (ImageView) get(controlView, "fullscreenButton");
                    // A null button is skipped, so a view that has only one of the two buttons
                    // still toggles.
                    if (fullscreenButton != null) {
                        // This tests the old value: false (now true) shows exitDrawable with exitDescription, and true
                        // (now false) shows enterDrawable with enterDescription.
                        if (!wasFullscreen) {
                            fullscreenButton.setImageDrawable(exitDrawable);
                            fullscreenButton.setContentDescription(exitDescription);
                        } else {
                            fullscreenButton.setImageDrawable(enterDrawable);
                            fullscreenButton.setContentDescription(enterDescription);
                        }
                    }
                    // The minimal button gets the same icon and description as the main one,
                    // keeping the two consistent.
                    final ImageView minimalFullscreenButton = (ImageView) get(controlView, "minimalFullscreenButton");
                    if (minimalFullscreenButton != null) {
                        if (!wasFullscreen) {
                            minimalFullscreenButton.setImageDrawable(exitDrawable);
                            minimalFullscreenButton.setContentDescription(exitDescription);
                        } else {
                            minimalFullscreenButton.setImageDrawable(enterDrawable);
                            minimalFullscreenButton.setContentDescription(enterDescription);
                        }
                    }
                }
            }
        }
    }

    /**
     * Checked reflection failures, such as a missing field name, become IllegalStateException.
     * This way onClick needs no throws clause, and a mismatch surfaces as an unchecked exception
     * on click.
     */
    private static Object get(PlayerControlView view, String name) {
        try {
            return field(name).get(view);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * The boxed Boolean passed by onClick is unwrapped by Field.set when the target field is a
     * primitive boolean.
     */
    private static void set(PlayerControlView view, String name, Object value) {
        try {
            field(name).set(view, value);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * getDeclaredField looks only at fields declared on PlayerControlView itself, not on its
     * superclasses. The lookup and setAccessible run again on every get and set, since nothing is
     * cached.
     */
    private static Field field(String name) throws NoSuchFieldException {
        Field field = PlayerControlView.class.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
