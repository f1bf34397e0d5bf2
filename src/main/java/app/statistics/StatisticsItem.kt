/*
 * Value record tying a recording id and timestamp to backend, prompt, language and elapsed
 * milliseconds.
 */
package app.statistics

data class StatisticsItem(
    val id: Long = 0,
    val recordingId: Int,
    val timestamp: Long,
    val aiBackend: String,
    val prompt: String,
    val languageCode: String,
    val totalTimeMs: Long
)
