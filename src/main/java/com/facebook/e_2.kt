package com.facebook

import android.content.Context
import com.garlano.transcribeapp.databases.recordings.AppDatabase

/**
 * AppDatabase.instanceLock: the lock its factory synchronizes on, and the holder form of that
 * factory (instanceLock.getInstance(ctx)).
 */
class e_2(val kind: Int) {
    fun getInstance(context: Context): AppDatabase = AppDatabase.getInstance(context)
}
