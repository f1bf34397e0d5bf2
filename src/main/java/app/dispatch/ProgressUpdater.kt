package app.dispatch

import androidx.work.Logger
import androidx.work.impl.WorkDatabase

/** Stores a running worker's progress in [database] (EventDispatcher kind 0 does the update). */
class ProgressUpdater(val database: WorkDatabase) {
    companion object {
        val TAG: String = Logger.tagWithPrefix("WorkProgressUpdater")
    }
}
