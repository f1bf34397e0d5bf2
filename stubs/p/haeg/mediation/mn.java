// Stand-in for the ad-quality SDK's internal ad parameters mn (not served), handed between its steps.
package p.haeg.mediation;

public class mn {
}
