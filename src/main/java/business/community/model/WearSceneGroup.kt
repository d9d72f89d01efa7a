/*
 * Groups one scene's worn items into three nullable lists, each with its own integer limit,
 * readable through kotlinx serialization and Java serialization.
 */
package business.community.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

/**
 * 穿戴场景组：一个 scene 对应的 3 区 + limit。
 */
@Serializable
class WearSceneGroup : JavaSerializable {
    var scene: Int = 0
    @SerialName("badge_limit") var badgeLimit: Int = 0
    @SerialName("tail_light_limit") var tailLightLimit: Int = 0
    @SerialName("feed_dress_limit") var feedDressLimit: Int = 0
    /**
     * Absent list keys leave null, not an empty list.
     */
    var badges: List<WearSceneItem>? = null
    @SerialName("tail_lights") var tailLights: List<WearSceneItem>? = null
    @SerialName("feed_dresses") var feedDresses: List<WearSceneItem>? = null
}
