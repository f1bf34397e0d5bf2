/*
 * Defers passing a boolean to one of seven targets, so the change is applied on whatever thread
 * later runs it. The kind decides how target is cast and which method receives enabled. The last
 * branch sets a player's enabled flag directly and notifies that player's listeners only when the
 * value actually changes.
 */
package app.dispatch2;

import android.content.Context;

import androidx.media3.common.util.Util;

import audio.EventDispatcher;

import com.applovin.impl.y3_2;
import com.inmobi.media.ca_2;
import com.inmobi.media.g4_2;
import com.inmobi.media.v8_2;

import app.platform.ConsentContinuation;

import p.haeg.mediation.zg;

import playback.BooleanEvent;
import playback.Player;

public final class BooleanTaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public final boolean enabled;

    public BooleanTaskRunnable(int kind, Object target, boolean enabled) {
        this.kind = kind;
        this.target = target;
        this.enabled = enabled;
    }

    @Override // java.lang.Runnable
    public final void run() {
        // Read into locals once so every branch works from the same values.
        Object target = this.target;
        boolean enabled = this.enabled;
        switch (this.kind) {
            case 0:
                zg.x((zg) target, enabled);
                return;
            case 1:
                ca_2.a((Context) target, enabled);
                return;
            case 2:
                // The middle argument is always passed as null here.
                g4_2.a((g4_2) target, null, enabled);
                return;
            case 3:
                v8_2.A((v8_2) target, enabled);
                return;
            case 4:
                y3_2.j((y3_2) target, enabled);
                return;
            case 5:
                ((ConsentContinuation) target).complete(false, enabled, false);
                return;
            default:
                EventDispatcher dispatcher = (EventDispatcher) target;
                // Acts as a null check: a null target fails here with NullPointerException.
                dispatcher.getClass();
                int version = Util.SDK_INT;
                Player player = dispatcher.listener.player;
                // Comparing first keeps repeated runs harmless. With player.enabled already true,
                // running with enabled true changes and sends nothing; a change from false to true
                // sends exactly one event.
                if (player.enabled != enabled) {
                    player.enabled = enabled;
                    BooleanEvent listener = new BooleanEvent(enabled, 1);
                    // event id 23 notifies listeners of the changed flag
                    player.listeners.send(23, listener);
                    return;
                }
                return;
        }
    }
}
