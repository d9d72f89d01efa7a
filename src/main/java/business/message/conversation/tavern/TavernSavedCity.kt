package business.message.conversation.tavern

import kotlinx.serialization.Serializable

/**
 * 酒馆常去地标 - 常用城市条目
 *
 * 用户保存的常用城市条目（id + 名称）。
 */
@Serializable
internal data class TavernSavedCity(
    val id: Int = 0,
    val name: String = "",
)
