/*
 * Declares no catalog endpoints, so its Retrofit implementation has no calls.
 */
package co.brivedex.imis.feature.catalog.data.remote

interface CatalogApi
