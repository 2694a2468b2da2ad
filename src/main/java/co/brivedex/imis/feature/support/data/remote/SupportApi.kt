/*
 * Declares the support HTTP endpoints as Retrofit suspend calls, each wrapping its payload in an
 * ApiEnvelope: the about and rules texts, contact details, the FAQ list, the contact form and the
 * chat. The two POSTs are multipart, sending text as request-body parts beside an optional file
 * part.
 */
package co.brivedex.imis.feature.support.data.remote

import co.brivedex.imis.core.network.model.ApiEnvelope
import co.brivedex.imis.feature.support.domain.model.ChatMessage
import co.brivedex.imis.feature.support.domain.model.ContactInfo
import co.brivedex.imis.feature.support.domain.model.Faq
import okhttp3.MultipartBody
import okhttp3.RequestBody
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap

interface SupportApi {
    @GET("api/support/about")
    suspend fun getAbout(): ApiEnvelope<String>

    @GET("api/support/rules")
    suspend fun getRules(): ApiEnvelope<String>

    @GET("api/support/contact-info")
    suspend fun getContactInfo(): ApiEnvelope<ContactInfo>

    @GET("api/support/faqs")
    suspend fun getFaqs(): ApiEnvelope<List<Faq>>

    /**
     * Each map entry becomes a part named by its key, and a null attachFile adds no file part.
     */
    @Multipart
    @POST("api/support/contact")
    suspend fun sendContactMessage(
        @PartMap fields: Map<String, @JvmSuppressWildcards RequestBody>,
        @Part attachFile: MultipartBody.Part?,
    ): ApiEnvelope<Int>

    /** The conversation, oldest first. */
    @GET("api/support/chat")
    suspend fun getChatMessages(): ApiEnvelope<List<ChatMessage>>

    /**
     * The text goes out as the message part; a null messageFile sends text only.
     */
    @Multipart
    @POST("api/support/chat")
    suspend fun sendChatMessage(
        @Part("message") message: RequestBody,
        @Part messageFile: MultipartBody.Part?,
    ): ApiEnvelope<ChatMessage>
}
