/*
 * Retrofit service type for profile calls; as declared, it has no endpoint methods.
 */
package co.brivedex.imis.feature.profile.data.remote

interface ProfileApi
