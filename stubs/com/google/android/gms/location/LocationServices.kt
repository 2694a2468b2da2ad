/*
 * Stand-in for Play services location (com.google.android.gms:play-services-location), a device
 * service this machine lacks: LocationServices, the fused client and Priority, with only what
 * FusedDeviceLocationProvider calls. The client answers at once from Android's LocationManager,
 * the newest last-known fix of its enabled providers (Robolectric's ShadowLocationManager holds the
 * one a test sets), as a real, already-completed Task from play-services-tasks.
 */
package com.google.android.gms.location

import android.content.Context
import android.location.Location
import android.location.LocationManager
import com.google.android.gms.tasks.CancellationToken
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object LocationServices {
    fun getFusedLocationProviderClient(context: Context) = FusedLocationProviderClient(context)
}

object Priority {
    const val PRIORITY_HIGH_ACCURACY = 100
    const val PRIORITY_BALANCED_POWER_ACCURACY = 102
}

class FusedLocationProviderClient(private val context: Context) {
    val lastLocation: Task<Location?> get() = Tasks.forResult(newestFix())

    @Suppress("UNUSED_PARAMETER")
    fun getCurrentLocation(priority: Int, cancellationToken: CancellationToken): Task<Location?> =
        Tasks.forResult(newestFix())

    private fun newestFix(): Location? {
        val manager = context.getSystemService(LocationManager::class.java)
        return manager.getProviders(true).mapNotNull { manager.getLastKnownLocation(it) }.maxByOrNull { it.time }
    }
}
