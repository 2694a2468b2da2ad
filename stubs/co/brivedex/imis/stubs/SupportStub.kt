package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.put

/** About and rules HTML, contact info, FAQs, the contact messages sent (multipart, with their attachment) and the support chat's conversation. */
internal fun StubServer.supportRoutes() {
    val data = StubServer.seed("support.json").jsonObject
    val messages = mutableListOf<JsonObject>()
    for (key in listOf("about", "rules", "faqs", "contactInfo")) {
        route("GET", "/api/support/" + if (key == "contactInfo") "contact-info" else key) { ok(data.getValue(key)) }
    }
    route("POST", "/api/support/contact") { req ->
        val parts = multipart(req)
        val fields = parts.filter { it.fileName == null }.associate { it.name to it.bytes.decodeToString() }
        val file = parts.firstOrNull { it.fileName != null }
        when {
            listOf("subject", "body", "phone", "first_name", "last_name").any { fields[it].isNullOrBlank() } ->
                fail(400, "فیلدهای الزامی خالی است")
            file != null && (file.bytes.size > 1_048_576 || file.type !in setOf("image/jpeg", "image/png")) ->
                fail(400, "پیوست نامعتبر است")
            else -> synchronized(messages) {
                val attachment = file?.let {
                    buildJsonObject { put("fileName", it.fileName); put("type", it.type); put("size", it.bytes.size) }
                }
                messages += JsonObject(fields.mapValues { JsonPrimitive(it.value) } + ("attachment" to (attachment ?: JsonNull)))
                ok(JsonPrimitive(messages.size), "پیام شما ثبت شد")
            }
        }
    }
    route("GET", "/api/support/contact") { ok(JsonArray(synchronized(messages) { messages.toList() })) }
    val chat = mutableListOf<JsonObject>()
    route("GET", "/api/support/chat") { ok(JsonArray(synchronized(chat) { chat.toList() })) }
    route("POST", "/api/support/chat") { req ->
        val parts = multipart(req)
        val text = parts.firstOrNull { it.name == "message" }?.bytes?.decodeToString().orEmpty()
        val file = parts.firstOrNull { it.name == "message_file" }
        if (text.isBlank() && file == null) {
            fail(400, "پیام خالی است")
        } else {
            synchronized(chat) {
                chat += buildJsonObject {
                    put("id", chat.size + 1)
                    put("text", text)
                    put("fileName", file?.fileName)
                    put("size", file?.bytes?.size)
                }
                ok(chat.last())
            }
        }
    }
}

private class Part(val name: String, val fileName: String?, val type: String?, val bytes: ByteArray)

/** The parts of a multipart/form-data body; bytes pass through ISO-8859-1 unchanged. */
private fun multipart(req: StubRequest): List<Part> {
    val boundary = "--" + req.headers.getValue("content-type").substringAfter("boundary=")
    return req.body.toString(Charsets.ISO_8859_1).split(boundary).drop(1).dropLast(1).map { raw ->
        val (head, content) = raw.removePrefix("\r\n").removeSuffix("\r\n").split("\r\n\r\n", limit = 2)
        fun find(pattern: String) = Regex(pattern, RegexOption.IGNORE_CASE).find(head)?.groupValues?.get(1)
        Part(find("; name=\"([^\"]*)\"")!!, find("filename=\"([^\"]*)\""), find("content-type: (\\S+)"), content.toByteArray(Charsets.ISO_8859_1))
    }
}
