// Stand-in for the ad-quality SDK's internal fetch status o9_2 (not served): the status a fetch ends with.
package p.haeg.mediation;

public class o9_2 {
}
