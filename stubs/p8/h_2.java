// Stand-in for the Criteo publisher SDK's logger factory as the shrunk build names it (not served
// by Maven Central): a(cls) gives a logger tagged with the class's simple name.
package p8;

public final class h_2 {
    private h_2() {
    }

    public static g_2 a(Class<?> owner) {
        return new g_2(owner.getSimpleName());
    }
}
