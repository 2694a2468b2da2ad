/*
 * Registers the support section's destinations: the support menu, FAQs, the contact form, chat,
 * about and rules. It also draws the screens behind them. Each screen collects its view model's
 * StateFlow as Compose state and sends user actions to `onEvent`. One-shot effects arrive through
 * `CollectUiEffect` and become navigation, a dial intent or a snackbar. About and rules share
 * `HtmlPage`, which renders a view model's HTML content state with back and retry actions. The
 * contact and chat screens open the system content picker for images and pass the picked uri, its
 * MIME type and its last path segment to their view model. Sending then goes to the view model
 * together with the content resolver.
 */
package co.brivedex.imis.feature.support.ui

import android.content.Intent
import android.net.Uri
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.FilterChip
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.core.ui.component.ErrorView
import co.brivedex.imis.core.ui.component.ImisHtmlContentScreen
import co.brivedex.imis.core.ui.component.LoadingBox
import co.brivedex.imis.core.ui.effect.CollectUiEffect
import co.brivedex.imis.core.ui.snackbar.LocalImisSnackbar
import co.brivedex.imis.feature.support.presentation.AboutViewModel
import co.brivedex.imis.feature.support.presentation.ChatPendingAttachment
import co.brivedex.imis.feature.support.presentation.ChatUiEffect
import co.brivedex.imis.feature.support.presentation.ChatUiEvent
import co.brivedex.imis.feature.support.presentation.ChatViewModel
import co.brivedex.imis.feature.support.presentation.ContactUsUiEffect
import co.brivedex.imis.feature.support.presentation.ContactUsUiEvent
import co.brivedex.imis.feature.support.presentation.ContactUsViewModel
import co.brivedex.imis.feature.support.presentation.HtmlContentUiState
import co.brivedex.imis.feature.support.presentation.RulesViewModel
import co.brivedex.imis.feature.support.presentation.SupportUiEffect
import co.brivedex.imis.feature.support.presentation.SupportUiEvent
import co.brivedex.imis.feature.support.presentation.SupportViewModel
import co.brivedex.imis.navigation.Routes
import kotlinx.coroutines.flow.StateFlow
import org.koin.compose.viewmodel.koinViewModel

/**
 * About and rules resolve their view model with `koinViewModel` inside the destination, so each
 * back stack entry gets its own instance. Each passes that instance's `load` as the retry action.
 */
fun NavGraphBuilder.supportGraph(navController: NavController) {
    composable(Routes.SUPPORT) { SupportScreen(navController) }
    composable(Routes.FAQS) { FaqsScreen() }
    composable(Routes.CONTACT_US) { ContactUsScreen() }
    composable(Routes.SUPPORT_CHAT) { ChatScreen() }
    composable(Routes.ABOUT) {
        val viewModel: AboutViewModel = koinViewModel()
        // The StateFlow itself is passed rather than its value, so collection happens inside
        // `HtmlPage`.
        HtmlPage(R.string.support_about, viewModel.state, navController, viewModel::load)
    }
    composable(Routes.RULES) {
        val viewModel: RulesViewModel = koinViewModel()
        HtmlPage(R.string.support_rules, viewModel.state, navController, viewModel::load)
    }
}

/**
 * Arguments to `ImisHtmlContentScreen` are positional: title, loading flag, content, error, back
 * action, retry action. Their order must match that screen's parameters. Back pops one entry off
 * the stack.
 */
@Composable
private fun HtmlPage(title: Int, stateFlow: StateFlow<HtmlContentUiState>, navController: NavController, onRetry: () -> Unit) {
    val state by stateFlow.collectAsState()
    ImisHtmlContentScreen(stringResource(title), state.isLoading, state.content, state.error, { navController.popBackStack() }, onRetry)
}

/**
 * FAQs, chat and call go through the view model, which answers with an effect. Contact, about and
 * rules navigate directly from the click.
 */
