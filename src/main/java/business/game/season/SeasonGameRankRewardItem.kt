/*
 * Holds one reward item decoded with kotlinx.serialization. Snake_case JSON keys map to properties
 * through SerialName, and any field absent from the JSON keeps its empty or zero default.
 */
package business.game.season

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
class SeasonGameRankRewardItem {
    @SerialName("product_code")
    var productCode: String = ""
    var name: String = ""
    @SerialName("product_img")
    var productImg: String = ""
    var count: Int = 0
    var days: Int = 0
    @SerialName("follow_level")
    var followLevel: Boolean = false
}
