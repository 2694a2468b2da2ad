/*
 * Draws one notification as three stacked texts: the title in small title type with a little top
 * padding, then the body, then the date in muted small type. It lays nothing out itself, so the
 * calling layout decides how the lines are arranged.
 */
package co.brivedex.imis.feature.notifications.ui

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import co.brivedex.imis.core.designsystem.theme.ImisColors
import co.brivedex.imis.core.designsystem.theme.ImisDimens
import co.brivedex.imis.feature.notifications.domain.model.AppNotification

@Composable
fun notificationItem(notification: AppNotification, scope: ColumnScope): Any {
    Text(notification.title, Modifier.padding(top = ImisDimens.spacingSm), style = MaterialTheme.typography.titleSmall)
    Text(notification.body)
    Text(notification.date, color = ImisColors.textBodyMuted, style = MaterialTheme.typography.bodySmall)
    return Unit
}
