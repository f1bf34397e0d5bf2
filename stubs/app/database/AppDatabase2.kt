// Stand-in for room-runtime's trigger-based invalidation tracker (internal there) as the shrunk build
// names it, with the helpers its lambdas in app.database call: ObservedTables (observer counts per
// table id), Helpers (the database's coroutine context) and ChangeCollector (turns table versions into
// the names of changed tables). It keeps its own modification log and triggers, apart from Room's.
// Trigger statements name the table and its id in the text, as SQLite takes no parameters in DDL.
package app.database

import android.database.SQLException
import androidx.room.RoomDatabase
import androidx.room.TransactionScope
import androidx.room.Transactor
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

class AppDatabase2(@JvmField val db: RoomDatabase, private val tableNames: Array<String>) {
    @JvmField
    val observedTables = ObservedTables(tableNames.size)

    /** One version per table id; a table's version moves on each refresh that finds it changed. */
    @JvmField
    val invalidatedTables = MutableStateFlow(IntArray(tableNames.size))

    /** Creates the log, and the triggers of the observed tables; drops those of tables no longer observed. */
    suspend fun syncTriggers() {
        val observed = observedTables.takeSyncState() ?: return
        db.useConnection(false) { connection ->
            connection.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
                usePrepared(CREATE_LOG) { it.step() }
                observed.forEachIndexed { id, isObserved ->
                    for (operation in OPERATIONS) {
                        val trigger = "`app_table_log_trigger_${tableNames[id]}_$operation`"
                        val sql = if (isObserved) {
                            "CREATE TEMP TRIGGER IF NOT EXISTS $trigger AFTER $operation ON `${tableNames[id]}` " +
                                "BEGIN INSERT OR REPLACE INTO app_table_modification_log VALUES($id, 1); END"
                        } else {
                            "DROP TRIGGER IF EXISTS $trigger"
                        }
                        usePrepared(sql) { it.step() }
                    }
                }
            }
        }
    }

    companion object {
        private const val CREATE_LOG = "CREATE TEMP TABLE IF NOT EXISTS app_table_modification_log " +
            "(table_id INTEGER PRIMARY KEY, invalidated INTEGER NOT NULL DEFAULT 0)"
        private val OPERATIONS = arrayOf("INSERT", "UPDATE", "DELETE")

        /** The ids of the tables the log marks as changed, after clearing those marks. */
        @JvmStatic
        suspend fun collectInvalidatedTables(database: AppDatabase2, event: TransactionScope<*>): Set<Int> {
            val ids = event.usePrepared("SELECT table_id FROM app_table_modification_log WHERE invalidated = 1") {
                buildSet { while (it.step()) add(it.getLong(0).toInt()) }
            }
            if (ids.isNotEmpty()) {
                event.usePrepared("UPDATE app_table_modification_log SET invalidated = 0 WHERE invalidated = 1") { it.step() }
            }
            return ids
        }

        /** Reads and clears the log, and moves the version of each changed table. */
        @JvmStatic
        suspend fun refreshInvalidatedTables(database: AppDatabase2) {
            // The same steps as app.database.TransactionRetryLambda, which the app-core build holds.
            val ids = database.db.useConnection(false) { connection ->
                if (connection.inTransaction()) {
                    emptySet()
                } else {
                    try {
                        connection.withTransaction(Transactor.SQLiteTransactionType.IMMEDIATE) {
                            collectInvalidatedTables(database, this)
                        }
                    } catch (unused: SQLException) {
                        emptySet()
                    }
                }
            }
            if (ids.isNotEmpty()) {
                database.invalidatedTables.update { versions ->
                    versions.copyOf().also { next -> ids.forEach { next[it]++ } }
                }
            }
        }
    }
}

/** Observer counts per table id; a table that gains its first or loses its last observer needs a sync. */
class ObservedTables(size: Int) {
    private val counts = IntArray(size)
    private var needsSync = false

    @Synchronized
    fun onObserverAdded(ids: IntArray): Boolean {
        var changed = false
        for (id in ids) if (counts[id]++ == 0) changed = true
        if (changed) needsSync = true
        return changed
    }

    @Synchronized
    fun onObserverRemoved(ids: IntArray): Boolean {
        var changed = false
        for (id in ids) if (--counts[id] == 0) changed = true
        if (changed) needsSync = true
        return changed
    }

    /** Which tables are observed, when that changed since the last call; else null. */
    @Synchronized
    fun takeSyncState(): BooleanArray? {
        if (!needsSync) return null
        needsSync = false
        return BooleanArray(counts.size) { counts[it] > 0 }
    }
}

object Helpers {
    /** Where the database runs its work: its transaction executor inside a transaction, else its query executor. */
    @JvmStatic
    fun getCoroutineContext(db: RoomDatabase, inTransaction: Boolean): CoroutineContext =
        (if (inTransaction) db.transactionExecutor else db.queryExecutor).asCoroutineDispatcher()
}

/**
 * Hands [collector] the names of the watched tables ([names] for table [ids]) whose version changed
 * since the versions kept in [previous]; the first versions seen count as a change of all of them.
 * [kind] is the shrunk build's collector kind; 1 is the one this stand-in has.
 */
class ChangeCollector(
    val kind: Int,
    private val previous: Ref.ObjectRef<IntArray?>,
    private val collector: FlowCollector<Set<String>>,
    private val names: Array<String>,
    private val ids: IntArray,
) : FlowCollector<IntArray> {
    override suspend fun emit(value: IntArray) {
        val before = previous.element
        val changed = buildSet {
            ids.forEachIndexed { index, id -> if (before == null || before[id] != value[id]) add(names[index]) }
        }
        previous.element = value
        if (changed.isNotEmpty()) collector.emit(changed)
    }
}
