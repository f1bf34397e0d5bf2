package app.database.queries

import J3.F_2
import Va.u0_2

internal class ChunkedTranscriptTitleLoader(val database: F_2) {
    val chunker = RecordingsAdapter(6)

    /**
     * Pre-loads transcription titles for all recording IDs in [titles].
     * Populates the map in place.
     */
    fun loadTitles(
        connection: S3.a_2,
        titles: A.o<String?>,
    ) {
        // An empty map returns without touching the database.
        if (titles.e()) return
        // Over 999 ids, the map is split and each part loaded recursively, so no statement binds
        // more than 999 parameters.
        if (titles.i() > 999) {
            u0_2.K(titles) { loadTitles(connection, it) }
            return
        }
        val sql = d5.b_2.j(
            "SELECT `title`,`audio_recording_id` FROM `ai_transcriptions` WHERE `audio_recording_id` IN ("
        ).also { a.a_2.d(titles.i(), it) }
           .append(")")
           .toString()

        val statement = connection.t(sql)
        var param = 1
        val size = titles.i()
        for (i in 0 until size) {
            // Parameters start at 1 and follow the map's index order.
            statement.c(param, titles.f(i))
            param++
        }
        try {
            val keyIdx = Y8.d_2.N(statement, "audio_recording_id")
            // If the id column is missing, titles stay null; finally still closes the statement.
            if (keyIdx == -1) return
            while (statement.i0()) {
                val key = statement.getLong(keyIdx)
                // Rows for unknown ids are ignored, and a null title column stores null.
                if (titles.c(key) >= 0) {
                    val isNull = statement.isNull(0)
                    titles.g(key, if (isNull) null else statement.s(0))
                }
            }
        } finally {
            statement.close()
        }
    }
}
