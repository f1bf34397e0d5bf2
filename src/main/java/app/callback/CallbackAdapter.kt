/*
 * A single adapter class satisfies many unrelated callback, listener and delegate interfaces, and
 * each instance holds one untyped target plus an integer kind. Most methods cast target to the
 * type they expect and forward to it, so only the methods that match the target a constructor
 * chose can run without a ClassCastException. A few methods also branch on kind: 7 in k and n, 27
 * in onAdLoaded, and 5 and 15 in toString. The target field is mutable and is shared state:
 * setValue and i overwrite it, and getValue and onEvent read it. The companion builds JSON for
 * analytics events and wraps accessibility collection info in an adapter.
 */
package app.callback

import A2.d_2
import A2.f_2

import D.C_2
import D.D_2
import D.s_2

import Ff.P_2

import Gd.c0_2

import Hd.M0
import Hd.T0_2

import Pe.w_2
import Pe.x_2

import android.graphics.Bitmap
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.view.inputmethod.InputMethodManager

import androidx.core.widget.NestedScrollView
import androidx.core.widget.d
import androidx.core.widget.k
import androidx.core.widget.verticalScrollFactorCompat
import androidx.profileinstaller.ProfileInstallReceiver

import coil.memory.MemoryCache.Key

import com.amazon.device.ads.DTBAdInterstitialListener
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.mediation.MediationAdLoadCallback
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import java.io.Serializable
import java.util.UUID
import java.util.concurrent.atomic.AtomicInteger

import org.json.JSONException
import org.json.JSONObject

import q2.z_2

import t2.u_2

import v8.o

/**
 * Implements several small callback interfaces at once. [kind] selects which
 * behaviour an instance has, and [target] is the object it forwards to or stores.
 */
class CallbackAdapter(@JvmField var target: Any?, @JvmField val kind: Int) : B2.d_2, s_2, Ee.b_2, Ff.h_2, T0_2, I3.d_2, Continuation<String?, Any?>, S3.b_2, N4.g_2, K1.i_2, db.l_2, Qa.b_2, Ra.a_2, SuccessContinuation<ab.a_2?, Void?>, CustomEventBannerListener, CustomEventInterstitialListener, DTBAdInterstitialListener
{
    // Leaves target null; the Boolean is never read and only gives this constructor a signature
    // distinct from the kind-only one.
    constructor(kind: Int, ignored: Boolean) : this(null, kind)

    // open() later casts target back to T3.d_2 to reach its writable database.
    constructor(openHelper: T3.d_2) : this(openHelper, 19)

    // Copies builder.a into a String array of exactly its size; toString for kind 15 reads this
    // array as alternating pairs.
    constructor(builder: A7.e_2) : this(builder.a.toArray(arrayOfNulls<String>(builder.a.size)), 15)

    // The kind picks the initial target: 4 gets a c0.d_2 over a 16-slot E0.h_2 array, which
    // handleAll, removeIdle and runPending cast back; 26 gets an AtomicInteger at 0; any other
    // kind gets B2.b_2(0).
    constructor(kind: Int) : this(
        when (kind)
        {
            4 -> c0.d_2(arrayOfNulls<E0.h_2>(16))
            26 -> AtomicInteger(0)
            else -> B2.b_2(0)
        },
        kind
    )

    // The String argument is ignored; kind 25 stores the settings source that then(appSettings)
    // casts to Sa.j_2.
    constructor(settingsSource: Sa.j_2, ignored: String?) : this(settingsSource, 25)

    // Builds a D_2 from value with 0.01f as its second argument and stores it as the target under
    // kind 3.
    constructor(value: Float) : this(D_2(value, 0.01f), 3)

    // The index is ignored; every call returns the same target.
    override fun get(index: Int): C_2 = target as D_2

    // Calls o on every node and ORs the results.
    fun handleAll(changes: A.o<*>, parent: I0.s_2, event: f8.l_2, inBounds: Boolean): Boolean
    {
        val nodes = target as c0.d_2
        val size = nodes.c

        // Needed because the do-while would read index 0 even for an empty collection.
        if (size <= 0)
            return false

        var handled = false
        val content = nodes.a
        var index = 0
        do
            // The call sits left of || so every node is called even after one returns true. For
            // example, results false, true, false still make three calls and yield true.
            handled = (content[index] as E0.h_2).o(changes, parent, event, inBounds) || handled
        while (++index < size)

        return handled
    }

    fun removeIdle(event: f8.l_2)
    {
        val nodes = target as c0.d_2

        // Counting down means every index still to visit is below the one just passed to n.
        var index = nodes.c - 1
        while (index >= 0)
        {
            val node = nodes.a[index] as E0.h_2
            if (node.d.a == 0)
                nodes.n(index)

            index--
        }
    }

