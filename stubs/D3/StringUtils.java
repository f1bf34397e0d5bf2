// Stand-in for a shrunk string helper (the build's own StringBuilder chain): joins a prefix, a number and a suffix.
package D3;

public final class StringUtils {
    private StringUtils() {}

    public static String concat(String prefix, long value, String suffix) { return prefix + value + suffix; }
}
