package com.garlano.transcribeapp

import android.Manifest
import android.app.Application
import androidx.startup.InitializationProvider
import com.garlano.transcribeapp.databases.recordings.AppDatabase
import com.google.firebase.FirebaseApp
import org.robolectric.Robolectric
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowApplication

/**
 * What a device does before Application.onCreate and Robolectric does not (set in robolectric.properties):
 * the install-time permissions of the manifest are granted, the manifest's FirebaseInitProvider starts
 * Firebase and its androidx.startup InitializationProvider the process lifecycle (which the purchases SDK
 * follows), an uncaught exception ends the run (here: fails the test) instead of Crashlytics calling
 * System.exit when it finds no platform handler, and, as in a new process, no database is open yet.
 * With a values file, RemoteConfigStandIn stores the Remote Config answer Firebase then starts with.
 */
@Implements(Application::class)
class ProviderStartShadow : ShadowApplication() {
    @RealObject
    private lateinit var application: Application

    @Implementation
    protected fun onCreate() {
        grantPermissions(Manifest.permission.INTERNET, Manifest.permission.FOREGROUND_SERVICE,
            Manifest.permission.FOREGROUND_SERVICE_MICROPHONE)
        Thread.setDefaultUncaughtExceptionHandler { _, e -> throw e }
        AppDatabase.instance?.close()
        AppDatabase.instance = null
        FirebaseApp.clearInstancesForTest()
        RemoteConfigStandIn.storeLastFetch(application)
        FirebaseApp.initializeApp(application)
        Robolectric.setupContentProvider(InitializationProvider::class.java)
    }
}
