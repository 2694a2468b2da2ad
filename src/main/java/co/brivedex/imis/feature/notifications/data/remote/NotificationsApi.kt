package co.brivedex.imis.feature.notifications.data.remote

/** The notifications endpoints; no screen of this app calls one yet. */
interface NotificationsApi
