/*
 * Turns a picked chat attachment into the multipart part sent under message_file, reading the
 * whole content URI into memory first.
 */
package co.brivedex.imis.feature.support.presentation

import android.content.ContentResolver
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.MediaType.Companion.toMediaTypeOrNull

/** Multipart part for chat `message_file`; null when the attachment can't be read. */
internal fun buildChatMessageFilePart(
    contentResolver: ContentResolver,
    attachment: ChatPendingAttachment,
): MultipartBody.Part? {
    return runCatching {
        // With no known MIME type the body is sent as generic binary, and a type string that
        // cannot be parsed gives a null media type rather than an error.
        val mime = attachment.mimeType ?: "application/octet-stream"
        val bytes = contentResolver.openInputStream(attachment.uri)?.use { it.readBytes() }
            ?: return@runCatching null
        val body = bytes.toRequestBody(mime.toMediaTypeOrNull())
        MultipartBody.Part.createFormData(
            "message_file",
            attachment.fileName,
            body,
        )
    }.getOrNull()
}
