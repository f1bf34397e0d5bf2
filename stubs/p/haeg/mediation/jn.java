// Stand-in for the ad-quality SDK's internal class jn (not served): a(owner, set) keeps what it is handed.
package p.haeg.mediation;

import java.util.Set;

public class jn {
    public Set set;

    public static void a(jn owner, Set set) {
        owner.set = set;
    }
}
