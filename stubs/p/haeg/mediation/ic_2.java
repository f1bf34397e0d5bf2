// Stand-in for the ad-quality SDK's internal class ic_2 (not served): y(owner, payload) keeps what it is handed.
package p.haeg.mediation;

public class ic_2 {
    public Object payload;

    public static void y(ic_2 owner, Object payload) {
        owner.payload = payload;
    }
}
