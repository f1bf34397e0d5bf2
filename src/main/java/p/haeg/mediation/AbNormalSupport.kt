package p.haeg.mediation

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.appharbr.sdk.engine.AdSdk
import com.appharbr.sdk.engine.AppHarbr
import com.appharbr.sdk.engine.adformat.AdFormat
import com.appharbr.sdk.engine.features.abnormalads.AbNormalAd
import com.appharbr.sdk.network.endpoints.AbnormalAdEndpoint
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

/** Marks in the SDK's debug log. */
enum class LogLevel(val value: String) {
    CHECKBOX("[CHECK] "),
}

/**
 * Base of the SDK's self-checks (AbNormalAdChecker): logs under its prefix and is valid while it
 * has logged no error.
 */
abstract class AbstractAdChecker {
    private var prefix = ""
    private var errors = 0

    var isStarted = false
        private set

    fun setStarted(started: Boolean) {
        isStarted = started
    }

    fun logPrefix(): String = prefix

    fun setLogPrefix(logPrefix: String) {
        prefix = logPrefix
    }

    fun logInfo(message: String) {
        ErrorLogger.log(prefix + message)
    }

    fun logError(message: String) {
        errors++
        ErrorLogger.log("$prefix$message")
    }

    fun isValid(): Boolean = errors == 0
}

/** The object-path cache of the SDK's ad searches (ObjectSearcher's). */
class AdCacheManager private constructor() {
    fun clear() = ObjectSearcher.clearCache()

    companion object {
        private val instance = AdCacheManager()

        @JvmStatic
        fun getInstance(): AdCacheManager = instance
    }
}

/** What the self-check found of each impression: whether the stored ad was found, and the last problem. */
enum class AbNormalStatusTracker {
    INSTANCE;

    class Status(val found: Boolean, val message: String?)

    private val statuses = ConcurrentHashMap<UUID, Status>()

    fun update(impressionId: UUID, found: Boolean, message: String?) {
        statuses[impressionId] = Status(found, message ?: statuses[impressionId]?.message)
    }

    fun get(impressionId: UUID): Status? = statuses[impressionId]
}

/** Reports a stored abnormal ad of an impression through the SDK's report channel. */
class AdReport(private val logPrefix: String) {
    fun report(adFormat: AdFormat?, adSdk: AdSdk, impressionId: String, abNormalAd: AbNormalAd) {
        val params = AdParams(abNormalAd.unit_id, abNormalAd).apply {
            this.adSdk = adSdk
            this.adFormat = adFormat
        }
        ReportSender.send(impressionId, ReportType.SDK_EXCEPTION, logPrefix + abNormalAd.blocked_triggers.joinToString("|"), abNormalAd.creative_id, params)
    }
}

/** An SQL statement with its values as parameters. */
class SqlQuery(val sql: CharSequence, val args: Array<String>)

/** Turns the current row of a cursor into a value. */
fun interface CursorConverter<T> {
    fun convert(cursor: Cursor): T
}

/** The SDK's database: DatabaseSchema's tables in the app's private storage. */
class DatabaseManager private constructor(context: Context) :
    SQLiteOpenHelper(context, "appharbr.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        DatabaseSchema.getCreateStatements().forEach { db.execSQL(it) }
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
        onCreate(db)
    }

    fun <T> query(query: SqlQuery, converter: CursorConverter<T>): List<T> =
        readableDatabase.rawQuery(query.sql.toString(), query.args).use { cursor ->
            generateSequence { if (cursor.moveToNext()) converter.convert(cursor) else null }.toList()
        }

    fun update(table: String, values: ContentValues, where: String, args: Array<String>): Int =
        writableDatabase.update(table, values, where, args)

    fun delete(table: String, where: String, args: Array<String>): Int = writableDatabase.delete(table, where, args)

    companion object {
        @Volatile
        private var instance: DatabaseManager? = null

        @JvmStatic
        fun getInstance(): DatabaseManager = instance ?: synchronized(this) {
            instance ?: DatabaseManager(AppHarbr.getContext()!!).also { instance = it }
        }
    }
}

/** The stored abnormal ads the SDK sends to its server, oldest first, in batches. */
class AbnormalDataHandler private constructor() {

    /** The next batch, and whether more rows wait after it. */
    fun getOrderAbNormalAdsToSend(): Pair<Boolean, List<AbNormalAd>> {
        val rows = DatabaseManager.getInstance().query(
            SqlQuery("SELECT * FROM abnormal_table ORDER BY _id LIMIT ?", arrayOf((BATCH_SIZE + 1).toString())),
            com.appharbr.sdk.storage.db.entities.DataConvertorAbNormal()
        )
        return Pair(rows.size > BATCH_SIZE, rows.take(BATCH_SIZE))
    }

    /** The server has the batch: its rows are deleted. */
    fun onDataSent(ads: List<AbNormalAd>) {
        ads.forEach { DatabaseManager.getInstance().delete("abnormal_table", "_id=?", arrayOf(it.id.toString())) }
    }

    /** The user came back to the app: the ads still without a return time get this one. */
    fun updateReturnToAppTimestamp(timestamp: Long) {
        DatabaseManager.getInstance().update("abnormal_table", ContentValues().apply { put("rt", timestamp) }, "rt=?", arrayOf("-1"))
    }

    companion object {
        private const val BATCH_SIZE = 20
        private val instance = AbnormalDataHandler()

        @JvmStatic
        fun getInstance(): AbnormalDataHandler = instance
    }
}

/** Sends an endpoint's batch to the SDK's server (SdkConfig's apiUrl) and tells [callback] how it went. */
object MediaInfoFetch {
    fun fetch(endpoint: AbnormalAdEndpoint, callback: ResultCallback<String>) {
        val url = "https:" + SdkConfig.getPreferences().getString("apiUrl", "//gw.adverify.example/api/") + endpoint.path
        HttpRequest(HttpMethod.POST, url, RequestHeaders.getDefaultHeaders(), object : ResponseListener<String> {
            override fun onSuccess(request: String, response: String, result: String?) =
                callback.onResult(FetchStatus.SUCCESS, response, result)

            override fun onFailure(request: String?, errorCode: Int, errorMessage: String?) =
                callback.onResult(if (errorCode in 400..499) FetchStatus.FAILURE_AND_STOP else FetchStatus.FAILURE, errorMessage, null)
        }).execute(endpoint.body(), null)
    }
}