    // nodes.c is reread on every pass. When n is called the index is not advanced, so the same
    // index is examined again next.
    fun runPending()
    {
        var index = 0
        val nodes = target as c0.d_2
        while (index < nodes.c)
        {
            val node = nodes.a[index] as E0.h_2

            if (node.c.m)
                node.z()
            else
            {
                node.F()
                nodes.n(index)
                continue
            }

            index++
        }
    }

    fun getCount(): Int = 1

    // On failure this logs the exception and passes the constant "NO_RECAPTCHA" to wrapper.L
    // instead of propagating the error. Preconditions.checkNotNull throws if a failed task carries
    // no exception.
    override fun then(task: Task<String?>): Any?
    {
        val successful = task.isSuccessful
        val wrapper = target as De.a_2

        if (!successful)
        {
            Log.e("RecaptchaCallWrapper", "Failed to get Recaptcha token, error - " + Preconditions.checkNotNull(task.exception).message + "\n\n Failing open with a fake token.")
            return wrapper.L("NO_RECAPTCHA")
        }

        return wrapper.L(task.result)
    }

    // With null settings no work is scheduled and an already-completed task is returned. Otherwise
    // Tasks.whenAll completes once both background tasks finish and fails if either fails.
    override fun then(appSettings: ab.a_2?): Task<Void?>
    {
        if (appSettings == null)
        {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.", null)
            return Tasks.forResult(null)
        }
        else
        {
            val controller = (target as Sa.j_2).e
            val reportBackgroundWork = Sa.l_2.a(controller)
            val crashlyticsBackgroundWork = controller.m.l(controller.e.a, null)
            return Tasks.whenAll(reportBackgroundWork, crashlyticsBackgroundWork)
        }
    }

    override fun open(fileName: String): S3.a_2
    {
        // fileName is ignored; each call wraps the helper's writable database in a new M3.a_2.
        return M3.a_2((target as T3.d_2).writableDatabase)
    }

    override fun e(key: Key?, bitmap: Bitmap?, extras: Map<*, *>?)
    {
        val byteCount = o.j(bitmap)
        (target as N4.h_2).n(key, bitmap, extras, byteCount)
    }

    // Always reports a miss.
    override fun d(key: Key?): N4.b_2?
    {
        return null
    }

    // A zero velocity returns false and leaves the view untouched. Otherwise l() first aborts any
    // running scroll animation, then k receives the velocity truncated toward zero, e.g. 1234.9f
    // becomes 1234.
    override fun a(velocity: Float): Boolean
    {
        if (velocity == 0.0f)
        {
            return false
        }

        l()
        (target as NestedScrollView).k(velocity.toInt())
        return true
    }

    override fun l()
    {
        val view = target as NestedScrollView
        view.d.abortAnimation()
    }

    override fun j(): Float
    {
        val view = target as NestedScrollView
        // The result is negated, so a positive scroll factor yields a negative value.
        return -view.verticalScrollFactorCompat
    }

    override fun b(code: Int)
    {
    }

    // Acts as a non-null Boolean property: reading before any setValue, or after null was set,
    // throws with the property's name.
    override fun getValue(thisRef: Any?, property: Ie.n_2): Any
    {
        val value = target as Boolean?

        if (value == null)
            throw IllegalStateException("Property ${property.name} should be initialized before get.")

        return value
    }

    override fun setValue(thisRef: Any?, property: Ie.n_2, value: Any?)
    {
        target = value as Boolean?
    }

    // Kind 5 reports the delegate's value, kind 15 prints the header-style pairs, and every other
    // kind falls back to the default.
    override fun toString(): String
    {
        if (kind != 5)
        {
            if (kind == 15)
            {
                val list = target as Array<String?>
                val sb = StringBuilder()
                // Only whole pairs are printed. For example, ["a","1","b","2","c"] gives n = 2 and
                // "a: 1\nb: 2\n", and the unpaired "c" is dropped.
                val n = list.size / 2

                var i = 0
                while (i < n)
                {
                    sb.append(if (i * 2 >= 0 && i * 2 < list.size) list[i * 2] else null)
                    sb.append(": ")
                    sb.append(if (i * 2 + 1 >= 0 && i * 2 + 1 < list.size) list[i * 2 + 1] else null)
                    sb.append("\n")
                    i++
                }

                return sb.toString()
            }
            return super.toString()
        }
        else
        {
            var vStr: String

            if (target as Boolean? != null)
                vStr = "value=${target as Boolean?}"
            else
                vStr = "value not initialized yet"

            return "NotNullProperty($vStr)"
        }
    }

