package co.brivedex.imis.core.config.domain

import kotlinx.serialization.Serializable

/** What the server tells the app at start. */
@Serializable
data class AppConfig(
    val mode: AppMode = AppMode.Unknown,
    val supportPhone: String? = null,
    val contactUsSubjects: List<String> = emptyList(),
    val additionalInvoiceCost: AdditionalInvoiceCost? = null,
)

/** An extra cost added to every invoice (e.g. packing), shown in the order summary. */
@Serializable
data class AdditionalInvoiceCost(
    val title: String = "",
    val amount: Long = 0,
)
