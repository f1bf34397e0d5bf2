package p.haeg.mediation

import android.os.Handler
import com.appharbr.sdk.engine.AdSdk
import android.os.Looper

object SdkUtils {

    /** True when [sdks] holds [sdk]; false with no list. */
    @JvmStatic
    fun containsSdk(sdks: Collection<AdSdk>?, sdk: AdSdk): Boolean = sdks?.contains(sdk) == true

    /** True when the named class can be loaded; looks it up without initialising it. */
    @JvmStatic
    fun isClassAvailable(className: String): Boolean = try {
        Class.forName(className, false, SdkUtils::class.java.classLoader)
        true
    } catch (e: Throwable) {
        false
    }

    /** Runs [block] on the UI thread, after [delayMillis] when one is given. */
    @JvmStatic
    @JvmOverloads
    fun runOnUiThread(block: Runnable, delayMillis: Long = 0) {
        if (delayMillis > 0) Handler(Looper.getMainLooper()).postDelayed(block, delayMillis) else ThreadUtils.executeOnUi(block)
    }

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
