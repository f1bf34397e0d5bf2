// Stand-in for the shrunk build's merged text helper r2.c_2: t() tells whether a text is null or
// blank.
package r2;

public final class c_2 {
    private c_2() {
    }

    public static boolean t(CharSequence text) {
        if (text == null) {
            return true;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isWhitespace(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
