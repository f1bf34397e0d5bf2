// Stand-in for the ad-quality SDK's internal callback r8_2 (not served): a(params) receives the ad's parameters.
package p.haeg.mediation;

public interface r8_2 {
    void a(mn params);
}
