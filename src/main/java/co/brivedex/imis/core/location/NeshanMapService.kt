package co.brivedex.imis.core.location

import okhttp3.OkHttpClient

/** Neshan's web service: its client (which carries the API key) and its base URL. */
class NeshanMapService(
    private val okHttpClient: OkHttpClient,
    private val baseUrl: String,
)
