// Stand-in for a Pangle SDK internal (pag-sdk is not served): a resumable download into targetFile from
// startOffset. The response callback writes into output; reportFailure and complete record the outcome and close
// the file. listener's HRx()/ePJ() are the progress hooks as the shrunk build names them.
package downloads

import java.io.File
import java.io.RandomAccessFile

class DownloadTask(
    @JvmField val targetFile: File,
    @JvmField val startOffset: Long,
    @JvmField val listener: Listener,
) {
    interface Listener {
        fun HRx()

        fun ePJ()
    }

    @JvmField var succeeded = false
    @JvmField var totalLength = 0L
    @JvmField val lock = Any()
    @JvmField val output = RandomAccessFile(targetFile, "rw")
    @JvmField var completed = false
    @JvmField var failureCode = 0
    @JvmField var failureMessage: String? = null

    companion object {
        @JvmStatic
        fun reportFailure(task: DownloadTask, code: Int, message: String?) {
            task.succeeded = false
            task.failureCode = code
            task.failureMessage = message
            task.output.close()
        }

        @JvmStatic
        fun complete(task: DownloadTask) {
            task.completed = true
            task.output.close()
        }
    }
}
