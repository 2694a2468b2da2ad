package co.brivedex.imis.core.network.call

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlin.coroutines.cancellation.CancellationException

/** Runs an API call; thrown HTTP and I/O errors become failures through the [NetworkErrorMapper]. */
class SafeApiCaller(
    private val envelopeReader: ApiEnvelopeReader,
    private val errorMapper: NetworkErrorMapper,
) {
    suspend fun <T> envelope(call: suspend () -> ApiEnvelope<T>): AppResult<T> =
        try {
            envelopeReader.read(call())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            AppResult.Failure(errorMapper.map(e))
        }
}
