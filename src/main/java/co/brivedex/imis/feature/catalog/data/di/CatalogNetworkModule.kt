/*
 * Builds the Retrofit implementation of CatalogApi from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.catalog.data.di

import co.brivedex.imis.feature.catalog.data.remote.CatalogApi
import retrofit2.Retrofit

object CatalogNetworkModule {
    fun provideCatalogApi(retrofit: Retrofit): CatalogApi = retrofit.create(CatalogApi::class.java)
}