    // Codes 9, 12 and above, and anything unlisted, map to an empty name. Codes 6 to 8 are logged
    // as errors with the diagnostics cast to Throwable; every other code is logged at debug level.
    // The code is always passed on to the receiver.
    override fun c(resultCode: Int, diagnosticsResult: Serializable?)
    {
        val resultCodeToName =
        when (resultCode)
        {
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
        when (resultCode)
        {
            6, 7, 8 -> Log.e("ProfileInstaller", resultCodeToName, diagnosticsResult as Throwable?)
            else -> Log.d("ProfileInstaller", resultCodeToName)
        }
        (target as ProfileInstallReceiver).setResultCode(resultCode)
    }

    override fun f()
    {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onEvent(name: String?, params: Bundle?)
    {
        // Until i registers a receiver, events are dropped. params must be non-null because of the
        // !! below.
        val analyticsReceiver = target as Sa.o?
        if (analyticsReceiver != null)
        {
            try
            {
                // For example, name "click" with params {id=3} yields $A$: followed by
                // {"name":"click","parameters":{"id":3}}.
                val breadcrumb = "\$A\$:" + eventToJson(params!!, name)
                val analyticsEventLogger = analyticsReceiver.a
                // The timestamp passed on is the current time in milliseconds minus
                // analyticsEventLogger.d.
                val timestamp = System.currentTimeMillis() - analyticsEventLogger.d
                analyticsEventLogger.o.a.a(Sa.n_2(analyticsEventLogger, timestamp, breadcrumb, 0))
            }
            catch (e: JSONException)
            {
                Log.w("FirebaseCrashlytics", "Unable to serialize Firebase Analytics event to breadcrumb.", null)
            }
        }
    }

    // Replaces target, so later onEvent calls forward to this receiver; passing null switches
    // forwarding off again.
    override fun i(analyticsReceiver: Sa.o?)
    {
        target = analyticsReceiver
        if (Log.isLoggable("FirebaseCrashlytics", 3))
        {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    fun hideKeyboard()
    {
        // A null view makes this a no-op; otherwise the soft keyboard is hidden for the view's
        // window token.
        val view = target as View?

        if (view == null)
            return

        ((view.getContext().getSystemService("input_method")) as InputMethodManager).hideSoftInputFromWindow(view.getWindowToken(), 0)
    }

    fun acceptsFileName(fileName: String?): Boolean
    {
        return false
    }

    fun onChanged(listener: f_2?)
    {
    }

    // Null or non-matching mime types return c(0,…). AVIF returns c(4,…) only when u_2.a is at
    // least 34, and HEIF/HEIC only from 26. JPEG, BMP, PNG and WebP return c(4,…) at any level.
    // For example, AVIF at 33 falls through to c(1,…), as do unlisted image types.
    fun getImageFormatSupport(format: androidx.media3.common.b_2): Int
    {
        val mimeType = format.n
        if (mimeType != null && z_2.j(mimeType))
        {
            val imageMimeType = format.n
            val sdkInt = u_2.a
            val formatIndex =
            when (imageMimeType)
            {
                "image/avif" -> 0
                "image/heif", "image/heic" -> 1
                "image/jpeg" -> 2
                "image/bmp" -> 3
                "image/png" -> 4
                "image/webp" -> 5
                else -> -1
            }
            when (formatIndex)
            {
                0 -> if (sdkInt >= 34)
                    return x2.b_2.c(4, 0, 0, 0)
                1 -> if (sdkInt >= 26)
                    return x2.b_2.c(4, 0, 0, 0)
                2, 3, 4, 5 -> return x2.b_2.c(4, 0, 0, 0)
            }
            return x2.b_2.c(1, 0, 0, 0)
        }
        return x2.b_2.c(0, 0, 0, 0)
    }

    fun setListener(listener: f_2?)
    {
    }

    // Throws ClassCastException if the target is not null and not a d_2.
    fun getHeldValue(): d_2? = target as d_2?

    fun getUuid(): UUID = q2.e_2.a

    private fun ignoreView(view: View)
    {
    }

    // Each View-taking ad event below reads the adapter's listener b, forwards V4.k_2.c(adapter)
    // to it, and silently drops the event when no listener is set.
    override fun onAdOpen(ad: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onAdOpen(V4.k_2.c(adapter))
    }

    override fun onAdOpened()
    {
    }

    override fun onAdClosed()
    {
    }

    override fun onAdFailed(view: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onAdFailedToLoad(V4.k_2.c(adapter))
    }

    override fun onAdFailedToLoad(errorCode: Int)
    {
    }

    override fun onAdFailedToLoad(error: AdError)
    {
        (target as MediationAdLoadCallback<*, *>).onFailure(error)
    }

    override fun onAdLoaded(ad: View?)
    {
        // Kind 27 drops load notifications without touching the target.
        if (kind != 27)
        {
            val adapter = target as V4.k_2
            val listener = adapter.b
            if (listener == null)
                return
            else
                listener.onAdLoaded(V4.k_2.c(adapter))
        }
    }

    override fun onAdLoaded()
    {
    }

    override fun onAdClosed(ad: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onAdClosed(V4.k_2.c(adapter))
    }

    override fun onAdLeftApplication()
    {
    }

    override fun onAdLeftApplication(ad: View?)
    {
    }

    override fun onAdClicked()
    {
    }

    override fun onAdError(ad: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onAdError(V4.k_2.c(adapter))
    }

    override fun onAdClicked(ad: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onAdClicked(V4.k_2.c(adapter))
    }

    override fun onVideoCompleted(view: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onVideoCompleted(V4.k_2.c(adapter))
    }

    override fun onImpressionFired(view: View?)
    {
        val adapter = target as V4.k_2
        val listener = adapter.b

        if (listener == null)
            return

        listener.onImpressionFired(V4.k_2.c(adapter))
    }

    // Kind 7 completes an Ff.i_2 with the response; any other kind passes the response to
    // resumeWith on an Ne.n_2.
    override fun k(call: Ff.e_2, response: P_2)
    {
        if (kind == 7)
        {
            (target as Ff.i_2).complete(response)
        }
        else
        {
            (target as Ne.n_2).resumeWith(response)
        }
    }

    override fun g(error: db.a_2)
    {
        // Logger dispatch happens only when gf.c_2.c is set, and A4.j_2 is queued only if some
        // logger qualifies. For example, loggers with b 3 and 7 select only the first. The error
        // reason is forwarded to a0 in every case.
        val executor = gf.c_2.c
        if (executor != null)
        {
            val loggers = gf.c_2.b
            val list = ArrayList<Any?>()
            for (logger in loggers)
            {
                // Only loggers whose minimum priority admits level 6 get the error
                if (6 >= (logger as gf.a_2).b)
                {
                    list.add(logger)
                }
            }
            if (!list.isEmpty())
            {
                executor.execute(A4.j_2(list, error))
            }
        }
        val listener = target as x_2
        val reason = error.b()
        (listener as w_2).a0(reason)
    }

    override fun n(call: Ff.e_2, exception: Throwable)
    {
        if (kind == 7)
        {
            (target as Ff.i_2).completeExceptionally(exception)
        }
        else
        {
            // Failures are first wrapped by P8.j_2.m before being passed to resumeWith.
            val result = P8.j_2.m(exception)
            (target as Ne.n_2).resumeWith(result)
        }
    }

    fun setLoading(loading: Boolean)
    {
        val channel = target as M0
        channel.Y.v(channel.E, loading)
    }

    override fun h(configUpdate: Yd.b_2)
    {
        val updatedKeys = (configUpdate.b as qb.m_2).a.getValue()
        // A value that is not a Map becomes null, so d receives null in that case.
        val update = if (updatedKeys is Map<*, *>) updatedKeys else null
        val remoteConfig = target as x_2 as w_2
        remoteConfig.d(update)
    }

    fun sendRequest(responseHandler: c0_2, requestBody: ByteArray?)
    {
        // Pd.b_2.c() runs before any stream state is read or changed.
        Pd.b_2.c()
        val stream = target as Id.j_2
        var path = "/" + (stream.j.b as String?)
        // With a body, stream.q is set to true and the path gains "?" plus the encoded body; with
        // no body the path stays "/" plus j.b, e.g. "/x".
        if (requestBody != null)
        {
            stream.q = true
            path = path + "?" + ta.e_2.d.c(requestBody)
        }
        // The handler call is made while holding stream.n.w.
        synchronized(stream.n.w)
        {
            Id.i_2.j(stream.n, responseHandler, path)
        }
    }

    fun fetchResult(): H4.i_2?
    {
        val owner = target as G2.m_2
        val store = owner.e as H4.g_2
        // owner.i(true) and the lookup run under the store's lock, so code that also locks the
        // store cannot run between them.
        val entry = synchronized(store)
        {
            owner.i(true)
            store.k((owner.c as H4.c_2).a)
        }
        // A missing entry yields null rather than an empty wrapper.
        if (entry != null)
        {
            return H4.i_2(entry)
        }
        return null
    }

    fun advance(): w2.a_2?
    {
        return null
    }

    companion object
    {
        // Copies every bundle key with bundle.get and puts the name before the parameters.
        // JSONObject.put throws JSONException for values such as NaN, which the caller catches.
        @JvmStatic
        @Throws(JSONException::class)
        fun eventToJson(bundle: Bundle, name: String?): String
        {
            val event = JSONObject()
            val parameters = JSONObject()
            for (key in bundle.keySet())
            {
                parameters.put(key, bundle.get(key))
            }
            event.put("name", name)
            event.put("parameters", parameters)
            return event.toString()
        }

        @JvmStatic
        fun obtainCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): CallbackAdapter
        {
            // Creates non-hierarchical collection info (the false argument) and holds it in an
            // adapter of kind 17.
            return CallbackAdapter(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 17)
        }
    }
}
