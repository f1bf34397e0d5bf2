/*
 * Names the two threads work can run on: main or background.
 */
package p.haeg.mediation;

public enum ExecutionThread {
    MAIN,
    BACKGROUND;

    public static ExecutionThread[] getAll() {
        return new ExecutionThread[]{MAIN, BACKGROUND};
    }

}
