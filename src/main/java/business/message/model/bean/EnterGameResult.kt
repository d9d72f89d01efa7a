/*
 * Kotlinx-serializable result whose flag is read from key is_questioner, defaulting to false when
 * the key is absent.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class EnterGameResult(
    @SerialName("is_questioner") var isQuestioner: Boolean = false,
)
