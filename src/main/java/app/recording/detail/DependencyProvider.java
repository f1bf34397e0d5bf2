/*
 * Lazily supplies one of three objects, depending on the mode fixed at construction. Mode 0
 * returns the owner's context as the app object. Mode 1 returns the app database looked up from
 * that context. Any other mode looks the database up from the app value the owner holds. Each call
 * of invoke repeats the lookup.
 */
package app.recording.detail;

import kotlin.jvm.functions.Function0;

import com.garlano.transcribeapp.TranscribeApp;
import com.garlano.transcribeapp.databases.recordings.AppDatabase;

public final class DependencyProvider implements Function0<Object> {
    public final int mode;
    public final RecordingDetailViewModel owner;

    public DependencyProvider(final RecordingDetailViewModel owner, final int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.mode) {
            case 0: {
                return (TranscribeApp) this.owner.context();
            }
            case 1: {
                return AppDatabase.getInstance(this.owner.context());
            }
            default: {
                return AppDatabase.getInstance((TranscribeApp) this.owner.getTranscribeApp().getValue());
            }
        }
    }
}
