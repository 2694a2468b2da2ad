/*
 * Carries one notification's id, title, body and date, with the date kept as text.
 */
package co.brivedex.imis.feature.notifications.domain.model

data class AppNotification(
    val id: Int,
    val title: String,
    val body: String,
    val date: String,
)
