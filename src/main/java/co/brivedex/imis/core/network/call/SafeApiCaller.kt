/*
 * Turns Retrofit calls into AppResult. envelope runs a call, reads its envelope and maps any
 * thrown exception to an AppError. pages feeds the same wrapping into a Paging Pager through
 * EnvelopePagingSource.
 */
package co.brivedex.imis.core.network.call

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.error.NetworkErrorMapper
import co.brivedex.imis.core.network.model.ApiEnvelope
import kotlinx.coroutines.flow.Flow
import kotlin.coroutines.cancellation.CancellationException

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

    /** Pages numbered from 1; the first load asks for one page too, so numbers and sizes stay in step. */
    fun <T : Any> pages(pageSize: Int, call: suspend (page: Int, pageSize: Int) -> ApiEnvelope<List<T>>): Flow<PagingData<T>> =
        Pager(PagingConfig(pageSize, initialLoadSize = pageSize, enablePlaceholders = false)) {
            EnvelopePagingSource { page, size -> envelope { call(page, size) } }
        }.flow
}

/** A page shorter than asked for is the last. */
private class EnvelopePagingSource<T : Any>(
    private val loadPage: suspend (page: Int, pageSize: Int) -> AppResult<List<T>>,
) : PagingSource<Int, T>() {
    /**
     * There is no refresh key, so a refresh always starts again at page 1.
     */
    override fun getRefreshKey(state: PagingState<Int, T>): Int? = null

    override suspend fun load(params: LoadParams<Int>): LoadResult<Int, T> {
        val page = params.key ?: 1
        return when (val result = loadPage(page, params.loadSize)) {
            is AppResult.Success -> LoadResult.Page(result.data, null, if (result.data.size < params.loadSize) null else page + 1)
            is AppResult.Failure -> LoadResult.Error(Exception(result.error.message))
        }
    }
}
