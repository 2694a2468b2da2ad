/*
 * A scaffolded page with a back button in its top bar. It shows HTML from the server as styled
 * text, a loading box, or an error view with retry. The body is chosen by checking three
 * conditions in a fixed order. It scrolls vertically inside the scaffold's padding.
 */
package co.brivedex.imis.core.ui.component

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import co.brivedex.imis.core.designsystem.R

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.fromHtml
import co.brivedex.imis.core.designsystem.theme.ImisDimens

/** Back icon for the HTML content screen's top bar. */
private val htmlContentBackLambda: @Composable () -> Unit = {
    Icon(Icons.AutoMirrored.Filled.ArrowBack, stringResource(R.string.common_back))
}

/**
 * Shares one back-icon lambda instance with each caller.
 */
internal val htmlContentBackComposable get() = htmlContentBackLambda

/** A titled page showing server HTML as text, with loading and a retry on error. */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ImisHtmlContentScreen(
    title: String,
    isLoading: Boolean,
    html: String?,
    error: String?,
    onBack: () -> Unit,
    onRetry: () -> Unit,
) {
    // Scaffold padding is applied before the scroll, and the spacing padding after it, so the
    // inner spacing scrolls with the text.
    Scaffold(
        topBar = {
            TopAppBar(
                title = { Text(title) },
                navigationIcon = { IconButton(onClick = onBack, content = htmlContentBackComposable) },
            )
        },
    ) { padding ->
        Column(Modifier.padding(padding).fillMaxSize().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg)) {
            // The order of the checks decides the priority; if nothing matches, the body stays
            // blank.
            when {
                // An error wins even when html is present, and onRetry is passed straight through.
                error != null -> ErrorView(error, onRetry)
                // Loading shows only while there is no html yet. For example, isLoading true with
                // html already present still shows the text.
                isLoading && html == null -> LoadingBox()
                // fromHtml turns the markup into an AnnotatedString with styles and links.
                html != null -> Text(AnnotatedString.fromHtml(html))
            }
        }
    }
}
