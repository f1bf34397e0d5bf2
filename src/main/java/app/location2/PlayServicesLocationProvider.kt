/*
 * Supplies the device location through the Play Services fused location client as a suspending
 * LocationProvider. Each getter first requires both location permissions and available Play
 * Services. If either is missing, the getter returns a failed Result instead of calling the
 * client. The availability check also sends the connection result to the debug loggers.
 * getCurrentLocation2 requests a fresh fix and stops it when the coroutine is cancelled, while
 * getLastLocation2 reads the cached last location.
 */
package app.location2

import android.Manifest
import android.app.Application
import android.content.pm.PackageManager
import android.location.Location
import androidx.core.content.ContextCompat
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.location.CurrentLocationRequest
import com.google.android.gms.location.Granularity
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlinx.coroutines.suspendCancellableCoroutine
import location.LocationProvider
import logging.LogListener as BaseLogger
import logging.LogQueue as LogDispatcher
import logging.LogLevel2 as LogLevel
import app.util.AppInfoHelper
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class PlayServicesLocationProvider(
    val application: Application
) : LocationProvider {

    private fun checkPermissions(): Boolean {
        // Both permissions must be granted; holding only coarse location fails the check.
        return ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(application, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
    }

    private fun checkPlayServices(): Boolean {
        val result = ConnectionResult(
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(application)
        )
        if (!result.isSuccess) {
            // With no executor set, nothing is logged, but the availability result is still
            // returned.
            val executor = LogDispatcher.executor
            if (executor != null) {
                // 3 is the DEBUG priority; only loggers whose minimum priority allows it receive the entry.
                val loggers = LogDispatcher.loggers.filter { 3 >= (it as BaseLogger).minPriority }
                if (loggers.isNotEmpty()) {
                    // The loggers are selected on the calling thread, but the log calls run later
                    // on the executor.
                    val tag = AppInfoHelper.tagOf(this)
                    executor.execute { loggers.forEach { it.log(LogLevel.DEBUG, tag, result.toString()) } }
                }
            }
        }
        return result.isSuccess
    }

    /**
     * The permission and availability failures come back as Result values, not as thrown
     * exceptions.
     */
    override suspend fun getCurrentLocation2(maxUpdateAgeMillis: Long): Result<Location?> {
        if (!checkPermissions()) return Result.failure(RuntimeException("LocationProvider error, COARSE and FINE permissions were not granted"))
        if (!checkPlayServices()) return Result.failure(RuntimeException("LocationProvider error, LocationServices.API is unavailable."))

        // The granularity follows whichever location permission is granted, and a cached fix older
        // than maxUpdateAgeMillis may not be returned.
        val request = CurrentLocationRequest.Builder()
            .setPriority(Priority.PRIORITY_BALANCED_POWER_ACCURACY)
            .setGranularity(Granularity.GRANULARITY_PERMISSION_LEVEL)
            .setMaxUpdateAgeMillis(maxUpdateAgeMillis)
            .build()

        return suspendCancellableCoroutine { continuation ->
            val tokenSource = CancellationTokenSource()
            // A successful task resumes with Result.success, even for a null location. A failure
            // resumes with the exception, so the call throws instead of returning a failed Result.
            LocationServices
                .getFusedLocationProviderClient(application)
                .getCurrentLocation(request, tokenSource.token)
                .addOnSuccessListener { location -> continuation.resume(Result.success(location)) }
                .addOnFailureListener(TaskCompletionListener(continuation))
            // When the coroutine is cancelled, the token cancels the pending Play Services
            // request.
            continuation.invokeOnCancellation { tokenSource.cancel() }
        }
    }

    override suspend fun getLastLocation2(): Result<Location?> {
        if (!checkPermissions()) return Result.failure(RuntimeException("LocationProvider error, COARSE and FINE permissions were not granted"))
        if (!checkPlayServices()) return Result.failure(RuntimeException("LocationProvider error, LocationServices.API is unavailable."))
        // suspendCoroutine is not cancellable, so cancelling the caller does not stop this task.
        // Task failures are thrown rather than wrapped in a Result.
        return suspendCoroutine { continuation ->
            LocationServices
                .getFusedLocationProviderClient(application)
                .lastLocation
                .addOnSuccessListener { location -> continuation.resume(Result.success(location)) }
                .addOnFailureListener { exception -> continuation.resumeWithException(exception) }
        }
    }
}
