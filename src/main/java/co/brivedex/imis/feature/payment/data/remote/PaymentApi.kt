/*
 * Payment Retrofit service type; it declares no endpoint methods.
 */
package co.brivedex.imis.feature.payment.data.remote

interface PaymentApi
