/*
 * Turns the server's start payload into the domain AppConfig. A blank support phone becomes null,
 * and missing subjects become an empty list with blank entries dropped. An extra-cost entry, when
 * present, gets an empty title or a zero amount in place of missing values.
 */
package co.brivedex.imis.core.config.data.mapper

import co.brivedex.imis.core.config.data.remote.AppConfigDto
import co.brivedex.imis.core.config.domain.AdditionalInvoiceCost
import co.brivedex.imis.core.config.domain.AppConfig
import co.brivedex.imis.core.config.domain.AppMode

class AppConfigDtoMapper {
    fun toDomain(dto: AppConfigDto): AppConfig = AppConfig(
        mode = AppMode.fromBackendId(dto.appModeId),
        supportPhone = dto.supportPhone?.takeIf { it.isNotBlank() },
        contactUsSubjects = dto.contactUsSubjects.orEmpty().filter { it.isNotBlank() },
        additionalInvoiceCost = dto.additionalInvoiceCost?.let {
            AdditionalInvoiceCost(title = it.title.orEmpty(), amount = it.amount ?: 0)
        },
    )
}
