/*
 * Stand-in for the Neshan map view, a renderer this machine lacks: a plain box showing the camera
 * centre's coordinates as text, a pin at its middle and each marker as a dot. A tap moves the centre
 * to the tapped spot, as the real map calls back when the user drags it there (north up, 0.0005° a
 * pixel; with no centre yet the map starts over Tehran).
 */
package co.brivedex.imis.stubs.map

import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Place
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import co.brivedex.imis.core.location.GeoPoint
import java.util.Locale
import kotlin.math.roundToInt

private const val DEGREES_PER_PIXEL = 0.0005
private val TEHRAN = GeoPoint(35.6997, 51.3380)

/** A point drawn on the map in [color]. */
class MapMarker(val at: GeoPoint, val color: Color)

@Composable
fun NeshanMap(
    centre: GeoPoint?,
    onCentreChange: (GeoPoint) -> Unit,
    modifier: Modifier = Modifier,
    markers: List<MapMarker> = emptyList(),
) {
    Box(
        modifier
            .background(Color(0xFFE3ECE6))
            .clipToBounds()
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
            markers.forEach { marker ->
                Box(
                    Modifier
                        .offset {
                            IntOffset(
                                ((marker.at.longitude - centre.longitude) / DEGREES_PER_PIXEL).roundToInt(),
                                ((centre.latitude - marker.at.latitude) / DEGREES_PER_PIXEL).roundToInt(),
                            )
                        }
                        .size(12.dp)
                        .background(marker.color, CircleShape),
                )
            }
            Text(
                String.format(Locale.US, "%.5f, %.5f", centre.latitude, centre.longitude),
                Modifier.align(Alignment.BottomCenter),
            )
        }
    }
}