@Composable
private fun SupportScreen(navController: NavController, viewModel: SupportViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    // `DialPhone` builds a `tel:` uri from the phone string, so a phone of "123" becomes
    // "tel:123". `ACTION_DIAL` opens the dialer with the number filled in rather than placing the
    // call.
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            SupportUiEffect.OpenFaqs -> navController.navigate(Routes.FAQS)
            SupportUiEffect.OpenChat -> navController.navigate(Routes.SUPPORT_CHAT)
            is SupportUiEffect.DialPhone -> context.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:${effect.phone}")))
        }
    }
    // Pairs of string resource id and click action. The list order is the order the buttons appear
    // on screen.
    val entries = listOf(
        R.string.support_faqs to { viewModel.onEvent(SupportUiEvent.NavigateToFaqs) },
        R.string.support_chat to { viewModel.onEvent(SupportUiEvent.NavigateToChat) },
        R.string.support_contact to { navController.navigate(Routes.CONTACT_US) },
        R.string.support_call to { viewModel.onEvent(SupportUiEvent.CallSupport) },
        R.string.support_about to { navController.navigate(Routes.ABOUT) },
        R.string.support_rules to { navController.navigate(Routes.RULES) },
    )
    Column(Modifier.fillMaxSize().padding(ImisDimens.spacingLg)) {
        entries.forEach { (label, onClick) -> TextButton(onClick) { Text(stringResource(label)) } }
        // The support phone is shown only once the state holds one; while it is null nothing is
        // drawn.
        state.supportPhone?.let { Text(it) }
    }
}

/**
 * Info loading, the form fields, the subject chips, the image attachment and the send button all
 * read from one `ContactUsViewModel` state. Edits go back as `ContactUsUiEvent`s.
 */
@Composable
private fun ContactUsScreen(viewModel: ContactUsViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    val onEvent = viewModel::onEvent
    // Any effect that is not `ShowError` shows the "sent" message. A new effect type added later
    // would therefore also show it.
    viewModel.effect.CollectUiEffect {
        snackbar.showLong(if (it is ContactUsUiEffect.ShowError) it.message else context.getString(R.string.contact_sent))
    }
    // A null uri, as when the picker is cancelled, sends nothing. Both the MIME type and the last
    // path segment can be null and are passed on as they are.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onEvent(ContactUsUiEvent.FileSelected(it, context.contentResolver.getType(it), it.lastPathSegment)) }
    }
    // Every field's error highlight is gated by this flag. Blank or invalid fields look normal
    // until the view model sets `showValidationErrors`.
    val showErrors = state.showValidationErrors
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(ImisDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm),
    ) {
        // Loading, load error and contact info are separate checks, not exclusive branches, so
        // more than one can show at once.
        if (state.isLoadingInfo) LoadingBox()
        // Retry sends `LoadInfo`, reloading only the contact info and not touching the form.
        state.loadError?.let { ErrorView(it, { onEvent(ContactUsUiEvent.LoadInfo) }) }
        state.contactInfo?.let { Text("${it.phone}\n${it.email}\n${it.address}") }
        Field(state.firstName, R.string.contact_first_name, showErrors && state.firstName.isBlank()) { onEvent(ContactUsUiEvent.FirstNameChanged(it)) }
        Field(state.lastName, R.string.contact_last_name, showErrors && state.lastName.isBlank()) { onEvent(ContactUsUiEvent.LastNameChanged(it)) }
        // Phone validity comes from the state's `isPhoneValid`, not from a blank check like the
        // name fields.
        Field(state.phone, R.string.contact_phone, showErrors && !state.isPhoneValid) { onEvent(ContactUsUiEvent.PhoneChanged(it)) }
        // The email field is never marked as an error.
        Field(state.email, R.string.contact_email, false) { onEvent(ContactUsUiEvent.EmailChanged(it)) }
        // The subject label turns to the error color when validation errors are shown and no
        // subject has been chosen.
        Text(stringResource(R.string.contact_subject), color = if (showErrors && state.selectedSubject.isBlank()) ImisColors.error else ImisColors.onSurface)
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
            state.subjects.forEach { subject ->
                FilterChip(subject == state.selectedSubject, { onEvent(ContactUsUiEvent.SubjectSelected(subject)) }, { Text(subject) })
            }
        }
        Field(state.message, R.string.contact_message, showErrors && state.message.isBlank()) { onEvent(ContactUsUiEvent.MessageChanged(it)) }
        // Once a file is attached, the button shows its name in place of the attach label.
        TextButton({ picker.launch("image/*") }) { Text(state.attachedFileName ?: stringResource(R.string.contact_attach)) }
        state.fileError?.let { Text(it, color = ImisColors.error) }
        // Submitting calls `submitWithFile` directly with the content resolver instead of going
        // through `onEvent`. The button stays disabled while `isSending`, which blocks a second
        // submit.
        Button({ viewModel.submitWithFile(context.contentResolver) }, Modifier.fillMaxWidth(), enabled = !state.isSending) {
            Text(stringResource(R.string.contact_send))
        }
    }
}

