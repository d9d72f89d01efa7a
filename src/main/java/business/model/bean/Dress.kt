/*
 * Holds a user's decoration choices as nullable fields that kotlinx.serialization maps to and from
 * JSON, with snake_case keys given by SerialName or the property name.
 */
package business.model.bean

import business.login.model.IntimacyModel
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property defaults to null, so a key missing from the JSON decodes as null.
 */
@Serializable
class Dress {// 亲密度蹲位信息
    /**
     * With no SerialName, this property's own name is its JSON key.
     */
    var intimate_dress: IntimacyModel? = null

    // 主题
    var theme_dress: ThemeModel? = null

    // 房间聊天气泡
    @SerialName("chat_bubble_dress") var chatBubbleDress: ChatBubbleDecoration? = null

    // im聊天气泡
    @SerialName("im_chat_bubble_dress") var imChatBubbleDress: ChatBubbleDecoration? = null

    // 音浪形象
    @SerialName("voice_print_dress") var voicePrintDress: VoicePrintDecoration? = null

    // 连麦形象
    @SerialName("mic_connect_dress") var micConnectDress: MicConnectDecoration? = null
}
