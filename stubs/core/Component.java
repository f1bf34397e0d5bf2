// Stand-in for an interface of the unidentified media library whose abstract bases media.base.BaseSink
// and BaseSource implement it. No member is called.
package core;

public interface Component {
}
