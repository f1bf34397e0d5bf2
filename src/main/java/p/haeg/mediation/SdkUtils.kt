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

    @JvmStatic
    fun runOnMainThread(block: () -> Unit) {
        if (Looper.myLooper() == Looper.getMainLooper()) block() else Handler(Looper.getMainLooper()).post(block)
    }
}
