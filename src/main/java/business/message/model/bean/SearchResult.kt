/*
 * Decodes a JSON account_id field into a nullable string, null when the key is absent.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class SearchResult(
    @SerialName("account_id")
    val accountId: String? = null,
)
