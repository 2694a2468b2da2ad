/*
 * Fronts SupportApi for the support features. Each method runs its call through
 * SafeApiCaller.envelope and returns an AppResult, so callers match on success or failure. The
 * contact and chat sends turn plain strings into request bodies before the call.
 */
package co.brivedex.imis.feature.support.domain.repository

import co.brivedex.imis.core.common.result.AppResult
import co.brivedex.imis.core.network.call.SafeApiCaller
import co.brivedex.imis.feature.support.data.remote.SupportApi
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.domain.model.ContactInfo
import co.brivedex.imis.feature.support.domain.model.Faq
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class SupportRepository(
    private val api: SupportApi,
    private val safeApiCaller: SafeApiCaller,
) {
    suspend fun getAbout(): AppResult<String> = safeApiCaller.envelope { api.getAbout() }

    suspend fun getRules(): AppResult<String> = safeApiCaller.envelope { api.getRules() }

    suspend fun getContactInfo(): AppResult<ContactInfo> = safeApiCaller.envelope { api.getContactInfo() }

    suspend fun getFaqs(): AppResult<List<Faq>> = safeApiCaller.envelope { api.getFaqs() }

    suspend fun sendContactMessage(
        subject: String,
        body: String,
        email: String,
        phone: String,
        firstName: String,
        lastName: String,
        attachFile: MultipartBody.Part?,
    ): AppResult<Int> {
        // Every field goes out, empty ones included, each as a request body with no media type;
        // the snake_case keys become the part names.
        val fields = mapOf(
            "subject" to subject,
            "body" to body,
            "email" to email,
            "phone" to phone,
            "first_name" to firstName,
            "last_name" to lastName,
        ).mapValues { it.value.toRequestBody() }
        return safeApiCaller.envelope { api.sendContactMessage(fields, attachFile) }
    }

    suspend fun getChatMessages(): AppResult<List<ChatMessage>> = safeApiCaller.envelope { api.getChatMessages() }

    /**
     * The text is sent as given, with no trimming here; ChatViewModel trims it before it calls.
     */
    suspend fun sendChatMessage(text: String, messageFile: MultipartBody.Part?): AppResult<ChatMessage> =
        safeApiCaller.envelope { api.sendChatMessage(text.toRequestBody(), messageFile) }
}
