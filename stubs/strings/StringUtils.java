// Stand-in for shrunk string helpers (the build's own StringBuilder chains) as the shrunk build files them.
package strings;

public final class StringUtils {
    private StringUtils() {}

    public static String concatWithInt(String prefix, int value) { return prefix + value; }

    public static String appendBooleanAndSuffix(StringBuilder sb, boolean value, String suffix) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }

    public static String withPrefix(long value, String prefix) { return prefix + value; }
}
