/*
 * currentLocation takes a timeout in milliseconds, 10 000 by default; both calls return a GeoPoint
 * that may be null.
 */
package co.brivedex.imis.core.location

interface DeviceLocationProvider {
    suspend fun currentLocation(timeoutMillis: Long = 10_000): GeoPoint?

    suspend fun lastKnownLocation(): GeoPoint?
}
