/*
 * Forwards destination, folderUuid and limit to re.h_2.A when invoked and returns its result.
 */
package app.database.queries

class RecordingRangeContinuation(
    val destination: CalendarViewModel,
    val folderUuid: String,
    val limit: Int,
) {
    suspend operator fun invoke() = re.h_2.A(destination, folderUuid, limit)
}
