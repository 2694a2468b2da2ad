/*
 * Builds the Retrofit implementation of FavoritesApi from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.favorites.data.di

import co.brivedex.imis.feature.favorites.data.remote.FavoritesApi
import retrofit2.Retrofit

object FavoritesNetworkModule {
    fun provideFavoritesApi(retrofit: Retrofit): FavoritesApi = retrofit.create(FavoritesApi::class.java)
}
