package co.brivedex.imis.feature.payment.data.remote

/** The payment endpoints; no screen of this app calls one yet. */
interface PaymentApi
