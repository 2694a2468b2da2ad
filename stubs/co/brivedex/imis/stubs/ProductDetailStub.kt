package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** Products, their FAQs page by page, and the comments and questions sent about them, kept in order. */
internal fun StubServer.productDetailRoutes() {
    val data = StubServer.seed("products.json").jsonObject
    val products = data.getValue("products").jsonArray.associateBy { it.int("id") }
    val faqs = data.getValue("faqs").jsonArray
    val sent = mapOf("comments" to mutableListOf<JsonObject>(), "questions" to mutableListOf<JsonObject>())

    route("GET", "/api/products/{id}") { req ->
        products[req.id]?.let { ok(it) } ?: fail(404, "محصول یافت نشد")
    }
    route("GET", "/api/products/{id}/faqs") { req ->
        ok(JsonArray(req.page(faqs.filter { it.int("productId") == req.id })))
    }
    for ((kind, list) in sent) {
        route("POST", "/api/products/{id}/$kind") { req ->
            val body = req.json().jsonObject
            when {
                req.id !in products -> fail(404, "محصول یافت نشد")
                kind == "comments" && body.int("score") !in 1..5 -> fail(400, "امتیاز باید بین ۱ تا ۵ باشد")
                body.text(if (kind == "comments") "comment" else "question").isBlank() -> fail(400, "متن خالی است")
                else -> synchronized(list) {
                    list += JsonObject(body + mapOf("id" to JsonPrimitive(list.size + 1), "productId" to JsonPrimitive(req.id)))
                    ok(JsonPrimitive(list.size))
                }
            }
        }
        route("GET", "/api/products/{id}/$kind") { req ->
            ok(JsonArray(synchronized(list) { list.filter { it.int("productId") == req.id } }))
        }
    }
}
