/*
 * Builds the profile service from the Retrofit instance it is given, which supplies the HTTP
 * implementation.
 */
package co.brivedex.imis.feature.profile.data.di

import co.brivedex.imis.feature.profile.data.remote.ProfileApi
import retrofit2.Retrofit

object ProfileNetworkModule {
    fun provideProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)
}
