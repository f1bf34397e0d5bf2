/*
 * Immutable pair of recording flags used as the detail screen's state value, with value equality
 * over both fields.
 */
package app.recording.detail;

public final class RecordingFlags {
    public final boolean isFavorite;
    public final boolean hasAssignedTags;

    public RecordingFlags(final boolean isFavorite, final boolean hasAssignedTags) {
        this.isFavorite = isFavorite;
        this.hasAssignedTags = hasAssignedTags;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RecordingFlags)) {
            return false;
        }
        final RecordingFlags recordingFlags = (RecordingFlags)o;
        return this.isFavorite == recordingFlags.isFavorite && this.hasAssignedTags == recordingFlags.hasAssignedTags;
    }

    @Override
    public final int hashCode() {
        // Boolean.hashCode gives 1231 for true and 1237 for false. So isFavorite true with
        // hasAssignedTags false hashes to 1231*31 + 1237 = 39398.
        return Boolean.hashCode(this.hasAssignedTags) + Integer.hashCode(Boolean.hashCode(this.isFavorite) * 31);
    }

    @Override
    public final String toString() {
        return "RecordingFlags(isFavorite=" + this.isFavorite + ", hasAssignedTags=" + this.hasAssignedTags + ")";
    }
}
