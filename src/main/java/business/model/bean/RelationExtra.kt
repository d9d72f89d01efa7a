/*
 * Holds ring badge images and level decoded through kotlinx.serialization from snake_case keys;
 * absent keys leave null images and level 0.
 */
package business.model.bean

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import platform.JavaSerializable

@Serializable
class RelationExtra : JavaSerializable {

    //勋章1级背景
    @SerialName("ring_small_bg_img")
    var ringSmallBgImg: String? = null

    //勋章的等级背景
    @SerialName("ring_big_bg_img")
    var ringBigBgImg: String? = null

    //等级
    @SerialName("ring_level")
    var ringLevel: Int = 0
}
