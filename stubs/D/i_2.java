// Stand-in for the Criteo publisher SDK (not served by Maven Central): the shrunk helper that turns an ad state kept
// as an int (ordinal plus one, 0 standing for null) back into its ordinal.
package D;

public final class i_2 {
    private i_2() {
    }

    public static int e(int state) {
        return state - 1;
    }
}
