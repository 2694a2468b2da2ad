/*
 * The domain configuration is serializable so the local data source can store it as JSON. Every
 * field has a default, so stored JSON lacking a field still decodes.
 */
package co.brivedex.imis.core.config.domain

import kotlinx.serialization.Serializable

@Serializable
data class AppConfig(
    val mode: AppMode = AppMode.Unknown,
    val supportPhone: String? = null,
    val contactUsSubjects: List<String> = emptyList(),
    val additionalInvoiceCost: AdditionalInvoiceCost? = null,
)

@Serializable
data class AdditionalInvoiceCost(
    val title: String = "",
    val amount: Long = 0,
)
