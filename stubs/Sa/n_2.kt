// Stand-in for the task Crashlytics' core runs on its worker to write one message to its log, under its
// shrunk name; kind 0 is that write.
package Sa

class n_2(
    private val core: CrashlyticsCore,
    private val timestamp: Long,
    private val message: String,
    private val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 0)
            core.writeToLog(timestamp, message)
    }
}
