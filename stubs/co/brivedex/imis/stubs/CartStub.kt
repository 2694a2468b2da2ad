package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** The user's cart: a quantity for each product of products.json, set one product at a time (0 takes it out). */
internal fun StubServer.cartRoutes() {
    val catalogue = StubServer.seed("products.json").jsonObject.getValue("products").jsonArray.map { it.int("id") }.toSet()
    val cart = linkedMapOf<Int, Int>()
    fun lines() = JsonArray(cart.map { (id, quantity) -> buildJsonObject { put("productId", id); put("quantity", quantity) } })
    route("GET", "/api/cart") { ok(lines()) }
    route("PUT", "/api/cart/{id}") { req ->
        val quantity = req.json().int("quantity")
        when {
            req.id !in catalogue -> fail(404, "این محصول پیدا نشد")
            quantity < 0 -> fail(400, "تعداد نمی‌تواند منفی باشد")
            else -> {
                if (quantity == 0) cart.remove(req.id) else cart[req.id] = quantity
                ok(lines())
            }
        }
    }
}
