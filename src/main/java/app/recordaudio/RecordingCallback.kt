/*
 * A single function object that runs one of several unrelated jobs, chosen by id. Each branch
 * casts target and p1 to the types that branch expects, so a mismatch throws ClassCastException.
 * The jobs are: updating the processing screen for a TranscriptionResult, filling
 * kotlinx.serialization descriptors, loading recordings with their titles through Room SQL,
 * rendering collections, maps and type projections as text, and updating the recording-detail and
 * delete-tags screens. The id given at construction decides all of this, so id and target must be
 * chosen together.
 */
package app.recordaudio

import androidx.collection.LongSparseArray
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.audio.transcription.AudioRecording
import app.audio.transcription.GeoPoint
import app.audio.transcription.AudioWithGeneratedTitle
import app.audio.transcription.TagWithRecordingsCount
import app.recording.detail.RecordingFlags
import app.recording.detail.deletetags.DeleteTagsViewModel
import app.dialogs.DeleteConfirmationDialog
import bindings.DeleteTagsBinding
import app.statistics.StatisticsItem
import transcription.TranscriptionAdapter
import app.database.queries.TranscriptTitleLoader
import app.database.queries.ChunkedTranscriptTitleLoader
import app.util.ContinuationUtils
import com.garlano.transcribeapp.screens.main.listrecordings.detail.RecordingDetailFragment
import com.garlano.transcribeapp.screens.main.listrecordings.detail.deletetags.DeleteTagsFragment
import com.garlano.transcribeapp.screens.main.newrecording.recordaudio.ProcessRecordedAudioFragment
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import kotlin.reflect.KTypeProjection
import kotlin.reflect.KVariance
import kotlinx.coroutines.launch
import kotlinx.serialization.InternalSerializationApi
import kotlinx.serialization.PolymorphicSerializer
import kotlinx.serialization.descriptors.ClassSerialDescriptorBuilder
import kotlinx.serialization.descriptors.buildSerialDescriptor
import kotlinx.serialization.json.JsonElement
import com.garlano.transcribeapp.R

/**
 * Function whose behaviour is chosen by [id]; [target] is the object each case works on.
 */
