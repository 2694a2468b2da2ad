package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.put

/** The app config at start, and the token refresh. */
internal fun StubServer.configRoutes() {
    val config = StubServer.seed("config.json")
    var tokenGeneration = 0
    route("GET", "/api/app/start") { ok(config) }
    route("POST", "/api/auth/refresh") { request ->
        if ((request.json() as JsonObject)["refreshToken"] == null) {
            fail(401, "نشست منقضی شده است")
        } else {
            tokenGeneration++
            ok(buildJsonObject {
                put("accessToken", "access-$tokenGeneration")
                put("refreshToken", "refresh-$tokenGeneration")
            })
        }
    }
}
