/*
 * Declares the notifications service interface that the network module passes to Retrofit.
 */
package co.brivedex.imis.feature.notifications.data.remote

interface NotificationsApi
