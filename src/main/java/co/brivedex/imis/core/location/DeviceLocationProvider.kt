package co.brivedex.imis.core.location

/** The device's position, when the user allowed it and the device has one. */
interface DeviceLocationProvider {
    suspend fun currentLocation(timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS): GeoPoint?

    suspend fun lastKnownLocation(): GeoPoint?

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 10_000L
    }
}
