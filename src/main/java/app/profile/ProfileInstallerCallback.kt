/*
 * Gathers many small, independent behaviours under single-letter interfaces: profile-installer
 * result logging, media codec queries, a ListPreference summary, a stack-trace trimmer, and a
 * factory that forwards configuration fields to U3.h_2. The companion and getManager create shared
 * objects lazily and keep them in static fields of other classes. Only construct and toString read
 * kind; the other overrides behave the same for every instance.
 */
package app.profile

import android.content.Context
import android.media.MediaCodecInfo
import android.media.MediaCodecList
import android.os.Bundle
import android.text.TextUtils
import android.util.Log

import androidx.preference.ListPreference
import androidx.preference.Preference

import java.io.Serializable
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.HashMap
import java.util.TreeMap

import org.json.JSONObject

/**
 * One class behind several callback, factory and provider interfaces; [kind] picks
 * what [construct] builds and what [toString] reports.
 */
open class ProfileInstallerCallback(val kind: Int) : B3.m_2, B7.i_2, Bc.t_2, C2.w_2, zb.a_2, I3.d_2,
	J7.a_2, K1.z_2, L2.g_2, Qa.a_2, T3.c_2, Ud.b_2, ab.c_2, l2.b_2, bb.a_2 {

	companion object {
		private const val TAG = "ProfileInstaller"

		@JvmField
		var sharedInstance: ProfileInstallerCallback? = null

		/** Returns the shared array of 91 floats, creating it on first use. */
		@JvmStatic
		fun floatCache(): FloatArray {
			// The array is stored in D.t_2.s, so every caller shares and can modify the same
			// instance.
			val cached = D.t_2.s
			if (cached != null) {
				return cached
			}
			val created = FloatArray(91)
			D.t_2.s = created
			return created
		}

		/** Creates an instance whose size is kept within 4096..1048576. */
		@JvmStatic
		fun createClamped(size: Int): Id.t_2 {
			// For example, 100 becomes 4096, 2000000 becomes 1048576, and 50000 is kept as is.
			val clamped = Math.min(1048576, Math.max(4096, size))
			return Id.t_2(of.h_2(), clamped)
		}

		/** Builds the default values, valid for one hour from now. */
		@JvmStatic
		fun createDefault(provider: ProfileInstallerCallback?): ab.a_2 {
			val config = androidx.work.r_2(8)
			val flags = a6.e_2(true, false, false)
			// 3600000 ms is one hour added to the current wall-clock time; the remaining arguments
			// are fixed constants.
			val expiresAt = System.currentTimeMillis() + 3600000
			return ab.a_2(expiresAt, config, flags, 10.0, 1.2, 60)
		}
	}

	/**
	 * Each call returns a new empty list.
	 */
	override fun a(): Any = ArrayList<Any?>()

	override fun accept(o: Any?) {}

	override fun b(success: Int, diagnosticCode: Int, resultCode: Int, wasWritten: Boolean) {}

	/**
	 * Codes outside the table, such as 9, produce an empty label.
	 */
	override fun c(resultCode: Int, e: Serializable?) {
		val label: String = when (resultCode) {
			1 -> "RESULT_INSTALL_SUCCESS"
			2 -> "RESULT_ALREADY_INSTALLED"
			3 -> "RESULT_UNSUPPORTED_ART_VERSION"
			4 -> "RESULT_NOT_WRITABLE"
			5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
			6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
			7 -> "RESULT_IO_EXCEPTION"
			8 -> "RESULT_PARSE_EXCEPTION"
			10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
			11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
			else -> ""
		}
		// Only codes 6, 7 and 8 go to the error log together with the exception. Every other code,
		// known or not, is logged as a debug line without it.
		if (resultCode != 6 && resultCode != 7 && resultCode != 8) {
			Log.d(TAG, label)
			return
		}
		Log.e(TAG, label, e as Throwable?)
	}

	/**
	 * Kind 3 yields an ArrayDeque and every other kind a TreeMap, each new and empty on every
	 * call.
	 */
	override fun construct(): Any = when (kind) {
		3 -> ArrayDeque<Any?>()
		else -> TreeMap<Any?, Any?>()
	}

	override fun d(value: Long): Long = value

	/**
	 * Throws ClassCastException for any preference that is not a ListPreference. A null or empty
	 * value is replaced by the string resource.
	 */
	override fun e(preference: Preference): CharSequence? {
		val listPreference = preference as ListPreference
		if (TextUtils.isEmpty(listPreference.value)) {
			return listPreference.context.getString(2132017888)
		}
		return listPreference.value
	}

	override fun f() {
		Log.d(TAG, "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
	}

	/**
	 * Only the secure-playback feature for video/avc is reported as true; capabilities are not
	 * consulted.
	 */
	override fun g(feature: String?, mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean =
		"secure-playback" == feature && "video/avc" == mimeType

	override fun getCodecCount(): Int = MediaCodecList.getCodecCount()

	override fun getCodecInfoAt(index: Int): MediaCodecInfo = MediaCodecList.getCodecInfoAt(index)

	override fun h(mimeType: String?, capabilities: MediaCodecInfo.CodecCapabilities?): Boolean = false

	override fun i(code: Int, value: Int, id: Int, extra: Int) {}

	/**
	 * Delegates to createDefault, so the result does not depend on json.
	 */
	override fun j(provider: ProfileInstallerCallback?, json: JSONObject?): ab.a_2 = createDefault(provider)

	/** Collapses repeated sequences of frames, keeping at most 10 repetitions of each. */
	override fun k(elements: Array<StackTraceElement?>): Array<StackTraceElement?> {
		// Maps each frame to the index where it was last examined. Frames inside skipped windows
		// are never recorded.
		val lastIndices = HashMap<StackTraceElement?, Int>()
		val trimmed = arrayOfNulls<StackTraceElement>(elements.size)
		var repeats = 1
		var trimmedLength = 0
		var index = 0
		while (index < elements.size) {
			val element = elements[index]
			val previous = lastIndices[element]
			// The gap since the frame's last occurrence is taken as the candidate repeat length.
			val windowSize = if (previous != null) index - previous else 0
			// A window counts as repeated only if it fits before the end of the array and matches
			// the window just before it frame by frame.
			val repeated = previous != null && index + windowSize <= elements.size &&
				(0 until windowSize).all { elements[previous + it] == elements[index + it] }
			val next: Int
			if (repeated) {
				// The first occurrence plus nine copies gives ten repetitions. For example, AB
				// repeated 12 times followed by C (25 frames) becomes 10 ABs plus C, 21 frames;
				// later matching windows are skipped without copying.
				if (repeats < 10) {
					System.arraycopy(elements, index, trimmed, trimmedLength, windowSize)
					trimmedLength += windowSize
					repeats++
				}
				// Jumps past the whole matched window; repeats is not reset while matches
				// continue.
				next = index + windowSize - 1
			} else {
				trimmed[trimmedLength] = elements[index]
				trimmedLength++
				repeats = 1
				next = index
			}
			lastIndices[element] = index
			index = next + 1
		}
		val result = arrayOfNulls<StackTraceElement>(trimmedLength)
		System.arraycopy(trimmed, 0, result, 0, trimmedLength)
		// When nothing was dropped, the input array itself is returned.
		return if (trimmedLength < elements.size) result else elements
	}

	/**
	 * Unchecked casts read fields d, e and c as name, callback and context. These throw if the
	 * fields hold other types.
	 */
	override fun l(configuration: G2.m_2): T3.d_2 {
		val name = configuration.d as String?
		val callback = configuration.e as T3.b_2?
		val context = configuration.c as Context?
		val option = configuration.b
		return U3.h_2(context, name, callback, option)
	}

	override fun n(bundle: Bundle?) {
		// Level 3 is Log.DEBUG, so this message is printed only when debug logging is enabled for
		// that tag.
		if (Log.isLoggable("FirebaseCrashlytics", 3)) {
			Log.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
		}
	}

	/** Returns the shared manager, creating it once under a lock. */
	fun getManager(): com.facebook.h_2 {
		// The unlocked read is a fast path. Reading com.facebook.h_2.g again under the class lock
		// stops two threads that both saw null from each creating a manager.
		val current = com.facebook.h_2.g
		if (current == null) {
			return synchronized(ProfileInstallerCallback::class.java) {
				var created: com.facebook.h_2? = com.facebook.h_2.g
				if (created == null) {
					val broadcastManager = p2.b_2.a(com.facebook.m_2.a())
					val cache = com.facebook.a_2()
					created = com.facebook.h_2(broadcastManager, cache)
					com.facebook.h_2.g = created
				}
				created
			}
		}
		return current
	}

	override fun secureDecodersExplicit(): Boolean = false

	/**
	 * Only kind 21 gets a custom name; other kinds use the inherited Any.toString().
	 */
	override fun toString(): String = when (kind) {
		21 -> "EmptyConsumer"
		else -> super.toString()
	}
}
