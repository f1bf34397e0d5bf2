// Stand-in for the ad-quality SDK's internal media callback vn (not served): the last info code and extra a
// watcher saw.
package p.haeg.mediation;

public class vn {
    public int what;
    public int extra;
}
