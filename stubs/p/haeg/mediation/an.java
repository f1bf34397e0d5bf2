// Stand-in for the ad-quality SDK's internal class an (not served): a(owner, set) keeps what it is handed.
package p.haeg.mediation;

import java.util.Set;

public class an {
    public Set set;

    public static void a(an owner, Set set) {
        owner.set = set;
    }
}
