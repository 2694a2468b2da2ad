/*
 * Builds the support service from the given Retrofit instance, whose create supplies the HTTP
 * implementation of every endpoint.
 */
package co.brivedex.imis.feature.support.data.di

import co.brivedex.imis.feature.support.data.remote.SupportApi
import retrofit2.Retrofit

object SupportNetworkModule {
    fun provideSupportApi(retrofit: Retrofit): SupportApi = retrofit.create(SupportApi::class.java)
}
