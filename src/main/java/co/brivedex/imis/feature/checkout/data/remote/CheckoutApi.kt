/*
 * Declares no checkout endpoints, so its Retrofit implementation has no calls.
 */
package co.brivedex.imis.feature.checkout.data.remote

interface CheckoutApi
