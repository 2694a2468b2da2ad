/*
 * Implements ClubRepository by wrapping the code in a ClubRedeemRequest and sending it through
 * ClubApi.
 */
package co.brivedex.imis.feature.home.data.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.home.data.remote.ClubApi
import co.brivedex.imis.feature.home.data.remote.ClubRedeemRequest
import co.brivedex.imis.feature.home.domain.repository.ClubRedemption
import co.brivedex.imis.feature.home.domain.repository.ClubRepository

class DefaultClubRepository(
    private val api: ClubApi,
    private val safeApiCaller: SafeApiCaller,
) : ClubRepository {
    /**
     * SafeApiCaller.envelope unwraps the server's envelope into the AppResult that callers branch
     * on.
     */
    override suspend fun submitCode(code: String): AppResult<ClubRedemption> =
        safeApiCaller.envelope { api.redeem(ClubRedeemRequest(code)) }
}
