/*
 * Holds an OkHttpClient and a base URL; LocationModule supplies a client that adds an Api-Key
 * header.
 */
package co.brivedex.imis.core.location

import okhttp3.OkHttpClient

class NeshanMapService(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String,
)
