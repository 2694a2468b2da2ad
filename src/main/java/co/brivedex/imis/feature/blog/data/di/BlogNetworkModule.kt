/*
 * Builds the Retrofit implementation of BlogApi from the Retrofit instance it is given.
 */
package co.brivedex.imis.feature.blog.data.di

import co.brivedex.imis.feature.blog.data.remote.BlogApi
import retrofit2.Retrofit

object BlogNetworkModule {
    fun provideBlogApi(retrofit: Retrofit): BlogApi = retrofit.create(BlogApi::class.java)
}
