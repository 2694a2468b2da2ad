package co.brivedex.imis.feature.survey.domain.model

import kotlinx.serialization.Serializable

@Serializable
data class SurveyCategory(
    val id: Int,
    val title: String,
)

/** [type] is "dropdown" (one of [options]) or "textarea" (free text). */
@Serializable
data class SurveyQuestion(
    val id: Int,
    val title: String,
    val type: String,
    val options: List<String> = emptyList(),
)

@Serializable
data class SurveyAnswer(
    val questionId: Int,
    val answer: String,
)
