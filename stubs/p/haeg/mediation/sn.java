// Stand-in for the ad-quality SDK's internal media watcher type sn (not served), which bh and tk are.
package p.haeg.mediation;

public interface sn {
}
