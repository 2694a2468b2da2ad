package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The blog: categories (by parent), posts filtered by categories and text, paged; one post. */
internal fun StubServer.blogRoutes() {
    val data = StubServer.seed("blog.json").jsonObject
    val categories = data.getValue("categories").jsonArray
    val posts = data.getValue("posts").jsonArray
    route("GET", "/api/blog") { req ->
        val parentId = req.query["categoryId"]?.toInt()
        ok(buildJsonObject {
            put("categories", JsonArray(categories.filter { it.jsonObject["parentId"]?.jsonPrimitive?.intOrNull == parentId }))
        })
    }
    route("GET", "/api/blog/posts") { req ->
        val ids = req.query["categoryIds"].orEmpty().split(',').filter { it.isNotBlank() }.map { it.toInt() }
        val query = req.query["query"].orEmpty()
        val found = posts.filter { post ->
            (ids.isEmpty() || post.int("categoryId") in ids) && listOf("title", "summary").any { query in post.text(it) }
        }
        ok(JsonArray(req.page(found)))
    }
    route("GET", "/api/blog/posts/{id}") { req ->
        posts.firstOrNull { it.int("id") == req.id }?.let { ok(it) } ?: fail(404, "مطلب یافت نشد")
    }
}
