// Stand-in for the shrunk build's merged helper r2.c_2: t() tells whether a text is null or blank,
// a(x, y) packs an offset as the bits of two floats.
package r2;

public final class c_2 {
    private c_2() {
    }

    public static long a(float x, float y) {
        return ((long) Float.floatToRawIntBits(x) << 32) | (Float.floatToRawIntBits(y) & 0xFFFFFFFFL);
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
