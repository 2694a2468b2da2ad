/*
 * Turns a thrown exception into an AppError whose message comes from the server or from string
 * resources.
 */
package co.brivedex.imis.core.network.error

import android.content.Context
import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.designsystem.R
import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import retrofit2.HttpException
import java.io.IOException

class NetworkErrorMapper(
    private val context: Context,
    private val json: Json,
) {
    /**
     * HTTP errors keep their status code and prefer the server's own message. An IOException, such
     * as a timeout or lost connection, gets the network text, and anything else gets the
     * unknown-error text.
     */
    fun map(throwable: Throwable): AppError = when (throwable) {
        is HttpException -> AppError(
            message = serverMessage(throwable) ?: context.getString(R.string.error_server),
            code = throwable.code(),
        )
        is IOException -> AppError(context.getString(R.string.error_network))
        else -> AppError(context.getString(R.string.error_unknown))
    }

    /**
     * The error body is read as an envelope with arbitrary JSON data. An empty body, a body that
     * isn't such an envelope, or a blank message all give null, so the generic server text is
     * used.
     */
    private fun serverMessage(e: HttpException): String? = runCatching {
        val body = e.response()?.errorBody()?.string() ?: return null
        json.decodeFromString(ApiEnvelope.serializer(JsonElement.serializer()), body).message
    }.getOrNull()?.takeIf { it.isNotBlank() }
}
