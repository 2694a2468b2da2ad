/*
 * Resolves the device position as a GeoPoint and returns null when no location permission is
 * granted. currentLocation asks for a fresh fix within a timeout and falls back to the cached last
 * location. The cached fix is used only if it is at most five minutes old and, when it reports
 * accuracy, within 150 metres.
 */
package co.brivedex.imis.core.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.Priority
import com.google.android.gms.tasks.CancellationTokenSource
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

private const val MAX_FIX_AGE_MILLIS = 5 * 60 * 1000L  // 5 minutes
private const val MAX_USABLE_ACCURACY_METERS = 150f

class FusedDeviceLocationProvider(
    private val context: Context,
) : DeviceLocationProvider {

    @SuppressLint("MissingPermission")
    override suspend fun currentLocation(timeoutMillis: Long): GeoPoint? {
        if (!LocationPermissions.hasAny(context)) return null
        val client = LocationServices.getFusedLocationProviderClient(context)
        val cancellationTokenSource = CancellationTokenSource()
        // With coarse permission only, the request uses balanced power priority.
        val priority = if (LocationPermissions.hasFine(context)) {
            Priority.PRIORITY_HIGH_ACCURACY
        } else {
            Priority.PRIORITY_BALANCED_POWER_ACCURACY
        }
        val fetched = withTimeoutOrNull(timeoutMillis) {
            suspendCancellableCoroutine { cont ->
                cont.invokeOnCancellation { cancellationTokenSource.cancel() }
                client
                    .getCurrentLocation(priority, cancellationTokenSource.token)
                    .addOnSuccessListener { location -> cont.resume(location?.toGeoPoint()) }
                    .addOnFailureListener { cont.resume(null) }
            }
        }
        // A timeout, a failure and a null success all lead to the cached fallback. The fresh fix
        // itself is not checked for age or accuracy.
        return fetched ?: readLastLocation()?.toGeoPointIfUsable()
    }

    @SuppressLint("MissingPermission")
    override suspend fun lastKnownLocation(): GeoPoint? {
        if (!LocationPermissions.hasAny(context)) return null
        return readLastLocation()?.toGeoPointIfUsable()
    }

    @SuppressLint("MissingPermission")
    private suspend fun readLastLocation(): Location? =
        suspendCancellableCoroutine { cont ->
            LocationServices
                .getFusedLocationProviderClient(context)
                .lastLocation
                .addOnSuccessListener { cont.resume(it) }
                .addOnFailureListener { cont.resume(null) }
        }

    private fun Location.toGeoPoint(): GeoPoint =
        GeoPoint(latitude = latitude, longitude = longitude)

    /**
     * Returns a [GeoPoint] only for a [Location] that is reasonably fresh and not wildly
     * inaccurate; null otherwise.
     */
    private fun Location.toGeoPointIfUsable(): GeoPoint? {
        val ageMillis = System.currentTimeMillis() - time
        // For example, a fix stamped six minutes ago gives ageMillis 360000, which is above
        // 300000, so it is rejected.
        if (ageMillis > MAX_FIX_AGE_MILLIS) return null
        // A location that reports no accuracy passes this check.
        if (hasAccuracy() && accuracy > MAX_USABLE_ACCURACY_METERS) return null
        return GeoPoint(latitude = latitude, longitude = longitude)
    }
}
