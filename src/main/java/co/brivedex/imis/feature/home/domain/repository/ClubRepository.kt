/*
 * Abstracts club code redemption, which answers with the server's message and any awarded credit,
 * both possibly null.
 */
package co.brivedex.imis.feature.home.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import kotlinx.serialization.Serializable

interface ClubRepository {
    suspend fun submitCode(code: String): AppResult<ClubRedemption>
}

@Serializable
data class ClubRedemption(
    val message: String? = null,
    val awardedCredit: Long? = null,
)
