/*
 * Builds the Retrofit MarketApi for the markets feature from the shared Retrofit instance.
 */
package co.brivedex.imis.feature.markets.data.di

import co.brivedex.imis.feature.markets.data.remote.MarketApi
import retrofit2.Retrofit

object MarketsNetworkModule {
    fun provideMarketApi(retrofit: Retrofit): MarketApi = retrofit.create(MarketApi::class.java)
}
