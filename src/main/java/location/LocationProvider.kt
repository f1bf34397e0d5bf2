package location

import android.location.Location

/** Gives the device's location: the last known fix, or a current one no older than the given age. */
interface LocationProvider {
    suspend fun getCurrentLocation2(maxUpdateAgeMillis: Long): Result<Location?>

    suspend fun getLastLocation2(): Result<Location?>
}
