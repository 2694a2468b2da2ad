package co.brivedex.imis.core.location

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

/**
 * Checks location permissions against the given context. hasFine needs ACCESS_FINE_LOCATION
 * granted, and hasAny accepts either fine or coarse, so coarse alone passes hasAny but not
 * hasFine.
 */
object LocationPermissions {
    /** What a location request asks for: fine and coarse. */
    val requested = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    fun hasFine(context: Context): Boolean = granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    fun hasAny(context: Context): Boolean = hasFine(context) || granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
}
