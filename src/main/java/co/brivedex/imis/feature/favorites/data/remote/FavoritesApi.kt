package co.brivedex.imis.feature.favorites.data.remote

/** The favorites endpoints; no screen of this app calls one yet. */
interface FavoritesApi
