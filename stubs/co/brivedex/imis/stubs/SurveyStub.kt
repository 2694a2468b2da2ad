package co.brivedex.imis.stubs

import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

/** Survey categories, each survey's questions, and the answers submitted, checked against the questions. */
internal fun StubServer.surveyRoutes() {
    val data = StubServer.seed("surveys.json").jsonObject
    val questions = data.getValue("questions").jsonArray
    val answers = mutableListOf<JsonObject>()
    fun questionsOf(req: StubRequest) = questions.filter { it.int("surveyId") == req.id }

    route("GET", "/api/surveys/categories") { ok(data.getValue("categories")) }
    route("GET", "/api/surveys/{id}/questions") { req ->
        questionsOf(req).takeIf { it.isNotEmpty() }?.let { ok(JsonArray(it)) } ?: fail(404, "نظرسنجی یافت نشد")
    }
    route("POST", "/api/surveys/{id}/answers") { req ->
        val asked = questionsOf(req).associateBy { it.int("id") }
        val sent = req.json().jsonArray.map { it.jsonObject }
        val valid = asked.isNotEmpty() && sent.all { answer ->
            val question = asked[answer.int("questionId")]
            val text = answer.text("answer")
            question != null && text.isNotBlank() &&
                (question.text("type") != "dropdown" || JsonPrimitive(text) in question.jsonObject.getValue("options").jsonArray)
        }
        if (!valid) return@route fail(400, "پاسخ نامعتبر است")
        synchronized(answers) {
            answers += sent.map { JsonObject(it + ("surveyId" to JsonPrimitive(req.id))) }
            ok(JsonPrimitive(sent.size), "نظر شما ثبت شد")
        }
    }
    route("GET", "/api/surveys/{id}/answers") { req ->
        ok(JsonArray(synchronized(answers) { answers.filter { it.int("surveyId") == req.id } }))
    }
}
