package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** The user's saved addresses: list, create, update, delete. */
internal fun StubServer.addressesRoutes() {
    val addresses = StubServer.seed("addresses.json").jsonArray.map { it.jsonObject }.toMutableList()
    var nextId = addresses.maxOf { it.int("id") } + 1
    fun stored(id: Int, request: StubRequest) = JsonObject(request.json().jsonObject + ("id" to JsonPrimitive(id)))

    route("GET", "/api/addresses") { ok(JsonArray(addresses)) }
    route("POST", "/api/addresses") { request ->
        stored(nextId++, request).also { addresses += it }.let { ok(it, "آدرس ثبت شد") }
    }
    route("PUT", "/api/addresses/{id}") { request ->
        val index = addresses.indexOfFirst { it.int("id") == request.id }
        if (index < 0) return@route fail(404, "آدرس یافت نشد")
        addresses[index] = stored(request.id, request)
        ok(addresses[index], "آدرس ویرایش شد")
    }
    route("DELETE", "/api/addresses/{id}") { request ->
        if (addresses.removeAll { it.int("id") == request.id }) {
            ok(JsonPrimitive("آدرس حذف شد"), "آدرس حذف شد")
        } else {
            fail(404, "آدرس یافت نشد")
        }
    }
}
