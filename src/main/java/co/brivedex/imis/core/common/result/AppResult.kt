package co.brivedex.imis.core.common.result

/** The outcome of a call: its data, or an [AppError] whose message can be shown. */
sealed interface AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>

    data class Failure(val error: AppError) : AppResult<Nothing>
}

/** A failure as the app shows it: the server's or the app's message, and the HTTP code if any. */
data class AppError(
    val message: String?,
    val code: Int? = null,
)
