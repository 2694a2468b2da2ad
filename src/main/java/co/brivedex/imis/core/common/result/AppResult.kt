/*
 * An outcome is either its data or an AppError with an optional message and optional code, such as
 * an HTTP status.
 */
package co.brivedex.imis.core.common.result

sealed interface AppResult<out T> {
    data class Success<out T>(val data: T) : AppResult<T>

    data class Failure(val error: AppError) : AppResult<Nothing>
}

data class AppError(
    val message: String?,
    val code: Int? = null,
)
