// Stand-in for the ad-quality SDK's internal callback jr (not served): a(value) receives the value it waits for.
package p.haeg.mediation;

public interface jr {
    void a(Object value);
}
