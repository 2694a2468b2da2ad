package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject

/** The app config at start, and the token refresh. */
internal fun StubServer.configRoutes() {
    val config = StubServer.seed("config.json").jsonObject
    var tokenGeneration = 0
    route("GET", "/api/app/start") { ok(config) }
    route("POST", "/api/auth/refresh") { request ->
        val refreshToken = (request.json() as JsonObject)["refreshToken"]
        if (refreshToken == null) {
            fail(401, "نشست منقضی شده است")
        } else {
            tokenGeneration++
            ok(buildJsonObject {
                put("accessToken", JsonPrimitive("access-$tokenGeneration"))
                put("refreshToken", JsonPrimitive("refresh-$tokenGeneration"))
            })
        }
    }
}
