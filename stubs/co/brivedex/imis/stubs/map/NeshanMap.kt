/*
 * Stand-in for the Neshan map view, a renderer this machine lacks: a plain box showing the camera
 * centre's coordinates as text and a marker at its middle. A tap moves the centre to the tapped
 * spot, as the real map calls back when the user drags it there (north up, 0.0001° a pixel; with
 * no centre yet the map starts over Tehran).
 */
package co.brivedex.imis.stubs.map

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import co.brivedex.imis.core.location.GeoPoint
import java.util.Locale

private const val DEGREES_PER_PIXEL = 0.0001
private val TEHRAN = GeoPoint(35.6997, 51.3380)

@Composable
fun NeshanMap(centre: GeoPoint?, onCentreChange: (GeoPoint) -> Unit, modifier: Modifier = Modifier) {
    Box(
        modifier
            .background(Color(0xFFE3ECE6))
            .pointerInput(centre) {
                detectTapGestures { tap ->
                    val from = centre ?: TEHRAN
                    onCentreChange(
                        GeoPoint(
                            from.latitude - (tap.y - size.height / 2) * DEGREES_PER_PIXEL,
                            from.longitude + (tap.x - size.width / 2) * DEGREES_PER_PIXEL,
                        ),
                    )
                }
            },
        contentAlignment = Alignment.Center,
    ) {
        Icon(Icons.Filled.Place, contentDescription = null, tint = Color.Red)
        if (centre != null) {
            Text(
                String.format(Locale.US, "%.5f, %.5f", centre.latitude, centre.longitude),
                Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}
