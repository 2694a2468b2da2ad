package co.brivedex.imis.feature.checkout.data.remote

/** The checkout endpoints; no screen of this app calls one yet. */
interface CheckoutApi
