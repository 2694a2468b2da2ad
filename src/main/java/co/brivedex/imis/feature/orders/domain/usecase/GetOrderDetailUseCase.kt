/*
 * Fetches one order by id by passing the call straight to OrderRepository.getOrder, so callers can
 * invoke the use case like a function.
 */
package co.brivedex.imis.feature.orders.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.orders.domain.model.Order
import co.brivedex.imis.feature.orders.domain.repository.OrderRepository

class GetOrderDetailUseCase(private val repository: OrderRepository) {
    suspend operator fun invoke(orderId: Int): AppResult<Order> = repository.getOrder(orderId)
}
