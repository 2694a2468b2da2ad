/*
 * Unwraps an API envelope. Success needs both isSuccess and non-null data, so a successful
 * envelope with null data still becomes a Failure carrying the envelope's message and no code.
 */
package co.brivedex.imis.core.network.call

import co.brivedex.imis.core.common.result.AppError
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.model.ApiEnvelope

class ApiEnvelopeReader {
    fun <T> read(envelope: ApiEnvelope<T>): AppResult<T> {
        val data = envelope.data
        return if (envelope.isSuccess && data != null) {
            AppResult.Success(data)
        } else {
            AppResult.Failure(AppError(envelope.message))
        }
    }
}