/** The conversation, oldest first, then the message being written with its picked picture. */
@Composable
private fun ChatScreen(viewModel: ChatViewModel = koinViewModel()) {
    val state by viewModel.state.collectAsState()
    val context = LocalContext.current
    val snackbar = LocalImisSnackbar.current
    val onEvent = viewModel::onEvent
    // `ShowError` is the only chat effect handled; it shows the message as a long snackbar.
    viewModel.effect.CollectUiEffect { effect ->
        when (effect) {
            is ChatUiEffect.ShowError -> snackbar.showLong(effect.message)
        }
    }
    // Unlike the contact form, the picked uri, type and name are wrapped together in a
    // `ChatPendingAttachment`.
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { onEvent(ChatUiEvent.AttachmentPicked(ChatPendingAttachment(it, context.contentResolver.getType(it), it.lastPathSegment))) }
    }
    Column(Modifier.fillMaxSize().padding(ImisDimens.spacingLg), verticalArrangement = Arrangement.spacedBy(ImisDimens.spacingSm)) {
        if (state.isLoading) LoadingBox()
        state.loadError?.let { ErrorView(it, { onEvent(ChatUiEvent.Load) }) }
        // Weight 1 gives the message list all leftover height, which keeps the input and send
        // button at the bottom.
        LazyColumn(Modifier.weight(1f)) {
            // Keying rows by message id keeps each row tied to its message when the list changes.
            items(state.messages, key = { it.id }) { message ->
                Text(listOfNotNull(message.text.takeIf { it.isNotBlank() }, message.fileName).joinToString("\n"))
            }
        }
        Field(state.text, R.string.chat_message, false) { onEvent(ChatUiEvent.TextChanged(it)) }
        // Copied to a local so Kotlin can smart-cast it, since `state` is a delegated property.
        val attachment = state.attachment
        if (attachment == null) {
            TextButton({ picker.launch("image/*") }) { Text(stringResource(R.string.contact_attach)) }
        } else {
            // Sending `AttachmentPicked(null)` clears the attachment. The label falls back to an
            // empty name when the file name is null.
            TextButton({ onEvent(ChatUiEvent.AttachmentPicked(null)) }) { Text(stringResource(R.string.chat_remove_file, attachment.fileName.orEmpty())) }
        }
        // Sending goes straight to `send` with the content resolver. The button is enabled only
        // while the state's `canSend` holds.
        Button({ viewModel.send(context.contentResolver) }, Modifier.fillMaxWidth(), enabled = state.canSend) {
            Text(stringResource(R.string.contact_send))
        }
    }
}

/**
 * Shared text field for both forms. `isError` changes only the field's look; it does not block
 * input.
 */
@Composable
private fun Field(value: String, label: Int, isError: Boolean, onChange: (String) -> Unit) {
    OutlinedTextField(value, onChange, Modifier.fillMaxWidth(), label = { Text(stringResource(label)) }, isError = isError)
}
