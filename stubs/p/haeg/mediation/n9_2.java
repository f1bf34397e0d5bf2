// Stand-in for the ad-quality SDK's internal fetch listener n9_2 (not served): a(status, message, model) receives a
// fetch's status, message and the model it fetched.
package p.haeg.mediation;

public interface n9_2 {
    void a(o9_2 status, String message, Object model);
}
