/*
 * Hosts the whole UI as Compose content, with MainShell inside ImisTheme, so every screen reads
 * its colours from MaterialTheme.
 */
package co.brivedex.imis

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import co.brivedex.imis.core.designsystem.theme.ImisTheme
import co.brivedex.imis.navigation.MainShell

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            ImisTheme { MainShell() }
        }
    }
}
