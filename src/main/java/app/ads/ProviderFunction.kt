/*
 * Packs many small suppliers into one no-argument function: kind picks a branch in invoke, and
 * target is cast to the type that branch expects. Each invoke recomputes its value, because
 * nothing is cached here, so branches that construct objects build new ones on every call. A
 * target whose type does not match its kind throws ClassCastException at the cast. The values it
 * yields include the application, parent fragments, shared view models, file paths, SQLite helpers
 * and preferences.
 */
package app.ads

import android.content.Context
import android.database.sqlite.SQLiteOpenHelper
import android.view.LayoutInflater
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.i0_2
import androidx.preference.Preference
import app.calendar.RecordingsCalendarFragment
import app.favorites.FavoriteDetailsFragment
import app.favorites.FavoritesFragment
import app.favorites.model.FavoritesViewModel
import app.rating.ui.FeedbackChoiceFragment
import app.main.MainViewModel
import app.sessions.handler.PreferenceNames
import app.prefs.AppSettings
import app.rating.ui.RatingFragment
import app.recordings.map.RecordingsMapFragment
import app.recordings.ui.RecordingsFragment
import settings.SettingsFragment
import app.ui.LayoutInflaterHolder
import com.garlano.transcribeapp.TranscribeApp
import com.garlano.transcribeapp.screens.main.newrecording.importaudio.ImportAudioFragment
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.ProcessRecordedAudioFragment
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.RecordAudioFragment
import com.garlano.transcribeapp.screens.onboarding.OnBoardingActivity
import com.criteo.publisher.CriteoInterstitialActivity
import java.io.File
import p.haeg.mediation.ad_2
import p.haeg.mediation.g1_2
import p.haeg.mediation.n1_2
import p.haeg.mediation.oc_2

class ProviderFunction(val target: Any?, val kind: Int) : () -> Any? {

  /**
   * Kinds 0 through 28 each have their own branch; any other value, negative ones included, falls
   * to the last branch.
   */
  override fun invoke(): Any? = when (kind) {
    0 -> (target as TranscribeViewModel).getApplication<TranscribeApp>()
    1 -> (target as MainViewModel).getApplication<TranscribeApp>()
    // requireParentFragment throws IllegalStateException when the fragment is not nested in
    // another fragment; kinds 7, 8, 10 and 12 follow the same rule.
    2 -> (target as RatingFragment).requireParentFragment()
    3 -> ad_2.b.a(target as ad_2.b)
    4 -> g1_2.b.b(target as g1_2.b)
    5 -> n1_2.b.b(target as n1_2.b)
    6 -> oc_2.b.a(target as oc_2.b)
    7 -> (target as FeedbackChoiceFragment).requireParentFragment()
    8 -> (target as RecordingsCalendarFragment).requireParentFragment()
    9 -> {
      val statement = target as Hb.c_2
      val sql = statement.b()
      val database = statement.a as J3.F_2
      // Both assert calls run before the writable database is opened, so any failure they raise
      // comes before compileStatement.
      database.assertNotMainThread()
      database.assertNotSuspendingTransaction()
      database.openHelper.writableDatabase.compileStatement(sql)
    }
    10 -> (target as RecordingsMapFragment).requireParentFragment()
    // Returns target unchanged, so this kind only hands back what the function was built with.
    11 -> target
    12 -> (target as RecordingsFragment).requireParentFragment()
    13 -> (target as f8.l_2).open(":memory:")
    // requireArguments throws when the fragment has no arguments bundle, and getString yields null
    // when the key is absent; kind 17 behaves the same way.
    14 -> (target as ImportAudioFragment).requireArguments().getString("languageCode")
    15 -> {
      val fragment = target as FavoritesFragment
      // The view model is shared with the parent fragment, or with the activity when there is none
      val owner = fragment.parentFragment ?: fragment.requireActivity()
      ViewModelProvider(
        owner.viewModelStore,
        owner.defaultViewModelProviderFactory,
        owner.defaultViewModelCreationExtras
      )[FavoritesViewModel::class]
    }
    16 -> {
      // Resolves exactly as kind 15 does, so both favorites fragments under the same owner receive
      // one FavoritesViewModel instance from that owner's store.
      val fragment = target as FavoriteDetailsFragment
      val owner = fragment.parentFragment ?: fragment.requireActivity()
      ViewModelProvider(
        owner.viewModelStore,
        owner.defaultViewModelProviderFactory,
        owner.defaultViewModelCreationExtras
      )[FavoritesViewModel::class]
    }
    17 -> (target as ProcessRecordedAudioFragment).requireArguments().getString("recordingUUID")
    18 -> {
      val fragment = target as RecordAudioFragment
      val application: Context = fragment.requireActivity().application
      val folder = File(application.filesDir, "audio-files")
      // Builds the path filesDir/audio-files/<id>/<id>, because recordingId names both the folder
      // and the file; for example, id abc gives audio-files/abc/abc.
      File(File(folder, fragment.recordingId), fragment.recordingId)
    }
    19 -> {
      val fragment = target as SettingsFragment
      val preference = fragment.findPreference<Preference>(fragment.getString(2132017935))
      // Throws NullPointerException when no preference matches the key, instead of returning null.
      preference!!
    }
    20 -> {
      val owner = target as Q3.g_2
      owner.lifecycle.addObserver(Q3.b_2(owner))
      // Returns Unit, because the only effect is the observer added to the owner's lifecycle.
      Unit
    }
    21 -> {
      val intent = (target as OnBoardingActivity).intent
      // Yields false when the activity has no intent or the extra was never put.
      intent?.getBooleanExtra("ARG_SHOW_PAYWALL", false) ?: false
    }
    22 -> {
      val factory = target as U3.h_2
      // When b is non-null and d is true, b is resolved to an absolute path under
      // noBackupFilesDir; otherwise b goes to the helper unchanged, null included.
      val helper: SQLiteOpenHelper = if (factory.b != null && factory.d) {
        val absolutePath = File(factory.a.noBackupFilesDir, factory.b).absolutePath
        U3.g_2(factory.a, absolutePath, oc.c_2(0.toByte(), 24), factory.c)
      } else {
        U3.g_2(factory.a, factory.b, oc.c_2(0.toByte(), 24), factory.c)
      }
      // Write-ahead logging is set from f on both paths before the helper is returned.
      helper.setWriteAheadLoggingEnabled(factory.f)
      helper
    }
    23 -> {
      val context: Context = (target as AppSettings).app
      // Mode 0 is Context.MODE_PRIVATE; the file name comes from PreferenceNames.defaultName for
      // this context.
      context.getSharedPreferences(PreferenceNames.defaultName(context), 0)
    }
    24 -> {
      val serializer = target as Ye.e_2
      val descriptor = Va.u0_2.i(
        "kotlinx.serialization.Polymorphic",
        af.c_2.b,
        arrayOf<af.g_2>(),
        N6.g_2(serializer, 2)
      )
      af.b_2(descriptor, serializer.a)
    }
    // Reads only the first element; an empty list throws IndexOutOfBoundsException.
    25 -> ((target as ArrayList<*>)[0] as Ie.o).d()
    26 -> {
      val descriptor = target as af.h_2
      cf.Z_2.g(descriptor, descriptor.k)
    }
    27 -> i0_2.i(target as ViewModelStoreOwner)
    28 -> {
      (target as CriteoInterstitialActivity).a(false)
      // Returns null after the call, so callers get no value from this kind.
      null
    }
    else -> (target as LayoutInflaterHolder).context.getSystemService("layout_inflater") as LayoutInflater
  }
}
