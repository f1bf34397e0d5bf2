// Stand-in for an interface of the unidentified media library whose abstract bases media.base.BaseSink
// and BaseSource join it with core.Component; the shrunk build gave it this name. No member is called.
package app.database;

public interface RecordingsAdapter {
}
