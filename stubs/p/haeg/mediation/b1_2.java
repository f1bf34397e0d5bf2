// Stand-in for the ad-quality SDK's internal class b1_2 (not served): x(owner, payload) keeps what it is handed.
package p.haeg.mediation;

public class b1_2 {
    public Object payload;

    public static void x(b1_2 owner, Object payload) {
        owner.payload = payload;
    }
}
