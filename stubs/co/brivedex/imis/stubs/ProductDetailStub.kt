package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Products, their FAQs page by page, and the comments and questions sent about them, kept in order. */
internal fun StubServer.productDetailRoutes() {
    val data = StubServer.seed("products.json").jsonObject
    val products = data.getValue("products").jsonArray.associateBy { it.jsonObject.getValue("id").jsonPrimitive.int }
    val faqs = data.getValue("faqs").jsonArray
    val sent = mapOf("comments" to mutableListOf<JsonObject>(), "questions" to mutableListOf<JsonObject>())
    fun JsonObject.int(key: String) = getValue(key).jsonPrimitive.int
    fun JsonObject.text(key: String) = (get(key) as? JsonPrimitive)?.content.orEmpty()

    route("GET", "/api/products/{id}") { req ->
        products[req.param("id").toInt()]?.let { ok(it) } ?: fail(404, "محصول یافت نشد")
    }
    route("GET", "/api/products/{id}/faqs") { req ->
        val id = req.param("id").toInt()
        val page = pageOf(faqs.filter { it.jsonObject.int("productId") == id }, req.query.getValue("pageNumber").toInt(), req.query.getValue("pageSize").toInt())
        ok(JsonArray(page))
    }
    for ((kind, list) in sent) {
        route("POST", "/api/products/{id}/$kind") { req ->
            val id = req.param("id").toInt()
            val body = req.json().jsonObject
            when {
                id !in products -> fail(404, "محصول یافت نشد")
                kind == "comments" && body.int("score") !in 1..5 -> fail(400, "امتیاز باید بین ۱ تا ۵ باشد")
                body.text(if (kind == "comments") "comment" else "question").isBlank() -> fail(400, "متن خالی است")
                else -> synchronized(list) {
                    list += JsonObject(body + mapOf("id" to JsonPrimitive(list.size + 1), "productId" to JsonPrimitive(id)))
                    ok(JsonPrimitive(list.size))
                }
            }
        }
        route("GET", "/api/products/{id}/$kind") { req ->
            val id = req.param("id").toInt()
            ok(JsonArray(synchronized(list) { list.filter { it.int("productId") == id } }))
        }
    }
}
