/*
 * Kotlinx-serializable holder for a suggested text, alternative texts, an integer value, the
 * available styles and the selected style.
 */
package business.message.conversation.member.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class AIInspirationInfo {
    var text: String = ""
    var texts: List<String> = emptyList()
    /**
     * Decoded from the JSON key now_vit; like every field here, it keeps its default when the key
     * is missing.
     */
    @SerialName("now_vit")
    var vit: Int = 0
    var styles: List<String> = emptyList()
    @SerialName("now_style")
    var nowStyle: String = ""
}
