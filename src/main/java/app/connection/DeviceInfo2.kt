/*
 * Holds a context and three collaborators, and has one static helper that reads the system
 * configuration's locales. The helper passes them through e_2.d, copies the result into an array
 * sized by c() and filled by b(i), and hands that array to l_2::y0.
 */
package app.connection

import G1.e_2
import android.content.Context
import android.content.res.Resources
import com.criteo.publisher.C_2
import java.util.Locale
import oe.l_2
import v8.g_2

class DeviceInfo2(
	val context: Context,
	val connectionTypeFetcher: ContextHolder,
	val androidUtil: g_2,
	val session: C_2,
) {

	companion object {
		@JvmStatic
		fun getLocales2(): List<Locale> = e_2.d(Resources.getSystem().configuration.locales)
			.let { list ->
				Array(size = list.c()) {
					list.b(it)
				}.let(l_2::y0)
			}
	}

}
