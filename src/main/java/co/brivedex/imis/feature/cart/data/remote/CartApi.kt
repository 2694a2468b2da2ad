package co.brivedex.imis.feature.cart.data.remote

interface CartApi
