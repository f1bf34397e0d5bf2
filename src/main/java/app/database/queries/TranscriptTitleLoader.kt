package app.database.queries

import J3.F_2
import Va.u0_2

internal class TranscriptTitleLoader(val database: F_2) {
    val chunker = RecordingsAdapter(2)

    fun loadTitles(
        connection: S3.a_2,
        titles: A.o<String?>,
    ) {
        // An empty map issues no query.
        if (titles.e()) return
        // Larger maps are split and each piece recurses, keeping every statement within 999 bound
        // parameters.
        if (titles.i() > 999) {
            u0_2.K(titles) { loadTitles(connection, it) }
            return
        }
        // Build IN clause placeholders
        val sql = d5.b_2.j(
            "SELECT `title`,`audio_recording_id` FROM `ai_transcriptions` WHERE `audio_recording_id` IN ("
        ).also { a.a_2.d(titles.i(), it) }
           .append(")")
           .toString()

        val statement = connection.t(sql)
        var param = 1
        var size = titles.i()
        for (i in 0 until size) {
            // Keys are bound in map index order, and parameters are 1-based.
            statement.c(param, titles.f(i))
            param++
        }
        try {
            val keyIdx = Y8.d_2.N(statement, "audio_recording_id")
            // Without the key column, every title stays null; finally still closes the statement.
            if (keyIdx == -1) return
            while (statement.i0()) {
                val key = statement.getLong(keyIdx)
                // Only ids already present are written. The title is column 0 of the select.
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
