/*
 * Deserializes a RankItem list response together with string-keyed maps of voice and music items.
 */
package business.find.bean

import business.model.bean.BaseListBean
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class VoiceRankBean : BaseListBean<RankItem>() {
    /**
     * Either map stays null when its JSON key is absent, since the default applies.
     */
    @SerialName("voice_map")
    var voiceMap: HashMap<String, VoiceItem>? = null

    @SerialName("music_map")
    var musicMap: HashMap<String, MusicItem>? = null
}
