// Stand-in for androidx.core's LocaleListCompat as the shrunk build names it: d() wraps a platform
// locale list, c() gives its size and b(i) the locale at i.
package G1

import android.os.LocaleList
import androidx.core.os.LocaleListCompat
import java.util.Locale

class e_2 private constructor(private val compat: LocaleListCompat) {
    fun c(): Int = compat.size()

    fun b(index: Int): Locale = compat.get(index)!!

    companion object {
        @JvmStatic
        fun d(list: LocaleList): e_2 = e_2(LocaleListCompat.wrap(list))
    }
}
