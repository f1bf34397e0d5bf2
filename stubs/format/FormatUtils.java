// Stand-in for a Firebase Realtime Database internal as the shrunk build names it (firebase-database is not served here): string joining.
package format;

public final class FormatUtils {
    private FormatUtils() {}

    public static String concat(String first, String second, String third) { return first + second + third; }
}
