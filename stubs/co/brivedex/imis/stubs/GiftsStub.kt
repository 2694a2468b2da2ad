package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.put

/** Gift search: by group ids (a lone null means any group) and title, paged. The seed lists each group's gift titles. */
internal fun StubServer.giftsRoutes() {
    var nextId = 1
    val gifts = StubServer.seed("gifts.json").jsonArray.flatMap { group ->
        group.jsonObject.getValue("gifts").jsonArray.map { title ->
            buildJsonObject { put("id", nextId++); put("title", title); put("group", JsonObject(group.jsonObject - "gifts")) }
        }
    }
    route("POST", "/api/gifts/search") { req ->
        val body = req.json().jsonObject
        val groupIds = body.getValue("basicFilters").jsonObject.getValue("giftGroup").jsonObject
            .getValue("values").jsonArray.mapNotNull { it.jsonPrimitive.intOrNull }
        val term = body.text("searchTerm")
        val found = gifts.filter { gift ->
            (groupIds.isEmpty() || gift.getValue("group").int("id") in groupIds) && term in gift.text("title")
        }
        ok(buildJsonObject { put("gifts", JsonArray(pageOf(found, body.int("pageNumber"), body.int("pageSize")))) })
    }
}
