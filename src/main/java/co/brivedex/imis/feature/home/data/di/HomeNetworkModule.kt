/*
 * Builds the Retrofit-backed HomeApi and ClubApi from one shared Retrofit instance, with one
 * create call for each.
 */
package co.brivedex.imis.feature.home.data.di

import co.brivedex.imis.feature.home.data.remote.ClubApi
import co.brivedex.imis.feature.home.data.remote.HomeApi
import retrofit2.Retrofit

object HomeNetworkModule {
    fun provideHomeApi(retrofit: Retrofit): HomeApi = retrofit.create(HomeApi::class.java)

    fun provideClubApi(retrofit: Retrofit): ClubApi = retrofit.create(ClubApi::class.java)
}
