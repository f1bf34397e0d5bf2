/*
 * Single-method callback that delivers a PlayerResult to its receiver.
 */
package p.haeg.mediation;

public interface PlayerCallback {
    void onPlayerResult(PlayerResult playerResult);
}
