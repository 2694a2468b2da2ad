/*
 * Declares no favorites endpoints, so its Retrofit implementation has no calls.
 */
package co.brivedex.imis.feature.favorites.data.remote

interface FavoritesApi
