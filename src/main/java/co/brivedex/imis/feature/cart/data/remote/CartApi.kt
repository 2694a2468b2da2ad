package co.brivedex.imis.feature.cart.data.remote

/** The cart endpoints; no screen of this app calls one yet. */
interface CartApi
