// Stand-in for the ad-quality SDK's internal class t7_2 (not served): b(owner, payload) keeps what it is handed.
package p.haeg.mediation;

public class t7_2 {
    public Object payload;

    public static void b(t7_2 owner, Object payload) {
        owner.payload = payload;
    }
}
