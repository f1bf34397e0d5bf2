/*
 * Drives MainActivity's import flow under Robolectric and checks that a picked file is refused
 * with a toast, while no recording row and no audio file is stored. Each test registers a content
 * provider for its URI and seeds ShadowMediaMetadataRetriever with a MIME type and duration for
 * that URI's data source. It also supplies the bytes the resolver opens. pick then clicks the
 * import button, feeds the picker result back and checks what is left afterwards. The second test
 * lowers the remaining minutes through the process-wide PurchaseManager.progress, which the @After
 * method restores.
 */
package com.garlano.transcribeapp.screens.main.newrecording.importaudio

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import app.purchases.PurchaseManager
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.purchases.model.PurchaseUserProgress
import com.garlano.transcribeapp.screens.main.MainActivity
import com.garlano.transcribeapp.waitFor
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** A document provider holding one plain-text file. */
class TextDocuments : ContentProvider() {
    /**
     * Returning true reports the provider as ready; it keeps no state of its own.
     */
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(p!!).apply { addRow(p.map { if (it == "_size") 12L else if (it == "_display_name") "notes.txt" else "doc" }) }
    /**
     * Every URI reports text/plain, so the resolver offers the import a non-audio type.
     */
    override fun getType(uri: Uri) = "text/plain"
    /**
     * Writes are not supported: insert returns no URI, and delete and update report zero rows.
     */
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

/** The import's rejection rules: a picked file that is not audio, or is longer than the plan has left, is refused and nothing is stored. */
@RunWith(RobolectricTestRunner::class)
class ImportRulesTest {
    /**
     * Runs after each test so a lowered minute balance cannot carry over into other tests that
     * read PurchaseManager.progress.
     */
    @After
    fun resetProgress() {
        PurchaseManager.progress = PurchaseUserProgress.DEFAULT
    }

    /** Picks [uri] through the import button; returns the toast shown once the dialog is gone. */
    private fun pick(uri: Uri, beforeResult: () -> Unit = {}): String? {
        // setup() takes the activity through create, start and resume, so the nav host and the
        // import button exist before the click.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val nav = (main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        main.findViewById<View>(R.id.btn_import).performClick()
        // A fixed wait for the navigation to the import destination, which the next line asserts.
        waitFor(500)
        assertEquals(R.id.importAudioFragment, nav.currentDestination?.id)
        // Runs after the import screen is open and before the picker result arrives, so any state
        // it changes is in place when the result is handled.
        beforeResult()
        // The import screen has started an activity for result; its intent is handed back so the
        // result matches that request.
        val picker = shadowOf(main).nextStartedActivityForResult
        // Delivers the chosen URI as the picker's OK result.
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))
        // After a rejection the flow returns to the new-recording screen, so this waits for that
        // destination.
        waitFor { nav.currentDestination?.id == R.id.newRecordingFragment }
        assertEquals(R.id.newRecordingFragment, nav.currentDestination?.id)
        // A rejection must leave the recordings table empty.
        assertTrue(runBlocking { AppDatabase.getInstance(main).recordingDao().observeRecordings().first() }.isEmpty())
        // list() gives null when the directory does not exist, so a missing audio-files directory
        // passes as well as an empty one.
        assertTrue(File(main.filesDir, "audio-files").list().isNullOrEmpty())
        // Null when no toast was shown, which then fails the caller's comparison.
        return ShadowToast.getTextOfLatestToast()?.toString()
    }

    @Test
    fun nonAudioFileIsRejected() {
        val uri = Uri.parse("content://t3.text/document/notes.txt")
        // The authority t3.text must equal the URI's host so the resolver routes queries for the
        // URI to TextDocuments.
        val provider = Robolectric.setupContentProvider(TextDocuments::class.java, "t3.text")
        // Readable with a length, but its type is not audio.
        val source = DataSource.toDataSource(provider.context, uri)
        // With text/plain as the recorded type and a valid duration, only the type check can
        // reject the file.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "text/plain")
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        // Opening the URI yields the 13 bytes of a short text.
        shadowOf(provider.context!!.contentResolver).registerInputStreamSupplier(uri) { "shopping list".byteInputStream() }
        // The toast must equal the string with this resource id.
        assertEquals(provider.context!!.getString(2132017220), pick(uri))
    }

    @Test
    fun fileLongerThanTheMinutesLeftIsRefused() {
        val uri = Uri.parse("content://t4.audio/document/talk.wav")
        // Registered under t4.audio, the host of the URI above.
        val provider = Robolectric.setupContentProvider(AudioDocuments::class.java, "t4.audio")
        val source = DataSource.toDataSource(provider.context, uri)
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/wav")
        // 61000 ms is 61 seconds, one second more than the single minute left after the hook
        // below.
        ShadowMediaMetadataRetriever.addMetadata(source, MediaMetadataRetriever.METADATA_KEY_DURATION, "61000")
        shadowOf(provider.context!!.contentResolver).registerInputStreamSupplier(uri) { provider.file.inputStream() }
        val toast = pick(uri) {
            // The unpaid plan with one minute left.
            val used = PurchaseManager.selectCurrentPlan().limitMinutes * 60 - 60
            PurchaseManager.progress = PurchaseUserProgress.DEFAULT.copy(consumedTranscriptionSeconds = used)
        }
        // The refusal toast is compared by its raw resource id.
        assertEquals(provider.context!!.getString(2132017219), toast)
    }
}
