/*
 * Callback for a stop notification that takes no arguments and returns nothing.
 */
package p.haeg.mediation;

public interface Stoppable {

    void onStop();

}
