// Stand-in for the ad-quality SDK's internal class el (not served): a(value) and b(value) keep the value handed.
package p.haeg.mediation;

public final class el {
    public static Object value;

    public static void a(Object value) {
        el.value = value;
    }

    public static void b(Object value) {
        el.value = value;
    }
}
