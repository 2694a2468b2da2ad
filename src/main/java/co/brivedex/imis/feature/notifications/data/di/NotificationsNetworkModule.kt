/*
 * Creates the NotificationsApi Retrofit service from a Retrofit instance that the caller supplies.
 */
package co.brivedex.imis.feature.notifications.data.di

import co.brivedex.imis.feature.notifications.data.remote.NotificationsApi
import retrofit2.Retrofit

object NotificationsNetworkModule {
    fun provideNotificationsApi(retrofit: Retrofit): NotificationsApi = retrofit.create(NotificationsApi::class.java)
}
