/*
 * Bundles many unrelated one-argument operations into a single function object, where caseIndex,
 * fixed at construction, picks the branch each call runs. Branches read recordings, tags and
 * favorites counts from SQLite, format bytes and integers as hex or encoding names, resolve
 * billing product details, forward IDs to RevenueCat and log them, add JSON element descriptors,
 * and unwrap Android contexts. No branch keeps state in the object; the only shared state lives in
 * singletons such as BillingHolder, LogHub, ErrorReporter and Purchases. Callers must pair each
 * index with the argument type its branch casts to, or the cast throws ClassCastException.
 */
package app.database

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.os.Handler
import android.os.Looper
import app.ads.ServiceProvider
import app.audio.transcription.AudioRecordingShort
import app.audio.transcription.GeoPoint
import app.audio.transcription.Tag
import app.audio.transcription.TagWithRecordingsCount
import app.billing.BillingHolder
import app.purchases.PurchaseLogTask as LogTask
import app.reporting.ErrorReporter
import app.util.AppInfoHelper as Helpers
import logging.LogListener as LevelLogSink
import logging.LogListener as LogSink
import logging.LogQueue as LogHub
import app.purchases.PurchaseManager
import app.tasks2.StringFormatter
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import kotlinx.serialization.json.JsonElement as JsonValue
import com.revenuecat.purchases.Purchases
import com.android.billingclient.api.ProductDetails
import java.util.ArrayList
import kotlinx.coroutines.CoroutineDispatcher

/**
 * Valid indices run from 0 to 28; any other value, negative or larger, falls through to the final
 * else branch instead of failing.
 */
