/*
 * Forwards destination and orderBy to re.h_2.p each time it is invoked.
 */
package app.database.queries

class RecordingFetchContinuation(
    val destination: CalendarViewModel,
    val orderBy: String,
) {
    suspend operator fun invoke() {
        re.h_2.p(destination, orderBy)
    }
}
