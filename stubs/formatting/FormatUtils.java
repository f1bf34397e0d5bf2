// Stand-in for a shrunk string helper (the build's own StringBuilder chain) as the shrunk build files it:
// prefix, code, separator, message.
package formatting;

public final class FormatUtils {
    private FormatUtils() {}

    public static String format(int code, String prefix, String separator, String message) {
        return prefix + code + separator + message;
    }
}
