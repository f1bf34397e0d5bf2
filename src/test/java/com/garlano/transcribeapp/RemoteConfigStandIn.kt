package com.garlano.transcribeapp

import android.content.Context
import com.google.firebase.FirebaseOptions
import com.google.firebase.remoteconfig.internal.ConfigCacheClient
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.google.firebase.remoteconfig.internal.ConfigStorageClient
import java.io.File
import java.util.Date
import org.json.JSONObject
import remoteconfig.RemoteConfigInstance

/**
 * Stands in for the Remote Config server, which cannot be had here. With the system property
 * `transcribe.remoteconfig.values` naming a JSON file of keys and values, the device holds that answer as
 * Firebase's own stored last fetch, made now, before Application.onCreate (ProviderStartShadow): the app's
 * fetchAndActivate at start finds it young enough for the minimum fetch interval, activates it without a
 * server and runs its success step. Without the property nothing is written.
 */
object RemoteConfigStandIn {
    const val VALUES_PROPERTY = "transcribe.remoteconfig.values"

    fun storeLastFetch(context: Context) {
        val values = System.getProperty(VALUES_PROPERTY) ?: return
        forget()
        val appId = FirebaseOptions.fromResource(context)!!.applicationId
        val now = Date()
        ConfigStorageClient.getInstance(context, "frc_${appId}_firebase_fetch.json")
            .write(ConfigContainer.newBuilder().replaceConfigsWith(JSONObject(File(values).readText())).withFetchTime(now).build())
        context.getSharedPreferences("frc_${appId}_firebase_settings", Context.MODE_PRIVATE).edit()
            .putLong("last_fetch_time_in_millis", now.time).commit()
    }

    /** Drops the Remote Config an earlier start in this JVM built (its storage on that start's device), as a new process has none. */
    fun forget() {
        ConfigStorageClient.clearInstancesForTest()
        ConfigCacheClient.clearInstancesForTest()
        RemoteConfigInstance::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}
