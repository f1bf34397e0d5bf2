/*
 * Robolectric test of importing an audio file, from the import button to the transcribed detail
 * screen. AudioDocuments is the document provider behind a content URI, and its query answers the
 * file's name and size. The test registers that file as the URI's input stream and gives
 * ShadowMediaMetadataRetriever a mime type and duration for the same source. It answers the picker
 * intent with the URI and polls until navigation reaches the detail destination. Finally it checks
 * the stored recording and its transcription.
 */
package com.garlano.transcribeapp.screens.main.newrecording.importaudio

import com.garlano.transcribeapp.AiServerRule
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.database.MatrixCursor
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import com.garlano.transcribeapp.R
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.garlano.transcribeapp.screens.main.MainActivity
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource

/** The document provider the picker hands a file from: one WAV file of two seconds. */
class AudioDocuments : ContentProvider() {
    /**
     * Created on first use in the cache dir: 64000 data bytes of 16-bit mono PCM at 16000 Hz (byte
     * rate 32000) make 2 s, and with the 44-byte header the file is 64044 bytes.
     */
    val file by lazy {
        val data = 64000
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(16000).putInt(32000).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(data)
        File(context!!.cacheDir, "talk.wav").apply { writeBytes(header.array() + ByteArray(data)) }
    }
    override fun onCreate() = true
    /**
     * Returns one row for whatever columns are requested: _size gets the file length,
     * _display_name the file name and any other column "doc"; a null projection is not accepted.
     */
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) =
        MatrixCursor(p!!).apply { addRow(p.map { if (it == "_size") file.length() else if (it == "_display_name") file.name else "doc" }) }
    override fun getType(uri: Uri) = "audio/wav"
    override fun insert(uri: Uri, values: ContentValues?) = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
class ImportAudioTest {
    @get:Rule
    val ai = AiServerRule()
    private val server get() = ai.server

    /** The import button opens the picker; the picked file ends as a transcribed recording with its detail open. */
    @Test
    fun importedFileEndsTranscribedInTheDetailScreen() {
        val uri = Uri.parse("content://t2.audio/document/talk.wav")
        // Registers the provider under t2.audio, the authority of uri.
        val provider = Robolectric.setupContentProvider(AudioDocuments::class.java, "t2.audio")
        // The metadata is keyed by a data source built from uri, so it answers a retriever that is
        // given this uri.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(provider.context, uri), MediaMetadataRetriever.METADATA_KEY_MIMETYPE, "audio/wav")
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(provider.context, uri), MediaMetadataRetriever.METADATA_KEY_DURATION, "2000")
        // Opening uri through the content resolver then yields the provider's WAV file.
        shadowOf(provider.context!!.contentResolver).registerInputStreamSupplier(uri) { provider.file.inputStream() }
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        ShadowLooper.idleMainLooper()

        val importButton = main.findViewById<View>(R.id.btn_import)
        assertTrue(importButton.isEnabled)
        importButton.performClick()
        ShadowLooper.idleMainLooper()
        // The click starts the picker for a result, and receiveResult delivers uri back as the
        // chosen document.
        val picker = shadowOf(main).nextStartedActivityForResult
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, picker.intent.action)
        shadowOf(main).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(uri))

        val nav = (main.supportFragmentManager.findFragmentById(R.id.fragmentContainerView) as NavHostFragment).navController
        // Up to 100 rounds of 100 ms, about 10 s, for the import and its transcription to finish.
        for (i in 0 until 100) {
            if (nav.currentDestination?.id == R.id.transcriptionFragment) break
            Thread.sleep(100); ShadowLooper.idleMainLooper()
        }
        assertEquals(R.id.transcriptionFragment, nav.currentDestination?.id)
        val db = AppDatabase.getInstance(main)
        // The detail destination's recordingId argument identifies the row that the import
        // created.
        val recordingId = nav.currentBackStackEntry!!.arguments!!.getInt("recordingId")
        val recording = runBlocking { db.recordingDao().getRecordingById(recordingId.toLong()) }!!
        assertEquals("talk.wav", recording.audioFilename)
        val transcription = runBlocking { db.searchDao().getTranscription(recording.recordingId) }!!
        // The expected transcript reports the 64044-byte file size and the 2.0 s length from the
        // duration metadata.
        assertEquals("Recording talk.wav: 64044 bytes, 2.0 seconds, detected language.", transcription.transcriptionFullText)
        // The title comes from the AI service, not the file name; the done toast was shown.
        assertNotEquals("talk.wav", transcription.transcriptionTitle)
        assertEquals(main.getString(2132017172), ShadowToast.getTextOfLatestToast())
    }
}
