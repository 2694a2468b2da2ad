package co.brivedex.imis.core.config.domain

/** The operating mode, identified by the backend's numeric id. */
enum class AppMode(val backendId: Int?) {
    SingleShop(133),
    MultiShop(134),
    MapBasedMultiShop(135),
    DistributionMarket(151),
    Unknown(null),
    ;

    companion object {
        /**
         * A null id matches Unknown directly; any unlisted id also falls back to Unknown.
         */
        fun fromBackendId(id: Int?): AppMode = entries.firstOrNull { it.backendId == id } ?: Unknown
    }
}
