/*
 * A gift group as the domain layer sees it, with a non-null id and name.
 */
package co.brivedex.imis.feature.gifts.domain.model

data class GiftGroup(
    val id: Int,
    val name: String,
)
