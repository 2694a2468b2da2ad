package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** The user's orders: a paged list searched by code, status or item title, and each order's details. */
internal fun StubServer.ordersRoutes() {
    val orders = StubServer.seed("orders.json").jsonArray
    route("GET", "/api/orders") { req ->
        val search = req.query["search"].orEmpty()
        val found = orders.filter { order ->
            (order.jsonObject.getValue("items").jsonArray.map { it.text("title") } + order.text("code") + order.text("status"))
                .any { search in it }
        }
        ok(JsonArray(req.page(found)))
    }
    route("GET", "/api/orders/{id}") { req ->
        val order = orders.find { it.int("id") == req.id }
        when {
            order == null -> fail(404, "سفارش یافت نشد")
            // An archived order's details are gone: the answer has neither data nor a message.
            order.text("archived") == "true" -> ok(null)
            else -> ok(order)
        }
    }
}
