/*
 * Declares a serializable list response holding VoiceChatItem entries, plus an optional
 * string-keyed map of Anchor objects.
 */
package business.me.model

import business.me.model.bean.Anchor
import business.model.bean.BaseListBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceChatBean : BaseListBean<VoiceChatItem>() {
    /**
     * Stays null when the input has no anchors_map key.
     */
    @SerialName("anchors_map")
    var anchorsMap: HashMap<String, Anchor>? = null
}
