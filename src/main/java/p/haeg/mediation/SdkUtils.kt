package p.haeg.mediation

import android.os.Handler
import android.util.Base64
import com.appharbr.sdk.engine.AdSdk
import android.os.Looper
import java.io.ByteArrayInputStream
import java.util.zip.GZIPInputStream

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

    /** The HTML of a Base64 text of gzip-compressed HTML; null when there is none or it can't be read. */
    @JvmStatic
    fun decompressHtml(compressed: String?): String? = try {
        compressed?.let { GZIPInputStream(ByteArrayInputStream(Base64.decode(it, Base64.DEFAULT))).bufferedReader().use { r -> r.readText() } }
    } catch (e: Exception) {
        ErrorLogger.log(e)
        null
    }

    /** The HTML of a Base64-encoded HTML text; a text that is not Base64 is the HTML itself. */
    @JvmStatic
    fun decodeHtml(encoded: String): String =
        if (NetworkUtils.isBase64(encoded)) String(Base64.decode(encoded, Base64.DEFAULT)) else encoded
}
