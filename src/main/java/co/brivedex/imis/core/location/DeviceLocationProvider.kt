package co.brivedex.imis.core.location

interface DeviceLocationProvider {
    suspend fun currentLocation(timeoutMillis: Long = DEFAULT_TIMEOUT_MILLIS): GeoPoint?

    suspend fun lastKnownLocation(): GeoPoint?

    companion object {
        const val DEFAULT_TIMEOUT_MILLIS = 10_000L
    }
}
