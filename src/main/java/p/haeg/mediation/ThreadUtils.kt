package p.haeg.mediation

import android.os.Handler
import android.os.Looper

object ThreadUtils {
    private val main = Handler(Looper.getMainLooper())

    /** Runs on the UI thread: now when already on it, else posted. */
    @JvmStatic
    fun executeOnUi(block: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) block.run() else main.post(block)
    }

    @JvmStatic
    fun execute(block: Runnable) {
        AdExecutor.getInstance().execute(AdTask(block))
    }
}
