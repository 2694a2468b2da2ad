package co.brivedex.imis.feature.catalog.data.remote

/** The catalog endpoints; no screen of this app calls one yet. */
interface CatalogApi
