/*
 * Serializable value pairing a type string with a content string.
 */
package business.report

import kotlinx.serialization.Serializable

@Serializable
data class ReportMsgContent(
    val type: String,
    val content: String
)
