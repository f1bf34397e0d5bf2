// Stand-in for the ad-quality SDK's internal fetched model k_2 (not served), handed to its fetch listeners.
package p.haeg.mediation;

public class k_2 {
}
