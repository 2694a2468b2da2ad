package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.boolean
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The user's orders: a paged list searched by code, status or item title, and each order's details. */
internal fun StubServer.ordersRoutes() {
    val orders = StubServer.seed("orders.json").jsonArray.map { it.jsonObject }
    route("GET", "/api/orders") { req ->
        val search = req.query["search"].orEmpty()
        val found = orders.filter { order ->
            val titles = order["items"]!!.jsonArray.map { it.jsonObject["title"]!!.jsonPrimitive.content }
            (titles + order["code"]!!.jsonPrimitive.content + order["status"]!!.jsonPrimitive.content)
                .any { it.contains(search) }
        }
        ok(JsonArray(pageOf(found, req.query["pageNumber"]?.toInt() ?: 1, req.query["pageSize"]?.toInt() ?: 10)))
    }
    route("GET", "/api/orders/{id}") { req ->
        val order = orders.find { it["id"]!!.jsonPrimitive.int == req.param("id").toInt() }
        when {
            order == null -> fail(404, "سفارش یافت نشد")
            // An archived order's details are gone: the answer has neither data nor a message.
            order["archived"]?.jsonPrimitive?.boolean == true -> ok(null)
            else -> ok(order)
        }
    }
}
