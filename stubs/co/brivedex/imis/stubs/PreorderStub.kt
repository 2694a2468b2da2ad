package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The user's preordered products (seeded as ids of products.json): a paged list, adding one and removing one. */
internal fun StubServer.preorderRoutes() {
    val catalogue = StubServer.seed("products.json").jsonObject.getValue("products").jsonArray
    val products = StubServer.seed("preorder.json").jsonArray.map { id -> catalogue.first { it.int("id") == id.jsonPrimitive.int } }
        .toMutableList()
    route("GET", "/api/preorders") { req -> ok(JsonArray(req.page(products))) }
    route("POST", "/api/preorders/{id}") { req ->
        val product = catalogue.firstOrNull { it.int("id") == req.id }
        when {
            product == null -> fail(404, "این محصول پیدا نشد")
            products.any { it.int("id") == req.id } -> ok(JsonPrimitive(false), "این محصول در پیش‌سفارش‌های شما هست")
            else -> {
                products += product
                ok(JsonPrimitive(true), "به پیش‌سفارش‌ها افزوده شد")
            }
        }
    }
    route("DELETE", "/api/preorders/{id}") { req ->
        if (products.removeIf { it.int("id") == req.id }) {
            ok(JsonPrimitive(true), "محصول از پیش‌سفارش‌ها حذف شد")
        } else {
            fail(404, "این محصول در پیش‌سفارش‌ها نیست")
        }
    }
}