class RecordingCallback(
    val target: Any?,
    val id: Int
) : (Any?) -> Any? {

    @OptIn(InternalSerializationApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Ids 0, 1, 2, 4, 6, 9, 10, 14, 15 and 16 return Unit. The other branches return a string,
        // a list or whatever the fallback call returns.
        return when (id) {
            0 -> {
                val result = p1 as TranscriptionResult
                val fragment = target as ProcessRecordedAudioFragment
                // Results that arrive after the fragment's view is gone, and the Ignored result,
                // are dropped without any effect.
                if (fragment.binding != null && result != Ignored) {
                    // A DurationState with a null duration also does nothing. Only a known length
                    // starts the progress job.
                    if (result is DurationState) {
                        val durationMs = result.durationMillis
                        if (durationMs != null) {
                            // Processing takes about 1/60 of the audio's length: 10 minutes of
                            // audio pace the progress over 10 seconds.
                            val estimateMs = durationMs / 60L
                            // The job runs in the fragment's lifecycleScope, so it is cancelled
                            // when the fragment's lifecycle is destroyed.
                            fragment.lifecycleScope.launch { WhenResumedLoopJob(fragment, estimateMs) }
                        }
                    } else if (result == Unavailable) {
                        ContinuationUtils.showMessage(fragment, R.string.transcription_unavailable)
                        // An unavailable service closes processing with true and no recording id.
                        // A failed or finished transcription closes with false and the recording's
                        // id.
                        fragment.closeProcessing(true, null)
                    } else if (result is FailedTranscriptionError) {
                        ContinuationUtils.showMessage(fragment, R.string.audio_processing_finished)
                        fragment.closeProcessing(false, result.recording.recordingId)
                    } else if (result is TranscriptionComplete) {
                        ContinuationUtils.showMessage(fragment, R.string.audio_processing_finished)
                        fragment.closeProcessing(false, result.recording.recordingId)
                    } else {
                        // Any TranscriptionResult type that is not listed here throws instead of
                        // being ignored.
                        throw NoWhenBranchMatchedException()
                    }
                }
                Unit
            }

            1 -> {
                val descriptor = p1 as ClassSerialDescriptorBuilder
                descriptor.annotations = emptyList()
                Unit
            }

            2 -> {
                val descriptor = p1 as ClassSerialDescriptorBuilder
                val serializer = target as PolymorphicSerializer<*>
                // The elements are added in order, "type" first and then "value". The value's
                // serial name contains the base class's simple name, so a base class Shape gives
                // "kotlinx.serialization.Polymorphic<Shape>".
                descriptor.element("type", cf.n0_2.b)
                descriptor.element(
                    "value",
                    buildSerialDescriptor(
                        "kotlinx.serialization.Polymorphic<" + serializer.baseClass.simpleName + ">",
                        af.i_2.b
                    )
                )
                descriptor.annotations = emptyList()
                Unit
            }

            3 -> {
                // For example, element name "id" with an element descriptor whose serial name is
                // "kotlin.Int" gives "id: kotlin.Int".
                val index = p1 as Int
                val descriptor = target as af.h_2
                // Formats one element as its name, a colon, then its element descriptor's serial name.
                descriptor.f[index] + ": " + descriptor.g[index].serialName
            }

            4 -> {
                val descriptor = p1 as ClassSerialDescriptorBuilder
                descriptor.annotations = (target as Ye.a_2).c as List<Annotation>
                Unit
            }

            5 -> {
                val index = p1 as Int
                val descriptor = target as cf.b0_2
                // Builds the same "name: serialName" text as id 3, reading the element's
                // descriptor through g(index).
                descriptor.e[index] + ": " + descriptor.g(index).serialName
            }

            6 -> {
                val descriptor = p1 as ClassSerialDescriptorBuilder
                val serializer = target as cf.o0_2
                // Adds three elements named first, second and third, in that order, taken from the
                // serializer's a, b and c descriptors.
                descriptor.element("first", serializer.a.descriptor)
                descriptor.element("second", serializer.b.descriptor)
                descriptor.element("third", serializer.c.descriptor)
                Unit
            }

            7 -> {
                val view = target as TranscriptTitleLoader
                val connection = p1 as SQLiteConnection
                // Rows come newest first by creation_date. The statement is read twice, once to
                // collect ids and once to build results.
                val query = connection.prepare("SELECT * FROM audio_recordings ORDER BY creation_date DESC")
                try {
                    val idIndex = getColumnIndexOrThrow(query, "recording_id")
                    val folderUuidIndex = getColumnIndexOrThrow(query, "folder_uuid")
                    val filenameIndex = getColumnIndexOrThrow(query, "audio_filename")
                    val dateIndex = getColumnIndexOrThrow(query, "creation_date")
                    val durationIndex = getColumnIndexOrThrow(query, "duration")
                    val languageCodeIndex = getColumnIndexOrThrow(query, "language_code")
                    val latIndex = getColumnIndexOrThrow(query, "gps_latitude")
                    val lngIndex = getColumnIndexOrThrow(query, "gps_longitude")
                    // Keys are recording ids and values start as null. Titles are read back from
                    // this same map, so any id that loadTitles leaves unset gets a null title.
                    val entries = LongSparseArray<String?>()
                    while (query.step()) {
                        entries.put(query.getLong(idIndex), null)
                    }
                    // Rewinds the statement so the second loop starts again at the first row.
                    // Without the reset, step() would return false immediately.
                    query.reset()
                    view.loadTitles(connection, entries)
                    val results = ArrayList<AudioWithGeneratedTitle>()
                    while (query.step()) {
                        // recording_id is read as a Long and narrowed to Int, so ids outside the
                        // Int range wrap.
                        val recordingId = query.getLong(idIndex).toInt()
                        val folderUuid = query.getText(folderUuidIndex)
                        val audioFilename = query.getText(filenameIndex)
                        val creationDate = query.getLong(dateIndex)
                        val duration = query.getLong(durationIndex)
                        val languageCode = query.getText(languageCodeIndex)
                        // Location is null only when both columns are NULL. If just one is NULL, a
                        // GeoPoint is still built from both columns.
                        val location = if (query.isNull(latIndex) && query.isNull(lngIndex)) {
                            null
                        } else {
                            val latitude = query.getDouble(latIndex)
                            GeoPoint(latitude, query.getDouble(lngIndex))
                        }
                        val recording = AudioRecording(
                            recordingId,
                            folderUuid,
                            audioFilename,
                            creationDate,
                            duration,
                            languageCode,
                            location
                        )
                        val title = entries.get(query.getLong(idIndex))
                        results.add(AudioWithGeneratedTitle(recording, title))
                    }
                    results
                } finally {
                    // Closing in finally releases the statement whether the loops finish or throw.
                    query.close()
                }
            }

            8 -> {
                val view = target as ChunkedTranscriptTitleLoader
                val connection = p1 as SQLiteConnection
                // Returns only favourited recordings, newest first. The explicit column list fixes
                // the positions, so the indexes 0 to 7 below follow its order.
                val query = connection.prepare("SELECT `recording_id`, `folder_uuid`, `audio_filename`, `creation_date`, `duration`, `language_code`, `gps_latitude`, `gps_longitude` FROM (SELECT * FROM user_favorites \n        INNER JOIN audio_recordings ON audio_recordings.recording_id = user_favorites.audio_recording_id \n        ORDER BY audio_recordings.creation_date DESC\n    )")
                try {
                    val entries = LongSparseArray<String?>()

                    while (query.step()) {
                        // Column 0 is recording_id. As in id 7, this first pass only fills the id
                        // keys before reset and loadTitles.
                        entries.put(query.getLong(0), null)
                    }
                    query.reset()
                    view.loadTitles(connection, entries)
                    val results = ArrayList<AudioWithGeneratedTitle>()
                    while (query.step()) {
                        val recordingId = query.getLong(0).toInt()
                        val folderUuid = query.getText(1)
                        val audioFilename = query.getText(2)
                        val creationDate = query.getLong(3)
                        val duration = query.getLong(4)
                        val languageCode = query.getText(5)
                        val location = if (query.isNull(6) && query.isNull(7)) {
                            null
                        } else {
                            val latitude = query.getDouble(6)
                            GeoPoint(latitude, query.getDouble(7))
                        }
                        val recording = AudioRecording(
                            recordingId,
                            folderUuid,
                            audioFilename,
                            creationDate,
                            duration,
                            languageCode,
                            location
                        )
                        val title = entries.get(query.getLong(0))
                        results.add(AudioWithGeneratedTitle(recording, title))
                    }
                    results
                } finally {
                    query.close()
                }
            }

            9 -> {
                val encoder = target as ef.o
                encoder.N(p1 as JsonElement, encoder.a.last())
                Unit
            }

            10 -> {
                (target as Ref.ObjectRef<Any?>).element = p1
                Unit
            }

            11 -> {
                val projection = p1 as KTypeProjection
                val variance = projection.variance
                val type = projection.type
                // A null variance means a star projection, rendered as "*".
                if (variance == null) {
                    "*"
                } else {
                    val string = (type as? kotlin.jvm.internal.I_2)?.a(true) ?: type.toString()
                    // For example, variance OUT with a type rendered "String" gives "out String",
                    // and INVARIANT gives just "String".
                    when (variance) {
                        KVariance.INVARIANT -> string
                        KVariance.IN -> "in " + string
                        KVariance.OUT -> "out " + string
                    }
                }
            }

            12 -> {
                // Prints a collection that contains itself as "(this Collection)" instead of
                // recursing into its own toString.
                if (p1 === target) "(this Collection)" else p1.toString()
            }

            13 -> {
                val entry = p1 as Map.Entry<*, *>
                val key = entry.key
                val value = entry.value
                (if (key === target) "(this Map)" else key.toString()) + '=' +
                    (if (value !== target) value.toString() else "(this Map)")
            }

            14 -> {
                val state = p1 as RecordingFlags
                val binding = (target as RecordingDetailFragment).binding
                val controls = binding?.serviceConfig
                // If the view is gone or has no controls, the new state is ignored.
                if (controls != null) {
                    val isFavorite = state.isFavorite
                    (controls.favoriteButton as MaterialButton).setChecked(isFavorite)
                    val hasTags = state.hasAssignedTags
                    (controls.tagsButton as MaterialButton).setSelected(hasTags)
                }
                Unit
            }

            15 -> {
                val items = p1 as List<StatisticsItem>
                val binding = target as DeleteTagsBinding
                val countText = binding.countText
                // The text reads like "3 items". Each new list also replaces the adapter with a
                // new TranscriptionAdapter.
                countText.setText(items.size.toString() + " items")
                val adapter = TranscriptionAdapter(items)
                binding.recyclerView.setAdapter(adapter)
                Unit
            }

            16 -> {
                val tag = p1 as TagWithRecordingsCount
                val fragment = target as DeleteTagsFragment
                (fragment.viewModel.value as DeleteTagsViewModel).pendingTag = tag
                val beDecoded = tag.tag
                val dialog = DeleteConfirmationDialog()
                val name = beDecoded.name
                // A tag with a null name opens the dialog with no arguments.
                if (name != null) {
                    dialog.arguments = bundleOf(Pair("ARG_ITEM_DESCRIPTION", name))
                }
                // The dialog is shown through the child fragment manager with no tag, so it is
                // tied to this fragment.
                dialog.show(fragment.childFragmentManager, null)
                Unit
            }

            else -> {
                // Every other id goes to K1.n_2 with 3; p1 must be a NavBackStackEntry.
                K1.n_2(3, target as y3.f_2, p1 as androidx.navigation.NavBackStackEntry)
            }
        }
    }
}
