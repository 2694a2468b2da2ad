package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.int
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

/** The home page's content, and club codes: each in the list is redeemed once for its credit. */
internal fun StubServer.homeRoutes() {
    val data = StubServer.seed("home.json").jsonObject
    val home = JsonObject(data - "clubCodes")
    val unused = data.getValue("clubCodes").jsonArray
        .associate { it.jsonObject.getValue("code").jsonPrimitive.content to it.jsonObject.getValue("credit").jsonPrimitive.int }
        .toMutableMap()
    route("GET", "/api/home") { ok(home) }
    route("POST", "/api/club/redeem") { request ->
        val code = (request.json() as JsonObject)["code"]?.jsonPrimitive?.content
        val credit = code?.let(unused::remove)
        if (credit == null) {
            fail(400, "این کد معتبر نیست یا پیش‌تر ثبت شده است")
        } else {
            ok(buildJsonObject {
                put("message", JsonPrimitive("کد باشگاه ثبت شد"))
                put("awardedCredit", JsonPrimitive(credit))
            })
        }
    }
}
