/*
 * Holds an Android Context together with a g_2 that h_2.a creates for this class.
 */
package app.connection

import android.content.Context

import p8.g_2
import p8.h_2

class ContextHolder(val context: Context) {
	val logger: g_2 = h_2.a(ContextHolder::class.java)
}
