package co.brivedex.imis.stubs

/** Every feature's endpoints; each feature adds its own line. */
internal fun registerAll(server: StubServer) {
    server.configRoutes()
    server.ordersRoutes()
    server.preorderRoutes()
    server.cartRoutes()
    server.addressesRoutes()
    server.blogRoutes()
    server.giftsRoutes()
    server.homeRoutes()
    server.productDetailRoutes()
    server.supportRoutes()
    server.surveyRoutes()
    server.marketsRoutes()
}
