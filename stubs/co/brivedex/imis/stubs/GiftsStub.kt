package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** Gift search: by group ids (a lone null means any group) and title, paged. */
internal fun StubServer.giftsRoutes() {
    val gifts = StubServer.seed("gifts.json").jsonObject.getValue("gifts").jsonArray.map { it.jsonObject }
    route("POST", "/api/gifts/search") { req ->
        val body = req.json().jsonObject
        val groupIds = body.getValue("basicFilters").jsonObject.getValue("giftGroup").jsonObject
            .getValue("values").jsonArray.mapNotNull { it.jsonPrimitive.intOrNull }
        val term = body["searchTerm"]?.jsonPrimitive?.content.orEmpty()
        val found = gifts.filter { gift ->
            (groupIds.isEmpty() || gift.getValue("group").jsonObject.getValue("id").jsonPrimitive.int in groupIds) &&
                gift.getValue("title").jsonPrimitive.content.contains(term)
        }
        val page = pageOf(found, body.getValue("pageNumber").jsonPrimitive.int, body.getValue("pageSize").jsonPrimitive.int)
        ok(buildJsonObject { put("gifts", JsonArray(page)) })
    }
}
