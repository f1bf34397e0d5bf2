package p.haeg.mediation

import android.os.Handler
import android.os.Looper

/** Main-thread and class-presence helpers of the adapters. */
object AppUtils {

    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }

    /** Always posts [task] to the main thread, so it runs after the current callback returns. */
    @JvmStatic
    fun postToMainThread(task: Runnable) {
        mainHandler.post(task)
    }

    /** Runs [task] at once on the main thread, else posts it there. */
    @JvmStatic
    fun runOnMainThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

    /** True when the named class (an SDK's) is on the classpath. */
    @JvmStatic
    fun isClassPresent(className: String): Boolean = SdkUtils.isClassAvailable(className)
}
