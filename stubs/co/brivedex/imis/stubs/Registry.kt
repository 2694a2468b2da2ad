package co.brivedex.imis.stubs

/** Every feature's endpoints; each feature adds its own line. */
internal fun registerAll(server: StubServer) {
    server.configRoutes()
    server.addressesRoutes()
    server.marketsRoutes()
}
