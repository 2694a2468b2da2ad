/*
 * Holds the serializable blog models; the default values let missing JSON fields decode as empty.
 */
package co.brivedex.imis.feature.blog.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class BlogCategory(
    val id: Int,
    val title: String,
)

@Serializable
data class BlogPost(
    val id: Int,
    val title: String,
    val summary: String = "",
    val content: String = "",
)

@Serializable
data class BlogPage(
    val categories: List<BlogCategory> = emptyList(),
)
