/*
 * Builds the payment API's Retrofit implementation from a Retrofit instance the caller supplies.
 */
package co.brivedex.imis.feature.payment.data.di

import co.brivedex.imis.feature.payment.data.remote.PaymentApi
import retrofit2.Retrofit

object PaymentNetworkModule {
    fun providePaymentApi(retrofit: Retrofit): PaymentApi = retrofit.create(PaymentApi::class.java)
}
