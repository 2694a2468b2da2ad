/*
 * lat and lng are short aliases that read the same two stored values.
 */
package co.brivedex.imis.core.location

data class GeoPoint(val latitude: Double, val longitude: Double) {
    val lat: Double get() = latitude
    val lng: Double get() = longitude
}
