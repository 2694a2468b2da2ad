/*
 * Wraps the FAQ fetch as a callable object, so a caller writes useCase() and gets the repository's
 * AppResult unchanged.
 */
package co.brivedex.imis.feature.support.domain.usecase

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.feature.support.domain.model.Faq
import co.brivedex.imis.feature.support.domain.repository.SupportRepository

class GetFaqsUseCase(private val repository: SupportRepository) {
    suspend operator fun invoke(): AppResult<List<Faq>> = repository.getFaqs()
}
