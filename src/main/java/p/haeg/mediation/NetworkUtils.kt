/*
 * Stateless helpers for package and WebView availability, a standard deviation, version comparison
 * and a Base64 shape check; each call stands alone.
 */
package p.haeg.mediation

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.webkit.CookieManager
import java.util.regex.Pattern
import kotlin.math.min
import kotlin.math.sqrt

object NetworkUtils {

    fun isPackageEnabled(context: Context, packageName: String): Boolean {
        // Any Throwable from the lookup, such as a package that is not installed, yields false
        // instead of propagating.
        return try {
            val applicationInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                val flag = PackageManager.PackageInfoFlags.of(0)
                context.packageManager.getPackageInfo(packageName, flag)
            } else {
                @Suppress("DEPRECATION")

                val flag = 0
                context.packageManager.getPackageInfo(packageName, flag)
            }.applicationInfo
            applicationInfo.enabled
        } catch (e: Throwable) {
            false
        }
    }

    fun isWebViewAvailable(context: Context): Boolean {
        if (isPackageEnabled(context, "com.google.android.webview") ||
            isPackageEnabled(context, "com.android.webview")) {
            return true
        }
        // Reached when neither WebView package reports as enabled; availability then depends on
        // whether CookieManager can be obtained.
        val result = runCatching { CookieManager.getInstance() }
        return result.isSuccess
    }

    fun standardDeviation(listOfNumbers: List<Long>): Long {
        if (listOfNumbers.isEmpty()) return 0
        val avg = listOfNumbers.sum().toDouble() / listOfNumbers.size
        // Population variance, divided by the count: for 2, 4, 4, 4, 5, 5, 7, 9 the mean is 5, the
        // variance 4 and the result 2, with any fraction truncated by toLong.
        val totalvariance = listOfNumbers.asSequence().map { x -> (x - avg) * (x - avg) }.average()
        return sqrt(totalvariance).toLong()
    }

    fun getStoreUrl(packageName: String?): String {
        return "https://play.google.com/store/apps/details?id=$packageName"
    }

    fun compareVersions(version1: String, version2: String): Int {
        if (version1 == version2) return 0
        val parts1 = version1.split(".")
        val parts2 = version2.split(".")

        // Parts compare as numbers, so "1.10" beats "1.9"; a non-numeric part makes
        // Integer.parseInt throw NumberFormatException.
        for (i in 0 until min(parts1.size, parts2.size)) {
            val num1 = Integer.parseInt(parts1[i])
            val num2 = Integer.parseInt(parts2[i])
            if (num1 > num2) return 1
            if (num1 < num2) return -1
        }
        // When all shared parts are equal the longer string wins, so "2.0" against "2.0.0" gives
        // -1, not 0.
        if (parts1.size > parts2.size) return 1
        if (parts1.size < parts2.size) return -1
        return 0
    }

    fun isBase64(str: String?): Boolean {
        // The length must be a multiple of four, so "abc" is rejected before the regex runs; one
        // or two padding signs are allowed only in the last group.
        if (str == null || str.length % 4 != 0) {
            return false
        }
        val pattern = Pattern.compile("^([A-Za-z0-9+/]{4})*([A-Za-z0-9+/]{4}|[A-Za-z0-9+/]{3}=|[A-Za-z0-9+/]{2}==)$")
        val matcher = pattern.matcher(str)
        return matcher.matches()
    }

}
