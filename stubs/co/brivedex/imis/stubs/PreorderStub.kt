package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The user's preordered products: a paged list, and removing one. */
internal fun StubServer.preorderRoutes() {
    val products = StubServer.seed("preorder.json").jsonArray.toMutableList()
    route("GET", "/api/preorders") { req ->
        ok(JsonArray(pageOf(products, req.query["pageNumber"]?.toInt() ?: 1, req.query["pageSize"]?.toInt() ?: 10)))
    }
    route("DELETE", "/api/preorders/{productId}") { req ->
        val id = req.param("productId").toInt()
        if (products.removeIf { it.jsonObject["id"]!!.jsonPrimitive.int == id }) {
            ok(JsonPrimitive(true), "محصول از پیش‌سفارش‌ها حذف شد")
        } else {
            fail(404, "این محصول در پیش‌سفارش‌ها نیست")
        }
    }
}
