/*
 * Reacts to activity lifecycle events in one of several ways, chosen by kind, and each way reads
 * or replaces the shared state field. Kind 0 counts activities that are started but not stopped,
 * and raises a stored sessions counter whenever that count goes from 0 to 1. Kind 1 launches a
 * location save on every activity start and passes any thrown error to Oa.c_2.a().b. Kind 2 reads
 * message extras from each created activity's intent, skips repeated message IDs and reports
 * conversion data. The remaining kinds weakly remember the last created activity and override
 * transition animations. The resumed, save-state and destroyed callbacks do nothing.
 */
package app.init

import app.location.LocationHelper
import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.TranscribeApp
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.concurrent.atomic.AtomicInteger
import Ga.d_2
import Ca.h_2
import p8.c_2

/** [kind] selects which set of callbacks runs; [state] holds the data that set needs. */
class LifecycleCallbacks(@JvmField var state: Any?, @JvmField val kind: Int): Application.ActivityLifecycleCallbacks {
    /**
     * Kind 3 starts with no remembered activity. Every other kind gets a deque with initial
     * capacity 10, which only kind 2 reads. Kind 2 drops the oldest entry once 10 are held. Kinds 0 and 1 need
     * the primary constructor, with an AtomicInteger and a TranscribeApp respectively.
     */
    constructor(kind: Int) : this(if (kind == 3) null else ArrayDeque<String?>(10), kind)

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        when (kind) {
            0 -> {}
            1 -> {}
            2->{
                // An activity created without an intent has nothing to read, so kind 2 stops at
                // once.
                val intent: Intent? = activity.intent
                if (intent == null) {
                    return
                }
                var bundle: Bundle? = null
                try {
                    val extras: Bundle? = intent.extras
                    if (extras != null) {
                        // google.message_id is tried first and message_id only when it is absent;
                        // an empty or missing ID skips the repeat check but the analytics bundle
                        // is still read.
                        var messageId: String? = extras.getString("google.message_id")
                        if (messageId == null) {
                            messageId = extras.getString("message_id")
                        }
                        if (!TextUtils.isEmpty(messageId)) {
                            val queue = state as ArrayDeque<String?>
                            // A non-empty message ID is handled only once while it is remembered; a
                            // repeat returns before anything is reported.
                            if (queue.contains(messageId)) {
                                return
                            }
                            // An ID evicted here is no longer treated as a repeat if it arrives
                            // again later.
                            if (queue.size >= 10) {
                                queue.removeFirst()
                            }
                            queue.add(messageId)
                        }
                        bundle = extras.getBundle("gcm.n.analytics_data")
                    }
                } catch (runtimeException: RuntimeException) {
                    // bundle is assigned last in the try block, so after any RuntimeException it
                    // stays null and nothing below is reported.
                    Log.w("FirebaseMessaging", "Failed trying to get analytics data from Intent extras.", runtimeException)
                }

                if (bundle != null) {
                    // Work happens only when google.c.a.e is the string "1". google.c.a.tc then
                    // decides whether the user property and campaign event are sent, while
                    // c_2.s(bundle, "_no") runs in either case.
                    if ("1" == bundle.getString("google.c.a.e")) {
                        if ("1" == bundle.getString("google.c.a.tc")) {
                            // The lookup may give null, and in that case only a warning is logged.
                            val analytics = h_2.e().c(d_2::class.java) as d_2?
                            if (Log.isLoggable("FirebaseMessaging", 3)) {
                                Log.d("FirebaseMessaging", "Received event with track-conversion=true. Setting user property and reengagement event")
                            }
                            if(analytics!=null) {
                                // The campaign ID may be null; it is passed unchanged to both the
                                // user property and the campaign bundle.
                                val string = bundle.getString("google.c.a.c_id")
                                analytics.a("fcm", string)
                                val bundle2 = Bundle()
                                bundle2.putString("source", "Firebase")
                                bundle2.putString("medium", "notification")
                                bundle2.putString("campaign", string)
                                analytics.b("fcm", "_cmp", bundle2)
                            }else{
                                Log.w("FirebaseMessaging", "Unable to set user property for conversion tracking:  analytics library is missing")
                            }
                        } else if (Log.isLoggable("FirebaseMessaging", 3)) {
                            Log.d("FirebaseMessaging", "Received event with track-conversion=false. Do not set user property")
                        }
                        c_2.s(bundle, "_no")
                    }
                }
            }
            else->{
                state.let {
                    // A null state, as the kind-3 constructor leaves it, or a cleared reference
                    // counts as no earlier activity, so the first created activity keeps its
                    // default transition.
                    val wasStartedBefore: Boolean = ((state as WeakReference<Activity>?)?.get() != null)
                    // The new reference is stored before the override, so the next created
                    // activity sees this one as earlier for as long as it stays reachable.
                    state = WeakReference(activity)
                    if (wasStartedBefore)
                        activity.overridePendingTransition(R.anim.in_alpha, R.anim.out_alpha)
                }
            }
        }
    }

    override fun onActivityStarted(activity: Activity) {
        when (kind) {
            0 -> {
                // The count reaches 1 only when no other activity is started and unstopped, for
                // example 0 to 1 at launch or after every activity has stopped.
                val res: Int = (state as AtomicInteger).incrementAndGet()
                if (res == 1) {
                    // The counter defaults to 0, so the first counted session stores 1; apply
                    // writes the new value asynchronously.
                    val amountSessions = AppSupport.getPreferences().getInt("com.appgen.sessionmanager.sessions_counter", 0)
                    val sharedPreferences = AppSupport.getPreferences()
                    val editor = sharedPreferences.edit()
                    editor.putInt("com.appgen.sessionmanager.sessions_counter", amountSessions + 1)
                    editor.apply()
                }
            }
            1 -> {
                val app = state as TranscribeApp
                // runCatching catches any Throwable from the launch, so a failure does not leave
                // onActivityStarted and is handed on instead.
                runCatching { LocationHelper.launchLocationSave(app) }
                    .exceptionOrNull()
                    ?.let { Oa.c_2.a().b(it) }
            }
            else -> {}
        }    }

    override fun onActivityResumed(activity: Activity) {
        when (kind) {
            0, 1, 2 -> {}
            else -> {}
        }
    }

    override fun onActivityPaused(activity: Activity) {
        when (kind) {
            0, 1, 2 -> {}
            else -> {
                // This is null when no activity has been remembered or the reference has been
                // cleared.
                val lastStarted = state.let { (state as WeakReference<Activity>?)?.get() }
                // The pause animation is overridden when the finishing activity is the last one
                // created, or when no activity is remembered at all.
                if ((activity.isFinishing && lastStarted == activity) || lastStarted == null) {
                    activity.overridePendingTransition(2130771980, 2130771981)
                }
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        when (kind) {
            // This pairs with the increment in onActivityStarted, so the count stays equal to
            // activities started minus activities stopped.
            0 -> (state as AtomicInteger).decrementAndGet()
            else->{}
        }
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        when (kind) {
            0, 1, 2 -> {}
            else -> {}
        }
    }

    override fun onActivityDestroyed(activity: Activity) {
        when (kind) {
            0, 1, 2 -> {}
            else -> {}
        }
    }
}
