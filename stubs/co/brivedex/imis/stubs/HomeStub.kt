package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** The home page's content, and club codes: each in the list is redeemed once for its credit. */
internal fun StubServer.homeRoutes() {
    val data = StubServer.seed("home.json").jsonObject
    val home = JsonObject(data - "clubCodes")
    val unused = data.getValue("clubCodes").jsonArray.associate { it.text("code") to it.int("credit") }.toMutableMap()
    route("GET", "/api/home") { ok(home) }
    route("POST", "/api/club/redeem") { request ->
        val credit = unused.remove(request.json().text("code"))
        if (credit == null) {
            fail(400, "این کد معتبر نیست یا پیش‌تر ثبت شده است")
        } else {
            ok(buildJsonObject {
                put("message", "کد باشگاه ثبت شد")
                put("awardedCredit", credit)
            })
        }
    }
}
