/*
 * Builds the Retrofit implementation of GiftsApi from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.gifts.data.di

import co.brivedex.imis.feature.gifts.data.remote.GiftsApi
import retrofit2.Retrofit

object GiftsNetworkModule {
    fun provideGiftsApi(retrofit: Retrofit): GiftsApi = retrofit.create(GiftsApi::class.java)
}
