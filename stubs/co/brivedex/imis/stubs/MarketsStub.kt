package co.brivedex.imis.stubs

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.encodeToJsonElement
import kotlinx.serialization.json.jsonObject
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.roundToInt
import kotlin.math.sin
import kotlin.math.sqrt

@Serializable
private data class StubMarketGroup(val id: Int, val name: String, val children: List<StubMarketGroup> = emptyList())

@Serializable
private data class StubMarket(
    val id: Int,
    val name: String,
    val address: String,
    val lat: Double,
    val lng: Double,
    val groupId: Int,
    val isFavorite: Boolean,
    val distanceKm: Double? = null,
)

/** Market groups, markets by group nearest a point first, paged search and the favourite flag. */
internal fun StubServer.marketsRoutes() {
    val data = StubServer.seed("markets.json").jsonObject
    val groups = StubServer.json.decodeFromJsonElement<List<StubMarketGroup>>(data.getValue("groups"))
    val markets = StubServer.json.decodeFromJsonElement<List<StubMarket>>(data.getValue("markets")).toMutableList()

    fun flatten(list: List<StubMarketGroup>): List<StubMarketGroup> = list.flatMap { listOf(it) + flatten(it.children) }
    // A group stands for itself and every group below it.
    fun covered(ids: Set<Int>): Set<Int> = flatten(flatten(groups).filter { it.id in ids }).map { it.id }.toSet()

    fun near(req: StubRequest): List<StubMarket> {
        val groupIds = req.query["groupIds"]?.split(',')?.map(String::toInt)?.let { covered(it.toSet()) }
        val lat = req.query["lat"]?.toDouble()
        val lng = req.query["lng"]?.toDouble()
        return markets
            .filter { groupIds == null || it.groupId in groupIds }
            .map { if (lat == null || lng == null) it else it.copy(distanceKm = distanceKm(lat, lng, it.lat, it.lng)) }
            .sortedBy { it.distanceKm ?: 0.0 }
    }

    route("GET", "/api/markets/groups") { ok(StubServer.json.encodeToJsonElement(groups)) }
    route("GET", "/api/markets/map") { req -> ok(StubServer.json.encodeToJsonElement(near(req))) }
    route("GET", "/api/markets") { req ->
        val query = req.query["query"]
        val found = near(req).filter { query == null || query in it.name || query in it.address }
        ok(StubServer.json.encodeToJsonElement(req.page(found)))
    }
    route("POST", "/api/markets/{id}/favorite") { req ->
        val index = markets.indexOfFirst { it.id == req.id }
        if (index < 0) return@route fail(404, "فروشگاه یافت نشد")
        val favorite = req.query["favorite"]?.toBooleanStrict() ?: !markets[index].isFavorite
        markets[index] = markets[index].copy(isFavorite = favorite)
        ok(JsonPrimitive(favorite))
    }
}

/** Great-circle distance in km, to one decimal. */
private fun distanceKm(lat1: Double, lng1: Double, lat2: Double, lng2: Double): Double {
    val a = sin(Math.toRadians(lat2 - lat1) / 2).pow(2) +
        cos(Math.toRadians(lat1)) * cos(Math.toRadians(lat2)) * sin(Math.toRadians(lng2 - lng1) / 2).pow(2)
    return (6371 * 2 * asin(sqrt(a)) * 10).roundToInt() / 10.0
}
