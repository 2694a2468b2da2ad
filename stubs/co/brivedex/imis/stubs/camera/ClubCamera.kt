/*
 * Stand-in for the camera device, which this machine lacks: instead of a live preview it shows the
 * picture it is handed ([cameraPicture], set by a test or by whoever runs the app) and reads its
 * barcode with ZXing core, calling back with the code as the real barcode analyser does. The torch
 * only lightens the frame.
 */
package co.brivedex.imis.stubs.camera

import android.graphics.Bitmap
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import com.google.zxing.BinaryBitmap
import com.google.zxing.MultiFormatReader
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer

/** What the camera sees. */
val cameraPicture = mutableStateOf<Bitmap?>(null)

@Composable
fun ClubCamera(torchEnabled: Boolean, onBarcodeDetected: (String) -> Unit, modifier: Modifier = Modifier) {
    val picture = cameraPicture.value
    val onDetected by rememberUpdatedState(onBarcodeDetected)
    Box(modifier.background(if (torchEnabled) Color.LightGray else Color.DarkGray)) {
        picture?.let { Image(it.asImageBitmap(), contentDescription = null) }
    }
    LaunchedEffect(picture) {
        picture?.readBarcode()?.let { onDetected(it) }
    }
}

private fun Bitmap.readBarcode(): String? {
    val pixels = IntArray(width * height).also { getPixels(it, 0, width, 0, 0, width, height) }
    val source = RGBLuminanceSource(width, height, pixels)
    return runCatching { MultiFormatReader().decode(BinaryBitmap(HybridBinarizer(source))).text }.getOrNull()
}
