/*
 * Hides the coroutine dispatchers behind an interface, so code that takes a DispatcherProvider can
 * be given other dispatchers. DefaultDispatcherProvider returns the standard IO, Main and Default
 * dispatchers.
 */
package co.brivedex.imis.core.common.dispatcher

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers

interface DispatcherProvider {
    val io: CoroutineDispatcher
    val main: CoroutineDispatcher
    val default: CoroutineDispatcher
}

class DefaultDispatcherProvider : DispatcherProvider {
    override val io: CoroutineDispatcher = Dispatchers.IO
    override val main: CoroutineDispatcher = Dispatchers.Main
    override val default: CoroutineDispatcher = Dispatchers.Default
}
