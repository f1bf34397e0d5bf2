// Stand-in for the Criteo publisher SDK (not served by Maven Central): the SDK configuration: b holds the display
// settings, d the placeholder for the ad tag and e the html template around it (null for the default).
package app.cache;

public final class h_2 {
    public final Display b;

    public h_2(Display b) {
        this.b = b;
    }

    public static final class Display {
        public final String d;
        public final String e;

        public Display(String d, String e) {
            this.d = d;
            this.e = e;
        }
    }
}