class DatabaseLambda(val caseIndex: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                // Advances the statement by one row; the result is true when a row is available
                // and false once the statement is done.
                val sqliteStatement = arg as SQLiteStatement
                sqliteStatement.step()
            }
            1 -> {
                val sqliteStatement2 = arg as SQLiteStatement
                // Collects the first column of every row as an Int, narrowed from Long by toInt,
                // and duplicates collapse, so rows 3, 3, 7 give the set {3, 7}.
                buildSet {
                    while (sqliteStatement2.step()) {
                        add(sqliteStatement2.getLong(0).toInt())
                    }
                }
            }
            2 -> {
                val sequence = arg as Sequence<*>
                // Returns a new iterator over the sequence, not any of its elements.
                sequence.iterator()
            }
            3 -> arg
            4 -> arg == null
            5 -> Unit
            6 -> Unit
            // Safe cast: any argument that is not a dispatcher, including null, yields null
            // instead of throwing.
            7 -> arg as? CoroutineDispatcher
            8 -> {
                val th = arg as Throwable
                // The original throwable is kept as the cause, so the recorded report still
                // carries its stack trace beneath this message.
                val runtimeException = RuntimeException("Authentication error, see original cause", th)
                ErrorReporter.getInstance().recordException(runtimeException)
                Unit
            }
            9 -> {
                val byteValue = arg as Byte
                // Formats the byte as two lowercase hex digits; Formatter treats a negative Byte
                // as unsigned, so 10 gives "0a" and -1 gives "ff".
                String.format("%02x", byteValue)
            }
            10 -> {
                val byteValue2 = arg as Byte
                // Same formatting as case 9.
                String.format("%02x", byteValue2)
            }
            11 -> {
                val productDetails = arg as ProductDetails
                // ProductLookup.find wins when it returns a value; only when it returns null and
                // Offer.isAvailable is true is an IpamErrorAttributes built, otherwise the result
                // is null.
                val found = ProductLookup.find(productDetails)
                if (found == null) {
                    if (Offer.isAvailable(productDetails)) {
                        InAppError.IpamErrorAttributes(productDetails)
                    } else {
                        null
                    }
                } else {
                    found
                }
            }
            12 -> {
                val productDetails2 = arg as ProductDetails
                var found = ProductLookup.find(productDetails2)
                if (found == null) {
                    // Same fallback as case 11; the difference is that a resolved value is passed
                    // through OptionalWrapper.wrap, while an unresolved one stays a bare null.
                    found = if (Offer.isAvailable(productDetails2)) InAppError.IpamErrorAttributes(productDetails2) else null
                }
                if (found != null) {
                    OptionalWrapper.wrap(found)
                } else {
                    null
                }
            }
            // Unpadded hex with a 0x prefix: 255 gives "0xff" and 16 gives "0x10".
            13 -> "0x" + (arg as Int).toString(16)
            14 -> {
                val intValue = arg as Int
                // Codes 1 to 29 map to fixed encoding names; any other value, such as 0 or 30, is
                // passed to StringFormatter.join together with the UNKNOWN_ENCODING text.
                when (intValue) {
                    1 -> "DEFAULT"
                    2 -> "PCM_16BIT"
                    3 -> "PCM_8BIT"
                    4 -> "PCM_FLOAT"
                    5 -> "AC3"
                    6 -> "E_AC3"
                    7 -> "DTS"
                    8 -> "DTS_HD"
                    9 -> "MP3"
                    10 -> "AAC_LC"
                    11 -> "AAC_HE_V1"
                    12 -> "AAC_HE_V2"
                    13 -> "IEC61937"
                    14 -> "DOLBY_TRUEHD"
                    15 -> "AAC_ELD"
                    16 -> "AAC_XHE"
                    17 -> "AC4"
                    18 -> "E_AC3_JOC"
                    19 -> "DOLBY_MAT"
                    20 -> "OPUS"
                    21 -> "PCM_24BIT_PACKED"
                    22 -> "PCM_32BIT"
                    23 -> "MPEGH_BL_L3"
                    24 -> "MPEGH_BL_L4"
                    25 -> "MPEGH_LC_L3"
                    26 -> "MPEGH_LC_L4"
                    27 -> "DTS_UHD"
                    28 -> "DRA"
                    29 -> "DTS_HD_MA"
                    else -> StringFormatter.join(intValue, "UNKNOWN_ENCODING (", ")")
                }
            }
            15 -> {
                // Ignores arg. The four refresh calls finish in this order before any listener
                // runs, and a listener that throws stops the ones after it.
                BillingHolder.refreshState()
                BillingHolder.refreshEntitlements()
                BillingHolder.refreshProducts()
                BillingHolder.refreshOfferings()
                for (listener in BillingHolder.listeners) {
                    listener.invoke()
                }
                Unit
            }
            16 -> {
                val builder = arg as SerialDescriptorBuilder
                // Adds five elements to the builder, each backed by an ElementLambda around a
                // ServiceProvider built with its own index from 18 to 22; reordering these calls
                // reorders the elements added.
                val primitive = ServiceProvider(18)
                SerialDescriptorBuilder.addElement(builder, "JsonPrimitive", ElementLambda(primitive))
                val nullValue = ServiceProvider(19)
                SerialDescriptorBuilder.addElement(builder, "JsonNull", ElementLambda(nullValue))
                val literal = ServiceProvider(20)
                SerialDescriptorBuilder.addElement(builder, "JsonLiteral", ElementLambda(literal))
                val objectValue = ServiceProvider(21)
                SerialDescriptorBuilder.addElement(builder, "JsonObject", ElementLambda(objectValue))
                val array = ServiceProvider(22)
                SerialDescriptorBuilder.addElement(builder, "JsonArray", ElementLambda(array))
                Unit
            }
            17 -> {
                // Expects a String key and a JsonValue value; either cast throws
                // ClassCastException on any other type.
                val entry = arg as Map.Entry<*, *>
                val str = entry.key as String
                val jsonValue = entry.value as JsonValue
                val sb = StringBuilder()
                // writeQuoted puts the key into sb first, then a colon and the value's toString
                // follow, giving one key-value fragment of a JSON object.
                JsonStringWriter.writeQuoted(str, sb)
                sb.append(':').append(jsonValue).toString()
            }
            18 -> {
                val query = arg as SQLiteConnection
                // The inner query keeps only rows with both coordinates set, so getDouble on
                // columns 2 and 3 never reads a SQL NULL; columns are read by position in the
                // order the outer SELECT lists them.
                val statement = query.prepare("SELECT `recording_id`, `audio_filename`, `gps_latitude`, `gps_longitude` FROM (\n        SELECT * FROM audio_recordings \n         WHERE gps_latitude IS NOT NULL AND gps_longitude IS NOT NULL\n         )")
                // The finally block closes the statement whether the loop completes or a getter
                // throws; cases 19 to 21 follow the same pattern.
                try {
                    val arrayList = ArrayList<AudioRecordingShort>()
                    while (statement.step()) {
                        arrayList.add(AudioRecordingShort(statement.getLong(0).toInt(), statement.getText(1), GeoPoint(statement.getDouble(2), statement.getDouble(3))))
                    }
                    arrayList
                } finally {
                    statement.close()
                }
            }
            19 -> {
                val query2 = arg as SQLiteConnection
                // ORDER BY name DESC makes the list come out with names in descending order, for
                // example "b" before "a".
                val statement = query2.prepare("SELECT * FROM tags ORDER BY name DESC")
                try {
                    // SELECT * fixes no column order in this code, so the name and
                    // creation_timestamp positions are looked up by name once, before stepping any
                    // row.
                    val nameIndex = CursorColumns.columnIndexOrThrow(statement, "name")
                    val timestampIndex = CursorColumns.columnIndexOrThrow(statement, "creation_timestamp")
                    val arrayList2 = ArrayList<Tag>()
                    while (statement.step()) {
                        arrayList2.add(Tag(statement.getText(nameIndex), statement.getLong(timestampIndex)))
                    }
                    arrayList2
                } finally {
                    statement.close()
                }
            }
            20 -> {
                val query3 = arg as SQLiteConnection
                // The LEFT JOIN keeps tags with no rows in tags_recordings; COUNT on the foreign
                // column skips the NULLs such a join produces, so those tags get a
                // recordings_count of 0, and GROUP BY name gives one row per tag.
                val statement = query3.prepare("\n        SELECT tags.*, COUNT(tags_recordings.foreign_recording_id) AS recordings_count \n        FROM tags\n        LEFT JOIN tags_recordings ON tags_recordings.foreign_tag_name = tags.name\n        GROUP BY name\n    ")
                try {
                    val nameIndex = CursorColumns.columnIndexOrThrow(statement, "name")
                    val timestampIndex = CursorColumns.columnIndexOrThrow(statement, "creation_timestamp")
                    val countIndex = CursorColumns.columnIndexOrThrow(statement, "recordings_count")
                    val arrayList3 = ArrayList<TagWithRecordingsCount>()
                    while (statement.step()) {
                        val recordingsCount = statement.getLong(countIndex).toInt()
                        val tag = Tag(statement.getText(nameIndex), statement.getLong(timestampIndex))
                        arrayList3.add(TagWithRecordingsCount(tag, recordingsCount))
                    }
                    arrayList3
                } finally {
                    statement.close()
                }
            }
            21 -> {
                val query4 = arg as SQLiteConnection
                val statement = query4.prepare("SELECT COUNT(*) FROM user_favorites")
                try {
                    // COUNT(*) yields one row even for an empty table, so the 0 fallback applies
                    // only if step finds no row at all.
                    if (statement.step()) statement.getLong(0).toInt() else 0
                } finally {
                    statement.close()
                }
            }
            22 -> {
                val adId = arg as String
                // The ID reaches the shared RevenueCat instance first; logging happens afterwards
                // and is skipped entirely when LogHub has no executor.
                Purchases.sharedInstance.setAdjustID(adId)
                val purchaseManager = PurchaseManager
                val executor = LogHub.executor
                if (executor != null) {
                    // Only sinks whose minLevel is at most 3 are kept, so a sink with minLevel 4
                    // is skipped and one with 2 is kept; if none qualify, no task is submitted.
                    val sinks = ArrayList<LogSink>()
                    for (sink in LogHub.sinks) {
                        // 3 is the debug level
                        if (3 >= (sink as LevelLogSink).minLevel) {
                            sinks.add(sink)
                        }
                    }
                    if (!sinks.isEmpty()) {
                        val tag = Helpers.tagOf(purchaseManager)
                        // The task runs on the executor, not on the calling thread; its first
                        // argument is 0 here and 1 in case 23.
                        executor.execute(LogTask(0, tag, sinks))
                    }
                }
                Unit
            }
            23 -> {
                // Same flow as case 22, but the ID may be null and is handed to
                // setFirebaseAppInstanceID as it is.
                val instanceId = arg as String?
                Purchases.sharedInstance.setFirebaseAppInstanceID(instanceId)
                val purchaseManager2 = PurchaseManager
                val executor = LogHub.executor
                if (executor != null) {
                    val sinks = ArrayList<LogSink>()
                    for (sink in LogHub.sinks) {
                        // 3 is the debug level
                        if (3 >= (sink as LevelLogSink).minLevel) {
                            sinks.add(sink)
                        }
                    }
                    if (!sinks.isEmpty()) {
                        val tag = Helpers.tagOf(purchaseManager2)
                        executor.execute(LogTask(1, tag, sinks))
                    }
                }
                Unit
            }
            24 -> {
                val runnable = arg as Runnable
                // Posting queues the runnable on the main looper, so it runs later, never inside
                // this call, even when invoked from the main thread.
                Handler(Looper.getMainLooper()).post(runnable)
                Unit
            }
            25 -> {
                val context = arg as Context
                // Unwraps one level only: a ContextWrapper yields its baseContext, which may
                // itself be another wrapper, and any other Context gives null; cases 26 and 28
                // behave the same way.
                if (context is ContextWrapper) context.baseContext else null
            }
            26 -> {
                val context = arg as Context
                if (context is ContextWrapper) context.baseContext else null
            }
            // Ignores arg and creates a new InitializedViewModel on every call.
            27 -> InitializedViewModel()
            28 -> {
                val context = arg as Context
                val contextWrapper3 = if (context is ContextWrapper) context else null
                contextWrapper3?.baseContext
            }
            else -> {
                val context = arg as Context
                // Only an Activity itself is returned, so a ContextWrapper around one gives null.
                if (context is Activity) context else null
            }
        }
    }
}
