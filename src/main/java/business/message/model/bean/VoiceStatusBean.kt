/*
 * Decodes account_ids into accountIds, which is an empty list when the key is absent.
 */
package business.message.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceStatusBean {
    @SerialName("account_ids")
    var accountIds: List<String> = listOf()

}
