package m9

import android.os.Handler
import android.os.Looper

/** [a]: the main-thread Handler that drawables without a host schedule on, made on first use. */
object c_2 {
    @JvmField
    val a: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }
}
